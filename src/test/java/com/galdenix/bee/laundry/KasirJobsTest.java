package com.galdenix.bee.laundry;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.activity.view.BukaTutup;
import com.galdenix.bee.laundry.activity.view.Checkout;
import com.galdenix.bee.laundry.activity.view.Kasir;
import com.galdenix.bee.laundry.activity.view.LaundryBP;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.dialog.adapter.DialogSvcInputLvListSvcAdapter;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.util.BeeGenerateSmartButton;
import com.galdenix.bee.laundry.util.BeePrinterHandler;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cashier screen: the invoice, the customer with pay later or pay now, and the
 * trial limit, run from Main behind an open shift.
 */
@RunWith(RobolectricTestRunner.class)
public class KasirJobsTest extends AppTestBase {

	/**
	 * The whole message of the alert Kasir shows, instead of opening LaundryBP, once the trial
	 * limit is reached; both trial tests compare it exactly.
	 */
	static final String LIMIT = "Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur";

	/**
	 * Set only by openKasir. JUnit makes a new instance for each test, so this stays null in tests
	 * that never open the cashier, such as serviceListShowsTheChosenRowChecked, and tidyUp checks
	 * for that.
	 */
	Kasir kasir;

	@Before
	public void freshInvoice() {
		// LaundryController keeps the invoice across tests, so it is emptied before each one;
		// items left by an earlier test would otherwise change totals such as Rp 26,250.
		LaundryController.resetAllData();
	}

	/** The printer, the open screens and Kasir's event subscription are kept in statics. */
	@After
	public void tidyUp() {
		BeePrinterHandler.getInstance().setPrinterConnected(false);
		LaundryController.finishAllActivities();
		// The default EventBus is a process-wide singleton, so this test's Kasir is unregistered
		// here and can't receive a later test's events.
		if (kasir != null) EventBus.getDefault().unregister(kasir);
	}

	/** Main -> Buka Kasir -> Modal 100000 -> Buka, back on Main -> Kasir. */
	Kasir openKasir() {
		startMain();
		tap(main.findViewById(R.id.main_btnBukaTutup));
		BukaTutup bukaTutup = next(main, BukaTutup.class);
		((EditText) bukaTutup.findViewById(R.id.bukatutup_etModal)).setText("100000");
		tap(bukaTutup.findViewById(R.id.bukatutup_btnBukaTutup));
		// BukaTutup was built on its own, so Main's onResume is called by hand; the assert that
		// follows then requires the open shift to have enabled the New tile.
		resume(main);
		View tile = main.findViewById(R.id.main_btnNew);
		assertTrue(tile.isEnabled());
		tap(tile);
		kasir = next(main, Kasir.class);
		return kasir;
	}

	/** The screen comes back to the front. */
	static void resume(Activity activity) {
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(activity);
		idle();
	}

	static void tapRow(AbsListView list, int position) {
		// The row view is made fresh from the adapter and handed to performItemClick with its
		// position and id, so the list's click listener runs even if that row has not been laid
		// out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Kg -> numpad 3.5 -> OK -> service Kering -> OK. */
	void weighKering() {
		tap(kasir.findViewById(R.id.new_btnKg));
		View kg = lastDialog().getWindow().getDecorView();
		// Three, colon, five enter 3.5; the colon key acts as the decimal point, as the "Kg 3.5"
		// label checked in cashierInvoice shows.
		for (int id : new int[] {R.id.numpad_btnThree, R.id.numpad_btnColon, R.id.numpad_btnFive}) {
			tap(kg.findViewById(id));
		}
		tap(kg.findViewById(R.id.kginput_btnOk));
		// OK on the Kg dialog opens the service dialog, so lastDialog now returns that one.
		View svc = lastDialog().getWindow().getDecorView();
		tapRow((ListView) svc.findViewById(R.id.svcinput_lvSvc), 1);
		tap(svc.findViewById(R.id.svcinput_btnOk));
	}

	/** One Blazer P at 3.5 kg Kering, then Done -> LaundryBP. */
	LaundryBP toLaundryBP() {
		openKasir();
		tapRow((GridView) kasir.findViewById(R.id.new_gvItems), 0);
		weighKering();
		tap(kasir.findViewById(R.id.new_btnDone));
		return next(kasir, LaundryBP.class);
	}

	static void newCustomer(LaundryBP bp, String name, String phone) {
		tap(bp.findViewById(R.id.laundrybp_rbNewCust));
		((EditText) bp.findViewById(R.id.laundrybp_etNewCustNama)).setText(name);
		((EditText) bp.findViewById(R.id.laundrybp_etNewCustHP)).setText(phone);
	}

	/** A USB printer joined as the printer screen does; what it prints goes to the log. */
	void plugPrinter() {
		BeePrinterHandler printer = BeePrinterHandler.getInstance();
		printer.setContext(kasir);
		printer.initializePrinter(kasir, new Handler(Looper.getMainLooper()), null);
		printer.connectPrinter(null, "1");
		idle();
		// Connecting with "1" ends in an alert that must be confirmed. The log is cleared
		// afterwards so that printed() returns only what the test itself prints.
		press(BUTTON_POSITIVE);
		ShadowLog.clear();
	}

	static Sale onlySale() {
		List<?> sales = DBGeneralFactory.getAllData(DBConstant.SALE_KEY);
		// Fails unless exactly one sale is stored, which also proves that a refused step stored
		// nothing extra.
		assertEquals(1, sales.size());
		return (Sale) sales.get(0);
	}

	@Test
	public void cashierInvoice() {
		openKasir();
		// Done on an empty invoice is refused with a toast and starts no screen.
		tap(kasir.findViewById(R.id.new_btnDone));
		assertEquals("Silahkan pilih item terlebih dahulu", lastToast());

		GridView grid = (GridView) kasir.findViewById(R.id.new_gvItems);
		ListView invoice = (ListView) kasir.findViewById(R.id.new_lvInvoice);
		tapRow(grid, 0);
		// Tapping the same item twice adds to its one invoice line, giving one row with quantity 2
		// rather than two rows.
		tapRow(grid, 0);
		assertEquals(1, invoice.getAdapter().getCount());
		assertEquals(2, ((Saled) invoice.getAdapter().getItem(0)).getQty(), 0);

		// Tapping an invoice row opens its edit dialog; saving 3 replaces the quantity rather than
		// adding to it.
		tapRow(invoice, 0);
		View item = lastDialog().getWindow().getDecorView();
		((EditText) item.findViewById(R.id.dialog_item_etQuantity)).setText("3");
		tap(item.findViewById(R.id.dialog_item_btnSave));
		assertEquals(3, ((Saled) invoice.getAdapter().getItem(0)).getQty(), 0);

		tapRow(grid, 1);
		tapRow(invoice, 1);
		// Row 1 is added and then deleted again through its dialog, which leaves only the first
		// line.
		tap(lastDialog().findViewById(R.id.dialog_item_btnDelete));
		assertEquals(1, invoice.getAdapter().getCount());

		weighKering();
		assertEquals("Kg 3.5", text(kasir, R.id.new_btnKg));
		// The same 3.5 kg Kering charge as in toLaundryBP, so every pay test expects Rp 26,250.
		assertEquals("Rp 26,250", text(kasir, R.id.new_tvTotal));
	}

	@Test
	public void payLaterSavesUnpaidAndPrints() {
		LaundryBP bp = toLaundryBP();
		plugPrinter();
		newCustomer(bp, "Budi", "0812");
		tap(bp.findViewById(R.id.laundrybp_btnPayLater));

		Sale sale = onlySale();
		assertFalse(sale.isPaid());
		// On a fresh install the first sale gets number 000-001 and starts with the FLAG_BARU
		// flag.
		assertEquals("000-001", sale.getSaleno());
		assertEquals(Flag.FLAG_BARU, sale.getFlag().getIdFlag());
		String receipt = printed();
		// (?s) lets .* cross line breaks, so only the order of the receipt's parts is fixed: code,
		// then the member name on the very next line, then the package, then the total.
		assertTrue(receipt, receipt.matches("(?s).*Kode +: 000-001\nNama Member : Budi.*PAKET KERING.*TOTAL +Rp +26,250.*"));

		ShadowLog.clear();
		// OK on the alert that follows prints a second copy containing "Belum bayar" and closes
		// LaundryBP; back on Kasir, the invoice is empty and the total reads Rp 0.
		press(BUTTON_POSITIVE);
		assertTrue(printed().contains("Belum bayar"));
		assertTrue(bp.isFinishing());
		resume(kasir);
		assertEquals(0, ((ListView) kasir.findViewById(R.id.new_lvInvoice)).getAdapter().getCount());
		assertEquals("Rp 0", text(kasir, R.id.new_tvTotal));
	}

	@Test
	public void payNowTakesCashAndPrintsChange() {
		LaundryBP bp = toLaundryBP();
		plugPrinter();
		newCustomer(bp, "Sari", "0813");
		tap(bp.findViewById(R.id.laundrybp_btnPayNow));
		Checkout checkout = next(bp, Checkout.class);
		assertEquals("Rp 26,250", text(checkout, R.id.checkout_tvTotal));
		GridView smart = (GridView) checkout.findViewById(R.id.checkout_gvSmartButton);
		// Finds the suggested-cash button tagged 30000 among the smart buttons; paying 30,000 on
		// 26,250 leaves 3,750 change.
		for (int i = 0; i < smart.getAdapter().getCount(); i++) {
			View button = (View) smart.getAdapter().getItem(i);
			if ("30000".equals(button.getTag())) tap(button);
		}
		assertEquals("Rp 3,750", text(checkout, R.id.checkout_tvKembali));

		tap(checkout.findViewById(R.id.checkout_btnOk));
		assertTrue(onlySale().isPaid());
		String receipt = printed();
		// The paid receipt lists TOTAL, CASH and CHANGE on consecutive lines: 26,250, 30,000 and
		// 3,750.
		assertTrue(receipt, receipt.matches("(?s).*TOTAL +Rp +26,250\nCASH +Rp +30,000\nCHANGE +Rp +3,750.*"));
	}

	/** The suggested cash amounts round up with the carry, as a 9 turns into 10. */
	@Test
	public void smartButtonsCarryIntoTheNextPlace() {
		// 195000 rounds up to 200000 because the 9 carries into the next place; in 1995000 both 9s
		// roll over, giving 2000000.
		assertEquals(new HashSet<>(Arrays.asList("195000", "200000")), BeeGenerateSmartButton.generateNumbers("195000").keySet());
		assertEquals(new HashSet<>(Arrays.asList("1995000", "2000000")), BeeGenerateSmartButton.generateNumbers("1995000").keySet());
	}

	@Test
	public void trialLimitBlocksDone() {
		openKasir();
		// Twenty-five sales of 1,000 today make only 25,000, far below 250,000, yet Done is
		// refused, so the number of today's sales can reach the limit by itself.
		for (int i = 0; i < 25; i++) addSale(System.currentTimeMillis(), 1000);
		tapRow((GridView) kasir.findViewById(R.id.new_gvItems), 0);
		weighKering();
		tap(kasir.findViewById(R.id.new_btnDone));
		assertEquals(LIMIT, shadowOf(lastAlert()).getMessage().toString());
		assertNull(shadowOf(kasir).getNextStartedActivity());
	}

	static void addSale(long saledatein, double total) {
		// Only the date and the total are set, as these are all the limit tests vary; the sale
		// goes straight into the database.
		Sale sale = new Sale();
		sale.setSaledatein(saledatein);
		sale.setTotal(total);
		DBGeneralFactory.addData(DBConstant.SALE_KEY, sale);
	}

	/** Only today's sales count, and Rp 250,000 of them reach the limit whatever their number. */
	@Test
	public void trialLimitCountsTodaysTakings() {
		openKasir();
		// These thirty sales from yesterday outnumber the 25 that blocked in trialLimitBlocksDone.
		// Done still passes, so earlier days don't count. Today's 249,999 stays just under the
		// limit.
		for (int i = 0; i < 30; i++) addSale(System.currentTimeMillis() - 24L * 60 * 60 * 1000, 10000);
		addSale(System.currentTimeMillis(), 249999);
		tapRow((GridView) kasir.findViewById(R.id.new_gvItems), 0);
		weighKering();
		tap(kasir.findViewById(R.id.new_btnDone));
		next(kasir, LaundryBP.class);

		// One more rupiah brings today's takings to exactly 250,000, and Done on the same Kasir is
		// now refused.
		addSale(System.currentTimeMillis(), 1);
		tap(kasir.findViewById(R.id.new_btnDone));
		assertEquals(LIMIT, shadowOf(lastAlert()).getMessage().toString());
		assertNull(shadowOf(kasir).getNextStartedActivity());
	}

	@Test
	public void laundryBpRefusesUnknownTakenOrNamelessCustomer() {
		LaundryBP bp = toLaundryBP();
		View payLater = bp.findViewById(R.id.laundrybp_btnPayLater);
		((EditText) bp.findViewById(R.id.laundrybp_etNewCustHP)).setText("0899");
		// Without choosing a new customer, a phone number that has no record is refused.
		tap(payLater);
		assertEquals("No HP tidak terdaftar", lastToast());

		// A name of one space is refused as empty.
		newCustomer(bp, " ", "0899");
		tap(payLater);
		assertEquals("Harap isi nama terlebih dahulu", lastToast());

		newCustomer(bp, "Budi", "0899");
		// Pay Now with a new customer registers Budi before any sale is stored: Pay Later with the
		// same phone is then refused as already registered, starts no screen and leaves the sale
		// table empty.
		tap(bp.findViewById(R.id.laundrybp_btnPayNow));
		next(bp, Checkout.class);
		tap(payLater);
		assertEquals("No HP sudah terdaftar", lastToast());
		assertNull(shadowOf(bp).getNextStartedActivity());
		assertEquals(0, DBGeneralFactory.getAllData(DBConstant.SALE_KEY).size());

		// In old-customer mode the same phone finds Budi, who becomes the customer on the
		// invoice's sale.
		tap(bp.findViewById(R.id.laundrybp_rbOldCust));
		tap(bp.findViewById(R.id.laundrybp_btnPayNow));
		next(bp, Checkout.class);
		assertEquals("Budi", LaundryController.getInvoiceDH().getSale().getBp().getBpname());
	}

	/** A closed cashier screen leaves the event bus. */
	@Test
	public void closedCashierLeavesTheEventBus() {
		openKasir();
		kasir.finish();
		// Destroying the activity must take Kasir off the bus; tidyUp's unregister would otherwise
		// hide a missing unregister.
		new Instrumentation().callActivityOnDestroy(kasir);
		assertFalse(EventBus.getDefault().isRegistered(kasir));
	}

	/** The service list shows its chosen row checked, and a row reused for another one unchecked. */
	@Test
	public void serviceListShowsTheChosenRowChecked() {
		startMain();
		// The services come from the data that the first start seeds, so startMain must run first.
		DialogSvcInputLvListSvcAdapter services = new DialogSvcInputLvListSvcAdapter(main, (List) DBGeneralFactory.getAllData(DBConstant.SVC_KEY));
		services.setSelected(1);
		View row = services.getView(1, null, null);
		assertTrue(((RadioButton) row.findViewById(R.id.item_svc_radiobutton_rbName)).isChecked());
		// Passing the checked row back as the reused view for position 0 must clear its check, or
		// a stale selection would show on another service.
		services.getView(0, row, null);
		assertFalse(((RadioButton) row.findViewById(R.id.item_svc_radiobutton_rbName)).isChecked());
	}

	/** Cash one rupiah short is refused and nothing is stored; the exact amount is taken. */
	@Test
	public void checkoutRefusesShortCash() {
		LaundryBP bp = toLaundryBP();
		newCustomer(bp, "Sari", "0813");
		tap(bp.findViewById(R.id.laundrybp_btnPayNow));
		Checkout checkout = next(bp, Checkout.class);
		EditText cash = (EditText) checkout.findViewById(R.id.checkout_etTunai);
		// One rupiah short of the 26,250 total.
		cash.setText("26249");
		tap(checkout.findViewById(R.id.checkout_btnOk));
		assertEquals("Pembayaran tidak mencukupi", lastToast());
		assertEquals(0, DBGeneralFactory.getAllData(DBConstant.SALE_KEY).size());

		cash.setText("26250");
		// The exact amount leaves Rp 0 change and is accepted.
		assertEquals("Rp 0", text(checkout, R.id.checkout_tvKembali));
		tap(checkout.findViewById(R.id.checkout_btnOk));
		assertTrue(onlySale().isPaid());
	}
}
