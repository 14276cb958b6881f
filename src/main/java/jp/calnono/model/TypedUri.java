/*
 * URI with an optional type, where only the URI is required and exposed; a null URI throws
 * IllegalArgumentException.
 */
package jp.calnono.model;

public class TypedUri implements UriHolder {

    private final String type;

    private final String uri;

    public TypedUri(String type, String uri) {
        org.apache.commons.lang.Validate.notNull((Object) uri);
        this.type = type;
        this.uri = uri;
    }

    @Override
    public String getUri() {
        return uri;
    }

}
