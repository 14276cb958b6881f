/*
 * Word list source fixed to the video content type, so only groups without only or with only set
 * to video are kept.
 */
package jp.solveren.android.boqz.api.easycomment.video;

import jp.solveren.android.boqz.api.easycomment.ContentType;
import jp.solveren.android.boqz.api.easycomment.WordListSource;
import jp.solveren.android.boqz.api.request.FactoryProvider;

/**
 * 動画用 easy comment word source request
 */
public class VideoWordListSource extends WordListSource {
    public VideoWordListSource(FactoryProvider builder) {
        super(builder, ContentType.VIDEO);
    }
}
