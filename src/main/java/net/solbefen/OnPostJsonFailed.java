/*
 * Called when a JSON POST fails; the exception may be null.
 */
package net.solbefen;

public interface OnPostJsonFailed {
    void onPostJsonFailed(Exception e);
}
