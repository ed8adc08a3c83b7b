/*
 * Stores and queries Saled rows through an ORMLite Dao and builds per-item sales summaries over a
 * date range. A lazily created shared instance comes from getInstance, and the Dao is fetched from
 * the DBManager helper on each call. SQLExceptions are printed and turned into null, false or an
 * empty list.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Itgrp;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.SaledSUM;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaledDAO implements DBDAOIface {

    private static SaledDAO singleton;

    public static SaledDAO getInstance() {
        if (singleton == null) {
            singleton = new SaledDAO();
        }
        return singleton;
    }

    /**
     * True when any Saled row references this Item in its itemid column; false otherwise or on
     * SQLException.
     */
    public boolean isItemExist(Item item) {
        boolean isExist = false;
        try {
            if (getDao().queryForEq("itemid", item).size() > 0) {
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
            getDao().create((Saled) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(Object obj) {
        try {
            getDao().update((Saled) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object obj) {
        try {
            getDao().delete((Saled) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Saled> getAllData() {
        List<Saled> saledList = null;
        try {
            saledList = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return saledList;
    }

    @Override
    public Object getDataById(int id) {
        Saled saled = null;
        try {
            saled = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return saled;
    }

    /**
     * The Dao is looked up from the DBManager helper on every call and is null if that lookup
     * throws SQLException.
     */
    @Override
    public Dao<Saled, Integer> getDao() {
        Dao dao = null;
        try {
            dao = DBManager.getInstance().getHelper().getDao(Saled.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * Groups rows by itemid and returns one SaledSUM per item with summed qty and subtotal,
     * counting only rows whose saledate lies between calStart and calEnd inclusive; the result is
     * empty, not null, when the query fails.
     */
    public List<SaledSUM> getAllDataByPeriod(Calendar calStart, Calendar calEnd, Itgrp itgrp) {

        List<SaledSUM> saledResults = new ArrayList<SaledSUM>();
        try {
            QueryBuilder<Saled, Integer> qb = getDao().queryBuilder();
            Where<Saled, Integer> where = qb.where();
            qb.selectRaw("itemid", "unit", "sum(qty)", "sum(subtotal)");
            qb.groupBy("itemid");

            // An itgrp id of 0 means no group filter, so every item counts; any other id narrows
            // the query to the itemids of that group's items.
            if (itgrp.getItgrpid() != 0) {
                List<Integer> itemids = new ArrayList<Integer>();
                for (Item item : itgrp.getItems()) {
                    itemids.add(item.getItemid());
                }
                where.ge("saledate", calStart.getTimeInMillis()).and().le("saledate", calEnd.getTimeInMillis());
                where.and().in("itemid", itemids);
            } else {
                where.ge("saledate", calStart.getTimeInMillis()).and().le("saledate", calEnd.getTimeInMillis());
            }

            qb.setWhere(where);

            // Raw results arrive as string arrays in selectRaw order: itemid, unit, sum(qty),
            // sum(subtotal), which the loop below reads by index.
            GenericRawResults<String[]> rawResults = getDao().queryRaw(qb.prepareStatementString());
            qb.prepareStatementString();
            List<String[]> resultList = rawResults.getResults();
            for (int i = 0; i < resultList.size(); i++) {
                SaledSUM saledSUM = new SaledSUM();
                saledSUM.setItemId(Integer.parseInt(resultList.get(i)[0]));
                saledSUM.setUnit((resultList.get(i)[1]));
                saledSUM.setQty(Double.parseDouble(resultList.get(i)[2]));
                saledSUM.setPriceTotal(Double.parseDouble(resultList.get(i)[3]));
                // Gives the average price per unit, e.g. a summed subtotal of 20000 over a summed
                // qty of 4 yields 5000.
                saledSUM.setPriceItem(saledSUM.getPriceTotal() / saledSUM.getQty());
                saledResults.add(saledSUM);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return saledResults;
    }

    @Override
    public void deleteAllData() {
        try {
            getDao().executeRaw("delete from saled");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
