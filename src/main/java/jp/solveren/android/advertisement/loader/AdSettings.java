package jp.solveren.android.advertisement.loader;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.DeviceInfo;

/**
 * 広告設定情報: the app-side values of an ad request (app version), taken from the ApiConfig. No
 * tags, no authentication, no ad skipped and no slot passed yet.
 */
class AdSettings implements AdInfo {

    private final ApiConfig config;

    AdSettings(ApiConfig config) {
        this.config = config;
    }

    @Override
    public String getTitle() {
        DeviceInfo device = config.getClientConfig() == null ? null : config.getClientConfig().getDeviceInfo();
        return device == null ? "" : device.getVersion();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public jp.a.a.a.login.advert.task.AdSlot getAdInfo() {
        return null;
    }
}
