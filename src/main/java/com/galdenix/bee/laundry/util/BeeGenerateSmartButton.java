/*
 * Builds a set of suggested amounts, as digit strings, from a total: the total itself plus the
 * total rounded up to several round targets. generateNumbers clears one shared static map, runs
 * every rounding helper on the same input and stores each result as both key and value, so targets
 * that coincide appear once. The same map instance is returned on every call, so a later call
 * replaces what a caller got earlier.
 */
package com.galdenix.bee.laundry.util;

import java.util.HashMap;

public class BeeGenerateSmartButton {
	private static HashMap<String, String> returnHash = new HashMap<String, String>();
	public BeeGenerateSmartButton() {

	}	
	public static HashMap<String, String> generateNumbers(String total){
		returnHash.clear();
		
		returnHash.put(total, total);
		returnHash.put(spawnOneHundredThousand(total), spawnOneHundredThousand(total));
		returnHash.put(spawnFiftyThousand(total), spawnFiftyThousand(total));
		returnHash.put(spawnTenThousand(total), spawnTenThousand(total));
		returnHash.put(spawnTwentyThousandFromZero(total), spawnTwentyThousandFromZero(total));
		returnHash.put(spawnTwentyThousandFromFifty(total), spawnTwentyThousandFromFifty(total));
		returnHash.put(spawnFiveThousand(total), spawnFiveThousand(total));
		returnHash.put(spawnOneThousand(total), spawnOneThousand(total));
		
		return returnHash;
	}
	
	//100000
	private static String spawnOneHundredThousand(String total){
		// Rounds up to the next multiple of one hundred thousand by incrementing the digits above
		// the last five, e.g. "123456" keeps "1" and yields "200000". Totals shorter than six
		// digits become "100000", and totals already ending in five zeros are returned unchanged.
		int returnInt;
		if (!total.endsWith("00000")){
			if(total.length() >= 6){
				returnInt = Integer.parseInt(total.substring(0, total.length()-5));
				returnInt++;
				total = returnInt+"00000";
			}
			else{
				total = total.replace(total, "100000");
			}
		}
		return total;
	}
	//50000
    private static String spawnFiftyThousand(String total){
        int returnInt;

        // Totals already on a fifty-thousand boundary are kept. Otherwise the ten-thousands digit
        // decides between setting the last five digits to 50000 and rounding up to the next
        // hundred thousand.
        if (!total.endsWith("50000") && !total.endsWith("00000")) {
            if (total.length() > 5) {
                returnInt = Character.getNumericValue(total.charAt(total.length() - 5));
                if (returnInt < 5) {
                    // E.g. "123456": the digit is 2, so the tail "23456" becomes "50000", giving
                    // "150000", while "187000" has digit 8 and gives "200000".
                    total = total.replace(total.substring(total.length() - 5), "50000");
                }
                else{
                    if (total.length() >= 6) {
                        returnInt = Integer.parseInt(total.substring(0, total.length() - 5));
                        returnInt++;
                        total = returnInt + "00000";
                    }
                    else{
                        total = total.replace(total.substring(total.length() - 6), "100000");
                    }
                }
            }
            else{
                if(total.length()<5){
                    total = total.replace(total, "50000");
                }
                else{
                    // For five-digit totals, "30000" gives "50000" and "70000" gives "100000".
                    returnInt = Character.getNumericValue(total.charAt(total.length()-5));
                    if (returnInt < 5){
                        total = total.replace(total, "50000");
                    }
                    else{
                        total = total.replace(total, "100000");
                    }
                }
            }

        }
        return total;
    }
//20000 - akhir harus menjadi XY0000, cukup melihat 5 digit terakhir
		private static String spawnTwentyThousandFromZero(String total){
			int returnInt;
			int extractedInt;
			if(total.length()<5){
				total="20000";
			}
			else if(total.length() > 4) {
					extractedInt = Integer.parseInt(total.substring(total.length() - 5));
					// A tail that is already a multiple of 20000 keeps the total. Otherwise the
					// digits above the last four are incremented, so the total rounds up to the
					// next ten thousand, e.g. "123456" gives "130000" and "30000" gives "40000".
					if (extractedInt % 20000 != 0){
						returnInt = Integer.parseInt(total.substring(0, total.length() - 4));
						returnInt++;
						total = returnInt+"0000";
			}
		}
			return total;
	}
	
	//70000, 90000
	private static String spawnTwentyThousandFromFifty(String total){

        int extractedInt = 0;


		if(total.length() > 4) {
            extractedInt = Integer.parseInt(total.substring(total.length() - 5));
			// Only a tail above 50000 changes: below 70000 it becomes 70000, and below 90000 it
			// becomes 90000, e.g. "156000" gives "170000". Tails of 90000 or more, and totals of
			// four digits or fewer, come back unchanged.
			if(extractedInt > 50000){
                if (extractedInt < 70000){
                    total = total.replace(total.substring(total.length() - 5), "70000");
                }

                else if (extractedInt < 90000){
                    total = total.replace(total.substring(total.length() - 5), "90000");
                }
            }
		}
		return total;
	}
	
	// XY0000
	private static String spawnTenThousand(String total){
		int returnInt;
		// E.g. "123456" keeps "12", increments it and gives "130000"; any total of four digits or
		// fewer becomes "10000".
		if(total.length() > 4){
			if (!total.endsWith("0000")){
				returnInt = Integer.parseInt(total.substring(0, total.length()-4));
				returnInt++;
				total = returnInt+"0000";
			}
		}
		else{
			total = total.replace(total, "10000");
		}
		return total;
	}
	
	// 5000
	private static String spawnFiveThousand(String total){
		int returnInt;
		int extractedInt;
		if(total.length() < 4){
			total = total.replace(total, "5000");
		}
		else{
			extractedInt = Integer.parseInt(total.substring(total.length() - 4));
			// If the thousands digit is below 5 and the last four digits are not a multiple of
			// 5000, those four become 5000, e.g. "123456" gives "125000". With a digit of 5 or
			// more, as in "127800", the total is unchanged.
			returnInt = Integer.parseInt(total.charAt(total.length()-4)+"");
			if (returnInt < 5){
				if(extractedInt % 5000 != 0){
					total = total.replace(total.substring(total.length()-4), "5000");
				}
			}
		}
		return total;
	}
	
	private static String spawnOneThousand(String total){
		int returnInt;
		// Totals ending in three zeros stay as they are; others round up to the next thousand,
		// e.g. "123456" gives "124000", and totals under four digits become "1000".
		if(!total.endsWith("000")){
			if(total.length() < 4){
				total = total.replace(total, "1000");
			}
			else{
				returnInt = Integer.parseInt(total.substring(0, total.length() - 3));
				returnInt++;
				total = total.replace(total, returnInt + "000");
			}
		}
		return total;
	}
}
