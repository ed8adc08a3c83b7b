/*
 * Drives the add and edit item screen through one static holder that keeps the item, its picture
 * and the "IT" counter row between calls. startController must run before any accessor, because
 * getDH does not create the holder, and endController drops the holder while the isEdit flag keeps
 * its value. A new item takes its barcode from the incremented counter, its picture file is
 * written under that barcode, and then the item and counter are stored. Editing rewrites the
 * picture under the existing barcode.
 */
package com.galdenix.bee.laundry.activity.controller;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry.activity.model.ItemAddEditDH;
import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Ncount;
import com.galdenix.bee.laundry.util.BeeBitmapHandler;
import com.galdenix.bee.laundry.util.BeeFileHandler;

import java.util.List;

public class ItemAddEditController {
	
	private static ItemAddEditDH itemAddEditDH = null;
	
	/**
	 * Kept outside the holder, so it keeps its value after endController clears the holder.
	 */
	private static boolean isEdit = false;
	
	public static boolean isEdit() {
		return isEdit;
	}

	public static void setEdit(boolean isEdit) {
		ItemAddEditController.isEdit = isEdit;
	}

	private static void initDH() {
		if ( itemAddEditDH == null ) {
			itemAddEditDH = new ItemAddEditDH();
		}
	}
	
	public static ItemAddEditDH getDH()
	{
		return itemAddEditDH;
	}
	
	public static void startController()
	{
		initDH();
	}
	
	public static void endController()
	{
		itemAddEditDH = null;
	}

	/**
	 * Replaces both the held item and the held picture, and setPict recycles the previous bitmap.
	 */
	public static void loadExistingData(Item item) {
		setItem(item);
		setPict(BeeBitmapHandler.getBitmapFromPath(item.getPictpath()));
	}
	
	public static void deleteDataFromDb(Item item) {
		DBGeneralFactory.deleteData(DBConstant.ITEM_KEY, item);
	}
	
	public static boolean saveNewDataToDb(String nama) {
		boolean isSaved = false;
		
		// Example: a stored counter of 4 becomes 5, which gives barcode "IT5" and a picture file
		// named after it.
		loadItemKode();
		getNcount().setNcountlast(getNcount().getNcountlast() + 1);
		
		setItem(new Item());
		getItem().setItemdesc(nama);
		getItem().setBarcode("IT"+getNcount().getNcountlast());
		// Uses whatever bitmap setPict last stored.
		getItem().setPictpath(BeeFileHandler.saveBitmap(getPict(), BeeConstant.BL_DATA_PATH, getItem().getBarcode()));
		
		// The item is added before the counter update is written, so the two stores happen as
		// separate steps.
		DBGeneralFactory.addData(DBConstant.ITEM_KEY, getItem());
		DBGeneralFactory.updateData(DBConstant.NCOUNT_KEY, getNcount());
		
		isSaved = true;
		
		return isSaved;
	}
	
	public static boolean updateDataToDb(String namaItemBaru) {
		boolean isUpdated = false;
		
		getItem().setItemdesc(namaItemBaru);
		// The barcode is not changed, so the new picture is written under the same name as before.
		getItem().setPictpath(BeeFileHandler.saveBitmap(getPict(), BeeConstant.BL_DATA_PATH, getItem().getBarcode()));
		DBGeneralFactory.updateData(DBConstant.ITEM_KEY, getItem());
		isUpdated = true;
		
		return isUpdated;
	}
	
	private static void loadItemKode() {
		
		// On an empty counter table both the "IT" and "JL" rows are seeded at 0, the same seeding
		// LaundryController does, so either screen can run first.
		if(DBGeneralFactory.getAllData(DBConstant.NCOUNT_KEY).size()==0){
			Ncount ncountItem = new Ncount();
			ncountItem.setNcountlast(0);
			ncountItem.setNcountcode("IT");
			
			Ncount ncountJual = new Ncount();
			ncountJual.setNcountlast(0);
			ncountJual.setNcountcode("JL");
			
			DBGeneralFactory.addData(DBConstant.NCOUNT_KEY, ncountItem);
			DBGeneralFactory.addData(DBConstant.NCOUNT_KEY, ncountJual);
		}
		
		List<Ncount> listNcounts = (List<Ncount>) DBGeneralFactory.getAllData(DBConstant.NCOUNT_KEY);
		// Takes the first row whose code is "IT". If none matches, the holder keeps its earlier
		// counter.
		for (int i = 0; i < listNcounts.size(); i++) {
			if(listNcounts.get(i).getNcountcode().equals("IT"))
			{
				setNcount(listNcounts.get(i));
				break;
			}
		}
	}
	
	public static Ncount getNcount() {
		return getDH().getNcount();
	}

	public static void setNcount(Ncount ncount) {
		getDH().setNcount(ncount);
	}
	
	public static boolean updateDataToDB() {
		
		return true;
	}
	
	public static Item getItem() {
		return getDH().getItem();
	}
	
	public static void setItem(Item item) {
		getDH().setItem(item);
	}
	
	public static List<Item> getListItems() {
		return getDH().getListItems();
	}
	
	public static void setListItems(List<Item> listItems) {
		getDH().setListItems(listItems);
	}
	
	public static boolean isRecentlyChanged() {
		return getDH().isRecentlyChanged();
	}
	
	public static void setRecentlyChanged(boolean isRecentlyChanged) {
		getDH().setRecentlyChanged(isRecentlyChanged);
	}
	
	public static Bitmap getPict() {
		return getDH().getPict();
	}
	
	public static void setPict(Bitmap pict) {
		// Recycling frees the old bitmap's pixels before it is replaced, and any other reference
		// to that bitmap can no longer be drawn.
		if(getPict() != null)
			getPict().recycle();
		getDH().setPict(pict);
	}
}
