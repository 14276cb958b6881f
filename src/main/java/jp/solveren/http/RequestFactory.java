package jp.solveren.http;

/**
 * Server base URLs and site names of one device variant (implemented by BaseServerConfig).
 */
public interface RequestFactory {

    String getApiUrl();

    String getLiveApi();

    String getFlapiUrl();

    String getWebUrl();

    String getAccountUrl();

    String getDeviceName();

    String getLiveApiForCommunity();

    String getLiveApiForOfficialAndChannel();

    String getFallbackUrl();

    String getSiteId();

    /**
     * Base of the flash API (getflv, getthreadkey, getpostkey, getAd).
     */
    default String getBaseUrl() {
        return getFlapiUrl();
    }

    /**
     * Base of the live post-key request: the live API.
     */
    default String getAlternateBaseUrl() {
        return getLiveApi();
    }
}
