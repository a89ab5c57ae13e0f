/*
 * Loads every stored SMS send record off the main thread and hands them, keyed by phone number, to
 * the registered callback on the main thread; the static createOrUpdate writes a batch of records
 * back the same way. Each call builds its own AsyncTask and a new SendSMSDao, so the callback
 * field is the only state shared between calls. The callback is read only when the result is
 * delivered, so it must be set before the background work finishes.
 */
package com.lantavo.smartlocker.android.utils;

import android.os.AsyncTask;

import com.lantavo.smartlocker.android.database.SendSMSDao;
import com.lantavo.smartlocker.android.entity.youzhuan.SendSMSDBData;
import com.lantavo.util.info.android.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sendSMSStatus Fetcher.
 */
public class SendSMSStatusFetcher {
    private static final String TAG = "SendSMSStatusFetcher";
    private SendSMSStatusCallback callback;


    public void setSendSMSStatusCallback(SendSMSStatusCallback callback) {
        this.callback = callback;
    }

    public void fetch() {
        new AsyncTask<Void, Void, Map<String, SendSMSDBData>>() {
            @Override
            protected Map<String, SendSMSDBData> doInBackground(Void... params) {
                List<SendSMSDBData> datas = new SendSMSDao().queryAll();
                Map<String, SendSMSDBData> map = new HashMap<>();
                if (datas != null) {
                    for (SendSMSDBData data : datas) {
                        // The map is keyed by phone, so when two records share a number, the later
                        // one in the query result replaces the earlier one.
                        map.put(data.getPhone(), data);
                    }
                }
                return map;
            }

            @Override
            protected void onPostExecute(Map<String, SendSMSDBData> stringSendSMSDBDataMap) {
                super.onPostExecute(stringSendSMSDBDataMap);
                if (callback != null) {
                    callback.sendSMSStatus(stringSendSMSDBDataMap);
                }
            }
        }.execute();
    }

    public static void createOrUpdate(final List<SendSMSDBData> datas) {
        if (ArrayUtil.isNullOrEmpty(datas)) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SendSMSDao dao = new SendSMSDao();
                for (SendSMSDBData data : datas) {
                    // Each record is written on its own; the returned flag is only logged and
                    // never stops the loop.
                    boolean record = dao.createOrUpdate(data);
                    Logger.d(TAG, data.getPhone() + " record=" + record);
                }
                return null;
            }
        }.execute();
    }

    public interface SendSMSStatusCallback {
        void sendSMSStatus(Map<String, SendSMSDBData> smsMap);
    }

}
