/*
 * Shows which poster was opened, reading the poster id, category id, user-frame flag and template
 * type from the starting intent into a single text line.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torvotro.postermaker.R;

/**
 * Opened from the template browser for one poster of one category.
 */
public class PosterActivity extends Activity {
    int posId, catId;
    boolean loadUserFrame;
    String tempType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // Both ids fall back to 0 when the intent lacks the extra.
        posId = getIntent().getIntExtra("pos_id", 0);
        catId = getIntent().getIntExtra("cat_id", 0);
        loadUserFrame = getIntent().getBooleanExtra("loadUserFrame", false);
        // Null when the intent has no Temp_Type extra.
        tempType = getIntent().getStringExtra("Temp_Type");
        TextView txtPoster = findViewById(R.id.txt_poster);
        // Formats the ids and type through the poster_opened string resource.
        txtPoster.setText(getString(R.string.poster_opened, posId, catId, tempType));
    }
}
