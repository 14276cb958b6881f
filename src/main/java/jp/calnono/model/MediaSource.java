/*
 * A media source addressed by URI, with its MediaType.
 */
package jp.calnono.model;

public interface MediaSource {

    String getUri();

    MediaType getType();

}
