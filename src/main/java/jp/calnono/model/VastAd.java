/*
 * One VAST ad with optional inline and wrapper parts, each checked through its has method.
 */
package jp.calnono.model;

public interface VastAd {

    InlineAd getInline();

    VastWrapper getWrapper();

    boolean hasInline();

    boolean hasWrapper();

}
