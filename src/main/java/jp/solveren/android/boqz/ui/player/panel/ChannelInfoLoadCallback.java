/*
 * Passes a loaded Channel to ChannelInfoPanelView through setProvider, or shows the channel-failed
 * text on interruption or execution failure. onLoadFinished runs from the finally block on every
 * path.
 */
package jp.solveren.android.boqz.ui.player.panel;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.R;
import jp.oblenex.api.client.model.channel.Channel;
import org.b.a.a.a_2;

class ChannelInfoLoadCallback implements a_2 {
	final ChannelInfoPanelView panel;

	ChannelInfoLoadCallback(ChannelInfoPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void a(Future future) {
		try {
            // A value that is not a Channel throws ClassCastException, which skips setError but
            // still reaches onLoadFinished.
            Channel vastAd = (Channel) future.get();

            panel.setProvider(vastAd);
        } catch (InterruptedException e) {
            e.printStackTrace();

			String error = panel.getResources().getString(R.string.live_panel_channel_failed);
			panel.setError(error);
		} catch (ExecutionException e) {
            e.printStackTrace();

			String error = panel.getResources().getString(R.string.live_panel_channel_failed);
			panel.setError(error);
		} finally {
            panel.onLoadFinished();
        }
	}
}
