/*
 * Events from the palette to its owner: a word was picked with its index and key, the next group
 * is wanted, or post was pressed.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

public interface PaletteListener {

    void onWordSelected(int index, int hotKeyCode);

    void onNextWordsRequested();

    void onPostRequested();
}
