/*
 * The base for panels that the switcher shows one at a time. showPanel and hidePanel run a hook,
 * change visibility, and then tell a PanelSwitchListener about the change. By default a panel
 * neither blocks the function key nor consumes key events. Each constructor adds a back-only
 * navigation view.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.player.NavigationView;

public abstract class AbstractControlPanelView extends AbstractAdjustableLayout {

	private PanelSwitchListener onVisibleChangeListener;

	protected void onHide() {
	}

	protected void onBeforeShow() {
	}

	public boolean isBlocking() {
		return false;
	}

	public boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Child 0 must already exist and be a ViewGroup when the constructors call this, since the
	 * navigation view is added into it.
	 */
	private void addNavigationView() {
		NavigationView view = new NavigationView(getContext());
		view.setType(NavigationView.menuTypesBackOnly);
		view.setVisibility(View.VISIBLE);
		((ViewGroup) getChildAt(0)).addView(view);
	}

	public void hidePanel() {

		// onHide runs while the panel is still visible. The listener is told only after visibility
		// has changed, and showPanel keeps the same order.
		this.onHide();

		setVisibility(View.GONE);

		if (this.onVisibleChangeListener != null) {
			this.onVisibleChangeListener.onSwitch(false);
		}
	}

	public void showPanel() {

		this.onBeforeShow();

		setVisibility(View.VISIBLE);

		if (this.onVisibleChangeListener != null) {
			this.onVisibleChangeListener.onSwitch(true);
		}
	}

	public AbstractControlPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addNavigationView();
	}

	public AbstractControlPanelView(Context context) {
		super(context);
		addNavigationView();
	}

	public void setOnVisibleChangeListener(PanelSwitchListener listener) {
		this.onVisibleChangeListener = listener;
	}

}
