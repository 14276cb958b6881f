/*
 * Serializable session view: user holder, session and API keys, start and expiry times, and
 * cookies.
 */
package jp.a.a.a.login;

import java.io.Serializable;
import java.util.List;

import org.b.a.identity.ValueHolder;

public interface SessionInfo extends Serializable {

    ValueHolder getUser();

    String getSessionKey();

    String getApiKey();

    Long getStartTime();

    Long getExpireTime();

    List getCookies();
}
