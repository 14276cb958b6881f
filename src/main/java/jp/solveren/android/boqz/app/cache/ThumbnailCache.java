/*
 * Stores thumbnail bytes as files named id plus .thumb under two subdirectories of a root path,
 * one for normal and one for large images, and finds or prunes them. setRootPath must run first,
 * because it creates the directories and every path starts with rootPath. Lookup, save and cleanup
 * are synchronized on the single shared instance, and cleanup can run on its own thread through
 * CleanupTask.
 */
package jp.solveren.android.boqz.app.cache;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.util.Clock;

public class ThumbnailCache {
    private static final String TAG = ThumbnailCache.class.getSimpleName();

    private static ThumbnailCache instance;

    private String rootPath;

    private ThumbnailCache() {
    }

    private String pathSuffix(boolean large) {
        return large ? "/thumbnailLarge" : "/thumbnail";
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }

        return instance;
    }

    /**
     * Compares each plain file's last-modified time with Clock's current time; subdirectories are
     * left alone, and nothing happens when dirname is not a directory. Example: a file written
     * three days before now passes the age test and is deleted.
     */
    private void deleteStaleFiles(String dirname) {
        long now = Clock.getInstance().now();

        File dir = new File(dirname);
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    // older than two days
                    if (file.lastModified() + 172800000L < now) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * mkdirs results are not checked, so a failure shows up only later, when isStorageReady
     * returns false.
     */
    private void ensureDirectories() {
        File root = new File(rootPath);
        if (!root.isDirectory()) {
            root.mkdirs();
        }

        File thumbnail = new File(rootPath + "/thumbnail");
        if (!thumbnail.isDirectory()) {
            thumbnail.mkdirs();
        }

        File largeThumbnail = new File(rootPath + "/thumbnailLarge");
        if (!largeThumbnail.isDirectory()) {
            largeThumbnail.mkdirs();
        }
    }

    /**
     * The large file is always checked first, so it satisfies either kind of request; the normal
     * file is tried only when large is false. Example: with only a normal file for id, a large
     * request returns null and a normal request returns its path.
     */
    public synchronized String findThumbnail(String id, boolean large) {
        File file;
        String result = null;

        file = new File(rootPath + "/thumbnailLarge/" + id + ".thumb");
        if (file.isFile()) {
            result = file.getPath();
        } else if (!large) {
            file = new File(rootPath + "/thumbnail/" + id + ".thumb");
            if (file.isFile()) {
                result = file.getPath();
            }
        }

        return result;
    }

    /**
     * A null root is stored but skips directory creation, which leaves isStorageReady false.
     */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
        if (this.rootPath != null) {
            ensureDirectories();
        }
    }

    /**
     * Creates or overwrites the file for id in the directory chosen by large; IO errors, including
     * a missing directory, are logged and swallowed, so the caller gets no signal.
     */
    public synchronized void saveThumbnail(String id, byte[] thumbnail, boolean large) {
        File file = new File(rootPath + pathSuffix(large) + "/" + id + ".thumb");

        try {
            FileOutputStream outputStream = new FileOutputStream(file.getPath());
            try {
                outputStream.write(thumbnail);
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            Logger.error(TAG, "saveThumbnailCache:IOException", e);
        }
    }

    /**
     * All four conditions must hold: a root path, external storage reported as mounted by
     * Environment, and both subdirectories present.
     */
    public boolean isStorageReady() {
        return rootPath != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                new File(rootPath + "/thumbnail").isDirectory() &&
                new File(rootPath + "/thumbnailLarge").isDirectory();
    }

    /**
     * Does nothing unless storage is ready; otherwise it prunes both directories while holding the
     * cache lock, so saves and lookups wait until it finishes.
     */
    public synchronized void clearStaleThumbnails() {
        if (isStorageReady()) {
            deleteStaleFiles(rootPath + "/thumbnail");
            deleteStaleFiles(rootPath + "/thumbnailLarge");
        }
    }

    /**
     * Starts a new thread on every call; each run takes the same lock as findThumbnail and
     * saveThumbnail.
     */
    public void cleanupInBackground() {
        Thread thread = new Thread(new CleanupTask(this));
        thread.start();
    }
}
