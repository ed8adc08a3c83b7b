/*
 * Declares no methods.
 */
package net.solbefen;

public interface OnDlProgressUpdate {
}
