/*
 * Callback that receives the ErrorCode of a login that did not succeed.
 */
package jp.a.a.a.login;

public interface ErrorListener {

    void onError(ErrorCode errorCode);
}
