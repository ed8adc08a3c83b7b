/*
 * Tests the licence check through BLicense and the activation screens. The first test fakes two
 * IMEIs through the shadowed TelephonyManager. It writes an activation file for the first device's
 * challenge code, then shows that a BLicense built on that folder brings back the same code after
 * the IMEI changes. The second test goes through the menu from the main screen, compares the code
 * on Information with the one Aktivasi shows, and checks that a bad serial is refused and nothing
 * is stored.
 */
package security.licensing;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.bee.laundry.AppTestBase;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.view.Aktivasi;
import com.galdenix.bee.laundry.activity.view.Information;
import com.galdenix.bee.laundry.constant.BeeConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import security.licensing.activation.ActivationData;
import security.licensing.activation.ActivationDataSaverBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The licence runs as a trial: the activation file written after an activation is read back on the
 * next start, and an invalid serial is refused with nothing saved. No valid serial or code is used.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends AppTestBase {

	/**
	 * The challenge code follows this value, as the mismatch checked at 213 shows.
	 */
	private static void deviceId(Context context, String imei) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	/** The activation file keeps the challenge code of the device the activation was made on. */
	@Test
	public void activationFileRoundTrip() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File folder = new File(context.getFilesDir(), "lisensi");
		deviceId(context, "356938035643809");
		BLicense activatedOn = new BLicense(context, "BL1", folder.getPath());
		String code = activatedOn.getChallengeCode();

		// The saved data carries the code along with the cc's id and the source it was made from.
		ActivationData data = new ActivationData();
		data.setCc(code);
		data.setBc(activatedOn.cc.getId());
		data.setBcGen(activatedOn.cc.getCcFrom());
		// Writing must produce aktivasi.bpz and no aktivasi.bpd, as the two asserts below require.
		new ActivationDataSaverBuilder().create().prepareActivationData(data)
				.setFolder(folder.getPath()).build().genActivationFile();
		assertTrue(new File(folder, "aktivasi.bpz").isFile());
		assertFalse(new File(folder, "aktivasi.bpd").exists());

		deviceId(context, "490154203237518");
		// The empty "kosong" folder has no activation file, so this code comes from the new IMEI
		// alone and must differ.
		String otherDevice = new BLicense(context, "BL1", new File(folder, "kosong").getPath()).getChallengeCode();
		assertNotEquals(code, otherDevice);

		// The IMEI is now the second device's, so a match with the first code can only come from
		// the file in folder.
		BLicense restarted = new BLicense(context, "BL1", folder.getPath());
		assertEquals(code, restarted.getChallengeCode());
		assertEquals(ChallengeCode.CCFROM_IMEI, restarted.cc.getCcFrom());
		assertFalse(new File(folder, "aktivasi.bpd").exists());
		// The file alone activates nothing: no serial or activation code is saved.
		assertFalse(restarted.isActivated());
	}

	/** A fresh install is a trial; Aktivasi shows Information's code and refuses an invalid serial. */
	@Test
	public void freshInstallRefusesInvalidSerial() {
		startMain();
		ListView menu = (ListView) main.findViewById(R.id.slidemenu_lvMenu);
		// Position 6 of the slide menu opens Information and position 5 opens Aktivasi. next()
		// fetches the activity that main started.
		menu.performItemClick(null, 6, 6);
		Information information = next(main, Information.class);
		assertEquals(information.getString(R.string.belum_teraktivasi),
				((TextView) information.findViewById(R.id.information_tvStatusAktivasi)).getText().toString());
		String code = ((TextView) information.findViewById(R.id.information_tvChalCode)).getText().toString();

		menu.performItemClick(null, 5, 5);
		Aktivasi aktivasi = next(main, Aktivasi.class);
		enterPassword("1234");
		EditText sn = (EditText) aktivasi.findViewById(R.id.aktivasi_etSerialnumber);
		EditText ac = (EditText) aktivasi.findViewById(R.id.aktivasi_etActivationcode);
		// Aktivasi's challenge field must show the same code Information printed.
		assertEquals(code, ((EditText) aktivasi.findViewById(R.id.aktivasi_etChallangecode)).getText().toString());
		assertEquals("", sn.getText().toString());
		assertEquals("", ac.getText().toString());

		// With the serial empty, this alert comes before any check of the activation code.
		tap(aktivasi.findViewById(R.id.aktivasi_btnAktivasi));
		assertEquals("Masukkan Serial Number", shadowOf(lastAlert()).getMessage().toString());

		// Well-formed groups alone do not pass: this serial is still refused as not valid.
		sn.setText("ABCD1-EFGH2-IJKL3");
		ac.setText("1A2B-3C4D-5E6F");
		tap(aktivasi.findViewById(R.id.aktivasi_btnAktivasi));
		assertEquals("Error : Serial Number Not Valid..!!", shadowOf(lastAlert()).getMessage().toString());
		// A refused serial leaves both saved values empty and writes no activation file under the
		// licence data path.
		assertEquals("", SecurityPrefs.getInstance().getSavedSN());
		assertEquals("", SecurityPrefs.getInstance().getSavedActCode());
		assertFalse(new File(BeeConstant.BL_DATA_PATH, "aktivasi.bpz").exists());
	}
}
