/*
 * Asks the billing service once whether the pro product is owned and stores the answer under
 * isPurchased in the shared preferences that Config reads.
 */
package com.torvotro.postermaker.postermaker.main;

import android.content.Context;

import com.torvotro.postermaker.postermaker.utility.Config;

import billing.BillingService;

/**
 * Asks the billing service whether the app's purchase is owned and saves the answer.
 */
public class CheckBilling {
    public static final String PRODUCT_ID = "poster_maker_pro";
    public static final String KEY_PURCHASED = "isPurchased";

    /**
     * A plain method rather than a lifecycle callback; GetBool(KEY_PURCHASED) reads false until it
     * has run.
     */
    public void onCreate(Context context) {
        Config.SaveBool(KEY_PURCHASED, BillingService.isPurchased(context, PRODUCT_ID), context);
    }
}
