package com.lanrobex.app.ui.observer;

import android.content.Intent;

/**
 * A receiver of the app's in-process notifications, told apart by its name.
 */
public abstract class ItemObserver {
    private final String name;

    public ItemObserver(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void receiveNotify(Intent intent);
}
