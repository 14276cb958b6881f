/*
 * An info panel that shows a description and two focusable controls, a detail text and an
 * allegation button. Each control has a cursor image that CursorPositioner places when it gains
 * focus. Clicking the detail text calls showDetail, which opens the detail panel and hides the
 * main content. The allegation button's click listener is built from this panel and can reach
 * openAllegation. onKeyEvent routes keys by what is open: the allegation view takes everything,
 * then the detail panel, and a back release closes that layer and restores focus. With no layer
 * open, keys go through normal view dispatch.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.player.panel.allegation.AbstractAllegationView;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.talrolor.client.lib.common.util.Logger;

public abstract class AbstractInfoControlPanelView extends AbstractControlPanelView {

	private static final String TAG = AbstractInfoControlPanelView.class.getSimpleName();

	/**
	 * The cursor is offset from the detail text by 5 across and 19 down; the allegation cursor
	 * uses no offset.
	 */
	private static final Point detailCursorOffset = new Point(5, 19);
	TextView description;
	TextView descriptionLastLine;
	protected TextView detailText;
	protected ImageButton allegationButton;
	protected AbstractInfoDetailPanelView detailPanel;
	protected AbstractAllegationView allegationView;
	private ImageView detailCursor;
	private static final Point allegationCursorOffset = new Point(0,0);
	private ImageView allegationCursor;
	private CursorPositioner cursorManager;

	/**
	 * A move sound plays only on a press that leaves one control for the other: right from the
	 * detail text, or left from the allegation button. The current view comes from the cursor
	 * manager.
	 */
	private void playFocusMoveSound(KeyEvent event) {

		if (detailText.isFocused() || allegationButton.isFocused()) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				View view = cursorManager.getCurrentView();
				int code = event.getKeyCode();

				if ((view == detailText && code == KeyEvent.KEYCODE_DPAD_RIGHT) || (view == allegationButton && code == KeyEvent.KEYCODE_DPAD_LEFT)) {
					SoundManager.getInstance().play(SoundEffect.SE_MOVE);
				}
			}
		}
	}

	private void findViews() {
		description = (TextView) findViewById(R.id.panel_info_text_description);
		this.descriptionLastLine = (TextView) findViewById(R.id.panel_info_text_description_last_line);
		detailText = (TextView) findViewById(R.id.panel_info_text_detail);
		allegationButton = (ImageButton) findViewById(R.id.panel_info_button_allegation);
		detailCursor = (ImageView) findViewById(R.id.panel_info_cursor_detail);
		allegationCursor = (ImageView) findViewById(R.id.panel_info_cursor_allegation);
	}

	private void setupListeners() {
		// SecondLineUpdater runs after every layout pass of the description.
		description.getViewTreeObserver().addOnGlobalLayoutListener(new SecondLineUpdater(this));

		detailText.setOnClickListener(new InfoCloseClickListener(this));

		allegationButton.setOnClickListener(new InfoDetailButtonClickListener(this));
	}


	private void setupAllegation() {
		allegationView.setAllegationViewListener(new BackPressListener(this));
	}

	/**
	 * Child 0 is the main content that showDetail hides; this makes it visible again and puts
	 * focus back on the detail text.
	 */
	private void restoreDetailView() {
		View view = this.getChildAt(0);
		view.setVisibility(View.VISIBLE);
		detailText.requestFocus();
	}

	final void showDetail() {
		Logger.info(TAG, "showDetail");
		this.detailPanel.show();
		View view = this.getChildAt(0);
		view.setVisibility(View.GONE);
	}

	final void openAllegation() {
		Logger.info(TAG, "openAllegation");
		allegationView.show();
	}

	private void setupCursors() {
		this.cursorManager = new CursorPositioner(this.getContext());
		this.cursorManager.attachFocusListener(detailText, detailCursor, detailCursorOffset);
		this.cursorManager.attachFocusListener(allegationButton, allegationCursor, allegationCursorOffset);
	}


	public AbstractInfoControlPanelView(Context context) {
		super(context);
		// allegationView must already be set when the constructor reaches this call.
		setupAllegation();
	}


	@Override
	protected void applyAdjustments() {
		inflate(getContext(), R.layout.panel_info, this);
		this.findViews();
		this.setupListeners();
		// The cursors are attached last because they need the views that findViews looks up.
		this.setupCursors();
	}


	@Override
	public boolean onKeyEvent(KeyEvent event) {
		// While the allegation view is open, every key is consumed. A back release closes it and
		// returns focus to the button that opened it.
		if(this.allegationView.isShowing()) {
			if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().play(SoundEffect.SE_BACK);
				this.allegationView.hide();
				allegationButton.requestFocus();
			}
			// the allegation view consumes every key while it is shown
			return true;

		}
		else {
			if(this.detailPanel.isShowing()) {
				// The detail panel gets the event first. Back closes it only if the detail panel
				// did not consume that release.
				if(detailPanel.handleKeyEvent(event)) {
					return true;
				}
				if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					SoundManager.getInstance().play(SoundEffect.SE_BACK);
					this.detailPanel.hide();
					View view = this.getChildAt(0);
					view.setVisibility(View.VISIBLE);
					detailText.requestFocus();
					return true;
				}
			}

			playFocusMoveSound(event);

			Logger.info(TAG, "Dispatchkeycode = " + event.getKeyCode());

			// This calls the parent's dispatchKeyEvent directly and skips this class's logging
			// override, so the key is logged once.
			return super.dispatchKeyEvent(event);
		}
	}


	@Override
	protected void onBeforeShow() {
		super.onBeforeShow();
		this.restoreDetailView();
	}

	@Override
	public boolean isBlocking() {
		// When detailPanel is non-null, its state alone decides. For example, with the detail
		// panel hidden and the allegation view open, this returns false. allegationView is checked
		// only when detailPanel is null.
		boolean blocking = false;

		if (detailPanel != null) {
			blocking = detailPanel.isShowing();
		} else if (allegationView != null) {
			blocking = allegationView.isShowing();
		}

		return blocking;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		Logger.info(TAG, "Dispatchkeycode = " + event.getKeyCode());

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void hidePanel() {
		// Both inner layers are closed before the base class hides the panel and notifies the
		// switcher.
		this.detailPanel.hide();
		this.allegationView.hide();

		super.hidePanel();
	}

	public void setListener(EasyCommentPanelListener listener) {
		detailPanel.setListener(listener);
	}

}
