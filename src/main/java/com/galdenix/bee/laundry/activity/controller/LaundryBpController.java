/*
 * Saves a new customer record only when no record with the same user id exists yet.
 */
package com.galdenix.bee.laundry.activity.controller;

import com.galdenix.bee.laundry.activity.model.LaundryBpDH;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Bp;

public class LaundryBpController {
	
	private static LaundryBpDH laundryBpDH = null;
	
	private static void initDH() {
		if (laundryBpDH == null) {
			laundryBpDH = new LaundryBpDH();
		}
	}

	public static LaundryBpDH getDH() {
		initDH();
		return laundryBpDH;
	}
	
	public static boolean saveNewBpToDB(Bp bp) {
		boolean isSaved = false;
		// Example: saving a second record whose user id is already stored finds that record here,
		// adds nothing and returns false.
		Bp retrievedBp = (Bp) DBSpecificFactory.getDataByUsrId(bp.getBpusrid());
		if(retrievedBp == null) {
			DBGeneralFactory.addData(DBConstant.BP_KEY, bp);
			isSaved = true;
		}
		
		return isSaved;
	}
}
