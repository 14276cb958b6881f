/*
 * Fills the community panel's owner line from a UserStatus Future. The owner format string gets
 * the nickname on success, and cancellation, interruption or execution failure leave the
 * owner-failed text.
 */
package jp.solveren.android.boqz.ui.player.panel;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.R;
import jp.zalrenix.user.UserStatus;
import org.b.a.a.a_2;

class CommunityOwnerCallback implements a_2 {
	final CommunityInfoPanelView panel;

	CommunityOwnerCallback(CommunityInfoPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void a(Future future) {
        String errorMessage = panel.getResources().getString(R.string.live_panel_community_owner_failed);
        // name starts as the failure text, so any caught exception leaves it unchanged, and
        // setOwner in finally still shows it.
        String name = errorMessage;

		try {
            UserStatus status = (UserStatus) future.get();

            name = String.format(panel.getResources().getString(R.string.live_panel_community_owner), status.getNickname());
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } finally {
            panel.setOwner(name);
		}
    }
}
