package com.galdenix.bee.laundry.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galdenix.bee.laundry.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Loads image files into ImageViews on one background thread and caches the decoded bitmaps by
 * file path.
 */
public class ImageLoaderNew {

    // The loader thread fills the cache while the UI thread reads it.
    private Map<String, Bitmap> hashCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    PhotoQueue photoQueue = new PhotoQueue();
    PhotoLoader photoLoader = new PhotoLoader();
    Activity activity;

    public ImageLoaderNew(Activity activity) {
        // Priority 4 is just below Thread.NORM_PRIORITY (5), so decoding yields to the UI thread.
        photoLoader.setPriority(4);
        this.activity = activity;
    }

    public void displayImage(ImageView imgView, ProgressBar prgBar, String fileID) {
        // An empty file ID shows the placeholder icon at once and queues nothing.
        if (fileID.equals("")) {
            prgBar.setVisibility(View.GONE);
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageResource(R.drawable.noicon);
        } else {
            // A cached bitmap is set directly and shown, since an earlier pending load may have
            // hidden a reused view.
            if (hashCache.containsKey(fileID))
                new BitmapDisplayer(hashCache.get(fileID), imgView, prgBar).run();
            else
                queuePhoto(activity, imgView,prgBar,fileID);
        }
    }

    private void queuePhoto(Activity activity, ImageView imgView, ProgressBar prgBar, String fileID) {
        prgBar.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.GONE);

        //hilangkan semua image view yang belum selesai
        photoQueue.clean(imgView);

        PhotoToLoad photoToLoad = new PhotoToLoad(fileID, imgView,prgBar);
        synchronized (photoQueue.stackPhotosToLoad) {
            photoQueue.stackPhotosToLoad.push(photoToLoad);

            //notifyAll berfungsi untuk memberikan notifikasi untuk photoloader di method run
            //yang sedang menunggu di method wait(); harus dipanggil di dalam synchronized
                photoQueue.stackPhotosToLoad.notifyAll();
        }

        //mengecek apakah state thread masih baru (jika new maka thread dimulai)
        if (photoLoader.getState() == Thread.State.NEW)
            photoLoader.start();
    }

    /**
     * A Thread cannot be restarted and queuePhoto only starts one in state NEW, so nothing loads
     * after this.
     */
    public void stopThread(){
        photoLoader.interrupt();
    }

    /**
     * Class untuk set bitmap display nya
     */
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageView imageView;
        ProgressBar progressBar;

        public BitmapDisplayer(Bitmap bitmap, ImageView imageView, ProgressBar progressBar) {
            this.bitmap = bitmap;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        /**
         * Runs on the UI thread. A null bitmap from an unreadable file keeps the progress bar
         * showing.
         */
        public void run() {
            if (bitmap != null) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
            else{
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Class untuk photo yang diload
     */
    class PhotoToLoad {
        public String filePath;
        public ImageView imageView;
        public ProgressBar progressBar;

        public PhotoToLoad(String filePath, ImageView img, ProgressBar progressBar) {
            this.filePath = filePath;
            imageView = img;
            this.progressBar = progressBar;
        }
    }

    /**
     * Requests are popped from a stack, so the most recently queued view loads first.
     */
    class PhotoLoader extends Thread {
        public void run() {
            try {
                // Any exception, including InterruptedException from wait(), leaves this loop and
                // ends the thread for good.
                while (true) {
                    // Jika tidak ada gambar yang perlu diload, tunggu sampai
                    // dikirim notifikasi dari queuePhoto()
                    synchronized (photoQueue.stackPhotosToLoad) {
                        if (photoQueue.stackPhotosToLoad.size() == 0) {
                            photoQueue.stackPhotosToLoad.wait();
                        }
                    }

                    if (photoQueue.stackPhotosToLoad.size() != 0) {
                        PhotoToLoad photoToLoad;
                        synchronized (photoQueue.stackPhotosToLoad) {
                            photoToLoad = photoQueue.stackPhotosToLoad.pop();
                        }

                        //proses untuk masukkan gambar ke bitmap
                        Bitmap bmp = BitmapFactory.decodeFile(photoToLoad.filePath);

                        //push image ke hashCache; a file that cannot be decoded is tried again next time
                        if (bmp != null)
                            hashCache.put(photoToLoad.filePath, bmp);

                        //hanya ditampilkan jika imageview masih menunjuk ke file yang sama
                        if (photoToLoad.filePath.equals(photoToLoad.imageView.getTag())) {
                            // Each ImageView must be tagged with its file path; an untagged view
                            // is not updated.
                            BitmapDisplayer bitmapDisplayer = new BitmapDisplayer(bmp, photoToLoad.imageView, photoToLoad.progressBar);
                            // The view's context must be an Activity, because views may only be
                            // changed on the UI thread.
                            Activity a = (Activity) photoToLoad.imageView
                                    .getContext();
                            a.runOnUiThread(bitmapDisplayer);
                        }
                    }

                    //jika loader photo di interrupt (lewat stopThread)
                    //maka stop proses loop
                    if (Thread.interrupted())
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Class untuk stack photo
     */
    class PhotoQueue {
        Stack<PhotoToLoad> stackPhotosToLoad = new Stack<PhotoToLoad>();

        /**
         * mekanisme untuk menghilangkan semua queue milik image view tersebut
         */
        void clean(ImageView imageView) {
            // The index advances only when nothing is removed, since remove shifts the later
            // entries down. The loader pops under the same lock.
            synchronized (stackPhotosToLoad) {
                for (int i = 0; i < stackPhotosToLoad.size(); ) {
                    if (stackPhotosToLoad.get(i).imageView == imageView)
                        stackPhotosToLoad.remove(i);
                    else ++i;
                }
            }
        }
    }
}
