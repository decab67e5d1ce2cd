package com.lanrobex.app.intf;

/**
 * One query of a payment's state, run when its wait is over.
 */
public interface QueryPayCallback {
    void start();
}
