/*
 * Derives a device challenge code. It picks an ID from saved activation data or from the device,
 * hashes it with Hash.getMD5_Hash, and joins three five-character slices of the hash with dashes.
 * Each getCode call reruns the ID selection and the hashing, and also sets ccFrom to name where
 * the ID came from. When the object is built with raw activation text, that text and this instance
 * are passed to ActivationData.splitActivationData. A usable record then supplies both the ID and
 * its source.
 */
package security.licensing;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import security.licensing.activation.ActivationData;

public class ChallengeCode
{
    /**
     * Labels stored in ccFrom that name which device value became the ID.
     */
    public static final String CCFROM_IMEI = "IMEI";
    public static final String CCFROM_MAC = "Mac Address";
    public static final String CCFROM_ANDID = "Android ID";

    /** Challenge code berformat XXXXX-XXXXX-XXXXX dari hash MD5 MyID */
    private String Code;
    /** ID perangkat: dari data aktivasi, atau IMEI, Mac Address, atau serial Android */
    private String MyID;
    private String ccFrom;
    private Context context;
    /** data untuk activasi aplikasi yang diproses dari file */
    ActivationData activationData;

    /**
     * With no activation data, GenerateID always falls back to device identifiers.
     */
    public ChallengeCode(Context context) {
        this.context = context;
    }

    /**
     * Any exception from parsing the raw activation text reaches the caller.
     */
    public ChallengeCode(Context context, String rawActivationData) throws Exception {
        this.context = context;
        loadActivation(rawActivationData);
    }

    private void loadActivation(String rawActivationData) throws Exception {
        activationData = new ActivationData();
        activationData.splitActivationData(this, rawActivationData);
    }

    /**
     * Returns the saved activation code only when a record is loaded and reports itself usable;
     * otherwise it returns null.
     */
    public String getActCode(){
        if (activationData != null){
            if (activationData.isUsable()){
                return activationData.getAc();
            }
        }
        return null;
    }

    public String getCcFrom() {
        return ccFrom;
    }

    public void setCcFrom(String ccFrom) {
        this.ccFrom = ccFrom;
    }

    public String getId(){
        return MyID;
    }

    /**
     * The ID and code are regenerated on every call, so the result follows any change in the
     * device values or the activation data.
     */
    public String getCode() throws NoSuchAlgorithmException,
            UnsupportedEncodingException,
            IOException
    {
        Parse();
        return getChallengeCode();
    }

    private void GenerateID()
            throws IOException
    {

        String returnID = null;

        // The device fallback order is IMEI, then MAC address, then Build.SERIAL. If all three are
        // null, MyID becomes null and ccFrom keeps its previous value.
        if (activationData != null){
            if (activationData.isUsable()){
                ccFrom = activationData.getBcGen();
                returnID = activationData.getBc();
            }else{
                if (getIMEI() != null)
                {
                    ccFrom = CCFROM_IMEI;
                    returnID = getIMEI();
                }
                else if (getMacAddress() != null)
                {
                    ccFrom = CCFROM_MAC;
                    returnID = getMacAddress();
                }
                else if (getAndroidSerial() != null)
                {
                    ccFrom = CCFROM_ANDID;
                    returnID = getAndroidSerial();
                }
            }
        }else{
            if (getIMEI() != null)
            {
                ccFrom = CCFROM_IMEI;
                returnID = getIMEI();
            }
            else if (getMacAddress() != null)
            {
                ccFrom = CCFROM_MAC;
                returnID = getMacAddress();
            }
            else if (getAndroidSerial() != null)
            {
                ccFrom = CCFROM_ANDID;
                returnID = getAndroidSerial();
            }
        }

        this.MyID = returnID;
    }

    private void Parse()
            throws NoSuchAlgorithmException,
            UnsupportedEncodingException,
            IOException
    {
        GenerateID();

        // Hash characters at indices 8–12, 13–17 and 18–22 become the three groups. That gives a
        // code of the form XXXXX-XXXXX-XXXXX.
        String s = Hash.getMD5_Hash(this.MyID).substring(8, 13);
        String s1 = Hash.getMD5_Hash(this.MyID).substring(13, 18);
        String s2 = Hash.getMD5_Hash(this.MyID).substring(18, 23);

        this.Code = new StringBuilder(String.valueOf(s)).append("-").append(s1).append("-").append(s2).toString();
    }

    private String getChallengeCode()
    {
        return this.Code;
    }

    public String getIMEI()
    {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public String getMacAddress()
    {
        String ret = "";
        WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        // When Wi-Fi is off, it is switched on just long enough to read the MAC address and then
        // switched off again. The initial empty value is overwritten in both branches.
        if (wm.isWifiEnabled())
        {
            WifiInfo wi = wm.getConnectionInfo();
            ret = wi.getMacAddress();
        }
        else
        {
            wm.setWifiEnabled(true);
            WifiInfo wi = wm.getConnectionInfo();
            ret = wi.getMacAddress();
            wm.setWifiEnabled(false);
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String getAndroidSerial()
    {
        // Build.SERIAL is a static platform field, read here with no context or permission lookup.
        return Build.SERIAL;
    }

}
