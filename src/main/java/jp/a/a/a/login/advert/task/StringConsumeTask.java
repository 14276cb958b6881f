/*
 * Callable that, when run, hands its stored string to the submitter's consumer and returns null,
 * since the consumer yields no value.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Callable;

class StringConsumeTask implements Callable {

    final ConsumerStringSubmitter submitter;
    final String value;

    StringConsumeTask(ConsumerStringSubmitter submitter, final String value) {
        this.submitter = submitter;
        this.value = value;
    }

    public Void consume() {
        submitter.consumer.accept(value);
        return null;
    }

    @Override
    public Object call() {
        return consume();
    }
}
