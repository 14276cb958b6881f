/*
 * Holds its VastPlayer as an AdvertisementMarker and adds no methods.
 */
package jp.solveren.android.advertisement.loader;

class PlayerProgressCallback implements AdvertisementMarker {
    final VastPlayer player;

    PlayerProgressCallback(VastPlayer player) {
        this.player = player;
    }
}
