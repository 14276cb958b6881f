/*
 * Shows a panel with a title, a message, a formatted content id, a content title and a QR code for
 * a content URL, and hides it again when its back button is clicked. Subclasses supply the title
 * and message texts and both formatters. showAllegation reads the id from a SessionInfo, runs it
 * through both formatters and fills the views. applyAdjustments must already have run, because
 * every setter writes into views that it looks up. The back button goes through BackClickListener
 * to init, which notifies the AllegationViewListener and hides the panel.
 */
package jp.solveren.android.boqz.ui.player.panel.allegation;

import com.google.zxing.WriterException;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.EnumSet;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.SessionInfo;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.player.CommentMenuItem;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayerPanelView;
import jp.solveren.android.boqz.ui.qrcode.QrCodeView;

public abstract class AbstractAllegationView extends AbstractPlayerPanelView {
    private static final String LOG_TAG = AbstractAllegationView.class.getSimpleName();

    private AllegationViewListener listener4;
    private TextView titleText;
    private TextView messageText;
    private TextView contentTitleText;
    private TextView contentIdText;
    private ImageButton backButton;
    private QrCodeView qrCodeView;

    AbstractAllegationView(Context context) {
        super(context);
    }

    /**
     * Turns the raw content id into the text shown in the id field; the subclasses shown apply a
     * string-resource format.
     */
    protected abstract String formatContentId(String contentId);

    private void addNavigationView() {
        backButton.setOnClickListener(new BackClickListener(this));
    }

    private void setContentIdText(String contentId) {
        contentIdText.setText(contentId);
    }

    private void setContentTitle(String title) {
        contentTitleText.setText(title);
    }

    /**
     * If QR encoding throws WriterException, only a log line is written, and the QR view keeps
     * whatever image it held before.
     */
    private void setUpQRCodeImage(String contentIdUrl) {
        try {
            Bitmap image = QrCodeView.createQrBitmap(getContext(), contentIdUrl);
            qrCodeView.setImage(image);
        } catch (WriterException e) {
            Logger.info(LOG_TAG, "Failed to create QR code image.");
        }
    }

    /**
     * Views are looked up before addNavigationView, so backButton is non-null when the listener is
     * attached. The panel starts GONE until show is called.
     */
    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.panel_allegation, this);

        titleText = (TextView) findViewById(R.id.panel_allegation_title_text);
        messageText = (TextView) findViewById(R.id.panel_allegation_message_text);
        contentTitleText = (TextView) findViewById(R.id.panel_allegation_content_title_text);
        contentIdText = (TextView) findViewById(R.id.panel_allegation_content_id_text);
        qrCodeView = (QrCodeView) findViewById(R.id.panel_allegation_qr_code);
        backButton = (ImageButton) findViewById(R.id.panel_allegation_back_button);

        addNavigationView();

        setVisibility(View.GONE);
    }

    /**
     * The user value from the session is cast to String and used as the content id, and the
     * session's API key string is shown as the content title. The same raw id goes to both
     * formatters, so the shown id and the encoded URL can differ in form.
     */
    public void showAllegation(SessionInfo sessionInfo) {
        String contentId = (String) sessionInfo.getUser().getValue();
        setContentIdText(formatContentId(contentId));
        setContentTitle(sessionInfo.getApiKey());
        setUpQRCodeImage(formatContentUrl(contentId));
    }

    protected abstract String formatContentUrl(String contentId);

    @Override
    public void show() {
        super.show();
        // Focus goes to the back button, the only control this panel wires up.
        backButton.requestFocus();
    }

    /**
     * Back handler reached from BackClickListener. It logs, tells the listener if one is set, and
     * hides the panel; with no listener the panel still hides.
     */
    protected void init() {
        Logger.info(LOG_TAG, "back");

        if (listener4 != null) {
            listener4.onBack();
        }

        hide();
    }

    @Override
    protected EnumSet getNavigationType() {
        // An empty set, so this panel asks for no comment-menu navigation items.
        return EnumSet.noneOf(CommentMenuItem.class);
    }

    public void setAllegationViewListener(AllegationViewListener listener) {
        listener4 = listener;
    }

    protected void setMessage(String message) {
        messageText.setText(message);
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }
}
