/*
 * A lazily built singleton SQLite helper on the application context, with one table of
 * HistoryCommodity rows keyed by a String. Its DAO is created once and reused. Writes use
 * createOrUpdate, so a row with an existing key is replaced rather than duplicated, and reads are
 * paged by descending saveTime. Every failure is logged and turned into false, an empty list or
 * nothing, so callers never see a SQLException.
 */
package com.lantavo.smartlocker.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lantavo.smartlocker.android.entity.personal.HistoryCommodity;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.info.android.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The footprints kept on the device: one row per commodity looked at, with the time it was last
 * seen, read back newest first a page at a time.
 */
public class HistoryDB extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "HistoryDB";
    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 1;
    public static final int PAGE_SIZE = 20;

    private static HistoryDB instance;
    private Dao<HistoryCommodity, String> dao;

    private HistoryDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The method is synchronized so that two threads cannot create two helpers over the same
     * database file.
     */
    public static synchronized HistoryDB getInstance() {
        if (instance == null) {
            instance = new HistoryDB(BaseApplication.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, HistoryCommodity.class);
        } catch (SQLException e) {
            // The exception is rethrown unchecked because onCreate cannot declare SQLException; a
            // failed table creation makes the open fail.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version change drops the table, losing every footprint, and recreates it empty;
            // the true flag ignores the error when the table is already missing.
            TableUtils.dropTable(connectionSource, HistoryCommodity.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The DAO is fetched once and then reused; synchronized makes concurrent first calls share one
     * DAO.
     */
    private synchronized Dao<HistoryCommodity, String> dao() throws SQLException {
        if (dao == null) {
            dao = getDao(HistoryCommodity.class);
        }
        return dao;
    }

    /**
     * Keeps the commodity as seen at its saveTime; seeing it again moves it to the front.
     */
    public boolean createOrUpdate(HistoryCommodity commodity) {
        // A commodity with no commodityId is refused before the database is touched, so no row is
        // written without an id.
        if (commodity == null || commodity.getCommodityId() == null) {
            return false;
        }
        try {
            // This updates the row with the same id or inserts a new one; the newer saveTime is
            // what moves the commodity to the front of the ordered query.
            dao().createOrUpdate(commodity);
            return true;
        } catch (SQLException e) {
            Logger.e(TAG, "createOrUpdate: " + e);
            return false;
        }
    }

    /**
     * Page page (from 0) of the footprints, PAGE_SIZE of them, the latest seen first.
     */
    public List<HistoryCommodity> queryAllOrderByTime(int page) {
        try {
            // For example, page 2 skips 40 rows and returns up to rows 41 to 60. The long cast
            // keeps page times PAGE_SIZE from overflowing int, and "saveTime" must match the
            // column name.
            return dao().queryBuilder().orderBy("saveTime", false)
                    .offset((long) page * PAGE_SIZE).limit((long) PAGE_SIZE).query();
        } catch (SQLException e) {
            Logger.e(TAG, "queryAllOrderByTime: " + e);
            // A new empty list is returned, so callers can add to it, but they cannot tell an
            // error from an empty page.
            return new ArrayList<>();
        }
    }

    public void delete(List<HistoryCommodity> commodities) {
        // A null or empty list returns early and skips the database call.
        if (commodities == null || commodities.isEmpty()) {
            return;
        }
        try {
            dao().delete(commodities);
        } catch (SQLException e) {
            Logger.e(TAG, "delete: " + e);
        }
    }
}
