/*
 * Picks the first MP4 source in list order. It returns null for an empty list or when no source is
 * MP4.
 */
package jp.solveren.android.advertisement.loader;

import java.util.List;

import jp.calnono.model.MediaSource;
import jp.calnono.model.MediaType;

/**
 * AdContentから再生するストリームを選択する.
 *
 */
public class StreamSelector {
    /**
     * MP4ストリームを選択する.
     *
     * @param streams 広告に含まれる動画ストリームのリスト
     * @return MP4ストリームが含まれる場合はそのストリーム、含まれない場合はnull
     */
    public static MediaSource findMp4Stream(List<MediaSource> streams) {
        // For sources [non-MP4, MP4 a, MP4 b] this returns a.
        for (MediaSource source : streams) {
            if (source.getType() == MediaType.MP4) {
                return source;
            }
        }
        return null;
    }
}
