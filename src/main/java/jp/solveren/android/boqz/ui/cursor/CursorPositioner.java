/*
 * Moves one shared cursor view over target views as they take focus, working out each target's
 * screen position by walking up through its parents. attachFocusListener makes the first cursor it
 * receives the active one and attaches a FocusChangeHandler to each target. That handler then
 * calls placeCursor to jump or moveCursorTo to animate. Both methods ask the listener for a veto,
 * compute the location, move focusedView and report the target through setCurrentView. Offsets are
 * given in 1280x720 units and scaled to the real screen by ViewScaler.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import jp.talrolor.client.lib.common.util.Logger;

public class CursorPositioner {
    final static String TAG = CursorPositioner.class.getSimpleName();

    private final ViewScaler scaler;

    /**
     * How long moveCursorTo animates; placeCursor moves the cursor at once.
     */
    private int moveDurationMs = 100;
    /**
     * The last target the cursor was put on. It is null until the first placement, and
     * FocusChangeHandler checks it to choose between placing and animating.
     */
    private View currentView;
    /**
     * The cursor view now in use, left package-private so FocusChangeHandler can swap it. It must
     * be set through attachFocusListener before placeCursor or moveCursorTo dereference it.
     */
    View focusedView;
    CursorListener listener;

    public CursorPositioner(Context c) {
        scaler = new ViewScaler(c);
    }

    /**
     * Adds to location in place. For AbsoluteLayout params it adds their x and y. For a
     * LinearLayout child it adds the declared widths (horizontal) or heights (vertical) of the
     * earlier siblings; with siblings 100 and 150 wide, a third child gets x + 250. Any other
     * layout gives null.
     */
    private PointF getLayoutOffset(View v, PointF location) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            Logger.info(TAG, "cannot get layout params");
            return null;
        }

        if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)layoutParams;
            location.x = location.x + params.x;
            location.y = location.y + params.y;
            return location;
        }


        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout parent = (LinearLayout)v.getParent();
            // 同じレイアウト内のViewのサイズとOrientationからレイアウトのOffsetを計算する
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Stops at the view itself so that only the siblings before it count.
                if (child == v) break;

                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams)child.getLayoutParams();

                if (parent.getOrientation() == LinearLayout.HORIZONTAL) {
                    location.x += lp.width;
                } else {
                    location.y += lp.height;
                }
            }

            return location;
        }

        Logger.info(TAG, "Not supported layout");
        return null;
    }

    /**
     * Tells the listener after each placement or move that succeeds.
     */
    private void setCurrentView(View v) {
        currentView = v;
        if (listener != null) {
            listener.onCursorMoved(currentView);
        }
    }

    public View getCurrentView() {
        return currentView;
    }

    public void moveCursorTo(View v, Point offset) {
        if (listener != null) {
            if (listener.isMoveCanceled(v)) {
                Logger.info(TAG, "canceled");
                return;
            }
        }

        // A null location means the layout type is not supported, so the cursor stays where it is
        // and currentView does not change.
        PointF location = computeLocation(v, offset);
        if (location == null) return;

        Logger.info(TAG, "x" + location.x + ":y" + location.y);
        // The animation runs asynchronously, so currentView is updated right away, before the
        // cursor arrives.
        focusedView.animate().x(location.x).y(location.y).setDuration(moveDurationMs);

        setCurrentView(v);
    }

    /**
     * Only the first cursor passed in becomes focusedView; any other cursor is hidden until its
     * target gains focus and FocusChangeHandler shows it. Setting the listener replaces any focus
     * listener v already had.
     */
    public void attachFocusListener(final View v, View cursor, final Point offset) {

        if (focusedView == null) {
            focusedView = cursor;
        } else if (focusedView != cursor) {
            // 表示中のカーソルと異なる場合は非表示にする
            cursor.setVisibility(View.GONE);
        }

        // フォーカスのリスナをViewに取り付ける
        v.setOnFocusChangeListener(
                new FocusChangeHandler(this, cursor, v, offset));
    }

    public void setListener(CursorListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the same veto and location steps as moveCursorTo, but sets the position directly with
     * no animation.
     */
    public void placeCursor(View v, Point offset) {
        if (listener != null) {
            if (listener.isMoveCanceled(v)) return;
        }

        PointF location = computeLocation(v, offset);
        if (location == null) {
            Logger.info(TAG, "cannot get location");
            return;
        }

        focusedView.setX(location.x);
        focusedView.setY(location.y);
        Logger.info(TAG, "location: x" + location.x + ":y" + location.y);

        setCurrentView(v);
    }

    /**
     * Recurses up to the root. Each ancestor adds its own position with a zero offset, then the
     * view adds its position and subtracts its scaled offset. Example: parent at x 100, view x 40
     * and offset.x 10 on a 1920-wide screen give 100 - 15 + 40 = 125.
     */
    public PointF computeLocation(View v, Point offset) {
        PointF location = new PointF();
        // 再帰的に親を辿って座標を算出する
        if (v.getParent() instanceof ViewGroup) {
            location = computeLocation((View)v.getParent(), new Point());
            // An ancestor with unsupported layout params gives null, so counting restarts from the
            // origin rather than dropping the whole result.
            if(location == null) location = new PointF();
        }

        // オフセットを画面解像度に合わせて補正する
        float scaledOffsetX = scaler.scaleX(offset.x);
        float scaledOffsetY = scaler.scaleY(offset.y);
        location.x -= scaledOffsetX;
        location.y -= scaledOffsetY;

        // X/Yが0ならばLayoutParamsにセットされたXY座標を使う
        if (v.getX() == 0 && v.getY() == 0) {
            // A view that really sits at the origin also takes this path. The result is null for
            // layouts other than AbsoluteLayout and LinearLayout.
            location = getLayoutOffset(v, location);
        } else {
            Logger.info(TAG, "get location from properties: x" + v.getX() + ":y" + v.getY());
            location.x += v.getX();
            location.y += v.getY();
        }

        return location;
    }

}
