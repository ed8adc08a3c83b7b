/*
 * Lets a user activate the app licence. On creation the screen is filled from a BLicense built on
 * BeeConstant.BL_DATA_PATH. The single button checks that the serial number, challenge code and
 * activation code all hold text before passing them to BLicense.activate. AdminCheck.checkIsAdmin
 * runs after the views are filled.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.security.AdminCheck;

import security.licensing.BLicense;

import ui.dialog.BDialog;

import util.view.BEtUtils;

public class Aktivasi extends Activity implements View.OnClickListener{

    EditText etSerialnumber, etChallangecode, etActivationcode;
    Button btnAktivasi;
    LinearLayout llAktivasi;
    ScrollView svAktivasi;
    BLicense bLicense;

    String chal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_aktivasi);
        initViews();
        initListeners();
        loadData();

        AdminCheck.checkIsAdmin(this);
    }

    private void initViews() {
        etSerialnumber = (EditText) findViewById(R.id.aktivasi_etSerialnumber);
        etChallangecode = (EditText) findViewById(R.id.aktivasi_etChallangecode);
        etActivationcode = (EditText) findViewById(R.id.aktivasi_etActivationcode);
        btnAktivasi = (Button) findViewById(R.id.aktivasi_btnAktivasi);
        llAktivasi = (LinearLayout) findViewById(R.id.aktivasi_llAktivasi);
        svAktivasi = (ScrollView) findViewById(R.id.aktivasi_svAktivasi);

        // llAktivasi starts hidden, and nothing in this class shows it again.
        llAktivasi.setVisibility(View.GONE);
    }

    private void initListeners() {
        btnAktivasi.setOnClickListener(this);
    }

    /**
     * Any exception from building the licence or reading its codes is only printed, so the fields
     * keep whatever the layout gave them.
     */
    private void loadData() {
        try {
            bLicense = new BLicense(this, "BL1", BeeConstant.BL_DATA_PATH);
            etChallangecode.setText(bLicense.getChallengeCode());
            etSerialnumber.setText(bLicense.getSerialNumber());
            etActivationcode.setText(bLicense.getActCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The three texts are passed to activate in this order: serial number, challenge code,
        // activation code.
        if(validate()){
            String sn = BEtUtils.getText(etSerialnumber);
            String cc = BEtUtils.getText(etChallangecode);
            String ac = BEtUtils.getText(etActivationcode);

            bLicense.activate(sn, cc, ac);
        }
    }

    /**
     * The checks run in a fixed order, and only the first empty field gets an error dialog. For
     * example, a blank serial number shows only the first dialog even if the other two fields are
     * empty too. The method returns true only when all three fields hold text.
     */
    private boolean validate(){
        if(BEtUtils.isEmpty(etSerialnumber)){
            BDialog.showErrorDialog("Masukkan Serial Number", this);
        }else if(BEtUtils.isEmpty(etChallangecode)){
            BDialog.showErrorDialog("Challange Code Tidak Terdeteksi", this);
        }else if(BEtUtils.isEmpty(etActivationcode)){
            BDialog.showErrorDialog("Masukkan Activation Code", this);
        }else{
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
