/*
 * Base frame layout that, on construction, creates a ViewScaler, lets the subclass run
 * applyAdjustments, and then passes the first child to scaleView.
 */
package jp.solveren.android.boqz.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.solveren.android.boqz.ui.cursor.ViewScaler;

public abstract class AbstractAdjustableLayout extends FrameLayout {

    protected ViewScaler layoutAdjuster;

    private void initAdjuster(Context context) {
        layoutAdjuster = new ViewScaler(context);

        applyAdjustments();
        layoutAdjuster.scaleView(getChildAt(0));
    }

    /**
     * This runs inside the superclass constructor, before subclass field initializers, so
     * overrides must not rely on the subclass's own fields.
     */
    protected abstract void applyAdjustments();

    public AbstractAdjustableLayout(Context context) {
        super(context);
        initAdjuster(context);
    }

    public AbstractAdjustableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdjuster(context);
    }

}
