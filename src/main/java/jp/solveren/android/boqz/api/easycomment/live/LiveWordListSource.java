/*
 * Word list source fixed to the live content type, so only groups without only or with only set to
 * live are kept.
 */
package jp.solveren.android.boqz.api.easycomment.live;

import jp.solveren.android.boqz.api.easycomment.ContentType;
import jp.solveren.android.boqz.api.easycomment.WordListSource;
import jp.solveren.android.boqz.api.request.FactoryProvider;

/**
 * 生放送用 easy comment word source request
 */
public class LiveWordListSource extends WordListSource {
    public LiveWordListSource(FactoryProvider factoryProvider) {
        super(factoryProvider, ContentType.LIVE);
    }
}
