/*
 * Fetches stream data over HTTP through the inherited client and turns each response into a model
 * with one of four parsers. fetchStreamResult and fetchSyncInfo take a full URL and an optional
 * name=value cookie header. fetchPlayerStatus and fetchPublicHeartbeat build their URL from a base
 * chosen by community type and attach the login's session cookie. Each method sends one GET, or up
 * to three for fetchStreamResult, and passes the body to its parser. HTTP error responses are
 * rethrown as ApiException through ApiException.fromResponse.
 */
package jp.a.a.a.a.e.status;

import java.io.StringReader;
import java.net.URI;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ApiClient;
import jp.solveren.error.ConnectionException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.a.chat.CommunityType;
import jp.zalrenix.codec.SessionCookies;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * <p><code>LiveApiClient</code> はLive APIクライアントです。</p>
 * 
 */
public class LiveApiClient extends BaseAdClient implements LiveApi {
	private final static String LOG_TAG = LiveApiClient.class.getSimpleName();
	/**
	 * The parsers are created once per client and reused by every call.
	 */
	final StreamInfoParser playerStatusParser;
	final StreamResultParser streamResultParser;
	final StreamStatusParser publicHeartbeatParser;
	final StreamSyncParser syncParser;

    /**
     * <p>オブジェクトを構築します。</p>
     *
     * @param c API設定
     * 
     */
	public LiveApiClient(ApiConfig c) {
		super(c, 15000);
		this.playerStatusParser = new StreamInfoParser();
		this.streamResultParser = new StreamResultParser();
		this.publicHeartbeatParser = new StreamStatusParser();
		this.syncParser = new StreamSyncParser();
	}
	
	/**
	 * COMMUNITY selects the community base URL, and every other type uses the official-and-channel
	 * one; a null t throws NullPointerException from equals.
	 */
	private String resolveBaseUrl(CommunityType t) {
        return t.equals(CommunityType.COMMUNITY) ?
            config.getRequestFactory().getLiveApiForCommunity() : config.getRequestFactory().getLiveApiForOfficialAndChannel();
    }
	
    /**
     * <p>提供される放送チケットに対応する放送チケットを取得します。</p>
     * 
     * <p>ネットワークの入出力を伴います。バックグラウンドスレッドで呼び出してください。</p>
     *
     * @param url 取得API
     * @param header ヘッダ
     * 
     * @return {@link StreamResult} 対応する放送チケット
     * @throws IllegalArgumentException 引数が<code>null</code>の場合
     * 
     */
    @Override
    public StreamResult fetchStreamResult(String url, String header) {
        if (url == null) throw new IllegalArgumentException("url is null");
        
        if (header != null) {
            // The header is split on '=': the first part becomes the cookie name and the second
            // its value, so "sid=abc" gives name sid and value abc.
            String[] cookies = header.split("=");
            BasicClientCookie cookie = new BasicClientCookie(cookies[0], cookies[1]);
            // The cookie domain is taken from the host of url and its path is "/", so the cookie
            // applies to every path on the host of the request below.
            cookie.setDomain(URI.create(url).getHost());
            cookie.setPath("/");
            ((ApiClient) client).addCookie(cookie);
        }
        // At most three GETs are made. A ConnectionException on the first and second try raises
        // retry to 1 and 2 and loops again; on the third it reaches 3 and the exception is
        // rethrown. There is no delay between tries.
        int retry = 0;
        while(true) {
        	try {
				String json = ((ApiClient) client).get(url);
				Logger.info(LOG_TAG, "heartbeat " + json);
				// The parser receives the client's cookies so it can copy the session cookie into
				// the result headers.
				return streamResultParser.parse(new StringReader(json), ((ApiClient) client).getCookies());
			} catch (ConnectionException ex) {
				Logger.error(LOG_TAG, "firstHeartbeat socket error", ex);
				retry++;
				if (retry >= 3) {
					throw ex;
				}
			} catch (HttpResponseException ex) {
				// HTTP error responses are not retried; they are converted at once.
				throw ApiException.fromResponse(ex);
			}
        }
    }

    /**
     * <p>指定された生放送に対応する{@link StreamInfo2}を取得します。</p>
     * 
     * <p>ネットワークの入出力を伴います。バックグラウンドスレッドで呼び出してください。</p>
     *
     * @param login セッション情報
     * @param id ID
     * @param t コミュニティタイプ
     * 
     * @return {@link StreamInfo2} ストリーム情報
     * 
     */
    @Override
    @SuppressWarnings("deprecation")
	public StreamInfo2 fetchPlayerStatus(LoginOutcome login, String id, CommunityType t) {
        org.apache.commons.lang.Validate.notNull(login);
        // The cast selects the Object overload of Validate.notNull.
        org.apache.commons.lang.Validate.notNull((Object) id);
        // The login's session cookie is attached to the client before the request.
        SessionCookies.addUserSessionCookie(client, login);
        try {
            QueryParams qp = new QueryParams();
            qp.add("v", id);
            // The request goes to the community-dependent base URL with getplayerstatus appended,
            // and the id is sent as parameter v.
            final String data = ((ApiClient) client).getWithParams(resolveBaseUrl(t) + "getplayerstatus", qp);
            // The body is decrypted to XML before parsing. A PlayerStatusException thrown in this
            // block is logged and replaced by an ErrorResponse2 with a fixed code.
            String xml = PlayerStatusDecryptor.decrypt(data);
            return playerStatusParser.parse(new StringReader(xml));
        } catch (HttpResponseException ex) {
            throw ApiException.fromResponse(ex);
        } catch (PlayerStatusException ex) {
        	Logger.error(LOG_TAG, ex.getMessage(), ex);
            throw new ErrorResponse2("player_status_indecryptable");
        }
    }
    
    /**
     * <p>ハートビートを送信し、{@link StreamStatus}を取得します。</p>
     * 
     * <p>ネットワークの入出力を伴います。バックグラウンドスレッドで呼び出してください。</p>
     *
     * @param url 取得API
     * @param login セッション情報
     * @param thread スレッド
     * @param t コミュニティタイプ
     * 
     * @return {@link StreamStatus}
     * @throws IllegalArgumentException 引数がの値が不正な場合
     * 
     */
    @Override
	public StreamStatus fetchPublicHeartbeat(LoginOutcome login, String url, Long thread, CommunityType t) {
		org.apache.commons.lang.Validate.notNull(login);
		org.apache.commons.lang.Validate.notNull((Object) url);
        SessionCookies.addUserSessionCookie(client, login);
        if (url == null) throw new IllegalArgumentException("url is null");
        try {
            QueryParams qp = new QueryParams();
            // The url argument is not the request address. It is sent as parameter v to the
            // heartbeat endpoint under the base URL.
            qp.add("v", url);
            // With thread 42 the query is v, thread=42, block_no=0 and datarate=0. With a null
            // thread only v and datarate=0 are sent.
            if (thread != null) {
                qp.add("thread", Long.toString(thread));
                qp.add("block_no", Integer.toString(0));
            }
            qp.add("datarate", Integer.toString(0));
            final String data = ((ApiClient) client).getWithParams(resolveBaseUrl(t) + "heartbeat", qp);
            Logger.info(LOG_TAG, "publicHeartbeat " + data);
            return publicHeartbeatParser.parse(new StringReader(data));
        } catch (HttpResponseException ex) {
            throw ApiException.fromResponse(ex);
        }
    }
	
    /**
     * <p>Return{@link StreamSync}.</p>
     *
     * @param url 取得API
     * @param header ヘッダ
     * 
     * @return {@link StreamSync}
     * @throws IllegalArgumentException 引数が<code>null</code>の場合
     * 
     */
    @Override
    public StreamSync fetchSyncInfo(String url, String header) {
        if (url == null) throw new IllegalArgumentException("url is null");

        // The cookie is handled as in fetchStreamResult, but this call makes a single attempt and
        // a ConnectionException propagates without a retry.
        if (header != null) {
            String[] cookies = header.split("=");
            BasicClientCookie cookie = new BasicClientCookie(cookies[0], cookies[1]);
            cookie.setDomain(URI.create(url).getHost());
            cookie.setPath("/");
            ((ApiClient) client).addCookie(cookie);
        }
        try {
			String json = ((ApiClient) client).get(url);
			Logger.info("LiveStreamSync", json);
			return syncParser.parse(new StringReader(json));
		} catch (HttpResponseException ex) {
			throw ApiException.fromResponse(ex);
		}
    }
}
