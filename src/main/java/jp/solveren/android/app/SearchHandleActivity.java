/*
 * Turns a search-suggestion intent into a play target. The last path segment of the data URI is
 * parsed as a numeric suggestion id and looked up in SuggestionStore to get a content id.
 * MainActivity is then started with that target and this activity finishes.
 */
package jp.solveren.android.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import jp.solveren.android.boqz.app.playback.ContentType;
import jp.solveren.android.boqz.app.playback.PlayTarget;
import jp.solveren.android.boqz.app.suggestion.SuggestionStore;

public class SearchHandleActivity extends AbstractAutoPlayHandlerActivity {

	private static String TAG = SearchHandleActivity.class.getSimpleName();
	private final String globalSearchAction = "GLOBAL_SEARCH";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate : ");
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {

		handleIntent(intent);

	}

	private void handleIntent(Intent intent) {
		Log.d(TAG, "handleIntent : " + intent.getAction());
		// The action must equal GLOBAL_SEARCH exactly; any other or missing action shows the error
		// dialog and leaves this activity open.
		if (!globalSearchAction.equals(intent.getAction())) {
			showErrorDialog();
		} else {
			Uri uri = intent.getData();
			Log.d(TAG, uri.getPath());
			String p = uri.getLastPathSegment();
			int id = Integer.parseInt(p);

			SuggestionStore store = new SuggestionStore(this);
			String contentId = store.getContentId(id);

			Log.d(TAG, "contentId : " + contentId);

			ContentType type = ContentType.Video;

			// Content ids starting with "lv" are played as live content and all others as video.
			if (contentId.startsWith("lv")) {
				type = ContentType.Live;
			}

			PlayTarget item = new PlayTarget(contentId, type);
			startMainActivity(item);
			finish();
		}
	}

}
