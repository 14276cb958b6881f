/*
 * Declares a titled item list with a settable current position and position lookup by id.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

/**
 * プレイリスト
 */
public interface PlayList {

    int indexOf(String id);

    PlayListItem getCurrentItem();

    void setIndex(int index);

    int getIndex();

    String getTitle();

    List getItems();
}
