/*
 * Result type for the selected-video request: a VideoInfoBase subclass that adds nothing and hands
 * every constructor argument to its superclass.
 */
package jp.solveren.android.boqz.a.f.a.selectedvideo;

import java.util.Date;
import java.util.List;

import jp.solveren.android.app.api.xml.VideoInfoBase;

public class SelectedVideoList extends VideoInfoBase {
    public SelectedVideoList(Date searchDate, Date publishDate, String title,
                      String shortTitle, int availableHour, List items) {
        super(searchDate, publishDate, title, shortTitle, availableHour, items);
    }
}
