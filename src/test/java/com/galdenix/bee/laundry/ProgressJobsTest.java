/*
 * Drives orders through the progress tabs, pick-up payment and the sales report under Robolectric,
 * creating sales directly through the cashier's controllers. Before each test, the report period
 * is reset, a proxy SMS service is registered so SmsManager can split messages, the last sent SMS
 * is cleared, and a USB printer is marked connected; afterwards the printer is marked
 * disconnected. tab starts each Progress tab's activity by hand from its intent, and statuses and
 * setStatus work through the status dialog. Every check therefore reads the same adapters and
 * stored records the app itself uses.
 */
package com.galdenix.bee.laundry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.telephony.SmsManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.android.internal.telephony.ISms;
import com.galdenix.bee.laundry.activity.controller.LaporanController;
import com.galdenix.bee.laundry.activity.controller.LaundryBpController;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.activity.view.LaporanPenj;
import com.galdenix.bee.laundry.activity.view.Progress;
import com.galdenix.bee.laundry.activity.view.ProgressBaru;
import com.galdenix.bee.laundry.activity.view.ProgressCheckout;
import com.galdenix.bee.laundry.activity.view.ProgressDikerjakan;
import com.galdenix.bee.laundry.activity.view.ProgressSelesai;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Bp;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.util.BeePrinterHandler;
import com.galdenix.bee.laundry.util.BeeUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order progress, pick-up and the sales report. */
@RunWith(RobolectricTestRunner.class)
public class ProgressJobsTest extends AppTestBase {

	@Before
	public void usbPrinterAndSmsServiceOn() {
		// A new install: no report period kept from an earlier test.
		LaporanController.reset();
		// The host has no SMS service, which SmsManager.divideMessage asks for the subscription:
		// a plain one answers subscription 1 and "no" to every question.
		final Binder binder = new Binder();
		// A dynamic proxy answers every ISms call: asBinder returns one fixed Binder, int methods
		// return 1, boolean methods return false, and all others return null.
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
				(proxy, method, args) -> method.getName().equals("asBinder") ? binder
						: method.getReturnType() == int.class ? (Object) 1 : method.getReturnType() == boolean.class ? (Object) false : null);
		// Registers the proxy under the isms name, where SmsManager looks up its service.
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
		// Clears the last sent message, so a test can assert that nothing was sent.
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		// A USB printer is connected; its stand-in logs what it prints.
		connectUsbPrinter(RuntimeEnvironment.getApplication());
	}

	@After
	public void usbPrinterOff() {
		// Marks the printer disconnected, so it does not carry into the next test.
		BeePrinterHandler.getInstance().setPrinterConnected(false);
	}

	@Test
	public void progressMovesSalesAndTextsTheCustomer() {
		startMain();
		// Each sell saves one unpaid 2 kg sale; the first saved gets nota 000-001.
		sell("Budi", "0811", false);
		sell("Ani", "0812", false);
		Progress progress = openProgress();
		AdapterView<?> baru = tab(progress, 0, ProgressBaru.class);
		assertEquals(2, baru.getCount());
		pick(baru, 0);
		assertEquals("Budi", text(progress, R.id.progress_tvName));
		assertEquals("0811", text(progress, R.id.progress_tvPhone));
		assertEquals("Rp 15,000", text(progress, R.id.progress_tvTotal));
		assertEquals(1, ((ListView) progress.findViewById(R.id.progress_lvLaundryDetail)).getCount());

		// Long-press selects the first, a tap adds the second; both move together.
		baru.getOnItemLongClickListener().onItemLongClick(null, baru.getChildAt(0), 0, 0);
		pick(baru, 1);
		setStatus(progress, "Dikerjakan");
		// Both selected sales leave Baru together: its count drops from 2 to 0, and Dikerjakan
		// shows 2.
		assertEquals(0, baru.getCount());
		AdapterView<?> dikerjakan = tab(progress, 1, ProgressDikerjakan.class);
		assertEquals(2, dikerjakan.getCount());

		// Once the group move ends selection mode, a tap picks one sale; moving it to Selesai
		// texts its customer.
		pick(dikerjakan, 0);
		setStatus(progress, "Selesai");
		assertEquals(1, dikerjakan.getCount());
		assertEquals(1, tab(progress, 2, ProgressSelesai.class).getCount());
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("0811", sms.getDestinationAddress());
		// Joins the parts that SmsManager split the message into, so the check does not depend on
		// where it was divided.
		assertEquals("Hi Budi, laundry anda dengan no nota 000-001 telah selesai dan bisa diambil\nTerima Kasih",
				String.join("", sms.getParts()));
	}

	@Test
	public void groupMoveTakesEachSaleOnceAndEndsTheSelection() {
		startMain();
		for (String phone : Arrays.asList("0811", "0812", "0813")) {
			// Each sale goes to Dikerjakan through the controller, without the screen.
			ProgressController.saveStatus(sell("Cust " + phone, phone, false), flag(Flag.FLAG_DIKERJAKAN));
		}
		Progress progress = openProgress();
		AdapterView<?> dikerjakan = tab(progress, 1, ProgressDikerjakan.class);
		dikerjakan.getOnItemLongClickListener().onItemLongClick(null, dikerjakan.getChildAt(0), 0, 0);
		pick(dikerjakan, 1);
		List<String> picked = new ArrayList<String>();
		// The active set holds each picked sale once, in pick order, shown by sale number.
		for (Sale sale : ProgressController.getProgressAdapter().getActiveSales()) picked.add(sale.getSaleno());
		assertEquals(Arrays.asList("000-001", "000-002"), picked);
		setStatus(progress, "Selesai");
		// After the group move, the checkboxes are hidden again.
		assertFalse(ProgressController.getProgressAdapter().isCbShown());

		// Out of selection mode, a tap picks the third sale alone.
		pick(dikerjakan, 0);
		assertEquals("Cust 0813", text(progress, R.id.progress_tvName));
		setStatus(progress, "Selesai");
		assertEquals(0, dikerjakan.getCount());
		assertEquals("0813", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
	}

	/** A checked row that the grid reuses for another sale does not select that sale. */
	@Test
	public void reusedRowLeavesItsNewSaleUnselected() {
		startMain();
		sell("Budi", "0811", false);
		sell("Ani", "0812", false);
		AdapterView<?> baru = tab(openProgress(), 0, ProgressBaru.class);
		baru.getOnItemLongClickListener().onItemLongClick(null, baru.getChildAt(0), 0, 0);
		// Binds position 1 into row 0's checked view, as a recycling grid would; the check on the
		// view must not select the second sale, and the active set ends empty.
		baru.getAdapter().getView(1, baru.getChildAt(0), baru);
		assertTrue(ProgressController.getProgressAdapter().getActiveSales().isEmpty());
	}

	@Test
	public void pickUpTakesPaymentWhenUnpaid() {
		startMain();
		// One unpaid and one paid sale, both moved to Selesai.
		finished(sell("Budi", "0811", false));
		finished(sell("Ani", "0812", true));
		Progress progress = openProgress();
		AdapterView<?> selesai = tab(progress, 2, ProgressSelesai.class);
		pick(selesai, 0);
		setStatus(progress, "Diambil");
		// An unpaid sale asks whether to go to payment before pick-up.
		assertEquals("Laundry belum dibayar, lanjut ke pembayaran?", shadowOf(lastAlert()).getMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		ProgressCheckout checkout = next(progress, ProgressCheckout.class);
		assertEquals("Rp 15,000", text(checkout, R.id.checkout_tvTotal));
		((EditText) checkout.findViewById(R.id.checkout_etTunai)).setText("20000");
		// Change is cash minus total: 20,000 - 15,000 = 5,000.
		assertEquals("Rp 5,000", text(checkout, R.id.checkout_tvKembali));
		tap(checkout.findViewById(R.id.checkout_btnOk));
		assertTrue(checkout.isFinishing());
		// The printed receipt carries the sale number and the cash given.
		assertTrue(printed().contains("000-001") && printed().contains("20,000"));
		assertEquals(1, selesai.getCount());

		pick(selesai, 0);
		setStatus(progress, "Diambil");
		// The paid sale is picked up without any payment screen.
		assertNull(shadowOf(progress).getNextStartedActivity());
		assertEquals(0, selesai.getCount());
		List<Sale> taken = takenToday();
		assertEquals(2, taken.size());
		// Both sales now count as taken today, and both are paid, the first through checkout.
		assertTrue(taken.get(0).isPaid() && taken.get(1).isPaid());
	}

	@Test
	public void reportListsTodaysPickUpsAndReprints() {
		startMain();
		Sale budi = sell("Budi", "0811", true);
		sell("Ani", "0812", true);
		// Only the first sale is marked as picked up, so it is the only row the report lists.
		ProgressController.saveSaleDiambil(budi, flag(Flag.FLAG_DIAMBIL));
		tap(main.findViewById(R.id.main_btnLaporan));
		LaporanPenj laporan = next(main, LaporanPenj.class);
		// The period starts today, since setup cleared any kept period.
		assertEquals(BeeUtilities.formatDate(Calendar.getInstance()), text(laporan, R.id.laporanpenj_btnStartPeriod));
		ListView sales = (ListView) laporan.findViewById(R.id.laporanpenj_lvGeneral);
		assertEquals(1, sales.getCount());
		sales.performItemClick(sales.getChildAt(0), 0, 0);
		// Selecting the sale fills its details: 2.0 kg and one line.
		assertEquals("Kg 2.0", text(laporan, R.id.laporanpenj_tvTotalDetails));
		assertEquals(1, ((ListView) laporan.findViewById(R.id.laporanpenj_lvDetail)).getCount());
		// Clears earlier logs, so printed() reads only this reprint.
		ShadowLog.clear();
		tap(laporan.findViewById(R.id.laporanpenj_btnPrintNota));
		assertTrue(printed().contains("Kode        : 000-001"));

		// An end date of yesterday leaves today's pick-up out of the period.
		Calendar yesterday = pickYesterday(laporan, R.id.laporanpenj_btnEndPeriod);
		assertEquals(0, sales.getCount());
		assertEquals(BeeUtilities.formatDate(yesterday), text(laporan, R.id.laporanpenj_btnEndPeriod));
	}

	@Test
	public void reportPrintIsOffAgainWhenThePeriodReloads() {
		startMain();
		ProgressController.saveSaleDiambil(sell("Budi", "0811", true), flag(Flag.FLAG_DIAMBIL));
		ProgressController.saveSaleDiambil(sell("Ani", "0812", true), flag(Flag.FLAG_DIAMBIL));
		tap(main.findViewById(R.id.main_btnLaporan));
		LaporanPenj laporan = next(main, LaporanPenj.class);
		ListView sales = (ListView) laporan.findViewById(R.id.laporanpenj_lvGeneral);
		// Selecting the second row enables reprinting.
		sales.performItemClick(sales.getChildAt(1), 1, 0);
		assertTrue(laporan.findViewById(R.id.laporanpenj_btnPrintNota).isEnabled());
		// Changing the start date reloads the list: both pick-ups still fall in the period, but
		// the selection is gone, so Print is off and row 1 has no highlight colour.
		pickYesterday(laporan, R.id.laporanpenj_btnStartPeriod);
		assertEquals(2, sales.getCount());
		assertFalse(laporan.findViewById(R.id.laporanpenj_btnPrintNota).isEnabled());
		assertFalse(sales.getAdapter().getView(1, null, sales).getBackground() instanceof ColorDrawable);
		// An end date of yesterday empties the list, and Print stays off.
		pickYesterday(laporan, R.id.laporanpenj_btnEndPeriod);
		assertEquals(0, sales.getCount());
		assertFalse(laporan.findViewById(R.id.laporanpenj_btnPrintNota).isEnabled());
	}

	/** Picks yesterday as the report's start or end date. */
	private static Calendar pickYesterday(LaporanPenj laporan, int button) {
		tap(laporan.findViewById(button));
		Calendar yesterday = Calendar.getInstance();
		// Calendar rolls back across month and year ends, so the 1st of a month gives the last day
		// of the month before.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		DatePickerDialog picker = (DatePickerDialog) lastDialog();
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		// Confirms through the positive button, so the dialog's date-set listener runs.
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Lets the report reload before the caller reads it.
		idle();
		return yesterday;
	}

	@Test
	public void shortCashIsRefusedAndNothingIsStored() {
		startMain();
		finished(sell("Budi", "0811", false));
		Progress progress = openProgress();
		pick(tab(progress, 2, ProgressSelesai.class), 0);
		setStatus(progress, "Diambil");
		press(AlertDialog.BUTTON_POSITIVE);
		ProgressCheckout checkout = next(progress, ProgressCheckout.class);
		((EditText) checkout.findViewById(R.id.checkout_etTunai)).setText("14999");
		tap(checkout.findViewById(R.id.checkout_btnOk));
		assertEquals("Pembayaran tidak mencukupi", lastToast());
		assertFalse(checkout.isFinishing());
		// The sale stays unpaid and keeps the Selesai flag, so nothing was stored.
		Sale sale = (Sale) DBGeneralFactory.getDataById(DBConstant.SALE_KEY, 1);
		assertFalse(sale.isPaid());
		assertEquals(Flag.FLAG_SELESAI, sale.getFlag().getIdFlag());
	}

	@Test
	public void eachTabOffersOnlyItsNextStatusesAndOnlySelesaiTexts() {
		startMain();
		sell("Budi", "0811", false);
		Progress progress = openProgress();
		pick(tab(progress, 0, ProgressBaru.class), 0);
		// From Baru, the dialog offers only Dikerjakan.
		assertEquals(Arrays.asList("Dikerjakan"), statuses(progress));
		// Closes the dialog that statuses left open, before setStatus opens it again.
		lastDialog().dismiss();
		setStatus(progress, "Dikerjakan");
		pick(tab(progress, 1, ProgressDikerjakan.class), 0);
		// From Dikerjakan, it offers a move back to Baru or on to Selesai.
		assertEquals(Arrays.asList("Baru", "Selesai"), statuses(progress));
		lastDialog().dismiss();
		setStatus(progress, "Baru");
		// Moving back to Baru sends no SMS.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
		pick(tab(progress, 0, ProgressBaru.class), 0);
		assertEquals("Budi", text(progress, R.id.progress_tvName));
		tab(progress, 2, ProgressSelesai.class);
		// The Selesai tab, empty here, leaves the status button disabled.
		assertFalse(progress.findViewById(R.id.progress_btnStatus).isEnabled());
	}

	private Progress openProgress() {
		tap(main.findViewById(R.id.main_btnProgress));
		return next(main, Progress.class);
	}

	/**
	 * Selects a tab and starts its activity from the tab's intent, as the tab host's activity manager
	 * does on a device each time a tab is chosen (Robolectric's TabHost only records the intent).
	 */
	private static AdapterView<?> tab(Progress progress, int index, Class<? extends Activity> cls) {
		TabHost tabs = (TabHost) progress.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(index);
		// Shadow.extract reaches the recorded tab spec's shadow, whose content intent starts the
		// tab's activity.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs).getCurrentTabSpec());
		Activity activity = Robolectric.buildActivity(cls, spec.getContentAsIntent()).setup().get();
		idle();
		// Every progress tab shows its sales in a grid with this same id.
		return (AdapterView<?>) activity.findViewById(R.id.laundry_gvitems_gvItems);
	}

	private static void pick(AdapterView<?> grid, int position) {
		// Clicks the laid-out child at the position, so the row must already be on screen.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		idle();
	}

	private static List<String> statuses(Progress progress) {
		// Opens the status dialog and leaves it showing; callers dismiss it or click a row in it.
		tap(progress.findViewById(R.id.progress_btnStatus));
		ListView list = (ListView) lastDialog().findViewById(R.id.getflags_lvListFlag);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add((String) list.getAdapter().getItem(i));
		}
		return names;
	}

	private static void setStatus(Progress progress, String flag) {
		// Looks the status up by name, so the position follows whatever options the current tab
		// offers.
		int position = statuses(progress).indexOf(flag);
		assertTrue("no status " + flag, position >= 0);
		((ListView) lastDialog().findViewById(R.id.getflags_lvListFlag)).performItemClick(null, position, 0);
		idle();
	}

	private static List<Sale> takenToday() {
		Calendar start = Calendar.getInstance();
		// Start is today's date with its hour set to 0; the end is now.
		start.set(Calendar.HOUR_OF_DAY, 0);
		return DBSpecificFactory.getTakenLaundries(start, Calendar.getInstance());
	}

	/**
	 * Loads a stored flag by its id.
	 */
	private static Flag flag(int id) {
		return (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, id);
	}

	private static void finished(Sale sale) {
		ProgressController.saveStatus(sale, flag(Flag.FLAG_SELESAI));
	}

	/** A 2 kg "Kering" sale with one line, saved through the cashier's controllers as LaundryBP does. */
	private static Sale sell(String name, String phone, boolean paid) {
		// Clears any invoice left from an earlier sale.
		LaundryController.resetAllData();
		// Item id 13 is added once, as the sale's only line.
		LaundryController.addItemInvoiceQtyByOne((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 13));
		LaundryController.getInvoiceDH().setSvc((Svc) DBGeneralFactory.getDataById(DBConstant.SVC_KEY, 2));
		// calculate derives the total from the 2 kg weight and the chosen service.
		LaundryController.getInvoiceDH().setTotKg(2);
		LaundryController.calculate();
		Bp bp = new Bp();
		bp.setBpname(name);
		bp.setBpphone(phone);
		// The phone number doubles as the customer's user id.
		bp.setBpusrid(phone);
		LaundryBpController.saveNewBpToDB(bp);
		Sale sale = LaundryController.getInvoiceDH().getSale();
		sale.setBp(bp);
		sale.setSaledatein(System.currentTimeMillis());
		// Saves the sale, paid or not; the reset after it clears the controller's invoice, but the
		// Sale object it held is still returned.
		LaundryController.saveDataToDB(paid);
		LaundryController.resetAllData();
		return sale;
	}
}
