/*
 * Abstract base for the views placed in a register dialog's content area. The dialog adds one
 * view, hands it the shared cursor positioner, then asks it for initial focus.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import android.content.Context;

import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;

/**
 * 登録ダイアログ内のコンテンツ領域の抽象ViewGroup
 *
 */
public abstract class AbstractRegisterDialogContentsView extends AbstractAdjustableLayout {

    public AbstractRegisterDialogContentsView(Context context) {
        super(context);
    }

    public abstract void setCursorController(CursorPositioner cursorController);

    public abstract void requestInitialFocus();

}
