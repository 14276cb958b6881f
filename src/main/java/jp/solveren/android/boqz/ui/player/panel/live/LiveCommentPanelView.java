/*
 * Comment panel used by the live control panel container; it adds no behaviour and passes both
 * constructor forms straight to AbstractCommentPanelView.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.content.Context;
import android.util.AttributeSet;

import jp.solveren.android.boqz.ui.player.panel.AbstractCommentPanelView;

public class LiveCommentPanelView extends AbstractCommentPanelView {

    public LiveCommentPanelView(Context context) {
        super(context);
    }

    public LiveCommentPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
