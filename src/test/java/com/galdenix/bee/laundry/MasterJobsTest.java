/*
 * Drives the master-data screens under Robolectric. It reaches Master from Main with the admin
 * password and opens either the item grid or the service list. It then adds, edits and deletes
 * entries through their screens and dialogs, and checks both the stored records and the cashier
 * screen that reads them. fromMaster returns the started screen, edit opens ItemAddEdit from a
 * grid cell, and back hands a finished screen's result to the grid so it shows the change.
 * openKasir opens a shift and leaves an invoice in static controller state, so the @After method
 * clears both before the next test.
 */
package com.galdenix.bee.laundry;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdenix.bee.laundry.activity.adapter.ItemsAdapter;
import com.galdenix.bee.laundry.activity.adapter.ItemsMenuAdapter;
import com.galdenix.bee.laundry.activity.controller.BukaTutupController;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.activity.view.Aktivasi;
import com.galdenix.bee.laundry.activity.view.BukaTutup;
import com.galdenix.bee.laundry.activity.view.ChangePswd;
import com.galdenix.bee.laundry.activity.view.Information;
import com.galdenix.bee.laundry.activity.view.ItemAddEdit;
import com.galdenix.bee.laundry.activity.view.ItemMenu;
import com.galdenix.bee.laundry.activity.view.Kasir;
import com.galdenix.bee.laundry.activity.view.Master;
import com.galdenix.bee.laundry.activity.view.NotaSetting;
import com.galdenix.bee.laundry.activity.view.PrinterMenu;
import com.galdenix.bee.laundry.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry.activity.view.SMSSetting;
import com.galdenix.bee.laundry.activity.view.SvcView;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.Svc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galdenix.bee.laundry.KasirJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Items and services ("Paket") under Master, and the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class MasterJobsTest extends AppTestBase {

	/**
	 * The Master screen from the latest fromMaster call; soldItemOrServiceKeepsNoDelete taps its
	 * second tile after the item grid has been used.
	 */
	Master master;

	/** The shift and the invoice that openKasir leaves live in statics. */
	@After
	public void forgetShiftAndInvoice() {
		// Ends the shift that openKasir opened with its starting cash, so the next test does not
		// find a shift already open.
		BukaTutupController.endController();
		// Drops the invoice that LaundryController keeps between screens.
		LaundryController.resetAllData();
	}

	/** Main -> Master (admin password) -> the given tile. */
	<T extends Activity> T fromMaster(int tile, Class<T> cls) {
		// Reuses Main when the test already started it, as soldItemOrServiceKeepsNoDelete does
		// after writing its sale.
		if (main == null) startMain();
		tap(main.findViewById(R.id.main_btnMaster));
		master = next(main, Master.class);
		// Supplies the admin password that Master asks for before any tile is tapped.
		enterPassword("1234");
		tap(master.findViewById(tile));
		return next(master, cls);
	}

	/** Starts the ItemAddEdit that the grid's tap asked for. */
	static ItemAddEdit edit(ItemMenu menu, int position) {
		// Position 0 of the item menu's grid is the new-item cell, so edit(menu, 0) opens an empty
		// form; position n opens stored item n-1.
		tapRow((GridView) menu.findViewById(R.id.itemmenu_gvItems), position);
		return next(menu, ItemAddEdit.class);
	}

	/** The screen finishes with its result, which goes back to the item grid. */
	static void back(ItemAddEdit screen, ItemMenu menu) {
		// Saving or deleting must have finished the screen; a screen still open means the input
		// was refused.
		assertTrue(screen.isFinishing());
		// Robolectric does not pass results between activities by itself, so the finished screen's
		// result code and intent are handed to the grid's result handler here.
		shadowOf(menu).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Runs the finished screen's onDestroy, as the platform would after finish.
		new Instrumentation().callActivityOnDestroy(screen);
		// Lets work posted by the result and the destroy run before the caller reads the grid.
		idle();
	}

	/**
	 * Works for any item grid: the item menu answers null for its new-item cell, which is skipped,
	 * while the cashier's grid has no such cell.
	 */
	static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Item item = (Item) grid.getAdapter().getItem(i);
			if (item != null) names.add(item.getItemdesc());
		}
		return names;
	}

	/**
	 * The grid starts at 17 cells (16 stored items plus the new-item cell at 0), so a saved item
	 * lands at position 17 and the count becomes 18.
	 */
	@Test
	public void itemsAddEditDelete() throws Exception {
		ItemMenu menu = fromMaster(R.id.master_btnItemMenu, ItemMenu.class);
		GridView grid = (GridView) menu.findViewById(R.id.itemmenu_gvItems);
		assertEquals(17, grid.getAdapter().getCount());

		ItemAddEdit add = edit(menu, 0);
		tap(add.findViewById(R.id.itemaddedit_btnSave));
		// An empty name is refused with a toast, and the form stays open for correction.
		assertEquals("Nama tidak boleh kosong", lastToast());
		assertFalse(add.isFinishing());

		tap(add.findViewById(R.id.itemaddedit_btnGetImg));
		// Tapping get-image starts a picker for a result; the camera-style answer below carries
		// its bitmap in the data extra.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Once a picture is chosen, the image button shows it.
		assertEquals(View.VISIBLE, add.findViewById(R.id.itemaddedit_ibGetImg).getVisibility());
		((EditText) add.findViewById(R.id.itemaddedit_etNama)).setText("Selimut");
		tap(add.findViewById(R.id.itemaddedit_btnSave));
		back(add, menu);
		assertEquals(18, grid.getAdapter().getCount());
		Item added = (Item) grid.getAdapter().getItem(17);
		assertEquals("Selimut", added.getItemdesc());
		// Saving writes the picture to a file and stores that file's path on the item.
		assertTrue(new File(added.getPictpath()).exists());

		ItemAddEdit change = edit(menu, 17);
		EditText name = (EditText) change.findViewById(R.id.itemaddedit_etNama);
		assertEquals("Selimut", name.getText().toString());
		// The reopened form reads the picture back at the 8-pixel width it was taken with.
		assertEquals(8, ((BitmapDrawable) ((ImageView) change.findViewById(R.id.itemaddedit_ibGetImg)).getDrawable()).getBitmap().getWidth());
		tap(change.findViewById(R.id.itemaddedit_ibGetImg));
		Uri gallery = Uri.parse("content://media/external/images/1");
		// Robolectric's content resolver serves the 1.jpg test asset for this URI, standing in for
		// a gallery pick.
		shadowOf(change.getContentResolver()).registerInputStream(gallery, change.getAssets().open("1.jpg"));
		// This time the picker's answer carries a content URI instead of a bitmap.
		shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gallery));
		name.setText("Bed Cover");
		tap(change.findViewById(R.id.itemaddedit_btnSave));
		back(change, menu);
		assertTrue(names(grid).contains("Bed Cover"));
		// The file at the item's first path now decodes 64 pixels wide, so the edit rewrote that
		// file with the gallery picture.
		assertEquals(64, BitmapFactory.decodeFile(added.getPictpath()).getWidth());

		// Position 1 is the first stored item, which nothing has sold, so its form offers Delete.
		ItemAddEdit delete = edit(menu, 1);
		assertEquals(View.VISIBLE, delete.findViewById(R.id.itemaddedit_btnDelete).getVisibility());
		tap(delete.findViewById(R.id.itemaddedit_btnDelete));
		back(delete, menu);
		assertFalse(names(grid).contains("Blazer P"));

		// The cashier's grid has no new-item cell, so 16 seeded items plus one added and minus one
		// deleted gives 16 cells.
		GridView cashier = (GridView) openKasir().findViewById(R.id.new_gvItems);
		assertTrue(names(cashier).contains("Bed Cover"));
		assertFalse(names(cashier).contains("Blazer P"));
		assertEquals(16, cashier.getAdapter().getCount());
	}

	/** Main -> Buka Kasir -> Modal -> Buka, back on Main -> Kasir. */
	Kasir openKasir() {
		tap(main.findViewById(R.id.main_btnBukaTutup));
		BukaTutup open = next(main, BukaTutup.class);
		((EditText) open.findViewById(R.id.bukatutup_etModal)).setText("100000");
		tap(open.findViewById(R.id.bukatutup_btnBukaTutup));
		// Brings Main back in front through the cashier tests' shared helper, so its New button
		// can be tapped.
		KasirJobsTest.resume(main);
		tap(main.findViewById(R.id.main_btnNew));
		return next(main, Kasir.class);
	}

	/**
	 * Reads names straight from the stored services, in stored order, not from any list adapter.
	 */
	static List<String> svcNames() {
		List<String> names = new ArrayList<String>();
		for (Object svc : DBGeneralFactory.getAllData(DBConstant.SVC_KEY)) names.add(((Svc) svc).getScvExp());
		return names;
	}

	/**
	 * Fills and confirms whichever service dialog is showing, for both add and edit; the price
	 * goes into the per-kilogram field.
	 */
	static void fillSvc(String name, String price) {
		View dialog = lastDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.svc_etPaket)).setText(name);
		((EditText) dialog.findViewById(R.id.svc_etPricePerKg)).setText(price);
		tap(dialog.findViewById(R.id.svc_btnOk));
	}

	@Test
	public void servicesAddEditDelete() {
		SvcView view = fromMaster(R.id.master_btnItemGroup, SvcView.class);
		ListView list = (ListView) view.findViewById(R.id.itemgroup_lvItemGroup);
		// The footer's add icon opens a blank dialog, which hides Delete because there is no
		// record yet.
		tap(view.findViewById(R.id.footer_svc_ivAdd));
		assertEquals(View.GONE, lastDialog().findViewById(R.id.svc_btnDelete).getVisibility());
		fillSvc("Setrika", "6000");
		// The adapter holds one entry beyond the services, so a count of 4 means 3 services: the
		// two seeded ones plus Setrika.
		assertEquals(3, list.getAdapter().getCount() - 1);
		Svc added = (Svc) list.getAdapter().getItem(2);
		assertEquals("Setrika", added.getScvExp());
		// Price1 holds the per-kilogram price; the delta 0 asks for an exact match.
		assertEquals(6000, added.getPrc().getPrice1(), 0);

		// Tapping the row opens the same dialog, filled from the stored record.
		tapRow(list, 2);
		assertEquals("Setrika", ((EditText) lastDialog().findViewById(R.id.svc_etPaket)).getText().toString());
		fillSvc("Setrika Uap", "6500");
		// Reading stored index 2 shows that the edit changed the third service in place.
		Svc edited = (Svc) DBGeneralFactory.getAllData(DBConstant.SVC_KEY).get(2);
		assertEquals("Setrika Uap", edited.getScvExp());
		assertEquals(6500, edited.getPrc().getPrice1(), 0);

		// Row 0 is a seeded service that nothing has sold, so its dialog offers Delete; afterwards
		// Kering and the edited service remain, in stored order.
		tapRow(list, 0);
		tap(lastDialog().findViewById(R.id.svc_btnDelete));
		assertEquals(2, list.getAdapter().getCount() - 1);
		assertEquals(Arrays.asList("Kering", "Setrika Uap"), svcNames());

		Kasir kasir = openKasir();
		tap(kasir.findViewById(R.id.new_btnKg));
		View kg = lastDialog().getWindow().getDecorView();
		// Entering 3 kg and confirming opens the service choice, which lists just the two
		// remaining services, the edited name second.
		tap(kg.findViewById(R.id.numpad_btnThree));
		tap(kg.findViewById(R.id.kginput_btnOk));
		ListView offered = (ListView) lastDialog().findViewById(R.id.svcinput_lvSvc);
		assertEquals(2, offered.getAdapter().getCount());
		assertEquals("Setrika Uap", offered.getAdapter().getItem(1));
	}

	@Test
	public void settingsMenuOpensEachScreen() {
		startMain();
		ListView menu = (ListView) main.findViewById(R.id.slidemenu_lvMenu);
		// The slide menu stays hidden until the settings icon is tapped.
		assertFalse(menu.isShown());
		tap(main.findViewById(R.id.main_setting));
		// Runs the main looper one second ahead, so whatever the tap scheduled to show the menu
		// has run before isShown is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(menu.isShown());
		Class<?>[] screens = {PrinterMenu.class, NotaSetting.class, SMSSetting.class, ResetTransaksi.class,
				ChangePswd.class, Aktivasi.class, Information.class};
		// One menu row per screen, in this order, so row i must open screens[i].
		assertEquals(screens.length, menu.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			tapRow(menu, i);
			// asSubclass only narrows the type for next; each opened screen must stay open rather
			// than finish at once.
			assertFalse(next(main, screens[i].asSubclass(Activity.class)).isFinishing());
		}
	}

	/** Once sold, an item or a service offers no Delete; one never sold does. */
	@Test
	public void soldItemOrServiceKeepsNoDelete() {
		startMain();
		// Writes a sale on the second stored service, with one line on the first stored item,
		// directly through the factory, so both count as sold.
		Sale sale = new Sale();
		sale.setSvc((Svc) DBGeneralFactory.getAllData(DBConstant.SVC_KEY).get(1));
		DBGeneralFactory.addData(DBConstant.SALE_KEY, sale);
		Saled line = new Saled();
		line.setSale(sale);
		line.setItem((Item) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).get(0));
		DBGeneralFactory.addData(DBConstant.SALED_KEY, line);

		ItemMenu menu = fromMaster(R.id.master_btnItemMenu, ItemMenu.class);
		// Grid position 1 is stored item 0, the sold one, which hides Delete; position 2 was never
		// sold and keeps it.
		assertEquals(View.GONE, edit(menu, 1).findViewById(R.id.itemaddedit_btnDelete).getVisibility());
		assertEquals(View.VISIBLE, edit(menu, 2).findViewById(R.id.itemaddedit_btnDelete).getVisibility());
		// Master is still open under the item menu, so its service tile is tapped directly.
		tap(master.findViewById(R.id.master_btnItemGroup));
		ListView list = (ListView) next(master, SvcView.class).findViewById(R.id.itemgroup_lvItemGroup);
		// List row 1 is stored service 1, the one the sale used.
		tapRow(list, 1);
		assertEquals(View.GONE, lastDialog().findViewById(R.id.svc_btnDelete).getVisibility());
	}

	/** New items count on from the stored "IT" counter; a picture taken away leaves the item without one. */
	@Test
	public void itemBarcodesAndRemovedPicture() {
		ItemMenu menu = fromMaster(R.id.master_btnItemMenu, ItemMenu.class);
		// Two items saved with names only and no picture.
		for (String name : new String[] {"Selimut", "Karpet"}) {
			ItemAddEdit add = edit(menu, 0);
			((EditText) add.findViewById(R.id.itemaddedit_etNama)).setText(name);
			tap(add.findViewById(R.id.itemaddedit_btnSave));
			back(add, menu);
		}
		// Stored index 17 is Karpet (16 seeded, then Selimut at 16), and its barcode is IT2, so
		// the count runs from the stored IT counter and not from the item count.
		Item karpet = (Item) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).get(17);
		assertEquals("IT2", karpet.getBarcode());
		// With no picture chosen, the stored path is left empty.
		assertEquals("", karpet.getPictpath());

		// Grid position 1 opens stored item 0, which has a picture file.
		ItemAddEdit blazer = edit(menu, 1);
		String picture = ((Item) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).get(0)).getPictpath();
		assertTrue(new File(picture).exists());
		// Removing the picture brings back the get-image button.
		tap(blazer.findViewById(R.id.itemaddedit_btnDeleteImg));
		assertEquals(View.VISIBLE, blazer.findViewById(R.id.itemaddedit_btnGetImg).getVisibility());
		tap(blazer.findViewById(R.id.itemaddedit_btnSave));
		back(blazer, menu);
		// Saving clears the stored path and deletes the old file from disk.
		assertEquals("", ((Item) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).get(0)).getPictpath());
		assertFalse(new File(picture).exists());

		// Taken away, then the screen rebuilt (as on rotation): the picker shows, not the old picture.
		tapRow((GridView) menu.findViewById(R.id.itemmenu_gvItems), 2);
		// The grid's tap only records the intent; the screen is built from it here, so that it can
		// be recreated.
		ActivityController<ItemAddEdit> screen = Robolectric.buildActivity(ItemAddEdit.class, shadowOf(menu).getNextStartedActivity()).setup();
		tap(screen.get().findViewById(R.id.itemaddedit_btnDeleteImg));
		// recreate rebuilds the activity from its saved state; the removal must survive, so the
		// picker shows and the picture button stays gone.
		ItemAddEdit rotated = screen.recreate().get();
		assertEquals(View.VISIBLE, rotated.findViewById(R.id.itemaddedit_btnGetImg).getVisibility());
		assertEquals(View.GONE, rotated.findViewById(R.id.itemaddedit_ibGetImg).getVisibility());
	}

	/** A row rebound to another item keeps the first one's favourite; a favourites-only grid keeps its new-item cell. */
	@Test
	public void favoritesStayWithTheirItems() {
		ItemMenu menu = fromMaster(R.id.master_btnItemMenu, ItemMenu.class);
		GridView grid = (GridView) menu.findViewById(R.id.itemmenu_gvItems);
		// Recycles the view built for position 1 into position 2, as a scrolling grid does; the
		// item with id 1 must still read as not favourite, so rebinding wrote no flag.
		grid.getAdapter().getView(2, grid.getAdapter().getView(1, null, grid), grid);
		assertFalse(((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 1)).isfavorite());
		// The cashier's item adapter gets the same check, recycling position 0's view into
		// position 1.
		ItemsAdapter cashier = new ItemsAdapter(menu, (List) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY), true, false);
		cashier.getView(1, cashier.getView(0, null, grid), grid);
		assertFalse(((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 1)).isfavorite());

		// With these flags the adapter lists only favourites plus the new-item cell: 6 entries,
		// null first for the cell, then favourite items in stored order, starting with Blazer W.
		ItemsMenuAdapter favorites = new ItemsMenuAdapter(menu, (List) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY), true, true);
		assertEquals(6, favorites.getCount());
		assertEquals(null, favorites.getItem(0));
		assertEquals("Blazer W", ((Item) favorites.getItem(1)).getItemdesc());
	}
}
