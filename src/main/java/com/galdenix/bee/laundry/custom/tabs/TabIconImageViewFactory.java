/*
 * Keeps icon views keyed by tab tag. turnIconOn gives the chosen tab its on icon and every other
 * registered tab its off icon.
 */
package com.galdenix.bee.laundry.custom.tabs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TabIconImageViewFactory
{
	HashMap<String, TabIconImageView> ivIcons;

	public TabIconImageViewFactory()
	{
		this.ivIcons = new HashMap<String, TabIconImageView>();
	}

	public void putIvIcons(String tag, TabIconImageView tabIconImgView)
	{
		ivIcons.put(tag, tabIconImgView);
	}

	public void turnIconOn(String tag)
	{
		// An unregistered tag makes get return null, so this throws a NullPointerException before
		// any icon is turned off.
		ivIcons.get(tag).turnIconOn();

		Iterator<Map.Entry<String, TabIconImageView>> it = ivIcons.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<String, TabIconImageView> entry = it.next();
			String key = entry.getKey();
			if (!key.equals(tag))
			{
				ivIcons.get(key).turnIconOff();
			}
		}

	}
}
