/*
 * Builds comment loaders for a remote device, choosing the loader type by whether the device is
 * enabled. It also builds the CommentService provider from the stream quality's bit rate, chunk
 * size and max rate.
 */
package jp.solveren.android.boqz.comment;

import java.util.concurrent.Executor;

import jp.solveren.android.boqz.config.RemoteDevice;
import jp.a.a.a.a.comment.AsyncLoaderFactory;
import jp.a.a.a.a.comment.CommentFetcher;
import jp.a.a.a.a.comment.CommentPoster;
import jp.a.a.a.a.comment.CommentProvider;
import jp.a.a.a.a.comment.CommentService;

import org.apache.commons.lang.Validate;

public class CommentServiceFactory implements AsyncLoaderFactory {
    private final RemoteDevice device;
    private final StreamQuality quality;

    public CommentServiceFactory(RemoteDevice device, StreamQuality quality) {
        Validate.notNull(device);
        this.device = device;
        this.quality = quality;
    }

    @Override
    public CommentPoster createLoader(Executor httpExecutor, Executor dispatcher) {
        // A disabled device gets a CommentListLoader and an enabled one a CommentFetcher. Each
        // receives its own newly built provider.
        if(!device.isEnabled()){
            return new CommentListLoader(device, httpExecutor, dispatcher, createProvider());
        }
        return new CommentFetcher(device, httpExecutor, dispatcher, createProvider());
    }

    /**
     * Builds a new CommentService on every call, reading the three quality values at that moment.
     */
    public CommentProvider createProvider() {
        return new CommentService(device, quality.getBitRate(), quality.getChunkSize(), quality.getMaxRate());
    }
}
