package com.galdenix.bee.laundry.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galdenix.bee.laundry.R;

/**
 * Shows R.drawable.edittext_error as the field's background while it is empty, and the background
 * it had when the watcher was made otherwise.
 */
public class BeeTextWatcherEmptyCheck implements TextWatcher {

    EditText editText;
    Drawable normalBackground;

    public BeeTextWatcherEmptyCheck(EditText editText) {
        this.editText = editText;
        this.normalBackground = editText.getBackground();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            editText.setBackgroundResource(R.drawable.edittext_error);
        } else {
            editText.setBackgroundDrawable(normalBackground);
        }
    }
}
