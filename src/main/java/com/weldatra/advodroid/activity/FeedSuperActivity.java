/*
 * Base activity whose allowBackPress always returns true, and whose onCreate builds a
 * CopyDialogHandler around itself without keeping a reference to it.
 */
package com.weldatra.advodroid.activity;

import android.os.Bundle;

import com.weldatra.advodroid.events.handlers.CopyDialogHandler;

public abstract class FeedSuperActivity extends BackPressCompatActivity {

    public FeedSuperActivity() {
        super();
    }

    @Override
    public boolean allowBackPress() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize dialog's callbacks
        new CopyDialogHandler(this);
    }
}
