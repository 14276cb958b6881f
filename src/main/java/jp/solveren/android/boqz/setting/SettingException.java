/*
 * Checked IOException that the load callbacks reject with when a stored value is null.
 */
package jp.solveren.android.boqz.setting;

import java.io.IOException;

/**
 * 設定が読み込めなかったときのエラー
 */
public class SettingException extends IOException {

    public SettingException(String message) {
        super(message);
    }
}
