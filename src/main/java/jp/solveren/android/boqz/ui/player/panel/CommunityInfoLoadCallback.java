/*
 * Passes a loaded CommunityInfo to CommunityInfoPanelView through setProvider, or sets the
 * community-failed text when the Future is interrupted or fails. Only the execution failure is
 * logged under the panel's tag.
 */
package jp.solveren.android.boqz.ui.player.panel;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.R;
import jp.a.a.a.a.community.CommunityInfo;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class CommunityInfoLoadCallback implements a_2 {
	final CommunityInfoPanelView panel;

	CommunityInfoLoadCallback(CommunityInfoPanelView panel) {
		this.panel = panel;
	}

    @Override
    public void a(Future future) {
        try {
            CommunityInfo communityInfo = (CommunityInfo) future.get();

            panel.setProvider(communityInfo);
        } catch (InterruptedException e) {
            e.printStackTrace();

			String error = panel.getResources().getString(R.string.live_panel_community_failed);
			panel.setError(error);
        } catch (ExecutionException e) {
            Logger.debug(CommunityInfoPanelView.logTag, "execution exceeption" + e);
            e.printStackTrace();

			String error = panel.getResources().getString(R.string.live_panel_community_failed);
			panel.setError(error);
        } finally {
            // Runs after success and after both caught failures, so the panel learns on every path
            // that the load ended.
            panel.onLoadFinished();
        }
	}
}
