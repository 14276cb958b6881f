/*
 * Receives result display events: a start signal, then show, line or show_tw calls, each with a
 * title, an item list and a current index.
 */
package jp.a.a.a.a.e.command;

import java.util.List;

public interface ResultListener
{
    void onStart();

    void onShow(String title, List info, int currentIndex);

    void onLine(String title, List contestants, int currentIndex);

    void onShowTw(String title, List contestants, int currentIndex);
}
