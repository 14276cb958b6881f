/*
 * Lets the dialog's owner react to the register or login choice.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

public interface IntroductionCallback {

    void onRegisterClick();

    void onLoginClick();
}
