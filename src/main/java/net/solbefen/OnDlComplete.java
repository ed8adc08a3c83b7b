package net.solbefen;

public interface OnDlComplete {
}
