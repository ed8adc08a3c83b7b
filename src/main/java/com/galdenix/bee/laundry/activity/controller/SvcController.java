package com.galdenix.bee.laundry.activity.controller;

import com.galdenix.bee.laundry.activity.model.SvcDH;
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
	 * Returns null until getListSvc or setListSvc has run once.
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
		DBGeneralFactory.addData(8, svc.getPrc());
		DBGeneralFactory.addData(16, svc);
	}

	/** Melakukan update data Svc dan Prc ke DB */
	public static void updateDataToDb(Svc svc) {
		DBGeneralFactory.updateData(8, svc.getPrc());
		DBGeneralFactory.updateData(16, svc);
	}

	/** Melakukan penghapusan Svc dan Prc dari DB */
	public static void deleteDataFromDb(Svc svc) {
		DBGeneralFactory.deleteData(8, svc.getPrc());
		DBGeneralFactory.deleteData(16, svc);
	}
}
