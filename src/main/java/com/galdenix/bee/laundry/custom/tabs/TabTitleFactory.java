/*
 * Keeps title views keyed by tab tag. toggleTab shows the chosen tab's on color and every other
 * registered tab's off color.
 */
package com.galdenix.bee.laundry.custom.tabs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TabTitleFactory
{
	HashMap<String, TabTitleTextView> tvTitles;

	public TabTitleFactory()
	{
		tvTitles = new HashMap<String, TabTitleTextView>();
	}

	public void putTitle(String tag, TabTitleTextView tabTitleTextView)
	{
		tvTitles.put(tag, tabTitleTextView);
	}

	public void toggleTab(String tag)
	{
		// An unregistered tag makes get return null and throws a NullPointerException here.
		tvTitles.get(tag).turnTabOn();

		Iterator<Map.Entry<String, TabTitleTextView>> it = tvTitles.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<String, TabTitleTextView> entry = it.next();
			String key = entry.getKey();
			if (!key.equals(tag))
			{
				tvTitles.get(key).turnTabOff();
			}
		}
	}
}
