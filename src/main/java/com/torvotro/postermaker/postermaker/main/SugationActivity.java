/*
 * Shows the activity_sugation layout and nothing more.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Activity;
import android.os.Bundle;

import com.torvotro.postermaker.R;

public class SugationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugation);
    }
}
