/*
 * Sends a text message as one or more parts, split by the platform's SMS manager.
 */
package util.sms;

import android.telephony.SmsManager;

import java.util.ArrayList;

public class BSMSUtil
{

	public static void sendSMS(String phoneNumber, String message)
			throws Exception
	{
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> smsParts = smsManager.divideMessage(message);
		try
		{
			// No sent or delivery intents are passed, and failures here are only printed, not
			// thrown to the caller.
			smsManager.sendMultipartTextMessage(phoneNumber, null, smsParts,
					null, null);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
