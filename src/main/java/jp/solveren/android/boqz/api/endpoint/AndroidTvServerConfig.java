/*
 * Supplies the shared server endpoints from BaseServerConfig and adds a site id read from the
 * server_site_id_androidtv string resource.
 */
package jp.solveren.android.boqz.api.endpoint;

import android.content.res.Resources;

import jp.solveren.android.app.R;

public class AndroidTvServerConfig extends BaseServerConfig {

    public AndroidTvServerConfig(Resources resources) {
        super(resources);
    }

    @Override
    public String getSiteId() {
        return getResources().getString(R.string.server_site_id_androidtv);
    }
}
