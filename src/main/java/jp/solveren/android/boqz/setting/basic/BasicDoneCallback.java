/*
 * Turns the four results of BasicSettingsLoader.load into a BasicCommentSetting and settles the
 * loader's deferred. Results are read by position, which must match the order the requests are
 * given to when(): filter boolean, then display mode, display time and volume codes. If any value
 * is null, the deferred is rejected with SettingException. Otherwise the codes are mapped back
 * through fromCode, with the score level fixed to STRONG.
 */
package jp.solveren.android.boqz.setting.basic;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.solveren.android.boqz.setting.SettingException;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.a.a.a.a.comment.ScoreLevel;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class BasicDoneCallback implements DoneCallback {
    final BasicSettingsLoader owner;
    final BoqzDeferredObject deferred;

    BasicDoneCallback(BasicSettingsLoader owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleResults(MultipleResults multipleResults) {
        // Each cast depends on the request order in load; swapping a boolean and a string request
        // there would throw ClassCastException here.
        Boolean ngFilterEnabled = (Boolean) multipleResults.get(0).getResult();
        String displayModeCode = (String) multipleResults.get(1).getResult();
        String displayTimeCode = (String) multipleResults.get(2).getResult();
        String volumeCode = (String) multipleResults.get(3).getResult();

        // A single null rejects the whole load; no partial setting is built and no defaults fill
        // the gap.
        if (ngFilterEnabled == null || displayModeCode == null || displayTimeCode == null || volumeCode == null) {
            deferred.reject(new SettingException("Setting not found."));
            return;
        }

        BasicCommentSetting setting = new BasicCommentSetting(
                ScoreLevel.STRONG,
                CommentDisplayMode.fromCode(displayModeCode),
                DisplayDuration.fromCode(displayTimeCode),
                StreamQuality.fromCode(volumeCode),
                ngFilterEnabled
        );
        deferred.resolve(setting);
    }

    @Override
    public void onDone(Object o) {
        // A multi-promise when() delivers a MultipleResults, which makes this cast hold.
        this.handleResults((MultipleResults) o);
    }
}
