/*
 * Inline VAST ad: impressions, creatives and an optional error URL.
 */
package jp.calnono.model;

import java.util.List;

public interface InlineAd {

    List getImpressions();

    List getCreatives();

    String getErrorUrl();

}
