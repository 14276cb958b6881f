/*
 * Serves the blurred background PNG of each recommendation card as a read-only file. It is
 * addressed by a URI whose last path segment is the notification id. A static map of per-id
 * semaphores is shared with UpdateRecommendationsService, which creates the semaphore and holds it
 * while writing the file. openFile takes the same semaphore, so a descriptor is not opened in the
 * middle of a write. The query, insert, update, delete and getType methods only return 0 or null.
 */
package jp.solveren.android.boqz.app.recommendation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Semaphore;

import jp.talrolor.client.lib.common.util.Logger;

public class RecommendationBackgroundContentProvider extends ContentProvider {
    private static final String tag = RecommendationBackgroundContentProvider.class.getSimpleName();
    /**
     * Keyed by notification id; an id has an entry only after a save for it has started, and
     * nothing in this class removes entries.
     */
    private static SparseArray<Semaphore> semaphores = new SparseArray<>();

    public RecommendationBackgroundContentProvider() {
    }

    public static File getCacheFile(Context context, int notificationId) {
        // The writer and the reader both build the path here, so they agree; for example, id 3
        // maps to tmp3.png in the cache directory.
        return new File(context.getCacheDir(), "tmp" + Integer.toString(notificationId) + ".png");
    }

    public static Semaphore getSemaphore(int notificationId) {
        return semaphores.get(notificationId);
    }

    public static void putSemaphore(int notificationId, Semaphore semaphore) {
        semaphores.put(notificationId, semaphore);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Logger.info(tag, "openFile:" + uri);
        // A last segment that is not an integer makes parseInt throw NumberFormatException.
        int notificationId = Integer.parseInt(uri.getLastPathSegment());
        File cacheFile = getCacheFile(getContext(), notificationId);

        Semaphore semaphore = getSemaphore(notificationId);
        // No semaphore means no background has been saved for this id in this process.
        if (semaphore == null) {
            throw new FileNotFoundException("not created");
        }

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            throw new FileNotFoundException("interupted");
        }
        try {
            return ParcelFileDescriptor.open(
                    cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            semaphore.release();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
