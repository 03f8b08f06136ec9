/*
 * Shows the activity_my_poster layout and nothing more.
 */
package com.torvotro.postermaker.postermaker.newClass;

import android.app.Activity;
import android.os.Bundle;

import com.torvotro.postermaker.R;

public class MyPosterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_poster);
    }
}
