/*
 * Hosts the screen telling the user the app is unavailable and turns its exit requests into an
 * ExitListener call. onViewCreated finds the UnavailableView and registers this fragment as its
 * listener. A back key forwarded through handleKey or a press of the exit button then reaches
 * onExitRequested.
 */
package jp.solveren.android.boqz.ui.unavailable;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.solveren.android.app.AbstractContentFragment;
import jp.solveren.android.app.R;

public class UnavailableFragment extends AbstractContentFragment implements UnavailableListener {

    private UnavailableView view;
    private ExitListener listener;

    public static UnavailableFragment newInstance() {
        return new UnavailableFragment();
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        // view is assigned only in onViewCreated, so key events must not arrive before the view
        // exists.
        return view.handleKeyEvent(event);
    }

    @Override
    public void prepareClose() {
    }

    @Override
    public void onExitRequested() {
        // With no listener set, an exit request is silently dropped.
        if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.unavailable_fragment, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedState) {
        view = (UnavailableView) root.findViewById(R.id.unavailable);
        view.setListener(this);
    }

}
