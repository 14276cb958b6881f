/*
 * The button sets a CommonDialog can build: a single OK, or OK with cancel.
 */
package jp.solveren.android.boqz.ui.dialog;

public enum ButtonType {
	OK, OK_CANCEL;
}
