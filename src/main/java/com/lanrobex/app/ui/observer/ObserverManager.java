/*
 * Keeps one process-wide observer list and delivers each notification to every registered
 * observer, in registration order, on the calling thread. Registering an observer already in the
 * list by equals does nothing.
 */
package com.lanrobex.app.ui.observer;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each notification (an Intent whose action names it) to every registered observer.
 */
public class ObserverManager {
    private static final ObserverManager manager = new ObserverManager();
    private final List<ItemObserver> observers = new ArrayList<>();

    public static ObserverManager getManager() {
        return manager;
    }

    public void registerObserver(ItemObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unRegisterObserver(ItemObserver observer) {
        observers.remove(observer);
    }

    public void notifyObserver(Intent intent) {
        // Looping over a copy lets an observer register or unregister during delivery without a
        // ConcurrentModificationException; such changes apply from the next notification.
        for (ItemObserver observer : new ArrayList<>(observers)) {
            observer.receiveNotify(intent);
        }
    }

    /** The same as notifyObserver. */
    public void sendNotify(Intent intent) {
        notifyObserver(intent);
    }
}
