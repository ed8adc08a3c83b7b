/*
 * Receives a download's exception and the resulting file when the download ends.
 */
package net.solbefen;

import java.io.File;

public interface OnDlComplete {
    void onDlComplete(Exception e, File result);
}
