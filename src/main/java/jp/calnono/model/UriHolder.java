/*
 * Common view for objects that expose one URI string.
 */
package jp.calnono.model;

public interface UriHolder {

    String getUri();

}
