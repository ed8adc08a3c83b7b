/*
 * Builds TabHost tab specs whose indicator is a custom view showing either an icon or a title.
 * Each builder inflates a layout and gives its view the on and off values. It then registers the
 * view in the supplied factory under the tab's tag and returns a spec with that tag and the intent
 * as its content. Because of that registration, the factory can later turn one tab on and the rest
 * off by tag. The returned spec is not yet added to the host.
 */
package com.galdenix.bee.laundry.custom.tabs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.galdenix.bee.laundry.R;

public class TabHostFactory
{
	public static TabHost.TabSpec addTab(TabHost tabHost,
			TabIconImageViewFactory tabIconFactory, String tag, Intent intent,
			int resIdIconOn,
			int resIdIconOff)
	{
		// The tag serves both as the spec's tag and as the factory's map key, so the two stay
		// matched.
		View tabview = createTabViewIcon(tabHost.getContext(), tabIconFactory, resIdIconOn, resIdIconOff, tag);
		return tabHost.newTabSpec(tag)
				.setIndicator(tabview)
				.setContent(intent);
	}

	public static TabHost.TabSpec addTab(TabHost tabHost,
			TabTitleFactory tabTitleFactory, String tag, Intent intent,
			int colorOn,
			int colorOff)
	{
		View tabview = createTabViewTitle(tabHost.getContext(), tabTitleFactory, colorOn, colorOff, tag);
		return tabHost.newTabSpec(tag)
				.setIndicator(tabview)
				.setContent(intent);
	}

	private static View createTabViewIcon(Context context,
			TabIconImageViewFactory tabIconFactory, int resIdIconOn,
			int resIdIconOff, String tag)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.tabsicon, null);
		TabIconImageView tabIconImgView = (TabIconImageView) view.findViewById(R.id.tabs_ivIcon);
		tabIconImgView.setTag(tag);
		tabIconImgView.setIconOn(resIdIconOn);
		tabIconImgView.setIconOff(resIdIconOff);
		// Registering a tag that is already present replaces the earlier view in the factory's
		// map.
		tabIconFactory.putIvIcons(tag, tabIconImgView);
		return view;
	}

	private static View createTabViewTitle(Context context,
			TabTitleFactory tabTitleFactory, int colorOn, int colorOff, String tag)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.tabstitle, null);
		TabTitleTextView tabTitleTextView = (TabTitleTextView) view.findViewById(R.id.tabstitle_tvTitle);
		// The tag is also the visible title text, so the tab's label and its key are the same
		// string.
		tabTitleTextView.setText(tag);
		tabTitleTextView.setTag(tag);
		tabTitleTextView.setTabOn(colorOn);
		tabTitleTextView.setTabOff(colorOff);
		tabTitleFactory.putTitle(tag, tabTitleTextView);
		return view;
	}
}
