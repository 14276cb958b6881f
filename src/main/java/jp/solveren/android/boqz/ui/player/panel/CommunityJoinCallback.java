package jp.solveren.android.boqz.ui.player.panel;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import org.b.a.a.a_2;

class CommunityJoinCallback implements a_2 {

	final CommunityInfoPanelView panel;

	CommunityJoinCallback(CommunityInfoPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void a(Future future) {
        // Defaults to the success text with join kept disabled. Interruption or cancellation always allows a
        // retry. Execution failures allow one only when isUnrecognizedError is true. The toast is
        // always shown.
        String text = panel.getResources().getString(R.string.live_join_community_ok);
        boolean allowRetry = false;

		try {
			future.get();
		} catch (InterruptedException e) {
            e.printStackTrace();

			text = CommunityInfoPanelView.errorMessageOf(panel, e);

            allowRetry = true;
		} catch (ExecutionException e) {
            e.printStackTrace();

			text = CommunityInfoPanelView.errorMessageOf(panel, e);

            allowRetry = CommunityInfoPanelView.isUnrecognizedErrorOf(panel, e);
        } catch (CancellationException e) {
            e.printStackTrace();

			text = CommunityInfoPanelView.errorMessageOf(panel, e);

            allowRetry = true;
        } finally {
			BoqzToast.create(panel.getContext(), text, 5000).show();
            panel.setJoinEnabled(allowRetry);
		}
	}
}
