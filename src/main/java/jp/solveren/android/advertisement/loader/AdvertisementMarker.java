package jp.solveren.android.advertisement.loader;

/**
 * 広告の再生を開始するマーカーのインターフェース.
 *
 */
public interface AdvertisementMarker {
}
