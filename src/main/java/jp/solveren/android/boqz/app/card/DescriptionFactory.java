/*
 * Chooses the card class from the runtime type of the content: ThreadData gives a video card and
 * ProgramInfo a live card.
 */
package jp.solveren.android.boqz.app.card;

import android.content.Context;

import jp.a.a.a.login.SessionInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;

public class DescriptionFactory {
    public static Description create(SessionInfo content, Context context) {
        BaseDescription card;
        if (content instanceof ThreadData) {
            card = new VideoSuggestionCard((ThreadData) content, context);
        } else if (content instanceof ProgramInfo) {
            card = new LiveSuggestionCard((ProgramInfo) content, context);
        } else {
            // Any other SessionInfo subtype, and null (instanceof is false for null), is rejected
            // rather than given a default card.
            throw new IllegalStateException("invalid content");
        }
        return card;
    }
}
