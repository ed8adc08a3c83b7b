/*
 * Lets the user create a new item or edit an existing one, with a name and an optional picture.
 * The edit flag, the item and the picture bitmap all live in the static ItemAddEditController,
 * which the launching screen fills before start and this screen reads and changes. Save checks
 * that the name is not empty, then updates or inserts through the controller. Save and delete both
 * return RESULT_OK so the caller reloads. Picking an image goes out through BeeIntentPicker and
 * comes back in onActivityResult.
 */
package com.galdenix.bee.laundry.activity.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.ItemAddEditController;
import com.galdenix.bee.laundry.custom.view.BeeEditText;
import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry.db.dao.SaledDAO;
import com.galdenix.bee.laundry.util.BeeFileHandler;
import com.galdenix.bee.laundry.util.BeeIntentPicker;
import com.galdenix.bee.laundry.util.BeeTextWatcherEmptyCheck;

public class ItemAddEdit extends BeeActivity implements View.OnClickListener {

    public static final String KEY_ITGRPNAME = "KEY_ITGRPNAME";
    public static final String KEY_ITGRPID = "KEY_ITGRPID";
    public static final int REQCODE_ITGRP = 0;
    /**
     * Passed to the image picker and matched again in onActivityResult to recognise the returned
     * picture.
     */
    public static final int REQCODE_GETIMG = 1;

    Button btnDeleteImg, btnDelete, btnSave;
    BeeEditText etNama;
    CustImgBtnWithText btnGetImg;
    ImageButton ibPhoto;

    /**
     * Filled in initializeContentView from the launching intent's extras, and null when that
     * intent carries none.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_itemaddedit);
        bundle = getIntent().getExtras();

    }

    @Override
    public void initializeComponents() {
        // Runs before any of the isEdit, getItem or getPict reads below, which all depend on
        // controller state.
        ItemAddEditController.startController();

        etNama = (BeeEditText) findViewById(R.id.itemaddedit_etNama);
        btnDeleteImg = (Button) findViewById(R.id.itemaddedit_btnDeleteImg);
        btnDelete = (Button) findViewById(R.id.itemaddedit_btnDelete);
        btnSave = (Button) findViewById(R.id.itemaddedit_btnSave);
        btnGetImg = (CustImgBtnWithText) findViewById(R.id.itemaddedit_btnGetImg);
        btnGetImg.initWithoutText(true, R.drawable.pic, R.drawable.pic_off);
        ibPhoto = (ImageButton) findViewById(R.id.itemaddedit_ibGetImg);

        etNama.addTextChangedListener(new BeeTextWatcherEmptyCheck(etNama));

        // In edit mode the name is prefilled and the delete button is shown. A stored picture
        // replaces the picker button through updateImg.
        if (ItemAddEditController.isEdit()) {
            etNama.setText(ItemAddEditController.getItem().getItemdesc());
            btnDelete.setVisibility(View.VISIBLE);
            if (ItemAddEditController.getPict() != null) {
                updateImg(ItemAddEditController.getPict());
            }
        }

        //cek jika item sudah pernah diterima
        if (SaledDAO.getInstance().isItemExist(ItemAddEditController.getItem())) {
            // This runs after the edit branch, so an item that SaledDAO reports as existing never
            // offers deletion, even in edit mode.
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void initializeListeners() {
        btnDeleteImg.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnGetImg.setOnClickListener(this);
        ibPhoto.setOnClickListener(this);
    }

    @Override
    public void initializeAdapters() {

    }

    @Override
    public void onClick(View v) {
        // Both the image button and the picker button open the same picker with REQCODE_GETIMG, so
        // tapping the current photo replaces it.
        switch (v.getId()) {
            case R.id.itemaddedit_ibGetImg:
                BeeIntentPicker.openImgPickIntent(this, REQCODE_GETIMG);
                break;
            case R.id.itemaddedit_btnGetImg:
                BeeIntentPicker.openImgPickIntent(this, REQCODE_GETIMG);
                break;
            case R.id.itemaddedit_btnDeleteImg:
                delImg();
                break;
            case R.id.itemaddedit_btnDelete:
                // Deletes whatever item the controller currently holds. RESULT_OK makes ItemMenu
                // rebuild its grid from the database.
                ItemAddEditController.deleteDataFromDb(ItemAddEditController.getItem());
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.itemaddedit_btnSave:
                // Nothing is saved or finished while the name is empty. The controller's edit flag
                // then chooses between an update and an insert.
                if (isNoEmptyField()) {
                    if (ItemAddEditController.isEdit()) {
                        ItemAddEditController.updateDataToDb(etNama.getTextAsString());
                    } else {
                        ItemAddEditController.saveNewDataToDb(etNama.getTextAsString());

                    }
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored and keep the current picture. Request codes other than
        // REQCODE_GETIMG fall through with no effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQCODE_GETIMG:
                    // The bitmap is kept in the controller, where delImg and the edit-mode setup
                    // read it, and is then shown at once.
                    ItemAddEditController.setPict(BeeIntentPicker.getBmpFromIntent(this, data));
                    updateImg(ItemAddEditController.getPict());
                    break;

            }
        }
    }

    /**
     * Only zero-length text fails: the field gets the error background and a toast is shown. The
     * background is not reset here when the check later passes.
     */
    private boolean isNoEmptyField() {
        boolean canContinue = true;
        if (etNama.getTextAsString().length() == 0) {
            etNama.setBackgroundResource(R.drawable.edittext_error);
            Toast.makeText(ItemAddEdit.this, "Nama tidak boleh kosong",
                    Toast.LENGTH_SHORT).show();
            canContinue = false;
        }

        return canContinue;

    }

    /**
     * Recycles and drops the bitmap, deletes the file at pictpath if it exists, and sets pictpath
     * to "". File errors are only printed, and the picker button is shown again either way.
     */
    private void delImg() {
        // Recycling frees the bitmap's pixel memory before the reference is dropped, and the photo
        // view is hidden at the end of this method.
        if (ItemAddEditController.getPict() != null) {
            ItemAddEditController.getPict().recycle();
            ItemAddEditController.setPict(null);
        }
        try {
            if (BeeFileHandler.isFileExist(ItemAddEditController.getItem().getPictpath())) {
                BeeFileHandler.deleteFile(ItemAddEditController.getItem().getPictpath());
            }
            ItemAddEditController.getItem().setPictpath("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ibPhoto.setVisibility(View.GONE);
        btnGetImg.setVisibility(View.VISIBLE);
    }

    /**
     * Does the reverse of the last two lines of delImg: the picker button is hidden and the image
     * button shows b.
     */
    private void updateImg(Bitmap b) {
        btnGetImg.setVisibility(View.GONE);
        ibPhoto.setVisibility(View.VISIBLE);
        ibPhoto.setImageBitmap(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is ended only when the activity is really finishing. A destroy caused by
        // a configuration change keeps its state for the recreated screen.
        if (isFinishing()) {
            ItemAddEditController.endController();
        }
    }
}
