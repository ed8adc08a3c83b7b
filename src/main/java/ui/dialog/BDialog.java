package ui.dialog;

import com.galdenix.bee.android.lib.dialog.BeeDialog;

/**
 * Another name for BeeDialog, used by the licensing screens.
 */
public class BDialog extends BeeDialog {
}
