/*
 * Loads picture files into ImageViews with ImageLoaderNew the way the item grids do, with each
 * view tagged with its path. The test first loads b so that it is cached. It then rebinds a reused
 * cell from a queued path to b, and last checks that after a view with no tag is loaded, a later
 * picture still shows. The pictures are small PNG files written to a temporary folder.
 */
package com.galdenix.bee.laundry.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The item grids' pictures, loaded as their adapters do: each view tagged with its file. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderNewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reusedViewShowsCachedPictureAndAnUntaggedViewLeavesTheLoaderRunning() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoaderNew loader = new ImageLoaderNew(activity);
		String a = picture("a"), b = picture("b"), c = picture("c"), d = picture("d");
		ImageView first = new ImageView(activity);
		first.setTag(b);
		loader.displayImage(first, new ProgressBar(activity), b);
		awaitShown(first);

		// A reused cell is queued for a, then rebound to the cached b before the loader gets to it.
		ImageView cell = new ImageView(activity);
		ProgressBar bar = new ProgressBar(activity);
		// Holding the queue's lock keeps the loader's thread from taking a before the cell is
		// rebound to b.
		synchronized (loader.photoQueue.stackPhotosToLoad) {
			cell.setTag(a);
			loader.displayImage(cell, bar, a);
			cell.setTag(b);
			loader.displayImage(cell, bar, b);
		}
		// The cached b is shown at once: the view is visible and its progress bar is gone.
		assertEquals(View.VISIBLE, cell.getVisibility());
		assertEquals(View.GONE, bar.getVisibility());

		// This view has no tag; once the queue is empty, showing d proves the loader's thread
		// still runs.
		loader.displayImage(new ImageView(activity), new ProgressBar(activity), c);
		while (!loader.photoQueue.stackPhotosToLoad.isEmpty()) Thread.sleep(10);
		ImageView later = new ImageView(activity);
		later.setTag(d);
		loader.displayImage(later, new ProgressBar(activity), d);
		awaitShown(later);
	}

	private String picture(String name) throws Exception {
		File file = new File(tmp.getRoot(), name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * Idles the main looper on each round so work the loader posts to it runs, and gives up after
	 * 500 rounds of 10 ms.
	 */
	private static void awaitShown(View view) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (view.getVisibility() == View.VISIBLE) return;
			Thread.sleep(10);
		}
		fail("the picture was not shown");
	}
}
