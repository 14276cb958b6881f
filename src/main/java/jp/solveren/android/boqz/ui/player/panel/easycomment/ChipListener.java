/*
 * Callback from a chip: a word chip reports its word index together with the key that chose it,
 * and the palette-change chip asks for the next palette.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

public interface ChipListener {
    void onChipSelected(int index, int keyCode);

    void onChangePaletteRequested();
}
