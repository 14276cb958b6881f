/*
 * Receives load failures as an IOException or an ExecutionException; the three-argument form also
 * carries a live flag.
 */
package jp.solveren.android.player;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public interface LoadErrorCallback {
    void onError(
            IOException e);

    void onError(
            ExecutionException e);

    void onError(
            ExecutionException e,
            boolean live);
}
