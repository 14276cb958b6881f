/*
 * Builds an AdContent from a loader result by walking its VAST document into one ParseResult and
 * passing the collected lists to VastAdImpl. A wrapper ad adds its impressions and error-related
 * URLs and then recurses into the wrapped document, so each level appends to the same lists. An
 * inline ad ends the walk after its first linear creative.
 */
package jp.solveren.android.advertisement.loader;

import java.util.List;

import jp.a.a.a.login.advert.task.AdResult;
import jp.calnono.model.AdSet;
import jp.calnono.model.AdSetResult;
import jp.calnono.model.Creative;
import jp.calnono.model.InlineAd;
import jp.calnono.model.LinearAd;
import jp.calnono.model.VastAd;
import jp.calnono.model.VastDocument;
import jp.calnono.model.VastWrapper;

/**
 * VASTの取得結果をパースし、AdContent実装を作り出すクラス。
 */
public class VastAdParser {

    // Parse the ad document (following wrappers) and collect tracking, click and error URLs
    public static AdContent parse(AdResult result) {
        // One accumulator is shared by every level of the recursive walk.
        ParseResult pr = new ParseResult();
        VastDocument doc = result.getDocument();
        collectAdData(doc, pr);

        // The arguments follow the constructor's order of clicks, impress, end, offset, progress
        // and error.
        return new VastAdImpl(
                result.getRequest(),
                pr.durationMillis,
                pr.clickTrackings,
                pr.impressions,
                pr.mediaFiles,
                pr.skipOffset,
                pr.trackingUrls,
                pr.errorUrls
        );
    }

    // wrapperの場合は子ドキュメントを再帰的にたどる
    private static void collectAdData(VastDocument doc, ParseResult pr) {

        // d - vast document (empty: only the error URL is collected)
        if (doc.isEmpty()) {
            if (doc.getErrorUrl() != null) {
                pr.errorUrls.add(doc.getErrorUrl());
            }
            return;
        }
        // only a document with exactly one ad is handled
        if (doc.getAds().size() == 0 || 2 <= doc.getAds().size()) {
            // A document with zero ads or several ads contributes nothing, though lists already
            // filled by outer wrappers are kept.
            return;
        }

        // d.ads - vast ads
        VastAd ad = (VastAd) doc.getAds().get(0);
        // An ad that is neither a wrapper nor inline adds nothing.
        if (ad.hasWrapper()) {

            // Vast wrapper
            VastWrapper w = ad.getWrapper();
            if (w.getAdTagUri() != null) {
                pr.errorUrls.add(w.getAdTagUri());
            }

            // d.ads.wrapper.impression をトラッキングに登録
            pr.impressions.addAll(w.getImpressions());

            // d.ads.wrapper.errors - only the first successful entry is used
            for (AdSetResult error : (List<AdSetResult>) w.getErrors()) {
                if (!error.isSuccessful()) {
                    continue;
                }
                AdSet adset = error.getAdSet();
                pr.mediaFiles.addAll(adset.getErrorUrls());
                if (adset.getAdList() != null) {
                    pr.trackingUrls.addAll(adset.getAdList().getImpressions());
                }
                break;
            }

            // Example: a wrapper with impression A around an inline ad with impression B leaves
            // impressions as [A, B], with the outer level first.
            collectAdData(ad.getWrapper().getDocument(), pr);
        } else if (ad.hasInline()) {

            // Vast inline
            InlineAd inAd = ad.getInline();
            if (inAd.getErrorUrl() != null) {
                pr.errorUrls.add(inAd.getErrorUrl());
            }
            pr.impressions.addAll(inAd.getImpressions());

            // d.ads.inline.creatives - InlineAd-creative
            for (Creative creative : (List<Creative>) inAd.getCreatives()) {
                // If no creative is linear, durationMillis stays 0 and skipOffset stays null.
                if (!creative.isLinear()) {
                    continue;
                }

                // d.ads.inline.creatives.linear (only the first linear creative is used)
                LinearAd linAd = creative.getLinearAd();

                // 動画の再生時間を取得
                pr.durationMillis = linAd.getDuration();
                // The linear ad's click URLs feed mediaFiles, later served by getEndUrls, and its
                // media files feed clickTrackings, served by getProgressUrls.
                pr.mediaFiles.addAll(linAd.getClickUrls());
                pr.clickTrackings.addAll(linAd.getMediaFiles());

                if (linAd.getTracking() != null) {
                    // skipOffset stays null unless the linear ad has tracking data.
                    pr.skipOffset = linAd.getTracking().getSkipOffset();
                    pr.trackingUrls.addAll(linAd.getTracking().getTrackingUrls());
                }

                // wrapperではないので、子はない、ループ抜ける
                return;
            }
        }
    }
}
