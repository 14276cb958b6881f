/*
 * Pairs a fetched VAST document with the slot it was requested for.
 */
package jp.a.a.a.login.advert.task;

import jp.calnono.model.VastDocument;

public interface AdResult {

    AdSlot getRequest();

    VastDocument getDocument();

}
