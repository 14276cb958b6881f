/*
 * Reports the result of a channel follow request from the Future passed to a(Future). A toast with
 * the success text or the error text is shown from the finally block on every path, and the
 * panel's join control is re-enabled only when a retry is allowed.
 */
package jp.solveren.android.boqz.ui.player.panel;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class ChannelFollowCallback implements a_2 {
	final ChannelInfoPanelView panel;

	ChannelFollowCallback(ChannelInfoPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void a(Future future) {

        String text = panel.getResources().getString(R.string.live_follow_channel_ok);
        // allowRetry starts false, so a completed follow leaves the join control disabled.
        boolean allowRetry = false;

		try {
			future.get();
		} catch (InterruptedException e) {
            e.printStackTrace();

			text = ChannelInfoPanelView.errorMessageOf(panel, e);

            allowRetry = true;
		} catch (ExecutionException e) {
            Logger.debug(ChannelInfoPanelView.logTag, "execution exceeption" + e);
            e.printStackTrace();

			text = ChannelInfoPanelView.errorMessageOf(panel, e);

            // Execution failures allow a retry only when isUnrecognizedErrorOf returns true, while
            // interruption and cancellation always allow one.
            allowRetry = ChannelInfoPanelView.isUnrecognizedErrorOf(panel, e);
        } catch (CancellationException e) {
            e.printStackTrace();

			text = ChannelInfoPanelView.errorMessageOf(panel, e);

            allowRetry = true;
        } finally {
			BoqzToast.create(panel.getContext(), text, 5000).show();
            panel.setJoinEnabled(allowRetry);
		}
	}
}
