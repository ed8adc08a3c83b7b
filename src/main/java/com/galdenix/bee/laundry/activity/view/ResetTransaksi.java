/*
 * A dialog for deleting data. The user picks either all data or transactions only, and for
 * transactions either all of them or a date range chosen with two date pickers. Two RadioGroup
 * listeners show or hide the sub-options and the date panel, and Save passes the choice to
 * ResetTransaksiController. The range lives in calendarAwal and calendarAkhir, which start as
 * yesterday from 00:00 to 23:59 and are overwritten when a date is picked. When
 * MainController.isKasirBuka() is false, the reset options and Save are disabled.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.MainController;
import com.galdenix.bee.laundry.activity.controller.ResetTransaksiController;
import com.galdenix.bee.laundry.security.AdminCheck;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.util.Calendar;

/**
 * Activity dialog halaman mereset data
 * 
 * @see Activity
 * 
 */
public class ResetTransaksi extends Activity implements View.OnClickListener {

	LinearLayout llTglSpesifik;
	RadioGroup rgAll;
	RadioGroup rgTimeRangeGroup;
	RadioButton rbResetAllData;						// hapus semua data
	RadioButton rbResetTransaksi;
	RadioButton rbResetAllTransaction;
	RadioButton rbResetTransactionByDate;			// hapus sales tanggal spesifik
	Button btnCancel;
	Button btnSave;
	Button btnTglAwal;
	Button btnTglAkhir;
	
	/**
	 * Start and end of the range given to deleteTransaction. The start is kept at 00:00 and the
	 * end at 23:59, so both chosen days are covered whole.
	 */
	Calendar calendarAwal;
	Calendar calendarAkhir;
	
	// dialog konstanta dan values
	final int DATEPICK_AWAL = 763;
	/**
	 * The two dialog ids only need to differ from each other, because onCreateDialog picks the
	 * picker by matching on them.
	 */
	final int DATEPICK_AKHIR = 367;
	
	/**
	 * Year, month and day used to open each date picker. The month is zero-based, as
	 * Calendar.MONTH returns it.
	 */
	int yearAwal;
	int monthAwal;
	int dayAwal;
	int yearAkhir;
	int monthAkhir;
	int dayAkhir;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resettransaksi);
		
		// initializeDate must run first because initializeViews writes both calendars onto the
		// date buttons.
		initializeDate();
		initializeViews();
		
		AdminCheck.checkIsAdmin(this);
	}
	
	/**
	 * Inisialissi tanggal default pada widget tanggal
	 */
	void initializeDate() {
		calendarAwal = Calendar.getInstance();
		calendarAkhir = Calendar.getInstance();
		
		// Default Date Range: 1 hari (kemarin), dari jam 00:00 sampai jam 23:59
		
		calendarAwal.set(Calendar.DATE, calendarAwal.get(Calendar.DATE) - 1);
		// Lowering DATE by one rolls back across month and year ends, so on 1 March the start
		// becomes the last day of February. Hour and minute then pin it to 00:00.
		calendarAwal.set(Calendar.HOUR_OF_DAY, 0);
		calendarAwal.set(Calendar.MINUTE, 0);
		
		// The end takes the same previous day but 23:59, so the default range is all of yesterday.
		calendarAkhir.set(Calendar.DATE, calendarAkhir.get(Calendar.DATE) - 1);
		calendarAkhir.set(Calendar.HOUR_OF_DAY, 23);
		calendarAkhir.set(Calendar.MINUTE, 59);
		
		// These copies seed the pickers with the same dates the calendars hold.
		yearAwal = calendarAwal.get(Calendar.YEAR);
		monthAwal = calendarAwal.get(Calendar.MONTH);
		dayAwal = calendarAwal.get(Calendar.DAY_OF_MONTH);
		
		yearAkhir = calendarAkhir.get(Calendar.YEAR);
		monthAkhir = calendarAkhir.get(Calendar.MONTH);
		dayAkhir = calendarAkhir.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Inisialisasi widget dan listener
	 */
	void initializeViews() {
		llTglSpesifik = (LinearLayout) findViewById(R.id.resettransaksi_llTglSpesifik);
		rgAll = (RadioGroup) findViewById(R.id.resettransaksi_rgAll);
		rgTimeRangeGroup = (RadioGroup) findViewById(R.id.resettransaksi_rgTimeRange);
		rbResetAllData = (RadioButton) findViewById(R.id.resettransaksi_rbResetAllData);
		rbResetTransaksi = (RadioButton) findViewById(R.id.resettransaksi_rbResetTransaksi);
		rbResetAllTransaction = (RadioButton) findViewById(R.id.resettransaksi_rbResetAllTransaction);
		rbResetTransactionByDate = (RadioButton) findViewById(R.id.resettransaksi_rbResetTransactionByDate);
		btnCancel = (Button) findViewById(R.id.resettransaksi_btnCancel);
		btnSave = (Button) findViewById(R.id.resettransaksi_btnSave);
		btnTglAwal = (Button) findViewById(R.id.resettransaksi_btnTglAwal);
		btnTglAkhir = (Button) findViewById(R.id.resettransaksi_btnTglAkhir);
		
		btnTglAwal.setText(BeeUtilities.formatDate(calendarAwal));
		btnTglAkhir.setText(BeeUtilities.formatDate(calendarAkhir));
		
		// When isKasirBuka() is false, the first two children of rgAll, both sub-options and Save
		// are disabled. With Save disabled, no reset can be started from this screen.
		if(!MainController.isKasirBuka()){
			
			// dissable kalo kasir belum dibuka
			rgAll.getChildAt(0).setEnabled(false);
			rgAll.getChildAt(1).setEnabled(false);
			rbResetAllTransaction.setEnabled(false);
			rbResetTransactionByDate.setEnabled(false);
			btnSave.setEnabled(false);
		}
		
		
		// - listener utama untuk memilih jenis reset
		rgAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			
				switch (checkedId) {
				// Choosing all data hides both the sub-options and the date panel. INVISIBLE keeps
				// their space in the layout, so nothing below shifts.
				case R.id.resettransaksi_rbResetAllData:
					rgTimeRangeGroup.setVisibility(View.INVISIBLE);
					llTglSpesifik.setVisibility(View.INVISIBLE);
					
					break;

				case R.id.resettransaksi_rbResetTransaksi:
					rgTimeRangeGroup.setVisibility(View.VISIBLE);
					// Checking the all-transactions option fires the second listener, which hides
					// the date panel. After this branch a sub-option is always checked.
					rbResetAllTransaction.setChecked(true);
					
					break;

				default:
					break;
				}
				
			}
		});
		
		// - listener sub pilihan reset transaksi
		rgTimeRangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {

				case R.id.resettransaksi_rbResetAllTransaction:
					llTglSpesifik.setVisibility(View.INVISIBLE);
					
					break;
					
				// The date panel becomes visible only for the by-date option.
				case R.id.resettransaksi_rbResetTransactionByDate:
					llTglSpesifik.setVisibility(View.VISIBLE);
					
					break;
			
				default:
					break;
				}
				
			}
		});
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnTglAwal.setOnClickListener(this);
		btnTglAkhir.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resettransaksi_btnTglAwal:
			showDialog(DATEPICK_AWAL);
			break;
		case R.id.resettransaksi_btnTglAkhir:
			showDialog(DATEPICK_AKHIR);
			break;
		case R.id.resettransaksi_btnCancel:
			finish();
			break;
		// Deletion happens only when a top option is checked and, for transactions, also one of
		// the two sub-options. The date branch passes both calendars, with their 00:00 and 23:59
		// times, to the controller.
		case R.id.resettransaksi_btnSave:
			
			if (rbResetAllData.isChecked()) {
				// hapus semua data
				ResetTransaksiController.deleteAllData(this);
				
			} else if (rbResetTransaksi.isChecked()) {
				
				if (rbResetAllTransaction.isChecked()) {
					// hapus semua data transaksi
					ResetTransaksiController.deleteAllTransaction(this);
				} else if (rbResetTransactionByDate.isChecked()) {
					// hapus data tanggal spesifik
					ResetTransaksiController.deleteTransaction(this, calendarAwal, calendarAkhir);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
		
		// Each known id builds a DatePickerDialog seeded from the stored year, month and day. Any
		// other id yields null.
		switch (id) {
		case DATEPICK_AWAL:
			dialog = new DatePickerDialog(this, datePickerAwalListener, yearAwal, monthAwal, dayAwal);
			break;

		case DATEPICK_AKHIR:
			dialog = new DatePickerDialog(this, datePickerAkhirListener, yearAkhir, monthAkhir, dayAkhir);
			break;

		default:
			dialog = null;
			break;
		}
		
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener datePickerAwalListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The start is set to 00:00 on the picked day. The picker's zero-based month is passed
            // as given to both Calendar.set and formatDate.
            calendarAwal.set(selectedYear, selectedMonth, selectedDay, 0, 0);
            
            btnTglAwal.setText(BeeUtilities.formatDate(selectedDay, selectedMonth, selectedYear));
        }
    };
    
	private DatePickerDialog.OnDateSetListener datePickerAkhirListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The end is set to 23:59, so the last picked day is included in the range.
            calendarAkhir.set(selectedYear, selectedMonth, selectedDay, 23, 59);
            
            btnTglAkhir.setText(BeeUtilities.formatDate(selectedDay, selectedMonth, selectedYear));
        }
    };
    

}
