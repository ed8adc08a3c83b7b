/*
 * Requests a magnetic card swipe and decodes the device's reply into a MagneticCardRecord.
 * readMagneticCard sends a framed timeout request through the shared P25Session. The constructor
 * registers the session's MSR response listener, which parses either a plain track reply or an
 * encrypted reply and passes the record, or a failure, to the session's magnetic card listener.
 * Each copy from the reply is checked with fits first, and a bad length or a missing separator
 * ends in onFailedResponse instead of a partial record.
 */
package com.fenrino.p25library;

import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.NumberUtil;
import com.fenrino.p25library.util.StringUtil;

/**
 * 注意，本函数只适用于POS支持磁卡（MSR）的机器，
 * MSR方式有2种工作模式：
 * （1）未加密模式，即不加密磁道数据，第1，第2，第3磁道明文返回给APP；
 * （2）DUKPT加密模式，用DUKPT密钥加密第1，第2，第3磁道；
 */
public class MSR
{
	private P25Session session = P25Session.getInstance();

	public boolean readMagneticCard(int timeout)
	{
		boolean result = false;
		// Out-of-range values send nothing and return false.
		if (timeout > 30 || timeout < 0)
		{
			Log.e("P25Library",
					"MSR.readMagneticCard(..):timeout range must be 0~30(includes 0 and 30)");
		}
		else
		{
			byte[] data = new byte[2];
			// The timeout goes as two ASCII digits, so 25 becomes '2','5' and 0 becomes '0','0'.
			data[0] = (byte) (timeout / 10 + '0');
			data[1] = (byte) (timeout % 10 + '0');

			data = PocketPos.FramePack((byte) 0x48, data, 0, data.length);

			result = session.sendSocketMsg(data);
			if (result)
				GlobalVariable.MSR = true;
		}
		return result;
	}

	/**
	 * True when offset..offset+length lies inside the buffer; comparing with buffer.length -
	 * offset avoids int overflow. For a 10-byte buffer, fits(8,2) is true and fits(8,3) is false.
	 */
	private static boolean fits(byte[] buffer, int offset, int length)
	{
		return offset >= 0 && length >= 0 && offset <= buffer.length
				&& length <= buffer.length - offset;
	}

	/**
	 * Replies are parsed only through this listener, so an MSR must be constructed before its
	 * response arrives.
	 */
	public MSR()
	{
		session.setMsrResponseListener(new P25Session.MsrResponseListener()
		{
			@Override
			public void onFinishedResponse(byte[] responseBuffer)
			{
				// 每个磁道: 1字节磁道号 + 4字节十进制长度 + 磁道数据
				int index = 1;
				// Scanning begins at index 1, so the first reply byte is never read as a track
				// number; this 4-byte array is reused for every track's length field.
				byte[] trackDataLength = new byte[4];
				MagneticCardRecord card = new MagneticCardRecord();
				// Any byte that is not a track marker is skipped one at a time.
				while (index < responseBuffer.length)
				{
					if (StringUtil.toHexChar(responseBuffer[index]) == '1')
					{
						if (!fits(responseBuffer, index + 1, trackDataLength.length))
						{
							onFailedResponse();
							return;
						}
						// Trace: marker at 1, length bytes "0005" at 2-5, then index stops at 5
						// and data is read from 6-10, leaving index at 11.
						System.arraycopy(responseBuffer, ++index,
								trackDataLength, 0, trackDataLength.length);
						index += 3;

						// The length is parsed in base 10, and fits rejects a negative or
						// oversized value.
						int length = NumberUtil.parseInt(trackDataLength, 0,
								trackDataLength.length, 10);
						if (!fits(responseBuffer, index + 1, length))
						{
							onFailedResponse();
							return;
						}
						byte[] trackData = new byte[length];
						System.arraycopy(responseBuffer, ++index, trackData, 0,
								length);
						card.track1 = new String(trackData);
						index += length;
					}
					else if (StringUtil.toHexChar(responseBuffer[index]) == '2')
					{
						// Same layout and index steps as track 1.
						if (!fits(responseBuffer, index + 1, trackDataLength.length))
						{
							onFailedResponse();
							return;
						}
						System.arraycopy(responseBuffer, ++index,
								trackDataLength, 0, trackDataLength.length);
						index += 3;

						int length = NumberUtil.parseInt(trackDataLength, 0,
								trackDataLength.length, 10);
						if (!fits(responseBuffer, index + 1, length))
						{
							onFailedResponse();
							return;
						}
						byte[] trackData = new byte[length];
						System.arraycopy(responseBuffer, ++index, trackData, 0,
								length);
						card.track2 = new String(trackData);
						index += length;
					}
					else if (StringUtil.toHexChar(responseBuffer[index]) == '3')
					{
						// Same layout and index steps as track 1.
						if (!fits(responseBuffer, index + 1, trackDataLength.length))
						{
							onFailedResponse();
							return;
						}
						System.arraycopy(responseBuffer, ++index,
								trackDataLength, 0, trackDataLength.length);
						index += 3;

						int length = NumberUtil.parseInt(trackDataLength, 0,
								trackDataLength.length, 10);
						if (!fits(responseBuffer, index + 1, length))
						{
							onFailedResponse();
							return;
						}
						byte[] trackData = new byte[length];
						System.arraycopy(responseBuffer, ++index, trackData, 0,
								length);
						card.track3 = new String(trackData);
						index += length;
					}
					else
					{
						index++;
					}
				}
				// Track 1 must contain two '^' separators; the holder name is the text between
				// them. A track 1 without them is a failed read.
				if (!card.track1.equals(""))
				{
					int start = card.track1.indexOf("^");
					card.cardHolderName = card.track1.substring(start + 1);
					int end = card.cardHolderName.indexOf("^");
					// Checked after the substring because indexOf gives -1 when the separator is
					// missing; "%B123^DOE/J^999" yields "DOE/J".
					if (start < 0 || end < 0)
					{
						onFailedResponse();
						return;
					}
					card.cardHolderName = card.cardHolderName.substring(0, end);
				}

				if (!card.track2.equals(""))
				{
					// Track 2 must contain '='; the card number is taken from before it with ';'
					// removed, and the expiry from the first four characters after it. A track 2
					// without them is a failed read.
					String[] track2 = card.track2.split("=");
					// ";1234=5678901" gives cardNumber "1234" and expireDate "5678".
					if (track2.length < 2 || track2[1].length() < 4)
					{
						onFailedResponse();
						return;
					}
					card.expireDate = track2[1].substring(0, 4);
					card.cardNumber = track2[0].replace(";", "");
				}

				if (session.getMagneticCardResponseListener() != null)
					session.getMagneticCardResponseListener()
							.onReadPlainTextCardRecord(card);
			}

			@Override
			public void onFailedResponse()
			{
				if (session.getMagneticCardResponseListener() != null)
					session.getMagneticCardResponseListener()
							.onReadFailedResponse();
			}

			@Override
			public void onEncryptedResponse(byte[] responseBuffer)
			{
				MagneticCardRecord card = new MagneticCardRecord();
				// The first four bytes are skipped: the KSN is at 4-13 and the track 1 length at
				// 14.
				int index = 4;
				card.ksn = new byte[10];
				// The extra byte makes sure the track 1 length byte after the KSN exists.
				if (!fits(responseBuffer, index, card.ksn.length + 1))
				{
					onFailedResponse();
					return;
				}
				System.arraycopy(responseBuffer, index, card.ksn, 0,
						card.ksn.length);
				index += card.ksn.length;

				// The byte is signed, so lengths from 128 to 255 come out negative and are
				// rejected.
				int length1 = responseBuffer[index];
				index++;
				if (length1 < 0 || !fits(responseBuffer, index, length1 + 1))
				{
					onFailedResponse();
					return;
				}
				card.encryptedTrack1 = new byte[length1];
				System.arraycopy(responseBuffer, index, card.encryptedTrack1, 0,
						length1);
				index += length1;

				int length2 = responseBuffer[index];
				index++;
				if (length2 < 0 || !fits(responseBuffer, index, length2 + 1))
				{
					onFailedResponse();
					return;
				}
				card.encryptedTrack2 = new byte[length2];
				System.arraycopy(responseBuffer, index, card.encryptedTrack2, 0,
						length2);
				index += length2;

				int length3 = responseBuffer[index];
				index++;
				// This check also covers the fixed 4 + 26 + 4 byte fields that follow, so the
				// later copies need no checks of their own.
				if (length3 < 0
						|| !fits(responseBuffer, index, length3 + 4 + 26 + 4))
				{
					onFailedResponse();
					return;
				}
				card.encryptedTrack3 = new byte[length3];
				System.arraycopy(responseBuffer, index, card.encryptedTrack3, 0,
						length3);
				index += length3;

				// The three encrypted tracks are joined in order 1, 2, 3 into one array.
				card.encryptedMergedTracks = new byte[length1 + length2
						+ length3];
				System.arraycopy(card.encryptedTrack1, 0,
						card.encryptedMergedTracks, 0, length1);
				System.arraycopy(card.encryptedTrack2, 0,
						card.encryptedMergedTracks, length1, length2);
				System.arraycopy(card.encryptedTrack3, 0,
						card.encryptedMergedTracks, length1 + length2, length3);

				byte[] lastfour = new byte[4];
				System.arraycopy(responseBuffer, index, lastfour, 0,
						lastfour.length);
				card.lastFourPAN = new String(lastfour);
				index += lastfour.length;

				// All 26 bytes are converted as they are, including any padding.
				byte[] accountname = new byte[26];
				System.arraycopy(responseBuffer, index, accountname, 0,
						accountname.length);
				card.cardHolderName = new String(accountname);
				index += accountname.length;

				byte[] expire = new byte[4];
				System.arraycopy(responseBuffer, index, expire, 0,
						expire.length);
				card.expireDate = new String(expire);
				if (session.getMagneticCardResponseListener() != null)
					session.getMagneticCardResponseListener()
							.onReadEncryptedCardRecord(card);
			}
		});
	}
}
