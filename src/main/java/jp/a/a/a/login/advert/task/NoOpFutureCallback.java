/*
 * Completion callback for ConsumerStringSubmitter whose method ignores the finished Future, so
 * beacon results are discarded.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

class NoOpFutureCallback implements a_2 {
    final ConsumerStringSubmitter submitter;

    NoOpFutureCallback(ConsumerStringSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void a(final Future future) {
    }
}
