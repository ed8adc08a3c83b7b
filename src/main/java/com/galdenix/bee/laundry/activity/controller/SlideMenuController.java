/*
 * Builds a left-side sliding menu for an activity. initializeSlideMenu must run first: it inflates
 * the menu layout, fills its list from parallel title and icon arrays, and makes each click start
 * the activity at the same index in the class array. It then calls initializeSlideMenuAnimations,
 * which attaches a SlidingMenu to the activity and sets the inflated view as its menu. All state
 * lives in static fields, so the activity initialized most recently owns the menu, and
 * toggleSlidingMenu acts on that one.
 */
package com.galdenix.bee.laundry.activity.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.view.Aktivasi;
import com.galdenix.bee.laundry.activity.view.ChangePswd;
import com.galdenix.bee.laundry.activity.view.Information;
import com.galdenix.bee.laundry.activity.view.NotaSetting;
import com.galdenix.bee.laundry.activity.view.PrinterMenu;
import com.galdenix.bee.laundry.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry.activity.view.SMSSetting;
import com.galdenix.bee.laundry.global.controller.PrinterGCtrl;
import com.galdenix.bee.laundry.slidemenu.SlideMenuAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlideMenuController {

	private static SlidingMenu slidingMenu;
	private static SlideMenuAdapter slideMenuAdapter;
	private static View viewSlideMenu;
	private static ListView lvSlideMenuItem;

	/**
	 * The title, icon and class arrays are parallel: index i in each belongs to one entry. Adding,
	 * removing or reordering an entry means changing all three together, or a click opens the
	 * wrong screen.
	 */
	private static final String[] slideMenuTitle = {"Printer Setting",
												"Nota Setting",
												"SMS Setting",
												"Reset Setting",
												"Ganti Password",
												"Aktivasi Program",
												"Informasi"};
	private static final Integer[] slideMenuIconRes = {R.drawable.printericon_on,
													R.drawable.nota_icon,
													R.drawable.sms,
													R.drawable.reset,
													R.drawable.pswd,
													R.drawable.key,
													android.R.drawable.ic_dialog_info};

	private static final Class<?>[] slideMenuClasses = {PrinterMenu.class,
													NotaSetting.class,
													SMSSetting.class,
													ResetTransaksi.class,
													ChangePswd.class,
													Aktivasi.class,
													Information.class};

	public static void initializeSlideMenu(final Activity activity) {

		slideMenuAdapter = null;
		viewSlideMenu = null;
		lvSlideMenuItem = null;

		slideMenuAdapter = new SlideMenuAdapter(activity,
				slideMenuTitle, slideMenuIconRes);

		viewSlideMenu = activity.getLayoutInflater().inflate(
				R.layout.slidemenu, null, false);

		lvSlideMenuItem = (ListView)viewSlideMenu
				.findViewById(R.id.slidemenu_lvMenu);

		lvSlideMenuItem.setAdapter(slideMenuAdapter);
		lvSlideMenuItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Entry 0 is handled on its own. It starts its screen only on API level
				// HONEYCOMB_MR1 (12) or higher; older devices get a toast saying USB printing is
				// unsupported, and nothing starts.
				if (position == 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
						// The invoked-from marker is set before the activity starts, so it is
						// already in place when the printer screen opens.
						PrinterGCtrl.setInvokedFrom(PrinterGCtrl.ACTIVITY);
						activity
						.startActivity(new Intent(activity, slideMenuClasses[position]));
					} else {
						Toast.makeText(
								activity,
								"Penggunaan USB printer tidak tersupport"
								+ " oleh versi android device ini",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Every entry except 0 gets the boolean extra "frommain" set to true; entry 0
					// is launched without it.
					activity
					.startActivity(new Intent(activity, slideMenuClasses[position])
							.putExtra("frommain", true));
				}
			}
		});

		// Must come after viewSlideMenu is inflated, because the animation setup hands that view
		// to setMenu.
		initializeSlideMenuAnimations(activity);
	}

	/**
	 * The lint suppression covers Display.getSize, which older API levels lack.
	 */
	@SuppressLint("NewApi")
	private static void initializeSlideMenuAnimations(final Activity activity) {

		slidingMenu = null;

		Display display = activity.getWindowManager().getDefaultDisplay();

		Point displaySize = new Point();

		display.getSize(displaySize);

		int defDisplayWidth = displaySize.x;

		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);

		// The behind width is a third of the display width in pixels, with the remainder dropped:
		// a 1080 px wide screen gives 360 px, and a 1000 px one gives 333 px.
		slidingMenu.setBehindWidth(defDisplayWidth/3);

		// SLIDING_CONTENT makes the activity's content the layer that slides aside to reveal the
		// menu.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);

		slidingMenu.setMenu(viewSlideMenu);
	}
	
	/**
	 * Does nothing until initializeSlideMenu has run, since slidingMenu is null before that.
	 */
	public static void toggleSlidingMenu() {
		if(slidingMenu != null){
			slidingMenu.toggle();
		}
	}
}
