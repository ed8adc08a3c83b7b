package com.galdenix.bee.android.lib.activity;

import android.app.Activity;

/**
 * Android library Activity.
 * 
 * BActivity has minimal implementation of Activity. It will be used for
 * light view / logic implementation.
 *
 */
public class BActivity extends Activity {

}
