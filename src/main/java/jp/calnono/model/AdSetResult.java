/*
 * Reports whether an ad set was obtained, alongside the set itself.
 */
package jp.calnono.model;

public interface AdSetResult {

    AdSet getAdSet();

    boolean isSuccessful();

}
