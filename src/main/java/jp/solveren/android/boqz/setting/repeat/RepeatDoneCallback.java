/*
 * Builds a RepeatCommentSetting from the five results of RepeatSettingsLoader.load and settles the
 * loader's deferred. Indexes 0 to 3 match the basic loader, and index 4 holds the repeat flag. A
 * null at any index rejects with SettingException. Otherwise the codes are mapped through
 * fromCode, with the score level fixed to STRONG.
 */
package jp.solveren.android.boqz.setting.repeat;

import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.solveren.android.boqz.setting.SettingException;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.a.a.a.a.comment.ScoreLevel;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class RepeatDoneCallback implements DoneCallback {
    final RepeatSettingsLoader owner;
    final BoqzDeferredObject deferred;

    RepeatDoneCallback(RepeatSettingsLoader owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleResults(MultipleResults multipleResults) {
        Boolean ngFilterEnabled = (Boolean) multipleResults.get(0).getResult();
        String displayModeCode = (String) multipleResults.get(1).getResult();
        String displayTimeCode = (String) multipleResults.get(2).getResult();
        String volumeCode = (String) multipleResults.get(3).getResult();
        // Index 4 exists only because load passes a fifth, repeat-play request.
        Boolean repeatPlay = (Boolean) multipleResults.get(4).getResult();

        // Unlike the basic variant, a missing repeat flag also fails the whole load.
        if (ngFilterEnabled == null || displayModeCode == null || displayTimeCode == null || volumeCode == null || repeatPlay == null) {
            deferred.reject(new SettingException("Setting not found."));
            return;
        }

        // The argument order puts repeatPlay before ngFilterEnabled, the reverse of the order
        // these values were read.
        RepeatCommentSetting setting = new RepeatCommentSetting(
                ScoreLevel.STRONG,
                CommentDisplayMode.fromCode(displayModeCode),
                DisplayDuration.fromCode(displayTimeCode),
                StreamQuality.fromCode(volumeCode),
                repeatPlay,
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
