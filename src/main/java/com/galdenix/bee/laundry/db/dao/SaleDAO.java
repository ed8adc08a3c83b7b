/*
 * Stores and queries Sale rows through an ORMLite Dao. On top of plain create, update, delete and
 * lookup, it adds time-window totals, counts, flag filters and a daily limit check. A single
 * shared instance comes from getInstance, and every method fetches the Dao afresh from the
 * DBManager helper instead of holding it in a field. Time windows compare the saledatein or
 * saledateout column with millisecond timestamps and include both ends. Every SQLException is
 * caught and printed, so callers get a default value (null, false or 0) rather than an exception,
 * and bulk deletes remove each sale's Saled rows through DBGeneralFactory before the sales
 * themselves.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.Svc;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public class SaleDAO implements DBDAOIface {

    private static SaleDAO singleton;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static SaleDAO getInstance() {
        if (singleton == null) {
            singleton = new SaleDAO();
        }
        return singleton;
    }

    /**
     * True when at least one sale has this Svc in its svcid column; false when none does or the
     * query throws SQLException.
     */
    public boolean isSvcExist(Svc svc) {
        boolean isExist = false;
        try {
            if (getDao().queryForEq("svcid", svc).size() > 0) {
                isExist = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    @Override
    public void addData(Object obj) {
        try {
            getDao().create((Sale) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(Object obj) {
        try {
            getDao().update((Sale) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object obj) {
        try {
            getDao().delete((Sale) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Sale> getAllData() {
        List<Sale> saleList = null;
        try {
            saleList = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return saleList;
    }

    @Override
    public Object getDataById(int id) {
        Sale sale = null;
        try {
            sale = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sale;
    }

    @Override
    public Dao<Sale, Integer> getDao() {
        // The Dao is looked up from the DBManager helper on each call and is null when that lookup
        // throws SQLException.
        Dao dao = null;
        try {
            dao = DBManager.getInstance().getHelper().getDao(Sale.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * Adds up the total column with a raw SQL SUM over sales whose saledatein lies in [startTime,
     * endTime], so start 1000 and end 2000 include sales stamped exactly 1000 or 2000.
     */
    public double getSum(long startTime, long endTime) {
        double sum = 0d;
        try {
            QueryBuilder<Sale, Integer> qb = getDao().queryBuilder();
            qb.selectRaw("sum(total)");
            qb.where().ge("saledatein", startTime).and().le("saledatein", endTime);
            // The builder only renders the SQL text; queryRaw runs it and returns each row as
            // strings, here one row whose first cell holds the sum.
            GenericRawResults<String[]> rawResults = getDao().queryRaw(qb.prepareStatementString());
            List<String[]> results = rawResults.getResults();
            // SQL SUM over no matching rows gives NULL, so an empty window yields 0 instead of
            // being parsed as a number.
            if (results.get(0)[0] != "null" && results.get(0)[0] != null) {
                sum = Double.valueOf(results.get(0)[0]);
            } else {
                sum = 0d;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sum;
    }

    /**
     * Counts by loading every matching Sale through getDatasByTime and taking the list size.
     */
    public int getTransactionOccured(long startTime, long endTime) {
        return getDatasByTime(startTime, endTime).size();
    }

    /**
     * Get sales between startTime and endTime.
     */
    public List<Sale> getDatasByTime(long startTime, long endTime) {
        List<Sale> SaleList = null;
        try {
            SaleList = getDao().query(getDao().queryBuilder()
                    .where().ge("saledatein", startTime)
                    .and().le("saledatein", endTime)
                    .prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return SaleList;
    }

    /**
     * Runs the same inclusive saledatein query as getDatasByTime.
     */
    public List<Sale> getSalesByTime(long startTime, long endTime) {
        List<Sale> SaleList = null;
        try {
            SaleList = getDao().query(getDao().queryBuilder()
                    .where().ge("saledatein", startTime)
                    .and().le("saledatein", endTime)
                    .prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return SaleList;
    }

    @Override
    public void deleteAllData() {
        try {
            deleteAllNestedSaleds();

            getDao().executeRaw("delete from sale");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same children-first order as deleteAllData, limited to the inclusive saledatein
     * window; the window is queried once to find child rows and again to get the sales to delete.
     */
    public void deleteAllData(long startTime, long endTime) {
        try {
            deleteNestedSaleds(getDatasByTime(startTime, endTime));

            getDao().delete(getDatasByTime(startTime, endTime));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteAllNestedSaleds() {
        deleteNestedSaleds(getAllData());
    }

    /**
     * Each Saled is deleted one at a time via DBGeneralFactory under SALED_KEY, in list order.
     */
    private void deleteNestedSaleds(List<Sale> saleList) {
        for (int i = 0; i < saleList.size(); i++) {
            List<Saled> saledList = saleList.get(i).getSaleds();
            for (int j = 0; j < saledList.size(); j++) {
                DBGeneralFactory.deleteData(DBConstant.SALED_KEY, saledList.get(j));
            }
        }

    }

    /**
     * check daily limit.
     *
     * @return true if limit reached, otherwise false.
     */
    public boolean isLimitReached() {
        // The window runs from today with hour and minute set to 0 up to the current moment, in
        // the default time zone that Calendar.getInstance uses.
        Calendar startOfTheDay = Calendar.getInstance();
        startOfTheDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfTheDay.set(Calendar.MINUTE, 0);
        Calendar timeRightNow = Calendar.getInstance();
        double totalOmzet = getSum(startOfTheDay.getTimeInMillis(),
                timeRightNow.getTimeInMillis());
        int totalTransaction = getTransactionOccured(startOfTheDay.getTimeInMillis(),
                timeRightNow.getTimeInMillis());

        // Either limit alone trips the check, and both comparisons are strict: a total of 250000.0
        // or exactly 25 sales still returns false, while 250000.01 or a 26th sale returns true.
        return (totalOmzet > 250000.0 || totalTransaction > 25);
    }

    /**
     * Matches on the flagid column with the given Flag, with no time bound.
     */
    public List<Sale> getSaleByFlag(Flag flag){
        List<Sale> saleList = null;
        try {
            saleList = getDao().query(getDao().queryBuilder()
                    .where().eq("flagid", flag)
                    .prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return saleList;
    }

    /**
     * Filters by flag and by saledatein between calStart and calEnd, both ends included.
     */
    public List<Sale> getSaleInByFlagAndTime(Flag flag, Calendar calStart, Calendar calEnd){
        List<Sale> saleList = null;
        try {
            saleList = getDao().query(getDao().queryBuilder()
                    .where().eq("flagid", flag)
                            .and().ge("saledatein", calStart.getTimeInMillis())
                            .and().le("saledatein", calEnd.getTimeInMillis())
                    .prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return saleList;
    }

    /**
     * Same as getSaleInByFlagAndTime but windows on saledateout, selecting sales by their out date
     * instead of their in date.
     */
    public List<Sale> getSaleOutByFlagAndTime(Flag flag, Calendar calStart, Calendar calEnd){
        List<Sale> saleList = null;
        try {
            saleList = getDao().query(getDao().queryBuilder()
                    .where().eq("flagid", flag)
                    .and().ge("saledateout", calStart.getTimeInMillis())
                    .and().le("saledateout", calEnd.getTimeInMillis())
                    .prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return saleList;
    }

}
