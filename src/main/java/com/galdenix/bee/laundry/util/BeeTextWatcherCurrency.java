/*
 * Keeps an EditText formatted as a grouped whole number while the user types, and stores its
 * integer value. On each change, afterTextChanged strips commas and dots, formats the digits with
 * BeeUtilities.formatCurrency, writes the result back and moves the cursor to the end. current
 * holds the last text it wrote, so that change is not processed a second time.
 */
package com.galdenix.bee.laundry.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;

public class BeeTextWatcherCurrency implements TextWatcher{

    EditText editText;
    String current = "";
    int editTextValue;

    public BeeTextWatcherCurrency(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        String cleanString = s.toString().replaceAll("[,.]", "");

        if (cleanString.equals("")) {
            cleanString = "0";
        }
        if (!s.toString().equals(current)) {
            // Detaching first stops setText from calling afterTextChanged again on the watcher's
            // own edit; it is reattached after the cursor is placed.
            editText.removeTextChangedListener(this);
            
            String formated = BeeUtilities.formatCurrency(new BigDecimal(cleanString));
            current = formated;
            editText.setText(formated);
            editText.setSelection(formated.length());
            editText.addTextChangedListener(this);
        }

        try {
            // Example: "1,234" becomes cleanString "1234" and then editTextValue 1234; digits past
            // the int range fail here, and the field falls back to the last good value.
            editTextValue = Integer.parseInt(cleanString);
            
        } catch (Exception e) {
            e.printStackTrace();
            editText.setText("" + editTextValue);
            Toast.makeText(editText.getContext(), "Tidak mendukung format angka yang dimasukkan", Toast.LENGTH_SHORT).show();
        }
    }

    public int getEditTextValue() {
        return editTextValue;
    }
    
    

}
