/*
 * Wayback key and whether it has expired; expired keys are left out of read packets.
 */
package jp.a.a.a.a.comment;

public interface WaybackInfo {
	String getKey();
	boolean isExpired();
}
