/*
 * Static observer registry that subclasses use to broadcast results. Observers register through
 * weak references, and notifyDataSetChanged calls update on each one still alive; because the list
 * lives in this class, every subclass shares it and each observer receives every manager's data.
 */
package com.lantavo.smartlocker.android.manager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 观察者功能的一个封装
 */
public class BaseObservableManager {
    protected static List<WeakReference<Observer>> observerWeakReferenceList = new ArrayList<>();

    public static void addObserver(WeakReference<Observer> observerWeakReference) {
        if (observerWeakReference == null) {
            throw new NullPointerException("observer == null");
        }

        synchronized (BaseObservableManager.class) {
            // WeakReference does not override equals, so only the same reference object counts as
            // a duplicate.
            if (!observerWeakReferenceList.contains(observerWeakReference)) {
                observerWeakReferenceList.add(observerWeakReference);
            }
        }
    }


    public static synchronized void deleteObserver(WeakReference<Observer> observerWeakReference) {
        observerWeakReferenceList.remove(observerWeakReference);
    }


    public static synchronized void deleteAllObserver() {
        observerWeakReferenceList.clear();
    }

    public static void notifyDataSetChanged(Object data) {
        for (WeakReference<Observer> observerWeakReference : observerWeakReferenceList) {
            if (observerWeakReference.get() != null) {
                try {
                    // The Observable argument is always null, and a failing observer is logged so
                    // the rest still get the data.
                    observerWeakReference.get().update(null, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
