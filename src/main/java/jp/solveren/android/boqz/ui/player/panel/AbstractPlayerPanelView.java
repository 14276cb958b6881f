/*
 * Base for player panels that start hidden, get a click listener when built, and add a navigation
 * view when the subclass asks for navigation types. show and isShowing work purely through
 * visibility, and hide sets GONE and then runs the registered PanelAction, if any.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.EnumSet;

import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.player.NavigationView;

public abstract class AbstractPlayerPanelView extends AbstractAdjustableLayout {
    private PanelAction listener;

    public AbstractPlayerPanelView(Context context) {
        super(context);

        init();
    }

    public AbstractPlayerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setOnClickListener(new PlayerPanelClickListener(this));
        setVisibility(View.GONE);

        // getNavigationType is called from the constructor, so a subclass override runs before
        // that subclass's own fields are initialised.
        addNavigationView();
    }

    private void addNavigationView() {
        EnumSet types = getNavigationType();

        // No navigation view is added for an empty set; the default set is the back-only one.
        if (!types.isEmpty()) {
            NavigationView navi = new NavigationView(getContext());

            navi.setType(types);
            navi.setVisibility(VISIBLE);

            addView(navi);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    protected EnumSet getNavigationType() {
        return NavigationView.menuTypesBackOnly;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        setVisibility(View.GONE);

        // The action runs after the visibility change, on every hide call, and is skipped while no
        // listener has been set.
        if (listener != null) {
            listener.perform();
        }
    }

    public void setPlayerPanelListener(PanelAction listener) {
        // Validate.notNull throws IllegalArgumentException on null, so this cannot be used to
        // clear the listener.
        org.apache.commons.lang.Validate.notNull(listener);
        this.listener = listener;
    }
}
