/*
 * These Robolectric tests drive the settings screens reached from Main's slide menu and check how
 * each setting changes later work. They cover the receipt header, footer and logo printed on a
 * pay-later sale, the SMS template sent when a sale's status becomes done, deleting transactions
 * by date range or all data, and changing the admin password. Each screen is opened through
 * setting(entry, class), which passes the admin check with the default password. Helpers such as
 * openShift, sellPayLater and closeShift build the shift and sale state that the assertions read.
 * forgetStatics runs both before and after every test so that statics, the shift controller, the
 * cart data and the printer flag do not carry over from one test to the next.
 */
package com.galdenix.bee.laundry;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.galdenix.bee.laundry.activity.controller.BukaTutupController;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.activity.view.BukaTutup;
import com.galdenix.bee.laundry.activity.view.ChangePswd;
import com.galdenix.bee.laundry.activity.view.Kasir;
import com.galdenix.bee.laundry.activity.view.LaundryBP;
import com.galdenix.bee.laundry.activity.view.Master;
import com.galdenix.bee.laundry.activity.view.NotaSetting;
import com.galdenix.bee.laundry.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry.activity.view.SMSSetting;
import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.global.controller.SMSGCtrl;
import com.galdenix.bee.laundry.util.BeePreferenceManager;
import com.galdenix.bee.laundry.util.BeePrinterHandler;
import com.android.internal.telephony.ISms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.util.Calendar;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receipt and SMS settings, reset, and the admin password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000. It places a sale on yesterday's
	 * date, and half of it bounds the final check in the date-range reset test.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	/** The app caches its SMS manager in a static; each test starts without it. */
	@Before
	@After
	public void forgetStatics() throws Exception {
		// Nulling these cached static fields on both sides of each test keeps a value set by one
		// test out of the next.
		clearStatic(util.BPrefMgr.class, "sharedPreferences");
		clearStatic(SMSGCtrl.class, "smsManager");
		// Ends any shift left open and empties the shared cart. Without this,
		// resetBlockedDuringShift's open shift would disable Reset in a later test.
		BukaTutupController.endController();
		LaundryController.resetAllData();
		// Marks the printer disconnected, so only tests that call plugPrinter expect printed
		// output.
		BeePrinterHandler.getInstance().setPrinterConnected(false);
	}

	/** Settings icon, then the menu's entry, then the admin password (the default). */
	private <T extends Activity> T setting(int entry, Class<T> cls) {
		tap(main.findViewById(R.id.main_setting));
		ListView menu = (ListView) main.findViewById(R.id.slidemenu_lvMenu);
		// performItemClick needs a row view, so the adapter builds one for the entry. The entry is
		// passed as both position and id.
		menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
		// The screen Main just started is taken as cls. The admin check dialog then shows over it,
		// and a right password keeps it open.
		T screen = next(main, cls);
		enterPassword("1234");
		return screen;
	}

	/**
	 * Replaces the whole field text in one call. The view with that id must be an EditText, or the
	 * cast fails.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void openShift() {
		// Kasir stays disabled until a shift is open, so every sale in these tests needs this
		// first.
		tap(main.findViewById(R.id.main_btnBukaTutup));
		BukaTutup open = next(main, BukaTutup.class);
		type(open, R.id.bukatutup_etModal, "100000");
		tap(open.findViewById(R.id.bukatutup_btnBukaTutup));
		// Resumes Main so its tiles reflect the shift that was just opened.
		KasirJobsTest.resume(main);
	}

	/** Kasir: one item at 3 kg Kering, Done, a new customer, pay later (which prints). */
	private void sellPayLater(String name, String phone) {
		tap(main.findViewById(R.id.main_btnNew));
		Kasir kasir = next(main, Kasir.class);
		// Picks the first item in the grid. The Kg button then opens a numpad dialog.
		KasirJobsTest.tapRow((GridView) kasir.findViewById(R.id.new_gvItems), 0);
		tap(kasir.findViewById(R.id.new_btnKg));
		// Dialog content lives in its own window, so buttons are looked up through the last
		// dialog's decor view, not the activity.
		View kg = lastDialog().getWindow().getDecorView();
		tap(kg.findViewById(R.id.numpad_btnThree));
		tap(kg.findViewById(R.id.kginput_btnOk));
		// OK on the weight dialog (3 pressed, so 3 kg) opens the service dialog, which is now the
		// last dialog.
		View svc = lastDialog().getWindow().getDecorView();
		// Row 1 of the service list is the Kering service.
		KasirJobsTest.tapRow((ListView) svc.findViewById(R.id.svcinput_lvSvc), 1);
		tap(svc.findViewById(R.id.svcinput_btnOk));
		tap(kasir.findViewById(R.id.new_btnDone));
		LaundryBP bp = next(kasir, LaundryBP.class);
		KasirJobsTest.newCustomer(bp, name, phone);
		// Pay later stores the sale and prints a receipt only when a printer is connected. The
		// receipt test calls plugPrinter first.
		tap(bp.findViewById(R.id.laundrybp_btnPayLater));
	}

	private void plugPrinter() {
		// After connecting, the log is cleared so that the output checked later starts after the
		// connection.
		connectUsbPrinter(main);
		ShadowLog.clear();
	}

	@Test
	public void notaSettingPutsHeaderAndFooterOnNextReceipt() {
		startMain();
		NotaSetting nota = setting(1, NotaSetting.class);
		// Ticks print-logo before the photo button is used.
		tap(nota.findViewById(R.id.notasetting_cbPrintLogo));
		tap(nota.findViewById(R.id.notasetting_custBtnPhoto));
		// The photo button started an activity for a result. Replying with a 40×20 bitmap in the
		// "data" extra stands in for the picked photo.
		Intent pick = shadowOf(nota).getNextStartedActivity();
		shadowOf(nota).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
		tap(nota.findViewById(R.id.notasetting_cbPrintHeader));
		type(nota, R.id.notasetting_etHeader, "LAUNDRY BERSIH");
		tap(nota.findViewById(R.id.notasetting_cbPrintFooter));
		type(nota, R.id.notasetting_etFooter, "Terima kasih");
		tap(nota.findViewById(R.id.notasetting_cbAutoCutter));
		tap(nota.findViewById(R.id.notasetting_btnOk));
		assertTrue(nota.isFinishing());
		// OK saves the logo to a file and stores its path in preferences. The path must point at a
		// real file.
		assertTrue(new File((String) BeePreferenceManager.getDataFromPreferences(main, BeeConstant.NOTASETTING_LOGOPATH, "")).isFile());
		assertTrue((Boolean) BeePreferenceManager.getDataFromPreferences(main, BeeConstant.NOTASETTING_ISAUTOCUTTER, false));

		openShift();
		// The printer is plugged after opening the shift and before the sale, so the pay-later
		// receipt is printed.
		plugPrinter();
		sellPayLater("Budi", "0812");
		String receipt = printed();
		// The logo's 40×20 size appears in the printed output, which shows the stored bitmap was
		// used.
		assertTrue(receipt, receipt.contains("bitmap 40x20"));
		assertTrue(receipt, receipt.contains(": LAUNDRY BERSIH\n"));
		assertTrue(receipt, receipt.contains(": Terima kasih\n"));
		// The first sale of a fresh database gets the code 000-001.
		assertTrue(receipt, receipt.contains("Kode        : 000-001"));
	}

	/** What OK stored shows again on the next visit; leaving without OK keeps it. */
	@Test
	public void notaSettingReloadsStoredValues() {
		startMain();
		NotaSetting nota = setting(1, NotaSetting.class);
		tap(nota.findViewById(R.id.notasetting_cbPrintHeader));
		type(nota, R.id.notasetting_etHeader, "TOKO A");
		tap(nota.findViewById(R.id.notasetting_btnOk));
		// Reopening shows the stored header. Its field is enabled because its checkbox was ticked,
		// while the footer was never ticked and stays disabled.
		nota = setting(1, NotaSetting.class);
		assertEquals("TOKO A", text(nota, R.id.notasetting_etHeader));
		assertTrue(nota.findViewById(R.id.notasetting_etHeader).isEnabled());
		assertFalse(nota.findViewById(R.id.notasetting_etFooter).isEnabled());
		type(nota, R.id.notasetting_etHeader, "TOKO B");
		// Leaving with finish() instead of OK stores nothing, so the reopened screen still shows
		// the stored header.
		nota.finish();
		nota = setting(1, NotaSetting.class);
		assertEquals("TOKO A", text(nota, R.id.notasetting_etHeader));
	}

	/** A deleted logo stays deleted when the screen is rebuilt, as on rotation. */
	@Test
	public void deletedLogoStaysGoneOnRotation() {
		startMain();
		// The screen is built directly rather than from Main, so no password is entered. setup()
		// runs it through to resumed.
		ActivityController<NotaSetting> screen = Robolectric.buildActivity(NotaSetting.class).setup();
		NotaSetting nota = screen.get();
		tap(nota.findViewById(R.id.notasetting_cbPrintLogo));
		tap(nota.findViewById(R.id.notasetting_custBtnPhoto));
		shadowOf(nota).receiveResult(shadowOf(nota).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
		tap(nota.findViewById(R.id.notasetting_btnDeletePhoto));
		// recreate() destroys the screen and rebuilds it from saved state. get() returns the new
		// instance, so nota must be reassigned.
		nota = screen.recreate().get();
		assertEquals(View.GONE, nota.findViewById(R.id.notasetting_ibLogo).getVisibility());
		assertEquals(View.VISIBLE, nota.findViewById(R.id.notasetting_custBtnPhoto).getVisibility());
	}

	@Test
	public void smsTemplateIsUsedWhenSaleIsDone() {
		startMain();
		SMSSetting sms = setting(2, SMSSetting.class);
		// A first visit shows the default template.
		assertEquals(BeeConstant.SMSSETTING_DEFAULT, text(sms, R.id.smssetting_etSMS));
		EditText et = (EditText) sms.findViewById(R.id.smssetting_etSMS);
		et.setText("Halo , nota  siap");
		// The caret goes after "Halo " (index 5). The name tag inserted there is 11 characters
		// long, so the caret ends at 16, just before the comma.
		et.setSelection(5);
		tap(sms.findViewById(R.id.smssetting_btnNamaCustomer));
		// Moving 7 characters past ", nota " puts the caret at 23, between the two spaces, where
		// the invoice tag completes the expected text.
		et.setSelection(et.getSelectionStart() + 7);
		tap(sms.findViewById(R.id.smssetting_btnNoNota));
		assertEquals("Halo [nama_cust], nota [no_nota] siap", et.getText().toString());
		tap(sms.findViewById(R.id.smssetting_btnOK));
		assertTrue(sms.isFinishing());

		openShift();
		sellPayLater("Budi", "0812");
		// a phone with SMS: Robolectric has no SMS service of its own
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override public IBinder asBinder() { return new Binder(); }
		});
		// Status -> Selesai, as Progress's status dialog stores it
		ProgressController.saveStatus((Sale) DBGeneralFactory.getDataById(DBConstant.SALE_KEY, 1),
				(Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_SELESAI));
		// Saving the done status sends the template to the customer's phone, with the name tag
		// filled as Budi and the invoice tag as 000-001.
		assertEquals("0812", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals("Halo Budi, nota 000-001 siap",
				shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0));
	}

	/** Default only refills the field; leaving without OK keeps the stored template. */
	@Test
	public void smsDefaultIsNotStoredWithoutOk() {
		startMain();
		SMSSetting sms = setting(2, SMSSetting.class);
		type(sms, R.id.smssetting_etSMS, "A");
		tap(sms.findViewById(R.id.smssetting_btnOK));
		sms = setting(2, SMSSetting.class);
		assertEquals("A", text(sms, R.id.smssetting_etSMS));
		// Default only refills the field. Nothing is stored until OK is pressed.
		tap(sms.findViewById(R.id.smssetting_btnDefault));
		assertEquals(BeeConstant.SMSSETTING_DEFAULT, text(sms, R.id.smssetting_etSMS));
		sms.finish();
		assertEquals("A", BeePreferenceManager.getDataFromPreferences(main, BeeConstant.SMSSETTING_SAVEDTEXT, ""));
	}

	private static void sale(long saledatein) {
		// A bare sale with only its date-in time set, which is enough for the date-range reset to
		// select it.
		Sale sale = new Sale();
		sale.setSaledatein(saledatein);
		DBGeneralFactory.addData(DBConstant.SALE_KEY, sale);
	}

	private void closeShift() {
		tap(main.findViewById(R.id.main_btnBukaTutup));
		BukaTutup close = next(main, BukaTutup.class);
		// Closing asks for confirmation. The positive button confirms and ends the shift.
		tap(close.findViewById(R.id.bukatutup_btnBukaTutup));
		press(BUTTON_POSITIVE);
		KasirJobsTest.resume(main);
	}

	private ResetTransaksi resetScreen() {
		ResetTransaksi reset = setting(3, ResetTransaksi.class);
		// Save is enabled only while no shift is open, as resetBlockedDuringShift shows.
		assertTrue(reset.findViewById(R.id.resettransaksi_btnSave).isEnabled());
		tap(reset.findViewById(R.id.resettransaksi_rbResetTransaksi));
		return reset;
	}

	/** The default range is yesterday; the date pickers set another. */
	@Test
	public void resetDeletesTransactionsOfDateRange() {
		startMain();
		Calendar noon = Calendar.getInstance();
		// Noon keeps noon minus one DAY on the previous calendar day, away from midnight. The next
		// two sales use a fixed day and the current time.
		noon.set(Calendar.HOUR_OF_DAY, 12);
		sale(noon.getTimeInMillis() - DAY);
		noon.set(2024, Calendar.OCTOBER, 15);
		sale(noon.getTimeInMillis());
		sale(System.currentTimeMillis());
		ResetTransaksi reset = resetScreen();
		tap(reset.findViewById(R.id.resettransaksi_rbResetTransactionByDate));
		assertEquals(View.VISIBLE, reset.findViewById(R.id.resettransaksi_llTglSpesifik).getVisibility());
		tap(reset.findViewById(R.id.resettransaksi_btnSave));
		assertEquals("Hapus semua transaksi?", shadowOf(lastAlert()).getMessage().toString());
		press(BUTTON_POSITIVE);
		assertEquals("Transaksi telah terhapus", lastToast());
		// The default range is yesterday, so only the first sale is gone and two remain.
		assertEquals(2, DBGeneralFactory.getAllData(DBConstant.SALE_KEY).size());

		// Both pickers are set to the same fixed day, and each button shows the chosen date as
		// dd/MM/yyyy.
		for (int id : new int[] {R.id.resettransaksi_btnTglAwal, R.id.resettransaksi_btnTglAkhir}) {
			tap(reset.findViewById(id));
			((DatePickerDialog) lastDialog()).updateDate(2024, Calendar.OCTOBER, 15);
			press(BUTTON_POSITIVE);
			assertEquals("15/10/2024", ((Button) reset.findViewById(id)).getText().toString());
		}
		tap(reset.findViewById(R.id.resettransaksi_btnSave));
		press(BUTTON_POSITIVE);
		assertEquals(1, DBGeneralFactory.getAllData(DBConstant.SALE_KEY).size());
		// Only the sale made now is left. Being within half a day of the present tells it apart
		// from the fixed-day sale.
		assertTrue(((Sale) DBGeneralFactory.getAllData(DBConstant.SALE_KEY).get(0)).getSaledatein() > System.currentTimeMillis() - DAY / 2);
	}

	/** Cancel keeps everything; all transactions keep the master data; all data wipes it too. */
	@Test
	public void resetAllTransactionsAndAllData() {
		startMain();
		openShift();
		sellPayLater("Budi", "0812");
		closeShift();
		ResetTransaksi reset = resetScreen();
		tap(reset.findViewById(R.id.resettransaksi_btnSave));
		// Negative cancels the reset, so the sale from the shift survives.
		press(BUTTON_NEGATIVE);
		assertEquals(1, DBGeneralFactory.getAllData(DBConstant.SALE_KEY).size());

		tap(reset.findViewById(R.id.resettransaksi_btnSave));
		assertEquals("Hapus semua transaksi?", shadowOf(lastAlert()).getMessage().toString());
		press(BUTTON_POSITIVE);
		assertEquals("Semua transaksi telah terhapus", lastToast());
		assertEquals(0, DBGeneralFactory.getAllData(DBConstant.SALE_KEY).size());
		assertEquals(0, DBGeneralFactory.getAllData(DBConstant.SALED_KEY).size());
		// Master items remain at the 16 seeded on start, as ShiftJobsTest checks.
		assertEquals(16, DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).size());

		tap(reset.findViewById(R.id.resettransaksi_rbResetAllData));
		tap(reset.findViewById(R.id.resettransaksi_btnSave));
		assertEquals("Hapus semua data?", shadowOf(lastAlert()).getMessage().toString());
		press(BUTTON_POSITIVE);
		assertEquals("Semua data telah terhapus", lastToast());
		assertEquals(0, DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).size());
		// The all-data reset also removes the stored shifts.
		assertEquals(0, DBGeneralFactory.getAllData(DBConstant.POSSES_KEY).size());
	}

	/** While a shift is open, Reset cannot be pressed. */
	@Test
	public void resetBlockedDuringShift() {
		startMain();
		openShift();
		ResetTransaksi reset = setting(3, ResetTransaksi.class);
		// Opening a shift first disables Save, so no reset can run.
		assertFalse(reset.findViewById(R.id.resettransaksi_btnSave).isEnabled());
	}

	@Test
	public void changePasswordThenAdminDialogTakesNewOne() {
		startMain();
		ChangePswd change = setting(4, ChangePswd.class);
		type(change, R.id.changepswd_etPswdLama, "9999");
		tap(change.findViewById(R.id.changepswd_btnSave));
		// The old password is checked before the new pair.
		assertEquals("Password Lama Salah", lastToast());
		type(change, R.id.changepswd_etPswdLama, "1234");
		type(change, R.id.changepswd_etPswdBaru, "5678");
		type(change, R.id.changepswd_etPswdBaruConfirm, "5679");
		tap(change.findViewById(R.id.changepswd_btnSave));
		assertEquals("Password Baru Tidak Sesuai", lastToast());
		// A mismatched pair leaves the screen open so the fields can be corrected.
		assertFalse(change.isFinishing());
		type(change, R.id.changepswd_etPswdBaruConfirm, "5678");
		tap(change.findViewById(R.id.changepswd_btnSave));
		assertEquals("Password Tersimpan", lastToast());
		assertTrue(change.isFinishing());

		tap(main.findViewById(R.id.main_btnMaster));
		Master master = next(main, Master.class);
		// The old password is now refused, and the refused screen finishes.
		enterPassword("1234");
		assertEquals("Password Salah", lastToast());
		assertTrue(master.isFinishing());
		tap(main.findViewById(R.id.main_btnMaster));
		master = next(main, Master.class);
		enterPassword("5678");
		assertEquals("Password Benar", lastToast());
		assertFalse(master.isFinishing());
	}

	/** A wrong old password with a matching pair, or a right one with a mismatched pair, stores nothing. */
	@Test
	public void refusedChangeKeepsOldPassword() {
		startMain();
		ChangePswd change = setting(4, ChangePswd.class);
		type(change, R.id.changepswd_etPswdLama, "0000");
		type(change, R.id.changepswd_etPswdBaru, "5678");
		type(change, R.id.changepswd_etPswdBaruConfirm, "5678");
		tap(change.findViewById(R.id.changepswd_btnSave));
		type(change, R.id.changepswd_etPswdLama, "1234");
		// An empty confirmation no longer matches the new password, so this second save stores
		// nothing as well.
		type(change, R.id.changepswd_etPswdBaruConfirm, "");
		tap(change.findViewById(R.id.changepswd_btnSave));
		change.finish();
		// setting() enters 1234 again, and the success toast proves the password was never
		// changed.
		setting(4, ChangePswd.class);
		assertEquals("Password Benar", lastToast());
	}
}
