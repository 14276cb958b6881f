/*
 * Parses the incoming view URI with UriParser and, when it yields a target, starts MainActivity
 * with it and finishes.
 */
package jp.solveren.android.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.playback.PlayTarget;
import jp.solveren.android.boqz.app.playback.UriParser;

/**
 * ACTION_VIEWのインテントをモデルに変換するためのActivity
 */
public class URLHandlerActivity extends AbstractAutoPlayHandlerActivity {

    /** ログ用TAG */
    private static final String TAG = URLHandlerActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        Intent intent = getIntent();
        Uri uri = intent.getData();
        PlayTarget item = new UriParser().parse(uri);
        // A URI that UriParser cannot turn into a target gives null; then only the error dialog is
        // shown and this activity is not finished.
        if (item != null) {
            startMainActivity(item);
            finish();
        } else {
            showErrorDialog();
        }
    }
}
