/*
 * Gives the video quality a source reports; both factories in this package answer from their
 * fetcher.
 */
package jp.solveren.android.boqz.player.quality;

public interface QualityProvider {

    VideoQuality getQuality();
}
