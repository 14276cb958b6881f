/*
 * Pairs an ad list with the error URLs to report for it.
 */
package jp.calnono.model;

import java.util.List;

public interface AdSet {

    AdList getAdList();

    List getErrorUrls();

}
