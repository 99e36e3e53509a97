/*
 * Shows the activity_ewan_game layout as the whole screen when this activity is created.
 */
package com.garteren.chaoyou4;

import android.app.Activity;
import android.os.Bundle;

public class EwanGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewan_game);
    }
}
