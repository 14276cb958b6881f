/*
 * Logs a user in over two requests. login posts the id, password and site id as a form and reads
 * the XML reply for status, user session key, user id and error code. buildSession then trades
 * that user session key for an API session cookie and the user profile. Both results are folded
 * into a LoginOutcomeImpl inside a UserContext, and the matching listener is told before it is
 * returned.
 */
package jp.a.a.a.login;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import jp.solveren.error.ConnectionException;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ServerErrorFactory;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.Pair2;
import jp.talrolor.client.lib.common.util.WrappedException;
import jp.zalrenix.user.UserContext;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserProfile;
import jp.zalrenix.user.UserProfileParser;

import org.apache.commons.lang.Validate;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginRequester extends BaseAdClient implements Login {

     private static final String TAG = LoginRequester.class.getSimpleName();

    /**
     * Optional callbacks, each checked for null before use: sessionListener hears of success and
     * errorListener of any other status.
     */
    private SessionListener sessionListener;
    private ErrorListener errorListener;

    public LoginRequester(final ApiConfig config) {
        super(config);
    }

    /**
     * Exchanges the user session for the API session cookie and the user profile.
     */
    private Pair2 buildSession(final String cookie) throws SessionException {
        try {
            final QueryParams p = new QueryParams();
            p.add("nicoSessionKey", cookie);
            final String json = client.postForm(config.getRequestFactory().getApiUrl() + "login", p);
            final JSONObject obj = new JSONObject(json);
            final UserProfile user = new UserProfileParser().parseUserProfile(obj.getJSONObject("user"));
            // Only an SP_SESSION_KEY cookie with an expiry date counts; one without an expiry is
            // passed over, and the first match wins.
            for (final Cookie c : (List<Cookie>) client.getCookies()) {
                if ("SP_SESSION_KEY".equals(c.getName()) && c.getExpiryDate() != null) {
                    return new Pair2(c.getValue(), user);
                }
            }
            // A parsed profile without the cookie becomes COOKIE_NOT_EXIST in login. A null
            // profile instead yields null, which login treats as having no API session.
            if (user != null) {
                throw new SessionException("OK response has received but no cookie.");
            }
            return null;
        } catch (final JSONException e) {
            throw ApiException.fromJsonException(e);
        } catch (final HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }

    @Override
    public UserContext login(final String userId, final String password) {
        // A null or empty id or password is rejected with IllegalArgumentException before any
        // request is sent.
        Validate.notNull((Object) userId);
        Validate.notEmpty(userId);
        Validate.notNull((Object) password);
        Validate.notEmpty(password);
        final QueryParams p = new QueryParams();
        p.add("mail_tel", userId);
        p.add("password", password);
        p.add("site", config.getRequestFactory().getSiteId());
        String xml;
        try {
            xml = client.postForm(config.getRequestFactory().getAccountUrl() + "api/v1/login", p);
        } catch (final HttpResponseException e) {
            throw ServerErrorFactory.fromException(e);
        }
        // User id 0 and a null code remain when the XML lacks those elements; a null code then
        // goes down the error path.
        long internalUserId = 0;
        ErrorCode code = null;
        String userSession = null;
        try {
            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));

            // Reads the status, session key, user id and error code from the response.
            int eventType;
            // Each pass handles at most one element. Reading the text of session_key or user_id
            // reassigns eventType to TEXT, so the later START_TAG checks in that pass fail.
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.getDepth() == 1) {
                    // Only the root element's status is read. A later code element still
                    // overwrites the NONE set here.
                    if ("ok".equals(parser.getAttributeValue(null, "status"))) {
                        code = ErrorCode.NONE;
                    }
                }
                if (eventType == XmlPullParser.START_TAG && "session_key".equals(parser.getName())) {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.TEXT) {
                        userSession = parser.getText();
                    }
                }
                if (eventType == XmlPullParser.START_TAG && "user_id".equals(parser.getName())) {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.TEXT) {
                        // A non-numeric user_id raises NumberFormatException out of login, since
                        // the catches below do not cover it.
                        internalUserId = Long.parseLong(parser.getText());
                    }
                }
                if (eventType == XmlPullParser.START_TAG && "code".equals(parser.getName())) {
                    if (parser.next() == XmlPullParser.TEXT) {
                        // For example, 3 gives ACCOUNT_LOCK, and an unlisted 7 gives
                        // UNKNOWN_ERROR.
                        code = ErrorCode.fromCode(Integer.parseInt(parser.getText()));
                    }
                }
            }
        } catch (final XmlPullParserException e) {
            throw new WrappedException(e);
        } catch (final IOException e) {
            throw new ConnectionException(e);
        } catch (final HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
        String apiSession = null;
        boolean premium = false;
        UserProfile profile = null;
        // The API session is attempted whenever a user session key arrived, even when the status
        // is not NONE.
        if (userSession != null) {
            try {
                final Pair2 p2 = buildSession(userSession);
                if (p2 != null) {
                    apiSession = (String) p2.getFirst();
                    profile = (UserProfile) p2.getSecond();
                    premium = profile.isPremium();
                }
            } catch (final SessionException e) {
                // A missing cookie ends the login as COOKIE_NOT_EXIST with a null profile,
                // bypassing both listeners.
                return new UserContext(LoginOutcomeImpl.forError(internalUserId, ErrorCode.COOKIE_NOT_EXIST), profile);
            }
        }

        Logger.info(TAG, "user_session " + (userSession != null));
        Logger.info(TAG, "api_session " + (apiSession != null));

        // Success depends only on code being NONE; apiSession and profile may still be null here.
        if (code == ErrorCode.NONE) {
            final LoginOutcomeImpl s = LoginOutcomeImpl.forSession(internalUserId, userSession, apiSession, Long.valueOf(System.currentTimeMillis()), premium);
            if (sessionListener != null) {
                sessionListener.onSession(s, profile);
            }
            return new UserContext(s, profile);
        } else {
            // Every other code, null included, reaches the error listener and is wrapped with the
            // parsed user id.
            if (errorListener != null) {
                errorListener.onError(code);
            }
            return new UserContext(LoginOutcomeImpl.forError(internalUserId, code), profile);
        }
    }

    public UserContext loginWithRequest(final UserInfo request) {
        return login(request.getDisplayName(), request.getThumbnailUrl());
    }
}
