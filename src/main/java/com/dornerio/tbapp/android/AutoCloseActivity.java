/*
 * Shows the activity_router layout, then closes itself: a Handler made on the main thread posts
 * finish() to run 500 milliseconds after onCreate.
 */
package com.dornerio.tbapp.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dornerio.tbapp.R;

public class AutoCloseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_router);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }


}
