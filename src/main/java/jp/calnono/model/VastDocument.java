/*
 * A parsed VAST response: its ads, document-level error URL and version.
 */
package jp.calnono.model;

import java.util.List;

public interface VastDocument {

    List getAds();

    String getErrorUrl();

    String getVersion();

    boolean isEmpty();

}
