/*
 * Builds a left-side sliding menu for an activity, in which each row starts a registered activity.
 * The constructor inflates the menu layout and creates an adapter over the same title and icon
 * lists this class fills. addMenu appends to three parallel lists. generateSlideMenu then binds
 * the adapter, installs the click handler and attaches the SlidingMenu. activateSlideMenu and
 * deactivateSlideMenu need generateSlideMenu to have run first, while toggleSlidingMenu does
 * nothing before it.
 */
package ui.slidemenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdenix.bee.bandrolib.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuGenerator 
{
	private Activity activity;

	private SlidingMenu slidingMenu;
	private SlideMenuAdapter slideMenuAdapter;	
	private View viewSlideMenu;
	private ListView lvSlideMenuItem;

	private List<String> listMenuTitles = new ArrayList<String>();
	private List<Class<?>> listMenuActivities = new ArrayList<Class<?>>();
	private List<Integer> listMenuIcon = new ArrayList<Integer>();

	public SlideMenuGenerator(Activity activity)
	{
		this.activity = activity;	

		this.init();
	}

	private void init()
	{
		slideMenuAdapter = null;
		viewSlideMenu = null;
		lvSlideMenuItem = null;

		viewSlideMenu = LayoutInflater.from(activity).inflate(R.layout.slidemenu, null, false);
		lvSlideMenuItem = (ListView) viewSlideMenu.findViewById(R.id.slidemenu_lvMenu);				

		slideMenuAdapter = new SlideMenuAdapter(activity, listMenuTitles, listMenuIcon);			
	}	

	/**
	 * The three lists share one index per entry, and the click handler uses that index to map a
	 * row position to its activity.
	 */
	public void addMenu(Class<?> classActivity, String menuName, int resIcon)
	{		
		listMenuActivities.add(classActivity);
		listMenuTitles.add(menuName);
		listMenuIcon.add(resIcon);		
	}

	public void generateSlideMenu()
	{
		reloadMenuAdapter();		
		lvSlideMenuItem.setAdapter(slideMenuAdapter);
		initSlideMenu();
	}

	/**
	 * Call this again after any addMenu calls made once the menu is shown, so the list view
	 * redraws with the new rows.
	 */
	public void reloadMenuAdapter()
	{		
		slideMenuAdapter.setMenu(listMenuTitles, listMenuIcon);

		// each menu item opens its registered activity
		lvSlideMenuItem.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
			{
				// Every launch carries the boolean extra frommain set to true.
				activity.startActivity(
					new Intent(activity, listMenuActivities.get(position)).putExtra("frommain", true));
			}			
		});		
	}

	@SuppressLint("NewApi")//. for Point
	private void initSlideMenu()
	{	    	    	
		slidingMenu = null;

		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

	    slidingMenu = new SlidingMenu(activity);
	    slidingMenu.setMode(SlidingMenu.LEFT);
	    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	    slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
	    slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    slidingMenu.setFadeDegree(0.35f);
	    // The menu panel spans a third of the screen width in pixels, so a width of 1080 gives
	    // 360.
	    slidingMenu.setBehindWidth(width / 3);
	    slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
	    slidingMenu.setMenu(viewSlideMenu);
	}

	public void activateSlideMenu()
	{
		slidingMenu.setVisibility(View.VISIBLE);
	}

	public void deactivateSlideMenu()
	{
		slidingMenu.setVisibility(View.GONE);
	}

	public void toggleSlidingMenu()
	{
		if (slidingMenu != null)
		{
			slidingMenu.toggle();	
		}
	}
}
