package com.galdenix.bee.android.lib.factory;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewFactory looks up views of an activity by id and returns them
 * with their concrete type.
 *
 */
public class ViewFactory {

    /**
     * Each method only casts findViewById. An unknown id returns null, and a view of another type
     * throws ClassCastException.
     */
    public static Button createButton(Activity component, int id) {
        return (Button) component.findViewById(id);
    }
    
    public static ImageView createImgView(Activity component, int id) {
        return (ImageView) component.findViewById(id);
    }
    
    public static EditText createEditText(Activity component, int id) {
        return (EditText) component.findViewById(id);
    }
    
    public static TextView createTextView(Activity component, int id) {
        return (TextView) component.findViewById(id);
    }
    
}
