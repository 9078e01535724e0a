package com.calmeren.toktakpays;

/**
 * The signed-in user's own redeem requests, in LastPayment_Activity's list.
 */
public class History extends LastPayment_Activity {

    @Override
    protected String listUrl() {
        return config.redeemHistoryUrl;
    }
}
