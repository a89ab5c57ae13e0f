/*
 * Stores SendSMSDBData rows keyed by a String in their own database, opened through a lazily
 * created singleton helper on the application context. Each call asks the helper for the DAO
 * again. queryAll returns every row, and createOrUpdate replaces the row with the same key or adds
 * a new one. Errors are logged and reported as null or false instead of being thrown.
 */
package com.lantavo.smartlocker.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.info.android.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * The reminder SMS sent from the phone, one row per number with what it reminded of, so a friend
 * reminded once shows as reminded.
 */
public class SendSMSDao {
    private static final String TAG = "SendSMSDao";

    /**
     * The database of sent SMS (send_sms.db).
     */
    private static class Helper extends OrmLiteSqliteOpenHelper {
        /**
         * There is one helper for the whole process, created on first use by getInstance.
         */
        private static Helper instance;

        private Helper(Context context) {
            super(context, "send_sms.db", null, 1);
        }

        static synchronized Helper getInstance(Context context) {
            if (instance == null) {
                // The application context is stored rather than the caller's context, so the
                // static helper never holds on to an activity.
                instance = new Helper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, SendSMSDBData.class);
            } catch (SQLException e) {
                // The exception is rethrown unchecked because onCreate cannot declare
                // SQLException.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    private Dao<SendSMSDBData, String> dao() throws SQLException {
        // The DAO is obtained through the helper on every call instead of being kept in a field.
        return Helper.getInstance(BaseApplication.getContext()).getDao(SendSMSDBData.class);
    }

    /**
     * Every record; null when the database can't be read.
     */
    public List<SendSMSDBData> queryAll() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            Logger.e(TAG, "queryAll: " + e);
            // This returns null, not an empty list, so callers must check for null before
            // iterating.
            return null;
        }
    }

    /**
     * Records the number's reminders, replacing its earlier record; false when it can't be saved.
     */
    public boolean createOrUpdate(SendSMSDBData data) {
        // A record without a phone is refused, since the phone is what a reminded friend is
        // matched by.
        if (data == null || data.getPhone() == null) {
            return false;
        }
        try {
            // An existing record for the same key is overwritten, not merged, so the new data must
            // carry everything the record should keep.
            dao().createOrUpdate(data);
            return true;
        } catch (SQLException e) {
            Logger.e(TAG, "createOrUpdate: " + e);
            return false;
        }
    }
}
