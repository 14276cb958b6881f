/*
 * Info panel for live programs: it owns a LiveInfoPanel controller bound to its own views and
 * stacks a detail panel and an allegation view on top, both filling the frame. Times and program
 * data from the container go to the controller and also to the detail panel. Only sessions that
 * are ProgramInfo are applied.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.content.Context;
import android.widget.FrameLayout;

import jp.a.a.a.login.SessionInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.player.panel.AbstractInfoControlPanelView;
import jp.solveren.android.boqz.ui.player.panel.allegation.LiveAllegationView;

public class LiveInfoControlPanelView extends AbstractInfoControlPanelView {

    private static final String TAG = LiveInfoControlPanelView.class.getSimpleName();

    protected LiveInfoPanel infoController;

    public LiveInfoControlPanelView(Context context) {
        super(context);
    }
    
    @Override
    protected void applyAdjustments() {
        super.applyAdjustments();

        // Created here rather than in the constructor, so updateTimes and setSession rely on
        // applyAdjustments having run first.
        infoController = new LiveInfoPanel();
        infoController.bindViews(this);

        detailPanel = new LiveInfoDetailPanelView(getContext());
        allegationView = new LiveAllegationView(getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        addView(detailPanel, lp);
        addView(allegationView, lp);

    }

    public void updateTimes(int startTime, int endTime) {
        infoController.updateTimes(startTime, endTime);

        // detailPanel is assigned a LiveInfoDetailPanelView in applyAdjustments, which is what
        // this cast relies on.
        LiveInfoDetailPanelView panel = (LiveInfoDetailPanelView) detailPanel;
        panel.updateTimes(startTime, endTime);
    }

    protected void setSession(SessionInfo session) {
        // Any other session type is only logged, so the controller, detail panel and allegation
        // view keep showing the previous program.
        if (!(session instanceof ProgramInfo)) {
            Logger.info(TAG, "not nicolive");
        } else {
            ProgramInfo programInfo = (ProgramInfo) session;
            infoController.bindLiveInfo(programInfo);

            LiveInfoDetailPanelView panel = (LiveInfoDetailPanelView) detailPanel;
            panel.bindProgramInfo(programInfo);

            allegationView.showAllegation(programInfo);
        }
    }
}
