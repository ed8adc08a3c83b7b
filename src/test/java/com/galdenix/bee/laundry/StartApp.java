package com.galdenix.bee.laundry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: launches the manifest's launcher activity under Robolectric, lets
 * the first-run work finish and prints the home screen. Not run by the plain test command:
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(cls, launch).setup().get();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("Started " + cls.getSimpleName());
		for (String name : new String[] {"main_btnMaster", "main_btnProgress", "main_btnNew", "main_btnLaporan", "main_btnBukaTutup"}) {
			CustImgBtnWithText tile = (CustImgBtnWithText) home.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
			TextView text = (TextView) tile.findViewById(R.id.incl_custimgbtn_tvText);
			System.out.println("  [" + text.getText() + "] " + (tile.isEnabled() ? "enabled" : "disabled"));
		}
	}
}
