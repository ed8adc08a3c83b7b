package com.galdenix.bee.android.lib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Default Activity for the application. BeeActivity will be
 * used as foundation of all Activity in the application.
 *
 */
public abstract class BeeActivity extends FragmentActivity {

    /**
     * Runs the four setup hooks in a fixed order after super.onCreate. The content view comes
     * first so that views can be found in the later hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initializeContentView();
        initializeComponents();
        initializeListeners();
        initializeAdapters();
    }
    
    public abstract void initializeContentView();
    public abstract void initializeComponents();
    public abstract void initializeListeners();
    public abstract void initializeAdapters();
}
