/*
 * A player panel for typing a comment and posting it. applyAdjustments inflates the layout, looks
 * up the edit field, post button and post cursor, and attaches listener objects that each take
 * this panel. Key events arrive through handleKeyEvent. Up and down presses are swallowed, left
 * and right presses only play a sound, and a back release closes the panel through handleBack. The
 * commentable flag and the post listener are stored here for the rest of the package to use.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.BoqzEditText;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.config.DeviceConfig;

public abstract class AbstractCommentPanelView extends AbstractPlayerPanelView {

	protected boolean enabled = true;

	protected BoqzEditText commentEdit;
	protected ImageView postCursor;
	protected ImageButton postButton;

	private AvailabilityCheck backListener;
	protected boolean commentable = true;
	TextSubmitListener commentPostListener;

	/**
	 * The dialog has only an OK button and no title, and it gets a DialogFocusListener built from
	 * this panel and the given view.
	 */
	final void showMessageDialog(View view, final String message) {
		 new CommonDialog(
				this.getContext(), ButtonType.OK, null, message, new DialogFocusListener(this,view)).show();
	}

	/**
	 * The panel closes when no back listener is set or when the set listener's isAvailable returns
	 * false; otherwise the back key leaves it open.
	 */
	final void handleBack() {
		if (this.backListener == null || !this.backListener.isAvailable()) {
			hide();
		}
	}

	private void findViews() {
		commentEdit = (BoqzEditText) findViewById(R.id.panel_comment_edit);
		postButton = (ImageButton) findViewById(R.id.panel_comment_post);
		postCursor = (ImageView) findViewById(R.id.panel_comment_post_cursor);
	}

	private void setupListeners() {
		// The device flag is read once per setup and handed to the edit field's focus listener.
		final boolean ausUi = new DeviceConfig(this.getContext()).isAusts();

		commentEdit.setOnFocusChangeListener(
				new InputFocusListener(this, ausUi));
		commentEdit.setOnIMECloseListener(
				new ClosePanelListener(this));
		commentEdit.setOnIMEDoneListener(
				new ConfirmListener(this));
		postButton.setOnFocusChangeListener(
				new FocusVisibilityListener(this));
		postButton.setOnClickListener(
				new SendCommentClickListener(this));
	}


	public AbstractCommentPanelView(Context context) {
		super(context);
	}

	public AbstractCommentPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void applyAdjustments() {
		// Inflating must come first because the ids only resolve once the layout is attached; the
		// listeners need the fields that findViews fills in.
		inflate(getContext(), R.layout.panel_comment, this);
		findViews();
		setupListeners();
	}

	public boolean handleKeyEvent(KeyEvent event) {
		// Trace: an ACTION_DOWN of DPAD_LEFT plays SE_MOVE, then fails the back check, so result
		// becomes false and the event goes on to other handlers.
		boolean result = true;

		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				// up/down keys are consumed here
				return result;
			}
			else {
				if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					SoundManager.getInstance().play(SoundEffect.SE_MOVE);
				}
			}
		}

		// Apart from up/down presses, only a back release returns true; every other event returns
		// false.
		if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
			handleBack();
		}
		else {
			result = false;
		}

		return result;
	}

	@Override
	public void show() {
		super.show();
		// This needs applyAdjustments to have run already, or commentEdit is null.
		commentEdit.requestFocus();
	}

	public void init() {
		commentEdit.setText("");
	}

	public void setCommentable(boolean enabled) {
		this.commentable = enabled;
	}

	public void setOnBackListener(AvailabilityCheck listener) {
		this.backListener = listener;
	}

	public void setOnCommentPostRequestedListener(TextSubmitListener listener) {
		this.commentPostListener = listener;
	}

}
