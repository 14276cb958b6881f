/*
 * Thread key and force-184 flag obtained from getthreadkey and sent with reads.
 */
package jp.a.a.a.a.comment;

public interface ThreadKey {
	String getThreadKey();
	boolean isForce184();
}
