/*
 * Implements RequestFactory by reading each endpoint URL and the device name from Android string
 * resources, using the one Resources instance passed in at construction. Subclasses supply
 * getSiteId from their own string resource. Every getter calls getString again, so each value
 * reflects the Resources object at the time of the call and nothing is cached.
 */
package jp.solveren.android.boqz.api.endpoint;

import android.content.res.Resources;

import jp.solveren.http.RequestFactory;
import jp.solveren.android.app.R;

public abstract class BaseServerConfig implements RequestFactory {
    private final Resources resources;

    public BaseServerConfig(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getApiUrl() {
        return resources.getString(R.string.server_api_url);
    }

    @Override
    public String getLiveApi() {
        return resources.getString(R.string.server_live_api);
    }

    @Override
    public String getFlapiUrl() {
        return resources.getString(R.string.server_flapi_url);
    }

    @Override
    public String getWebUrl() {
        return resources.getString(R.string.server_web_url);
    }

    @Override
    public String getAccountUrl() {
        return resources.getString(R.string.server_account_url);
    }

    @Override
    public String getDeviceName() {
        return resources.getString(R.string.server_device_name);
    }

    @Override
    public String getLiveApiForCommunity() {
        return resources.getString(R.string.server_live_api_for_community);
    }

    @Override
    public String getLiveApiForOfficialAndChannel() {
        return resources.getString(R.string.server_live_api_for_official_and_channel);
    }

    @Override
    public String getFallbackUrl() {
        // No fallback endpoint is configured, so callers of this base class receive null unless a
        // subclass overrides it.
        return null;
    }

    /**
     * Lets subclasses read their site-id strings from the same Resources that the shared endpoints
     * use.
     */
    protected Resources getResources() {
        return resources;
    }

    public String getCewebUrl() {
        return getResources().getString(R.string.server_ceweb_url);
    }

    public String getExtUrl() {
        return getResources().getString(R.string.server_ext_url);
    }
}
