/*
 * Receives which of the introduction contents' two buttons was clicked.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

public interface ContentsListener {

    void onRegisterSelected();

    void onLoginSelected();

}
