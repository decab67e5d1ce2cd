package com.nake.modulebase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers for orders and requests: the time to the second, then a running number, so two made in
 * the same second differ.
 */
public class OrderCodeFactory {
    private static final AtomicInteger sequence = new AtomicInteger();

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", sequence.incrementAndGet() % 10000);
    }

    /** A request id: the server treats two calls with the same id as one. */
    public static String getRequestId(long seed) {
        return "R" + stamp() + (seed == 0 ? "" : String.valueOf(seed));
    }

    /** A trade number for a card or scan payment of the amount in cents. */
    public static String getOrderCode(long amountInCents) {
        return stamp() + String.format(Locale.ROOT, "%02d", amountInCents % 100);
    }

    /** A consume order number for the amount in cents. */
    public static String getConsumeOrder(long amountInCents) {
        return "C" + getOrderCode(amountInCents);
    }
}
