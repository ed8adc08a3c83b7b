/*
 * Home screen of the laundry app. On creation it builds five image buttons and a settings icon,
 * initialises DBManager, SingletonContext and the slide menu, and on the first launch copies
 * bundled assets in a background task behind a progress dialog. The buttons start the
 * cashier-toggle, progress, cashier, master-data and sales-report activities; the settings icon
 * toggles the slide menu. Each time the screen resumes, setKasir rereads the cashier state from
 * MainController and updates the toggle button and the cashier button.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.MainController;
import com.galdenix.bee.laundry.activity.controller.SlideMenuController;
import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.global.SingletonContext;
import com.galdenix.bee.laundry.util.BAssetHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import util.BPrefMgr;

public class Main extends Activity implements View.OnClickListener{
	CustImgBtnWithText btnMaster,btnProgress,btnKasir,btnLaporan,btnBukaTutup;
	ImageView ivSetting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initComponents();
		initListeners();
		
		// The database and the shared context are set up here, in onCreate, before the first-run
		// task is started below.
		DBManager.init(Main.this);
		SingletonContext.setContext(this);
		SlideMenuController.initializeSlideMenu(this);
		
		// The default of true means a missing key is treated as a first run. After that the stored
		// false skips the asset copy.
		boolean isFirstRun = (boolean) BPrefMgr.getDataFromPreferences(this, "ISFIRSTRUN", true);
		if (isFirstRun) {
			new FirstInitTask().execute();
			BPrefMgr.saveToPreferences(this, "ISFIRSTRUN", false);
		}
	}

	private void initComponents() {
		btnMaster = (CustImgBtnWithText) findViewById(R.id.main_btnMaster);
		btnMaster.initWithText(true, R.drawable.master, R.drawable.master_off, "Master");
		
		btnProgress = (CustImgBtnWithText) findViewById(R.id.main_btnProgress);
		btnProgress.initWithText(true, R.drawable.queue, R.drawable.queue_off, "Progress");
		
		btnKasir = (CustImgBtnWithText) findViewById(R.id.main_btnNew);
		btnKasir.initWithText(true, R.drawable.pos, R.drawable.pos_off, "Kasir");
		
		btnLaporan = (CustImgBtnWithText) findViewById(R.id.main_btnLaporan);
		btnLaporan.initWithText(true, R.drawable.laporan, R.drawable.laporan, "Laporan");
		
		btnBukaTutup = (CustImgBtnWithText) findViewById(R.id.main_btnBukaTutup);
		btnBukaTutup.initWithText(true, R.drawable.open, R.drawable.open_off, "Buka Kasir");
		
		ivSetting = (ImageView) findViewById(R.id.main_setting);

	}

	private void initListeners() {
		btnMaster.setOnClickListener(this);
		btnProgress.setOnClickListener(this);
		btnKasir.setOnClickListener(this);
		btnLaporan.setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		btnBukaTutup.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_setting:
			SlideMenuController.toggleSlidingMenu();
			break;
		case R.id.main_btnBukaTutup:
			startActivity(new Intent(this, BukaTutup.class));
			break;
		case R.id.main_btnProgress:
			startActivity(new Intent(this,Progress.class));
			break;
		case R.id.main_btnNew:
			startActivity(new Intent(this, Kasir.class));
			break;
		case R.id.main_btnMaster:
			startActivity(new Intent(this, Master.class));
			break;
		case R.id.main_btnLaporan:
			startActivity(new Intent(this, LaporanPenj.class));
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only in onCreate, so that the buttons reflect any change made
		// in BukaTutup once the user comes back.
		setKasir();
	}
	
	void setKasir(){
		// When isKasirBuka returns true, the toggle shows the open icons with the "Buka Kasir"
		// label and the cashier button is disabled. Otherwise the toggle shows the close icons
		// with "Tutup Kasir" and the cashier button is enabled.
		if (MainController.isKasirBuka()) {
			btnBukaTutup.initWithText(true, R.drawable.open,
					R.drawable.open_off, "Buka Kasir");
			btnKasir.setEnabled(false);
		} else {
			btnBukaTutup.initWithText(true, R.drawable.close,
					R.drawable.close_off, "Tutup Kasir");
			btnKasir.setEnabled(true);
		}
	}

	// Copies the app database to external storage
	private void exportDB(){
		File sd = Environment.getExternalStorageDirectory();
		File data = Environment.getDataDirectory();

		   FileChannel source=null;
		   FileChannel destination=null;
		   // Resolved against the data directory. The backup goes to the root of external storage
		   // under the same file name, replacing any earlier copy.
		   String currentDBPath = "/data/"+ "com.galdenix.bee.laundry" +"/databases/"+"bee_laundry"+".db";
		   String backupDBPath = "bee_laundry.db";
		   File currentDB = new File(data, currentDBPath);
		   File backupDB = new File(sd, backupDBPath);
		   try {
		        source = new FileInputStream(currentDB).getChannel();
		        destination = new FileOutputStream(backupDB).getChannel();
		        // Starting at position 0 and using the full source size copies the whole database
		        // file in one transfer.
		        destination.transferFrom(source, 0, source.size());
		        source.close();
		        destination.close();
		        Toast.makeText(this, "DB Exported!", Toast.LENGTH_LONG).show();
		   } catch(IOException e) {
		        e.printStackTrace();
		   }
		}
	
	/**
	 * Runs the first-launch asset copy off the UI thread. The dialog is shown in onPreExecute and
	 * dismissed in onPostExecute, both on the UI thread.
	 */
	private class FirstInitTask extends AsyncTask<Void, Void, Void>{
		ProgressDialog progressDialog;

		public FirstInitTask(){
			progressDialog = new ProgressDialog(Main.this);
			progressDialog.setTitle("Initializing");
			progressDialog.setMessage("Initializing BPM for the first time");
			// Neither back nor a touch outside closes the dialog, so the user cannot reach the
			// screen while the copy is still running.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadDemo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
		}

		private void loadDemo(){
			BAssetHelper.copyFilesFromAssets(Main.this, "");
		}
	}
}
