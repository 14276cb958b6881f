/*
 * Exposes the vpos value read from a stream sync reply.
 */
package jp.a.a.a.a.e.status;

/**
 * 録画ステータスを表します。
 */
public interface StreamSync {

    long getVpos();

}
