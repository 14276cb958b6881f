/*
 * Register dialog whose content area is an introduction view that the subclass builds. Button
 * choices pass through IntroductionListener to an optional IntroductionCallback. fetchData calls
 * PremiumDialogClient with the session and this dialog's screen type, and ViewingCallback logs the
 * outcome.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.content.Context;

import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.gadget.check.PremiumDialogClient;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.dialog.register.RegisterDialog;
import jp.solveren.android.executor.ExecutorProvider;

public abstract class IntroductionDialog extends RegisterDialog {

    static final String TAG = IntroductionDialog.class.getSimpleName();

    /**
     * Read at click time, so setting it after construction still takes effect. fillParentLayouts
     * runs inside the superclass constructor, before any caller can set it.
     */
    IntroductionCallback callback;

    protected IntroductionDialog(Context context, PlayerScreenType registerType) {
        super(context, registerType);
    }

    public void setCallback(IntroductionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void fillParentLayouts() {
        AbstractIntroductionDialogContentsView view = createContentsView();
        view.setListener(new IntroductionListener(this));
        attachContents(view);
    }

    @Override
    public void fetchData() {
        // The session value is cast to ErrorInfo; a value of a different type throws
        // ClassCastException.
        ErrorInfo session = (ErrorInfo) new DeviceConfig(getContext()).getSession();
        PremiumDialogClient client = new PremiumDialogClient(
                ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor());

        client.showIntroductionDialog(
                new ViewingCallback(this),
                session,
                registerType);
    }

    protected abstract AbstractIntroductionDialogContentsView createContentsView();

}
