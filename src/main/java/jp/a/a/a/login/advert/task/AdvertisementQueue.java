/*
 * Sends ad tracking URLs as fire-and-forget background requests. Each send method rewrites every
 * URL through UrlMacros. enqueue then asks the TaskFactorySource for a fresh
 * ConsumerStringSubmitter and submits the URL to it; the returned Future is dropped.
 */
package jp.a.a.a.login.advert.task;

import java.util.List;
import java.util.concurrent.Executor;

import jp.solveren.http.ApiConfig;
import jp.calnono.model.TrackingEventType;
import jp.calnono.model.MediaFile;
import jp.calnono.model.UriHolder;
import jp.calnono.model.UrlMacros;
import jp.calnono.model.VastErrorCode;

public class AdvertisementQueue implements EventTracker {

    private final TaskFactorySource queue;

    public AdvertisementQueue(ApiConfig client, Executor workExecutor, Executor callbackExecutor) {
        queue = new DefaultTaskFactorySource(client, workExecutor, callbackExecutor);
    }

    private void enqueue(final String url) {
        // A new submitter is built per URL, but all of them share the executors passed to the
        // constructor.
        queue.createFactory().submit(url);
    }

    @Override
    public void sendUrls(final List uris, final String assetUri) {
        for (final UriHolder uri : (List<UriHolder>) uris) {
            final String trackingUri = UrlMacros.replaceCacheBusting(uri.getUri());
            // Cache busting is applied first, and the asset URI is substituted last, only when
            // assetUri is non-null.
            enqueue(assetUri != null ? UrlMacros.replaceAssetUri(trackingUri, assetUri) : trackingUri);
        }
    }

    @Override
    public void sendErrorUrls(final List uris, final String assetUri, final VastErrorCode code) {
        for (final String uri : (List<String>) uris) {
            // The VAST error code is inserted between those two steps.
            final String errorUri = UrlMacros.replaceErrorCode(UrlMacros.replaceCacheBusting(uri), code);
            enqueue(assetUri != null ? UrlMacros.replaceAssetUri(errorUri, assetUri) : errorUri);
        }
    }

    @Override
    public void sendProgressUrls(final List files, final String assetUri, final TrackingEventType codec, final long timestamp) {
        for (MediaFile file : (List<MediaFile>) files) {
            // Only media files whose codec equals the given type are sent, each with its playhead
            // set to timestamp.
            if (file.getCodec() == codec) {
                final String uri = UrlMacros.replaceContentPlayhead(UrlMacros.replaceCacheBusting(file.getUrl()), timestamp);
                enqueue(assetUri != null ? UrlMacros.replaceAssetUri(uri, assetUri) : uri);
            }
        }
    }

}
