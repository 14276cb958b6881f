/*
 * Turns an incoming Uri into a PlayTarget, or returns null when the scheme, host or path is not
 * recognised. http links are accepted for /watch/ paths or for the short-link host, and the custom
 * scheme uses the host as its action. The id always comes from the path; live content is marked by
 * an lv id prefix, a live action or one of the live hosts, and the query parameters travel along
 * as text.
 */
package jp.solveren.android.boqz.app.playback;

import android.net.Uri;

public class UriParser {
    /**
     * Rebuilds the query as &name=value pairs in the order getQueryParameterNames returns them,
     * using the decoded first value of each name; a Uri without a query gives an empty string.
     * Example: ?a=1&b=2 gives &a=1&b=2.
     */
    private String buildQuery(Uri uri) {
        StringBuilder builder = new StringBuilder();
        for (String name : uri.getQueryParameterNames()) {
            builder.append(String.format("&%s=%s", name, uri.getQueryParameter(name)));
        }

        return builder.toString();
    }

    /**
     * A watch action decides by an lv prefix on the id, a live action always means live, and any
     * other action gives null. Example: a watch action with path /lv123 gives a Live target with
     * id lv123.
     */
    private PlayTarget parseNicoScheme(Uri uri) {
        PlayTarget target;
        String action = uri.getHost();
        String query = buildQuery(uri);
        // Drops the leading slash; an empty path makes substring throw.
        String id = uri.getPath().substring(1);
        if (action.equals("watch")) {
            if (id.startsWith("lv")) {
                target = new PlayTarget(id, ContentType.Live, query);
            } else {
                target = new PlayTarget(id, ContentType.Video, query);
            }
        } else if (action.equals("live")) {
            target = new PlayTarget(id, ContentType.Live, query);
        } else {
            target = null;
        }

        return target;
    }

    /**
     * The /watch/ check comes first, so the short-link host with such a path is parsed as a watch
     * path.
     */
    private PlayTarget parseHttpUri(Uri uri) {
        PlayTarget target;
        if (uri.getPath().startsWith("/watch/")) {
            target = this.parseWatchPath(uri);
        } else if (uri.getHost().equals("nico.ms")) {
            target = this.parseShortUrl(uri);
        } else {
            target = null;
        }
        return target;
    }

    /**
     * Only the two listed live hosts give Live; every other host gives Video. The id is the entire
     * remainder of the path, so /watch/lv1/extra yields lv1/extra.
     */
    private PlayTarget parseWatchPath(Uri uri) {
        PlayTarget target;
        String query = buildQuery(uri);
        String host = uri.getHost();
        String id = uri.getPath().substring("/watch/".length());
        if (host.equals("live.solveren.jp") || host.equals("sp.live.solveren.jp")) {
            target = new PlayTarget(id, ContentType.Live, query);
        } else {
            target = new PlayTarget(id, ContentType.Video, query);
        }

        return target;
    }

    private PlayTarget parseShortUrl(Uri uri) {
        PlayTarget target;

        String query = buildQuery(uri);
        String id = uri.getPath().substring(1);
        if (id.startsWith("lv")) {
            target = new PlayTarget(id, ContentType.Live, query);
        } else {
            target = new PlayTarget(id, ContentType.Video, query);
        }

        return target;
    }

    /**
     * The scheme must be exactly http or the custom scheme; https and all others return null, and
     * a Uri without a scheme throws here.
     */
    public PlayTarget parse(Uri uri) {
        PlayTarget target = null;
        if (uri.getScheme().equals("http")) {
            target = parseHttpUri(uri);
        } else if (uri.getScheme().equals("nico")) {
            target = parseNicoScheme(uri);
        }

        return target;
    }
}
