/*
 * Declares one callback, onProgress, taking an integer second value.
 */
package jp.solveren.http;

public interface ProgressListener {
	public void onProgress(int second);
}
