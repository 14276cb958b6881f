/*
 * A FrameLayout that holds the panels listed by initPanels and shows at most one of them, tracked
 * as currentPanel. The constructor hides each panel, adds it as a child and attaches a
 * PanelSwitchCallback. Through that callback a panel that hides itself reaches onPanelHidden. Next
 * and previous step through the list, with a "no panel" state past either end. Visibility changes
 * are reported to a ShowHideListener.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;

public abstract class AbstractPanelSwitcherView extends FrameLayout {

	private static final String TAG = AbstractPanelSwitcherView.class.getSimpleName();

	public AbstractControlPanelView currentPanel;

	protected List panels = new ArrayList();

	private ShowHideListener onVisibleChangeListener;

	/**
	 * Only a hide of the current panel clears currentPanel. The "hidden" notice is sent only if
	 * isPanelShowing, which subclasses may override, is then false.
	 */
	private void onPanelHidden(AbstractControlPanelView panel, boolean show) {

		if (!show) {
			if(AbstractPanelSwitcherView.this.currentPanel == panel) {
				AbstractPanelSwitcherView.this.currentPanel = null;

				if(isPanelShowing() == false) {
					this.notifyVisibleChange(false);
				}
			}
		}

	}

	// accessor used by PanelSwitchCallback
	static void access$900(AbstractPanelSwitcherView switcher, AbstractControlPanelView panel, boolean show) {
		switcher.onPanelHidden(panel, show);
	}

	protected void showPanelAt(int index) {
		Logger.info(TAG, "index = "+ index);

		// The index is not range-checked. The previous current panel is not hidden here;
		// showNextPanel and showPreviousPanel set it GONE first.
		currentPanel = (AbstractControlPanelView) panels.get(index);
		currentPanel.showPanel();
	}

	protected void showPanelView(AbstractControlPanelView panelView) {
		int index = panels.indexOf(panelView);

		// A panel that is not in the list is only logged, and nothing is shown.
		if (index == -1) {
			Logger.info(TAG, "not contain panel");
		} else {
			this.showPanelAt(index);
		}

	}

	protected void notifyVisibleChange(boolean show) {
		Logger.info(TAG, "visibleChange = "+ String.valueOf(show));

		if (this.onVisibleChangeListener != null) {
			this.onVisibleChangeListener.onVisibilityToggle(show);
		}

	}

	public boolean isPanelShowing() {

		if (this.currentPanel == null) {
			return false;
		}
		else {
			return true;
		}
	}

	protected void showNextPanel() {
		// Trace with 3 panels: current at index 2 gives index 3, which is at least 3, so all
		// close. No current panel gives index 0. The old panel is set GONE directly, so its onHide
		// and its listener do not run.
		int index = 0;

		if (this.currentPanel != null) {
			this.currentPanel.setVisibility(View.GONE);
			index = panels.indexOf(currentPanel) + 1;
		}

		if(index >= panels.size()) {
			currentPanel = null;
			this.notifyVisibleChange(false);
		}
		else {
			showPanelAt(index);
			this.notifyVisibleChange(true);
		}
	}

	protected abstract void initPanels();

	public int getCurrentIndex() {
		int index = -1;

		if (this.currentPanel != null) {
			index = panels.indexOf(currentPanel);
		}

		return index;
	}

	protected void showPreviousPanel() {
		// Trace: with no current panel the index is size minus 1, so the last panel opens. Going
		// back from index 0 gives -1, which closes all.
		int index = panels.size() - 1;

		if (this.currentPanel != null) {
			this.currentPanel.setVisibility(View.GONE);
			index = panels.indexOf(currentPanel) - 1;
		}

		if(index < 0) {
			currentPanel = null;
			this.notifyVisibleChange(false);
		}
		else {
			showPanelAt(index);
			this.notifyVisibleChange(true);
		}
	}

	public void hideCurrentPanel() {

		if (currentPanel != null) {
			currentPanel.hidePanel();
		}

	}

	public void setOnVisibleChangeListener(ShowHideListener listener) {
		this.onVisibleChangeListener = listener;
	}

	public AbstractPanelSwitcherView(Context context) {
		super(context);
		// initPanels runs before subclass field initializers, since those run after the super
		// constructor. It must fill panels before the loop below.
		initPanels();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		Iterator iterator = panels.iterator();

		while (iterator.hasNext()) {
			AbstractControlPanelView view = (AbstractControlPanelView) iterator.next();
			// Every panel starts hidden; the switcher decides which one to show.
			view.setVisibility(View.GONE);
			view.setOnVisibleChangeListener(new PanelSwitchCallback(this, view));
			addView(view, params);
		}

	}

}
