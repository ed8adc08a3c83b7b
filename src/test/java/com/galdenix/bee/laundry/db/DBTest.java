/*
 * Runs the app's database under Robolectric as a fresh install for each test. The @Before step
 * drops DBManager's kept instance, builds a new one and resets LaundryController, and @After
 * closes the helper. One test checks the created tables and the seeded rows. The others save sales
 * through saveSale, which fills LaundryController's invoice the way the screens do, then read them
 * back through DBSpecificFactory and DBGeneralFactory. Expected totals are the seeded per-kilo
 * prices, Basah 5000 and Kering 7500, times the kilos.
 */
package com.galdenix.bee.laundry.db;

import android.content.Context;
import android.database.Cursor;

import com.galdenix.bee.laundry.activity.controller.LaundryBpController;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Bp;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.SaledSUM;
import com.galdenix.bee.laundry.db.model.Svc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the database the way the app does: DBManager.init on a fresh install, then the factories
 * and the cashier's LaundryController.saveDataToDB.
 */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

    /**
     * One day in milliseconds, 86,400,000, used to date a sale three days back and to set a period
     * of one day either side of now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void freshInstall() throws Exception {
        // DBManager keeps its first instance for the process; each test gets a new database.
        Field field = DBManager.class.getDeclaredField("dbManager");
        // The field is private, so it is reached through reflection and cleared to null before
        // init, letting init run as on a first launch.
        field.setAccessible(true);
        field.set(null, null);
        DBManager.init(RuntimeEnvironment.getApplication());
        // The invoice is reached through static calls, so state left from an earlier test is
        // cleared before this one starts.
        LaundryController.resetAllData();
    }

    @After
    public void close() {
        // Closes the helper of this test's manager; the next test's @Before clears the manager and
        // builds a new one.
        DBManager.getInstance().getHelper().close();
    }

    @Test
    public void firstLaunchCreatesTablesAndSeeds() {
        Context context = RuntimeEnvironment.getApplication();
        // sqlite_master lists the schema's objects, so counting the table rows among the 17 listed
        // names gives 17 only if every one of them was created.
        Cursor cursor = DBManager.getInstance().getHelper().getReadableDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN "
                        + "('bp','brand','discount','item','itgrp','model','ncount','posses','prc','prclvl',"
                        + "'sale','saled','tax','usr','xreg','svc','flag')", null);
        cursor.moveToFirst();
        assertEquals(17, cursor.getInt(0));
        cursor.close();

        // The seeded rows are four flags, two prices, sixteen items and two services; an unknown
        // id such as 999 reads back as null.
        assertEquals(4, DBGeneralFactory.getAllData(DBConstant.FLAG_KEY).size());
        assertEquals("Baru", ((Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_BARU)).getFlagName());
        assertEquals("Diambil", ((Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_DIAMBIL)).getFlagName());
        assertNull(DBGeneralFactory.getDataById(DBConstant.PRC_KEY, 999));
        assertEquals(2, DBGeneralFactory.getAllData(DBConstant.PRC_KEY).size());
        assertEquals(16, DBGeneralFactory.getAllData(DBConstant.ITEM_KEY).size());

        // Services come back in seed order: Basah first with price1 5000, then Kering with 7500.
        List<Svc> svcs = (List<Svc>) DBGeneralFactory.getAllData(DBConstant.SVC_KEY);
        assertEquals(2, svcs.size());
        assertEquals("Basah", svcs.get(0).getScvExp());
        assertEquals(5000, svcs.get(0).getPrc().getPrice1(), 0);
        assertEquals("Kering", svcs.get(1).getScvExp());
        assertEquals(7500, svcs.get(1).getPrc().getPrice1(), 0);
    }

    @Test
    public void savedSaleReadsBackWithLinesCustomerServiceAndFlag() {
        // Service index 1 is Kering, so 2.5 kg at 7500 gives the 18750 total; items 1, 3, 3 make
        // two lines whose quantities sum to 1 + 2 = 3.
        saveSale("Ani", 1, 2.5, System.currentTimeMillis(), 1, 3, 3);

        List<Sale> sales = DBSpecificFactory.getNewLaundries();
        assertEquals(1, sales.size());
        Sale sale = sales.get(0);
        // The first number the counter gives is 000-001, and a new sale starts with flag Baru.
        assertEquals("000-001", sale.getSaleno());
        assertEquals(Flag.FLAG_BARU, sale.getFlag().getIdFlag());
        assertEquals("Ani", sale.getBp().getBpname());
        assertEquals("Kering", sale.getSvc().getScvExp());
        assertEquals(7500, sale.getSvc().getPrc().getPrice1(), 0);
        assertEquals(18750, sale.getTotal(), 0);

        List<Saled> saleds = sale.getSaleds();
        assertEquals(2, saleds.size());
        double qty = 0;
        for (Saled saled : saleds) {
            // Each item's picture path ends in its id plus .jpg, the same names the assets copy
            // writes.
            assertTrue(saled.getItem().getPictpath().endsWith(saled.getItem().getItemid() + ".jpg"));
            qty += saled.getQty();
        }
        assertEquals(3, qty, 0);
        assertEquals(0, DBSpecificFactory.getOnProgressLaundries().size());

        // The next sale takes the next number from the JL counter.
        saveSale("Budi", 0, 1, System.currentTimeMillis(), 2);
        // getNewLaundries keeps Ani's earlier sale at index 0, so Budi's is at 1.
        assertEquals("000-002", DBSpecificFactory.getNewLaundries().get(1).getSaleno());
    }

    @Test
    public void periodQueriesSumAndResetOnlyTheirRows() {
        // The period runs from now minus one day to now plus one day: Ani's sale falls inside it,
        // and Budi's, three days back, falls before it.
        long now = System.currentTimeMillis();
        saveSale("Ani", 0, 2, now, 1, 1, 3);          // Basah 2 kg = 10000
        saveSale("Budi", 1, 2, now - 3 * DAY, 1);     // Kering 2 kg = 15000, before the period
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(now - DAY);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(now + DAY);

        // Only Ani's 10000 is summed; a period that starts and ends at the same instant sums to 0.
        assertEquals(10000, DBSpecificFactory.getSaleSUM(start, end), 0);
        assertEquals(0, DBSpecificFactory.getSaleSUM(end, end), 0);

        // Ani's items 1, 1, 3 give two summed lines, item 1 with 2 and item 3 with 1; Budi's item
        // 1 lies outside the period and does not raise it to 3.
        List<SaledSUM> sums = DBSpecificFactory.getSaledDataByPeriod(start, end);
        assertEquals(2, sums.size());
        for (SaledSUM sum : sums) {
            assertEquals(sum.getItemId() == 1 ? 2 : 1, sum.getQty(), 0);
        }

        // Taking the laundry (flag Diambil) dates it out now, so it shows in the period.
        Flag diambil = (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_DIAMBIL);
        // getAllData lists the sales in save order, so index 1 is Budi's.
        List<Sale> sales = (List<Sale>) DBGeneralFactory.getAllData(DBConstant.SALE_KEY);
        ProgressController.saveSaleDiambil(sales.get(1), diambil);
        List<Sale> taken = DBSpecificFactory.getTakenLaundries(start, end);
        assertEquals(1, taken.size());
        assertEquals("Budi", taken.get(0).getBp().getBpname());
        // Budi's sale, now Diambil, leaves the new list, which keeps only Ani's.
        assertEquals(1, DBSpecificFactory.getNewLaundries().size());

        // Resetting the period removes that sale and its lines; the older one stays whole.
        DBSpecificFactory.resetSaleRecords(start, end);
        // Budi's sale stays although it was taken inside the period, so the reset goes by the date
        // in; Ani's two lines go with her sale, which leaves Budi's single line.
        sales = (List<Sale>) DBGeneralFactory.getAllData(DBConstant.SALE_KEY);
        assertEquals(1, sales.size());
        assertEquals("Budi", sales.get(0).getBp().getBpname());
        assertEquals(1, DBGeneralFactory.getAllData(DBConstant.SALED_KEY).size());
    }

    /**
     * Fills the cashier's invoice as the screens do (customer, service, items, kg) and saves it
     * with LaundryController.saveDataToDB.
     */
    private static void saveSale(String name, int svcIndex, double kg, long dateIn, int... itemIds) {
        // Resetting first gives each call a blank invoice, so lines from an earlier call are not
        // added to this sale.
        LaundryController.resetAllData();
        Bp bp = new Bp();
        bp.setBpname(name);
        bp.setBpphone(name);
        bp.setBpusrid(name);
        // The name also serves as phone and user id; the customer is stored before the invoice
        // refers to it.
        LaundryBpController.saveNewBpToDB(bp);

        LaundryController.getInvoiceDH().setSvc(((List<Svc>) DBGeneralFactory.getAllData(DBConstant.SVC_KEY)).get(svcIndex));
        // The item grid hands the same Item object on each tap, so repeated ids add to one line.
        List<Item> items = (List<Item>) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY);
        for (int itemId : itemIds) {
            // Seeded items are listed from id 1, so id n is at index n - 1.
            LaundryController.addItemInvoiceQtyByOne(items.get(itemId - 1));
        }
        LaundryController.getInvoiceDH().setTotKg(kg);
        // calculate runs after the kilos are set so the total includes them; for example, 2 kg of
        // Basah gives 10000.
        LaundryController.calculate();
        LaundryController.getInvoiceDH().getSale().setBp(bp);
        // The date in is set after calculate, and it is the date the period queries test.
        LaundryController.getInvoiceDH().getSale().setSaledatein(dateIn);
        LaundryController.saveDataToDB(false);
    }
}
