/*
 * The contract CursorPositioner uses to let a caller veto a cursor move and to report the view the
 * cursor now marks.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.view.View;

public interface CursorListener {
    // カーソルが移動したときに呼ばれる
    void onCursorMoved(View v);

    // フォーカスの自動移動を拒否する場合にはtrueを返す
    boolean isMoveCanceled(View v);

}
