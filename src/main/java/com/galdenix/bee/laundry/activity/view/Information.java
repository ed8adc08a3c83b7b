/*
 * Shows the activation status from AktivasiConfig and device identifiers from ChallengeCode: the
 * challenge code, IMEI, MAC address and the value of getSerial. loadData runs after super.onCreate
 * and needs the text views set by initializeComponents.
 */
package com.galdenix.bee.laundry.activity.view;

import android.os.Bundle;
import android.widget.TextView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.security.AktivasiConfig;
import com.galdenix.bee.laundry.security.ChallengeCode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class Information extends BeeActivity{

    TextView tvStatusAktivasi, tvChalCode, tvImei, tvMacAddress, tvAndroidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_information);
    }

    @Override
    public void initializeComponents() {
        tvStatusAktivasi = (TextView)findViewById(R.id.information_tvStatusAktivasi);
        tvChalCode = (TextView)findViewById(R.id.information_tvChalCode);
        tvImei = (TextView)findViewById(R.id.information_tvImei);
        tvMacAddress = (TextView)findViewById(R.id.information_tvMacAddress);
        tvAndroidId = (TextView)findViewById(R.id.information_tvAndroidId);
    }

    @Override
    public void initializeListeners() {

    }

    @Override
    public void initializeAdapters() {

    }

    private void loadData(){
        // The status text comes from string resources, chosen by isRegistered.
        if(AktivasiConfig.getInstance(this).isRegistered()){
            tvStatusAktivasi.setText(R.string.teraktivasi);
        }else{
            tvStatusAktivasi.setText(R.string.belum_teraktivasi);
        }

        // The same ChallengeCode instance supplies the code and the three identifiers below.
        ChallengeCode challangecode = new ChallengeCode(this);
        // "-" is shown as the challenge code if getCode throws any of the three caught exceptions.
        String chal = "-";
        try {
            chal = challangecode.getCode();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        tvChalCode.setText(chal);
        tvImei.setText(challangecode.getIMEI());
        tvMacAddress.setText(challangecode.getMacAddress());
        // The view named for the Android ID is filled from getSerial.
        tvAndroidId.setText(challangecode.getSerial());
    }
}
