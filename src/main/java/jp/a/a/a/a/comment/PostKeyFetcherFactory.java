/*
 * Creates post key fetchers that share one ApiConfig, passing each caller's flag through.
 */
package jp.a.a.a.a.comment;

import jp.solveren.http.ApiConfig;
import org.apache.commons.lang.Validate;

public class PostKeyFetcherFactory
  implements PostKeyProviderFactory
{
  private final ApiConfig client;
  
  public PostKeyFetcherFactory(ApiConfig paramApiConfig)
  {
    // Validate.notNull throws IllegalArgumentException, so a null config fails here rather than at
    // fetch time.
    Validate.notNull(paramApiConfig);
    this.client = paramApiConfig;
  }
  
  @Override
  public PostKeyProvider createPostKeyProvider(boolean paramBoolean)
  {
    return new PostKeyFetcher(this.client, paramBoolean);
  }
}
