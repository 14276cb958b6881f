/*
 * Layout whose applyAdjustments hook inflates the webview_shutter layout resource into itself as
 * children; AbstractAdjustableLayout decides when that hook runs.
 */
package jp.solveren.android.boqz.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class WebViewShutterView extends AbstractAdjustableLayout {

    public WebViewShutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.webview_shutter, this);
    }
}
