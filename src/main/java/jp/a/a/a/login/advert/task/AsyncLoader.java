/*
 * Starts an asynchronous ad request for a slot and returns its Future.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface AsyncLoader {

    Future load(AdRequest spec, AdSlot consumer, a_2 callback);
}
