package com.jp0762.frid.interfac;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The RFID card screen base, through a subclass as the library's caller hands one in. */
@RunWith(RobolectricTestRunner.class)
public class JBInterfaceTest {

	public static class CardScreen extends JBInterface {
		@Override
		protected void onDataReceived(byte[] buffer, int size) {
		}
	}

	@Test
	public void emptyCardInputShowsItsMessage() {
		CardScreen screen = Robolectric.buildActivity(CardScreen.class).setup().get();
		TextView message = new TextView(screen);
		screen.RFID_WriteCardData(message, new EditText(screen));
		assertEquals("Please input the card information", message.getText().toString());
	}

	@Test
	public void antennaCommandsWithoutAnOpenPortLeaveTheScreenRunning() {
		// No serial device here, so the port did not open.
		CardScreen screen = Robolectric.buildActivity(CardScreen.class).setup().get();
		screen.RFID_PowerOnANT();
		screen.RFID_set14443A();
		screen.RFID_PowerOffANT();
	}
}
