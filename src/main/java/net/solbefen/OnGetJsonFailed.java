/*
 * Called when a JSON GET fails; the exception may be null.
 */
package net.solbefen;

public interface OnGetJsonFailed {
    void onGetJsonFailed(Exception e);
}
