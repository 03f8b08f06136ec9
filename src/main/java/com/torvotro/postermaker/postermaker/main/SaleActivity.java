/*
 * Offers the pro product and returns the outcome to the caller: a successful purchase sets
 * RESULT_OK; a failure shows a toast and sets RESULT_CANCELED. The screen closes after either
 * outcome.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torvotro.postermaker.R;

import billing.BillingService;

/**
 * The purchase screen: its buy button goes through the billing service, and the answer goes back
 * to the caller as RESULT_OK (paid) or RESULT_CANCELED.
 */
public class SaleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // purchase answers synchronously here, so the result is set before finish runs.
                if (BillingService.purchase(SaleActivity.this, CheckBilling.PRODUCT_ID)) {
                    setResult(RESULT_OK);
                } else {
                    Toast.makeText(SaleActivity.this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                }
                // Runs in both branches, so one tap always ends the screen.
                finish();
            }
        });
    }
}
