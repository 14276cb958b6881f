/*
 * Submits a URL for asynchronous handling and returns the pending Future.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Future;

public interface StringSubmitter {

    Future submit(String url);
}
