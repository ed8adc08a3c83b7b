package com.galdenix.bee.laundry.util;

import util.BPrefMgr;

/**
 * The screens' name for util.BPrefMgr: the same cached default preferences and the same static
 * getDataFromPreferences and saveToPreferences.
 */
public class BeePreferenceManager extends BPrefMgr {
}
