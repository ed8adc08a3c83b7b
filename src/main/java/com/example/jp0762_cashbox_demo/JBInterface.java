/*
 * Pulses one Ioctl.activate channel: openCashBox sets it to 1 and then to 0, and closeCashBox only
 * sets it to 0; failures are only printed.
 */
package com.example.jp0762_cashbox_demo;

import com.ctrl.gpio.Ioctl;

public class JBInterface {

    public static void openCashBox(){
    	try {
    		Ioctl.activate(16, 1);	
    		
    		try {
				// Holds the 1 state for 50 ms; if the sleep is interrupted, the reset to 0 is
				// skipped.
				Thread.sleep(50);
				Ioctl.activate(16, 0);	
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}	
    }
    
    public static void closeCashBox(){
    	try {
			Ioctl.activate(16, 0);	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
}
