/*
 * Supplies a StringSubmitter; AdvertisementQueue asks for a new one per URL.
 */
package jp.a.a.a.login.advert.task;

public interface TaskFactorySource {

    StringSubmitter createFactory();
}
