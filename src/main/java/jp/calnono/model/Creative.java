/*
 * A VAST creative; VastClient reads getLinearAd only when isLinear is true.
 */
package jp.calnono.model;

public interface Creative {

    LinearAd getLinearAd();

    boolean isLinear();

}
