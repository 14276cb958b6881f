/*
 * Gives the retry count, delay between retries, and connect and read timeouts.
 */
package jp.solveren.http;

public interface RetryPolicy {

	int getMaxRetry();

	int getRetryDelay();

	int getConnectTimeout();

	int getReadTimeout();
}
