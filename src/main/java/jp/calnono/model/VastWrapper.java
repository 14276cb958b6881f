/*
 * A wrapper ad pointing to another VAST document, which is attached through setDocument once
 * loaded.
 */
package jp.calnono.model;

import java.util.List;

public interface VastWrapper {

    String getUrl();

    void setDocument(VastDocument document);

    List getImpressions();

    List getErrors();

    String getAdTagUri();

    VastDocument getDocument();

}
