/*
 * Changes the admin password, and AdminCheck.checkIsAdmin runs once the views are set up. Save
 * first checks the old password with AdminCheck.isAdmin, then compares the new password with its
 * confirmation and stores it through saveAdminPswd. The screen closes only when both steps pass. A
 * checkbox switches all three fields between masked and plain text.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.security.AdminCheck;

public class ChangePswd extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    Button btnSave;
    EditText etPswdLama, etPswdBaru, etPswdBaruConfirm;
    CheckBox cbShowPswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepswd);
        initializeViews();

        AdminCheck.checkIsAdmin(this);
    }

    private void initializeViews() {
        etPswdLama = (EditText)findViewById(R.id.changepswd_etPswdLama);
        etPswdBaru = (EditText)findViewById(R.id.changepswd_etPswdBaru);
        etPswdBaruConfirm = (EditText)findViewById(R.id.changepswd_etPswdBaruConfirm);
        btnSave = (Button)findViewById(R.id.changepswd_btnSave);
        cbShowPswd = (CheckBox)findViewById(R.id.changepswd_cbShowText);

        btnSave.setOnClickListener(this);
        cbShowPswd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changepswd_btnSave:
                // The && short-circuits, so with a wrong old password the new one is neither
                // compared nor saved.
                if(isPswdLamaCorrect() && isPwsdBaruSame()){
                    Toast.makeText(this, "Password Tersimpan", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the show-password checkbox is handled; changes from any other button are ignored.
        if(buttonView == cbShowPswd){
            if(isChecked){
                showEditTextPassword();
            }else{
                hideEditTextPassword();
            }
        }
    }

    private boolean isPswdLamaCorrect(){
        boolean result = false;

        if(AdminCheck.isAdmin(this, etPswdLama.getText().toString())){
            result = true;
        }else{
            Toast.makeText(this, "Password Lama Salah", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * The new password is saved inside this check, as a side effect of a match. Any two equal
     * strings count as a match, including two empty fields.
     */
    private boolean isPwsdBaruSame(){
        boolean result = false;

        if(etPswdBaru.getText().toString().equals(etPswdBaruConfirm.getText().toString())){
            AdminCheck.saveAdminPswd(this, etPswdBaru.getText().toString());
            result = true;
        }else{
            Toast.makeText(this, "Password Baru Tidak Sesuai", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    private void hideEditTextPassword(){
        // The password variation must be combined with TYPE_CLASS_TEXT for the text to be masked.
        etPswdBaru.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPswdLama.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPswdBaruConfirm.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void showEditTextPassword(){
        // TYPE_CLASS_TEXT without the password variation shows the characters as plain text.
        etPswdBaru.setInputType(InputType.TYPE_CLASS_TEXT);
        etPswdLama.setInputType(InputType.TYPE_CLASS_TEXT);
        etPswdBaruConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
    }

}
