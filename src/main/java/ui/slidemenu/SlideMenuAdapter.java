/*
 * Binds two parallel lists, menu titles and icon resource ids, to the rows of a list view, with
 * one row per title. getView inflates the row layout only when no recycled view is passed in. It
 * caches the row's image and text views in a ViewHolder stored as the view's tag, so recycled rows
 * are refilled without further lookups. setMenu swaps both lists and notifies the list so the rows
 * redraw.
 */
package ui.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.bee.bandrolib.R;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuAdapter extends BaseAdapter 
{
	List<String> listMenuTitles = new ArrayList<String>();
	List<Integer> listMenuIcon = new ArrayList<Integer>();

	LayoutInflater inflater;

	/**
	 * Keeps the passed lists by reference, so later additions to them appear after the next
	 * notifyDataSetChanged.
	 */
	public SlideMenuAdapter(Context context, List<String> listMenuTitles, List<Integer> listMenuIcon) 
	{
		this.listMenuTitles = listMenuTitles;
		this.listMenuIcon = listMenuIcon;
		inflater = LayoutInflater.from(context);	
	}

	public void setMenu(List<String> listMenuTitles, List<Integer> listMenuIcon)
	{
		this.listMenuTitles = listMenuTitles;
		this.listMenuIcon = listMenuIcon;
		this.notifyDataSetChanged();		
	}

	@Override
	public int getCount() 
	{
		return listMenuTitles.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View rowView = convertView;

		if (rowView == null) 
		{
			rowView = inflater.inflate(R.layout.slidemenu_item, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.ivMenuItemIcon = (ImageView) rowView.findViewById(R.id.slidemenu_item_ivMenuItemIcon);
			viewHolder.tvMenuItem = (TextView) rowView.findViewById(R.id.slidemenu_item_tvMenuItem);
			rowView.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) rowView.getTag();
		// Icons are read at the title's index, so the icon list must hold at least as many entries
		// as the titles list, or this throws IndexOutOfBoundsException.
		viewHolder.ivMenuItemIcon.setImageResource(listMenuIcon.get(position));
		viewHolder.tvMenuItem.setText(listMenuTitles.get(position));

		return rowView;
	}

	static class ViewHolder 
	{
		public ImageView ivMenuItemIcon;
		public TextView tvMenuItem;
	}	
}
