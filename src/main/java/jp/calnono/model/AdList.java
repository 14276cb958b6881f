/*
 * Read-only access to a list of impressions for a set of ads.
 */
package jp.calnono.model;

import java.util.List;

public interface AdList {

    List getImpressions();

}
