/*
 * Keeps one lazily created SvcDH holding the service list, and writes a Svc together with its Prc
 * to the database through DBGeneralFactory under the PRC and SVC keys.
 */
package com.galdenix.bee.laundry.activity.controller;

import com.galdenix.bee.laundry.activity.model.SvcDH;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Svc;

import java.util.List;

public class SvcController {
	private static SvcDH svcDH = null;
	
	private static void initDH(){
		if(svcDH == null){
			svcDH = new SvcDH();
		}
	}
	
	/**
	 * Returns null if neither getListSvc nor setListSvc has run yet, because only those two call
	 * initDH.
	 */
	public static SvcDH getDH(){
		return svcDH;
	}
	
	public static List<Svc> getListSvc(){
		initDH();
		return getDH().getSvcs();
	}
	
	public static void setListSvc(final List<Svc> listSvc){
		initDH();
		getDH().setSvcs(listSvc);
	}
	
	/** Melakukan penyimpanan data baru Svc dan Prc ke DB */
	public synchronized static void saveNewSvcToDb(Svc svc) {
		// In each of the three write methods the Prc is written before its Svc. Only this save
		// method is synchronized; update and delete are not.
		DBGeneralFactory.addData(DBConstant.PRC_KEY, svc.getPrc());
		DBGeneralFactory.addData(DBConstant.SVC_KEY, svc);
	}

	/** Melakukan update data Svc dan Prc ke DB */
	public static void updateDataToDb(Svc svc) {
		DBGeneralFactory.updateData(DBConstant.PRC_KEY, svc.getPrc());
		DBGeneralFactory.updateData(DBConstant.SVC_KEY, svc);
	}

	/** Melakukan penghapusan Svc dan Prc dari DB */
	public static void deleteDataFromDb(Svc svc) {
		DBGeneralFactory.deleteData(DBConstant.PRC_KEY, svc.getPrc());
		DBGeneralFactory.deleteData(DBConstant.SVC_KEY, svc);
	}
}
