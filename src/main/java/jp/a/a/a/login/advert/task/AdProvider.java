/*
 * Single-method contract that turns an ad request and its slot into a result.
 */
package jp.a.a.a.login.advert.task;

public interface AdProvider {

    /**
     * VAST ドキュメント参照
     */
    AdResult requestAd(final AdRequest request, final AdSlot observer);

}
