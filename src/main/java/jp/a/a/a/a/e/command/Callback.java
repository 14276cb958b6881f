/*
 * One-method callback taking a string; RedirectCallback uses it to finish redirect comments.
 */
package jp.a.a.a.a.e.command;

public interface Callback {
    void accept(String result);
}
