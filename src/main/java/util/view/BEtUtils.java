/*
 * Reads, parses and appends to an edit text's contents as plain strings.
 */
package util.view;

import android.text.TextUtils;
import android.widget.EditText;

public class BEtUtils
{
	public static boolean isEmpty(EditText et)
	{
		return TextUtils.isEmpty(et.getText().toString());
	}
	
	public static String getText(EditText et)
	{ 
		return et.getText().toString();
	}
	
	public static int getTextAsInt(EditText et)
	{ 
		// Throws NumberFormatException when the text is empty or not an integer.
		return Integer.parseInt(et.getText().toString());
	}
	
	public static void addText(EditText et, String txt)
	{ 
		 // Appends to the current text by replacing the whole contents.
		 et.setText(et.getText() + txt );
	}
}
