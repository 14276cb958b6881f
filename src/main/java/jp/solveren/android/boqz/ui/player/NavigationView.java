/*
 * Fading bar of navigation buttons whose visible set comes from setType, for which the EnumSet
 * presets below are provided. Each CommentMenuItem names a NavigationGroup that supplies button,
 * icon and text view ids; setType hides every group, then shows and configures the groups of the
 * given items, with a device check at construction choosing the Function icon and extra offset.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.EnumSet;
import java.util.Iterator;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.base.AbstractFadableLayout;

public class NavigationView extends AbstractFadableLayout {

    /**
     * Function-group icon and extra text offset, chosen per device in initAdjuster.
     */
    private int iconResId;
    private int iconOffset;

    /**
     * Raw-typed presets; setType iterates whatever it is given as CommentMenuItem.
     */
    public static final EnumSet menuTypesWithComment = EnumSet.of(CommentMenuItem.BackToMenu, CommentMenuItem.EasyComment);
    public static final EnumSet menuTypesBackToMenu = EnumSet.of(CommentMenuItem.BackToMenu);
    public static final EnumSet menuTypesBackOnly = EnumSet.of(CommentMenuItem.Back);
    public static final EnumSet menuTypesBackAndClear = EnumSet.of(CommentMenuItem.Back, CommentMenuItem.ClearText);

    public NavigationView(Context context) {
        super(context, 2000, 300, 200);
        initAdjuster(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, 2000, 300, 200);
        initAdjuster(context);
    }

    /**
     * NTTHB gets icon_12 with no extra offset; any other device gets icon_13 and adds 14 to the
     * Function text offset.
     */
    private void initAdjuster(Context context) {
        DeviceType type = new DeviceConfig(context).getDeviceType();
        switch (type) {
            case NTTHB:
                iconResId = R.drawable.icon_12;
                iconOffset = 0;
                break;
            default:
                iconResId = R.drawable.icon_13;
                iconOffset = 14;
                break;
        }
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.navigation_icon, this);
    }

    /**
     * An empty set leaves every button hidden.
     */
    public void setType(EnumSet types) {
        // visibilityをすべて無効化
        for (NavigationGroup group : NavigationGroup.values()) {
            ((ViewGroup)findViewById(group.getButtonId())).setVisibility(GONE);
        }
        // 引数で指定されたメニューのみ設定
        for (Iterator<CommentMenuItem> it = types.iterator(); it.hasNext(); ) {
            CommentMenuItem item = it.next();
            NavigationGroup group = item.getMenuGroup();
            // Items sharing a group configure the same views, so the last one wins.
            ViewGroup button = (ViewGroup)findViewById(group.getButtonId());
            ImageView icon = (ImageView)findViewById(group.getIconId());
            ImageView text = (ImageView)findViewById(group.getTextId());
            button.setVisibility(VISIBLE);
            int offset = item.getOffsetY();
            // Only the Function group gets the device icon; other groups keep the icon from their
            // layout.
            if (group == NavigationGroup.Function) {
                icon.setImageResource(iconResId);
                offset += iconOffset;
            }
            text.setImageResource(item.getIconResId());
            // The offset becomes left padding scaled by layoutAdjuster: a Function item with
            // offset 10 on a non-NTTHB device is padded by scaleX(24).
            text.setPadding((int) layoutAdjuster.scaleX(offset), 0, 0, 0);
        }
    }
}
