/*
 * Adds up bytes read and written; both adders synchronize on the instance.
 */
package jp.solveren.http;

class TrafficCounter {
	private long bytesRead = 0;
	private long bytesWritten = 0;

	public synchronized void addReadBytes(long bytes) {
		bytesRead += bytes;
	}

	public synchronized void addWrittenBytes(long bytes) {
		bytesWritten += bytes;
	}
}
