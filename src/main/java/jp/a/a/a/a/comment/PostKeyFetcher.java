/*
 * Fetches a post key over HTTP. A GET goes to "getpostkey" under one of two base URLs, carrying a
 * user session cookie and query parameters; the text reply is parsed into a result. HTTP failures
 * and invalid results both surface as exceptions instead of a returned value.
 */
package jp.a.a.a.a.comment;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.DeviceInfo;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ServerErrorFactory;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;
import org.b.a.identity.ValueHolder;

public class PostKeyFetcher
  extends BaseAdClient
  implements PostKeyProvider
{
  private final boolean isLoggedIn;
  private final String postKeyUrl;
  private final PostKeyResponseParser responseParser = new PostKeyResponseParser();
  
  public PostKeyFetcher(ApiConfig paramApiConfig, boolean paramBoolean)
  {
    super(paramApiConfig);
    this.isLoggedIn = paramBoolean;
    // The constructor flag selects the alternate base URL, adds "uselc=1" to each request and
    // suppresses device parameters; without it the plain base URL is used.
    if (paramBoolean) {
      this.postKeyUrl = this.config.getRequestFactory().getAlternateBaseUrl();
    } else {
      this.postKeyUrl = this.config.getRequestFactory().getBaseUrl();
    }
  }
  
  @Override
  public PostKeyResult2 requestPostKey(LoginOutcome paramLoginOutcome, ValueHolder paramValueHolder, int paramInt, boolean paramBoolean)
  {
    // The session cookie is placed on the shared client before the request is built, so it goes
    // out with this GET.
    SessionCookies.addUserSessionCookie(this.client, paramLoginOutcome);
    QueryParams localQueryParams = new QueryParams();
    localQueryParams.add("thread", String.valueOf(paramValueHolder.a()));
    if (paramBoolean) {
      localQueryParams.add("yugi", "1");
    }
    localQueryParams.add("block_no", String.valueOf(paramInt));
    if (this.isLoggedIn) {
      localQueryParams.add("uselc", "1");
    }
    DeviceInfo localDeviceInfo = this.config.getClientConfig().getDeviceInfo();
    // Device fields are sent only when the flag is clear and device info is configured.
    if ((!this.isLoggedIn) && (localDeviceInfo != null))
    {
      localQueryParams.add("device", localDeviceInfo.getDevice());
      localQueryParams.add("device_sub", localDeviceInfo.getDeviceSub());
      localQueryParams.add("version", localDeviceInfo.getVersion());
      localQueryParams.add("version_sub", localDeviceInfo.getVersionSub());
    }
    String str;
    try
    {
      str = ((ApiClient)this.client).getWithParams(this.postKeyUrl + "getpostkey", localQueryParams);
    }
    catch (HttpResponseException localHttpResponseException)
    {
      // HTTP errors are turned into the server error type from the factory.
      throw ServerErrorFactory.fromException(localHttpResponseException);
    }
    PostKeyResult2 localPostKeyStatus = this.responseParser.parseResponse(str);
    // A result that the parser marked invalid becomes an ApiException with code 2.
    if (localPostKeyStatus.isInvalid()) {
      throw new ApiException(2, "", null);
    }
    return localPostKeyStatus;
  }
}
