/*
 * Base content view for introduction dialogs that offer a register button and a login button.
 * applyAdjustments inflates the shared layout into this view and fills in the description and
 * image that the subclass chooses. It also finds the buttons and their cursor images and binds
 * click listeners to them. The dialog then passes its cursor positioner to setCursorController and
 * calls requestInitialFocus; both need the buttons that applyAdjustments found. Clicks reach the
 * ContentsListener when one is set.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.dialog.register.AbstractRegisterDialogContentsView;

/**
 * 案内ダイアログ内のコンテンツ領域の基底ViewGroup
 *
 */
public abstract class AbstractIntroductionDialogContentsView extends AbstractRegisterDialogContentsView {

    /**
     * The cursor images for these buttons sit without offset, unlike the back button's cursor.
     */
    private static final Point ZERO_OFFSET = new Point(0, 0);

    private View registerButton;

    private View loginButton;

    private View registerCursor;

    private View loginCursor;

    /**
     * Package-private so the button listeners read it at click time; while it is null, clicks do
     * nothing.
     */
    ContentsListener listener;

    public AbstractIntroductionDialogContentsView(Context context) {
        super(context);
    }

    private void bindClickListeners() {
        registerButton.setOnClickListener(new RegisterButtonListener(this));
        loginButton.setOnClickListener(new LoginButtonListener(this));
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.dialog_introduction, this);

        TextView description = (TextView) findViewById(R.id.dialog_introduction_text_description);
        // The string resource is parsed as HTML, so markup in it is shown as styled text.
        description.setText(Html.fromHtml(getResources().getString(getDescriptionResourceId())));

        ImageView image = (ImageView) findViewById(R.id.dialog_introduction_img_tv_chan);
        image.setImageResource(getImageResourceId());

        registerButton = findViewById(R.id.dialog_introduction_button_register);
        loginButton = findViewById(R.id.dialog_introduction_button_login);
        registerCursor = findViewById(R.id.dialog_introduction_cursor_register);
        loginCursor = findViewById(R.id.dialog_introduction_cursor_login);

        bindClickListeners();
    }

    protected abstract int getDescriptionResourceId();

    protected abstract int getImageResourceId();

    @Override
    public void setCursorController(CursorPositioner cursorController) {
        // Uses the same positioner as the dialog's back button, so the cursor moves across the
        // content buttons and the back button alike.
        cursorController.attachFocusListener(loginButton, loginCursor, ZERO_OFFSET);
        cursorController.attachFocusListener(registerButton, registerCursor, ZERO_OFFSET);
    }

    @Override
    public void requestInitialFocus() {
        // The register button is the one focused first when the contents are attached.
        registerButton.requestFocus();
    }

    public void setListener(ContentsListener listener) {
        this.listener = listener;
    }

}
