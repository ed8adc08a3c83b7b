package com.galdenix.bee.laundry.activity.controller;

import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Posses;

import java.util.List;

public class MainController {
	
	/**
	 * Only the last Posses record counts. The result is false only when that record has a nonzero
	 * start time and a zero end time. With no records, or in every other case, it is true.
	 */
	public static boolean isKasirBuka() {

		boolean isKasirBuka = false;
		List<Posses> listPossess = (List<Posses>) DBGeneralFactory.getAllData(DBConstant.POSSES_KEY);
		
		if(listPossess.size()==0){
			isKasirBuka = true;
		}
		else{
			//apabila start time-nya 0, hasilnya selalu true
			if(listPossess.get(listPossess.size() - 1).getStarttime() == 0){
				if((listPossess.get(listPossess.size() - 1).getEndtime()) != 0){
					isKasirBuka = true;
				}
				else{
					if(listPossess.get(listPossess.size() - 1).getEndtime() == 0){
						isKasirBuka = true;
					}
					else{
						isKasirBuka = true;
					}
						
				}
			}
			else{
				//apabila sudah ada end time-nya, berarti shift-nya sudah tutup
				if(listPossess.get(listPossess.size() - 1).getEndtime() != 0)
					isKasirBuka = true;
				else{
					//ada start, tapi ga ada end, jadi shift masih berjalan
					if(listPossess.get(listPossess.size() - 1).getEndtime() == 0)
						isKasirBuka = false;
					else
						isKasirBuka = false;
				}
			}
		}
		
		return isKasirBuka;
	}

}
