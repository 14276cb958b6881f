/*
 * Declares the read-only values one playlist entry exposes to callers.
 */
package jp.solveren.android.boqz.playlist;

/**
 * プレイリストの項目
 */
public interface PlayListItem {

    String getId();

    String getTitle();

    String getDescription();

    String getThumbnailUrl();

    int getViewCount();

}
