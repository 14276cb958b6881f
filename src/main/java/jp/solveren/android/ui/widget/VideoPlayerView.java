/*
 * SurfaceView for the main video whose keep-screen-on flag is set through one of two paths. By
 * default, ordinary setKeepScreenOn calls go through. After setUseOwnScreenKeeping(true), those
 * calls are ignored and only setManagedKeepScreenOn changes the flag.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.view.SurfaceView;

public class VideoPlayerView extends SurfaceView {
	private boolean useOwnScreenKeeping = false;

	public VideoPlayerView(Context context) {
		super(context);
	}

	/** KeepScreenOn can be blocked by using setUseOwnScreenKeeping(). */
	@Override
	public void setKeepScreenOn(boolean keepScreenOn) {
		if (useOwnScreenKeeping == false) {
			super.setKeepScreenOn(keepScreenOn);
		}
	}

	public void setManagedKeepScreenOn(boolean keepScreenOn) {
		// Acts only in own-keeping mode, the opposite condition to setKeepScreenOn, so exactly one
		// of the two paths is active at any time.
		if (useOwnScreenKeeping == true) {
			super.setKeepScreenOn(keepScreenOn);
		}
	}

	public void setUseOwnScreenKeeping(boolean ownScreenKeeping) {
		useOwnScreenKeeping = ownScreenKeeping;
	}
}
