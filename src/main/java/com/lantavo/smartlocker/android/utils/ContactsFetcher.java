/*
 * Loads a phone-number-to-contact map on a background AsyncTask and keeps it in static state
 * shared by every ContactsFetcher instance. An instance only holds the listener that fetch()
 * passes to the static fetchService, so set the listener before calling fetch(). Once a load has
 * returned a non-empty map, later calls are answered at once from the cache. While a load runs,
 * further callers are queued as weak listeners. All of them are notified together in
 * onPostExecute, and then the queue is cleared.
 */
package com.lantavo.smartlocker.android.utils;

import android.os.AsyncTask;

import com.lantavo.smartlocker.android.entity.AddressEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContactsFetcher {
    /**
     * Stops a second task from starting while one is loading. It is set before execute and cleared
     * on the main thread in onPostExecute.
     */
    private static final AtomicBoolean IS_FETCHING = new AtomicBoolean(false);
    private static Map<String, AddressEntity> ADDRESSES = null;
    /**
     * Listeners are held weakly, so a caller must keep its own reference until the callback
     * arrives. If it does not, the listener can be collected and is silently skipped.
     */
    private static List<WeakReference<OnContactsGotListener>> LISTENERS = new ArrayList<WeakReference<OnContactsGotListener>>();
    private OnContactsGotListener onContactsGotListener;

    public void fetch() {
        fetchService(onContactsGotListener);
    }

    public void setOnContactsGotListener(OnContactsGotListener onContactsGotListener) {
        this.onContactsGotListener = onContactsGotListener;
    }

    private static void addListener(OnContactsGotListener listener) {
        for (WeakReference<OnContactsGotListener> weakReference : LISTENERS) {
            OnContactsGotListener lis = weakReference == null ? null : weakReference.get();
            if (lis == listener) {
                return;
            }
        }
        LISTENERS.add(new WeakReference<OnContactsGotListener>(listener));
    }

    private static void notifyListeners() {
        for (WeakReference<OnContactsGotListener> weakReference : LISTENERS) {
            OnContactsGotListener lis = weakReference == null ? null : weakReference.get();
            if (lis != null) lis.onContactsGot(ADDRESSES);
        }
    }

    private static void cleanListeners() {
        LISTENERS.clear();
    }

    private static void cleanAddresses() {
        ADDRESSES = null;
    }

    private static void fetchService(OnContactsGotListener listener) {
        // An empty or null map counts as not loaded, so a load that found no contacts is retried
        // on the next fetch.
        if (ADDRESSES != null && !ADDRESSES.isEmpty()) {
            if (listener != null) listener.onContactsGot(ADDRESSES);
            return;
        }

        // A null listener is still queued as a reference to null and is skipped when notifying,
        // but the call still starts a load that fills the cache.
        addListener(listener);
        if (!IS_FETCHING.get()) {
            IS_FETCHING.set(true);
            AsyncTask<Void, Void, Map<String, AddressEntity>> task = new AsyncTask<Void, Void, Map<String, AddressEntity>>() {
                @Override
                protected Map<String, AddressEntity> doInBackground(Void... params) {
                    return AddressUtils.getPhoneToContacts();
                }

                @Override
                protected void onPostExecute(Map<String, AddressEntity> stringAddressEntityMap) {
                    super.onPostExecute(stringAddressEntityMap);
                    IS_FETCHING.set(false);
                    ADDRESSES = stringAddressEntityMap;
                    notifyListeners();
                    // Clearing after notifying gives each queued listener exactly one callback per
                    // load.
                    cleanListeners();
                }
            };
            task.execute();
        }
    }


    public interface OnContactsGotListener {
        void onContactsGot(Map<String, AddressEntity> addresses);
    }

}
