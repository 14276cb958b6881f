/*
 * Receives one string; ConsumerStringSubmitter feeds it each submitted URL.
 */
package jp.a.a.a.login.advert.task;

public interface StringConsumer {

    void accept(String input);
}
