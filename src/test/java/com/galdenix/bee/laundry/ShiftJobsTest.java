/*
 * These Robolectric tests run Main from first start through opening and closing a cashier shift
 * and the admin password check. bukaTutup taps the open/close tile, and openShift fills in a modal
 * and opens a shift. sale stores a paid sale straight through LaundryController without the Kasir
 * screens. backToMain destroys the finished screen and resumes Main so its tiles update. Close
 * tests connect a USB printer, then read the printed slips after choosing boxes in the
 * confirmation alert. After each test the shift controller is ended, any printer disconnected and
 * the cart reset.
 */
package com.galdenix.bee.laundry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.bee.laundry.activity.controller.BukaTutupController;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.activity.view.Aktivasi;
import com.galdenix.bee.laundry.activity.view.BukaTutup;
import com.galdenix.bee.laundry.activity.view.ChangePswd;
import com.galdenix.bee.laundry.activity.view.ItemMenu;
import com.galdenix.bee.laundry.activity.view.Master;
import com.galdenix.bee.laundry.activity.view.NotaSetting;
import com.galdenix.bee.laundry.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry.activity.view.SMSSetting;
import com.galdenix.bee.laundry.custom.view.BeeEditText;
import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Posses;
import com.galdenix.bee.laundry.util.BeePrinterHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, opening a shift, closing it and the admin password, from Main. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobsTest extends AppTestBase {

	@After
	public void forgetShiftAndPrinter() {
		BukaTutupController.endController();
		// Only some tests connect a printer, so it is disconnected only when one exists.
		if (BeePrinterHandler.getInstance().getPrinter() != null) BeePrinterHandler.getInstance().disconnectPrinter();
		LaundryController.resetAllData();
	}

	@Test
	public void startSeedsTheDatabaseAndShowsTheTiles() {
		startMain();
		assertEquals(16, DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).size());
		// Seeding also writes item 1's picture to disk, and its stored path must point at a real
		// file.
		assertTrue(new File(((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 1)).getPictpath()).isFile());
		assertEquals("Master", tile(R.id.main_btnMaster));
		assertEquals("Progress", tile(R.id.main_btnProgress));
		assertEquals("Kasir", tile(R.id.main_btnNew));
		assertEquals("Laporan", tile(R.id.main_btnLaporan));
		assertEquals("Buka Kasir", tile(R.id.main_btnBukaTutup));
		// Kasir is disabled until a shift opens.
		assertFalse(main.findViewById(R.id.main_btnNew).isEnabled());

		// A tile set up disabled shows its off icon.
		CustImgBtnWithText kasir = (CustImgBtnWithText) main.findViewById(R.id.main_btnNew);
		// Re-initialising the tile as disabled must switch its icon to the off drawable.
		kasir.initWithText(false, R.drawable.pos, R.drawable.pos_off, "Kasir");
		ImageView icon = (ImageView) kasir.findViewById(R.id.incl_custimgbtn_ivIcon);
		assertEquals(R.drawable.pos_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void openAShift() {
		startMain();
		BukaTutup open = bukaTutup();
		// The first shift of the day is numbered 1. The one button reads Buka when opening and
		// Tutup when closing.
		assertEquals("1", text(open, R.id.bukatutup_etShift));
		assertEquals("Buka", button(open).getText());
		((EditText) open.findViewById(R.id.bukatutup_etModal)).setText("100000");
		tap(button(open));
		// Main must be resumed before its tiles are read.
		backToMain(open);
		assertEquals("Tutup Kasir", tile(R.id.main_btnBukaTutup));
		assertTrue(main.findViewById(R.id.main_btnNew).isEnabled());
		Posses shift = lastShift();
		assertEquals(100000, shift.getStartbal(), 0);
		assertNotEquals(0, shift.getStarttime());
		// An end time of 0 marks the shift as still open.
		assertEquals(0, shift.getEndtime());
	}

	/** A number handed over as text shows as that number. */
	@Test
	public void numberFieldTakesANumberAsText() {
		startMain();
		BeeEditText modal = (BeeEditText) bukaTutup().findViewById(R.id.bukatutup_etModal);
		modal.setTextAsInt("250000");
		// The digits come back with thousands separators: 250000 shows as 250,000.
		assertEquals("250,000", modal.getText().toString());
	}

	@Test
	public void closeTheShiftPrintsTheTickedSlips() {
		startMain();
		connectUsbPrinter(main);
		openShift("100000");
		// One paid sale of item 1 for 26,250, made during the open shift.
		sale(1, 26250, System.currentTimeMillis());
		BukaTutup close = bukaTutup();
		assertEquals("Tutup", button(close).getText());
		assertEquals("100,000", text(close, R.id.bukatutup_etModal));
		assertEquals("26,250", text(close, R.id.bukatutup_etPemasukan));
		// End balance = modal + income: 100,000 + 26,250 = 126,250.
		assertEquals("126,250", text(close, R.id.bukatutup_etSaldoAkhir));
		tap(button(close));
		// Both slips are ticked by default, so confirming prints the deposit slip and the item
		// recap.
		press(AlertDialog.BUTTON_POSITIVE);
		String printed = printed();
		assertTrue(printed, printed.contains("Slip setoran shift 1"));
		assertTrue(printed, printed.contains("Pemasukan          Rp   26,250"));
		assertTrue(printed, printed.contains("End Balance        Rp  126,250"));
		assertTrue(printed, printed.contains("TOTAL REKAPITULASI ITEM YANG TERJUAL"));
		// Item 1 appears in the recap as Blazer P.
		assertTrue(printed, printed.contains("Blazer P"));
		backToMain(close);
		assertEquals("Buka Kasir", tile(R.id.main_btnBukaTutup));
		assertFalse(main.findViewById(R.id.main_btnNew).isEnabled());
		assertNotEquals(0, lastShift().getEndtime());
		assertEquals(126250, lastShift().getEndbal(), 0);
	}

	@Test
	public void wrongAdminPasswordClosesEachProtectedScreen() {
		startMain();
		tap(main.findViewById(R.id.main_btnMaster));
		Master master = next(main, Master.class);
		assertEquals("Admin Check", shadowOf(lastAlert()).getTitle().toString());
		enterPassword("4321");
		assertEquals("Password Salah", lastToast());
		assertTrue(master.isFinishing());

		// the slide menu's protected settings
		Class<?>[] guarded = {NotaSetting.class, SMSSetting.class, ResetTransaksi.class, ChangePswd.class, Aktivasi.class};
		tap(main.findViewById(R.id.main_setting));
		ListView menu = (ListView) main.findViewById(R.id.slidemenu_lvMenu);
		for (int i = 0; i < guarded.length; i++) {
			// Rows 1 to 5 open the guarded screens in array order, matching setting(1..4) in
			// SettingsJobsTest. A null row view is enough here.
			menu.performItemClick(null, i + 1, i + 1);
			@SuppressWarnings("unchecked")
			Activity screen = next(main, (Class<Activity>) guarded[i]);
			assertEquals("Admin Check", shadowOf(lastAlert()).getTitle().toString());
			enterPassword("0000");
			assertEquals("Password Salah", lastToast());
			assertTrue(guarded[i].getSimpleName(), screen.isFinishing());
		}
	}

	// Rules the screens above rest on

	@Test
	public void pemasukanAndRecapCountOnlyTheShiftsSales() {
		startMain();
		connectUsbPrinter(main);
		// Item 2's sale is made an hour before the shift opens, so it counts toward neither the
		// income nor the recap.
		sale(2, 10000, System.currentTimeMillis() - 3600000);
		openShift("50000");
		sale(1, 26250, System.currentTimeMillis());
		BukaTutup close = bukaTutup();
		assertEquals("26,250", text(close, R.id.bukatutup_etPemasukan));
		// End balance is 50,000 + 26,250 = 76,250, leaving out the earlier 10,000.
		assertEquals("76,250", text(close, R.id.bukatutup_etSaldoAkhir));
		tap(button(close));
		// Unticking only the first box leaves just the recap to print, which lists Blazer P but
		// not item 2's Blazer W.
		slipBoxes()[0].setChecked(false);
		press(AlertDialog.BUTTON_POSITIVE);
		String printed = printed();
		assertFalse(printed, printed.contains("Slip setoran"));
		assertTrue(printed, printed.contains("Blazer P"));
		assertFalse(printed, printed.contains("Blazer W"));
	}

	@Test
	public void cancelKeepsTheShiftOpenAndNoTickPrintsNothing() {
		startMain();
		connectUsbPrinter(main);
		openShift("100000");
		BukaTutup close = bukaTutup();
		tap(button(close));
		// Negative keeps the screen open and leaves the end time at 0.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(close.isFinishing());
		assertEquals(0, lastShift().getEndtime());
		tap(button(close));
		// With no box ticked, confirming still closes the shift but prints nothing.
		for (CheckBox box : slipBoxes()) box.setChecked(false);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", printed());
		backToMain(close);
		assertEquals("Buka Kasir", tile(R.id.main_btnBukaTutup));
	}

	@Test
	public void nextShiftNumberAndModalFollowTheLastShift() {
		startMain();
		openShift("100000");
		BukaTutup close = bukaTutup();
		tap(button(close));
		press(AlertDialog.BUTTON_POSITIVE);
		backToMain(close);
		BukaTutup second = bukaTutup();
		assertEquals("2", text(second, R.id.bukatutup_etShift));
		// The second shift of the same day is numbered 2, and its modal is prefilled with the
		// previous shift's 100,000.
		assertEquals("100,000", text(second, R.id.bukatutup_etModal));
		second.finish();
		backToMain(second);

		// the last shift started on an earlier day: the count starts again
		Posses last = lastShift();
		// Moving the last start back one day makes the next shift number restart at 1.
		last.setStarttime(last.getStarttime() - 24L * 3600000);
		DBGeneralFactory.updateData(DBConstant.POSSES_KEY, last);
		assertEquals("1", text(bukaTutup(), R.id.bukatutup_etShift));
	}

	@Test
	public void rightAdminPasswordKeepsTheScreenAndCancelClosesIt() {
		startMain();
		tap(main.findViewById(R.id.main_btnMaster));
		Master master = next(main, Master.class);
		enterPassword("1234");
		assertEquals("Password Benar", lastToast());
		assertFalse(master.isFinishing());
		// A right password keeps Master usable, so its item button opens ItemMenu.
		tap(master.findViewById(R.id.master_btnItemMenu));
		next(master, ItemMenu.class);

		tap(main.findViewById(R.id.main_btnMaster));
		master = next(main, Master.class);
		// Negative on the admin check finishes the screen it guards.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(master.isFinishing());
	}

	private String tile(int id) {
		// A tile's label is the text view inside the custom image button.
		return ((TextView) main.findViewById(id).findViewById(R.id.incl_custimgbtn_tvText)).getText().toString();
	}

	private BukaTutup bukaTutup() {
		tap(main.findViewById(R.id.main_btnBukaTutup));
		return next(main, BukaTutup.class);
	}

	private static TextView button(Activity bukaTutup) {
		return (TextView) bukaTutup.findViewById(R.id.bukatutup_btnBukaTutup);
	}

	private static Posses lastShift() {
		// Takes the newest stored shift. With no shift stored, the index is -1 and get throws.
		return (Posses) DBGeneralFactory.getAllData(DBConstant.POSSES_KEY).get(DBGeneralFactory.getAllData(DBConstant.POSSES_KEY).size() - 1);
	}

	/** Back on Main: the finished screen is destroyed and Main resumes, as Android does. */
	private void backToMain(Activity finished) {
		assertTrue(finished.isFinishing());
		// Destroys the finished screen first, then resumes Main, so Main's resume sees what that
		// screen saved. idle() then runs any posted work.
		new Instrumentation().callActivityOnDestroy(finished);
		new Instrumentation().callActivityOnResume(main);
		idle();
	}

	private void openShift(String modal) {
		BukaTutup open = bukaTutup();
		((EditText) open.findViewById(R.id.bukatutup_etModal)).setText(modal);
		tap(button(open));
		backToMain(open);
	}

	/** A paid sale of one item, stored as the cashier stores it. */
	private static void sale(int itemId, double total, long time) {
		// The cart is emptied first so the sale holds only this one item.
		LaundryController.resetAllData();
		LaundryController.addItemInvoiceQtyByOne((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, itemId));
		// The total and date are set directly, overriding what the cart would give, so tests can
		// choose the amount and place the sale before or during a shift.
		LaundryController.getInvoiceDH().setTotPrice(total);
		LaundryController.getInvoiceDH().getSale().setSaledatein(time);
		LaundryController.saveDataToDB(true);
		// Empties the cart again so later screens start with nothing in it.
		LaundryController.resetAllData();
	}

	/** The confirmation's two boxes: slip, recap. */
	private static CheckBox[] slipBoxes() {
		// The first checkbox found in the alert leads to the group holding both boxes. Its first
		// two children are taken as slip and recap.
		ViewGroup boxes = (ViewGroup) findCheckBox(lastAlert().getWindow().getDecorView()).getParent();
		return new CheckBox[] {(CheckBox) boxes.getChildAt(0), (CheckBox) boxes.getChildAt(1)};
	}

	private static View findCheckBox(View view) {
		// Depth-first search in child order. It returns the first CheckBox found, or null when the
		// tree has none.
		if (view instanceof CheckBox) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findCheckBox(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
