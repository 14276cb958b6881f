package jp.a.a.a.login;

import java.io.Serializable;
import java.util.List;

import org.b.a.identity.b;

/**
 * Extends Serializable, so the objects an implementation holds must be serializable too.
 */
public interface SessionInfo extends Serializable {

    b getUser();

    String getSessionKey();

    String getApiKey();

    Long getStartTime();

    Long getExpireTime();

    List getCookies();
}
