/*
 * Detects the device type from Build fields and derives everything else from it: the server
 * config, three base URLs, the user agent, version info and a set of per-type feature flags that
 * the rest of the app queries. The constructor runs these steps in order, because each later field
 * reads an earlier one. Login state lives in a static SessionLoader that all instances share.
 * initialize or initializeDefault must run before isEnabled, setSession or getNonmemberId, because
 * those read the holder without a null check.
 */
package jp.solveren.android.boqz.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jp.solveren.http.ClientConfig;
import jp.a.a.a.login.LoginOutcome;
import jp.solveren.http.StoredClientConfig;
import jp.zalrenix.locale.NicoLocale;
import jp.zalrenix.user.UserStatus;
import jp.solveren.http.RequestFactory;
import jp.solveren.http.RetryPolicy;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.util.DeviceIdProvider;
import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.api.endpoint.AndroidTvServerConfig;
import jp.solveren.android.boqz.api.endpoint.AustbServerConfig;
import jp.solveren.android.boqz.api.endpoint.BaseServerConfig;
import jp.solveren.android.boqz.api.endpoint.FireTvServerConfig;
import jp.solveren.android.boqz.api.endpoint.NtthbServerConfig;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.account.LoginStore;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

public class DeviceConfig implements RemoteDevice {
    private static final String TAG = DeviceConfig.class.getSimpleName();

    private final Context context;
    private final ClientConfig client;
    private final String apiBaseUrl;
    private final String webBaseUrl;
    private final String userAgent;
    /**
     * Returned as the retry policy; built from the formatted app version and the detected device
     * type.
     */
    private final DeviceConfig2 versionInfo;
    private final BaseServerConfig siteConfig;
    private final DeviceType deviceType;
    /**
     * Supplies the two request factories that fetchSessionKeys writes session keys through; the
     * one-argument constructor passes a StorageExecutorProxy.
     */
    private final FactoryProvider sessionKeyProvider;
    /**
     * Static, so every DeviceConfig sees the same login state; it is null until the first
     * initialize call and is replaced on each later call.
     */
    private static SessionLoader sessionHolder;

    public DeviceConfig(final Context context) {
        this(context, new StorageExecutorProxy());
    }

    public DeviceConfig(final Context context, final FactoryProvider factoryProvider) {
        this.context = context;
        this.sessionKeyProvider = factoryProvider;
        client = new StoredClientConfig(this, new LoginStore(this.context));
        Resources resources = context.getResources();

        Logger.info(TAG, "Model:" + Build.MODEL + " Product:" + Build.PRODUCT + " Brand:" + Build.BRAND);
        deviceType = DeviceType.detect(Build.MODEL, Build.PRODUCT, Build.BRAND);

        // deviceType must be set before this call, and siteConfig must exist before the URL and
        // user agent steps below read it.
        siteConfig = createSiteConfig(deviceType, resources);
        apiBaseUrl = siteConfig.getApiUrl();
        webBaseUrl = siteConfig.getCewebUrl();

        String appVersion = getAppVersion();
        // Every type except NTTHB, AUSTB and AUSTS uses the template that also fills {brand} and
        // {product}; replace leaves any placeholder that is absent from a template untouched.
        if (isUncertainModel()) {
            userAgent = resources.getString(R.string.client_user_agent_for_uncertain_model_name)
                    .replace("{site}", siteConfig.getSiteId())
                    .replace("{os_version}", Build.VERSION.RELEASE)
                    .replace("{brand}", Build.BRAND)
                    .replace("{product}", Build.PRODUCT)
                    .replace("{model}", Build.MODEL)
                    .replace("{app_version}", appVersion);
        } else {
            userAgent = resources.getString(R.string.client_user_agent)
                    .replace("{site}", siteConfig.getSiteId())
                    .replace("{os_version}", Build.VERSION.RELEASE)
                    .replace("{model}", Build.MODEL)
                    .replace("{app_version}", appVersion);
        }

        versionInfo = new DeviceConfig2(appVersion, deviceType);

        Logger.info(TAG, "deviceName: " + deviceType.getLabel());
        Logger.info(TAG, userAgent);
    }

    private boolean isUncertainModel() {
        switch (deviceType) {
            case NTTHB:
            case AUSTB:
            case AUSTS:
                return false;
            default:
                return true;
        }
    }

    /**
     * Divides the integer versionCode by 10000 and formats the result with exactly two decimals
     * under Locale.US, so the separator is always a dot: 12300 becomes 1.23, then "1.23". If the
     * package lookup fails, it uses 10000, which gives "1.00".
     */
    private String getAppVersion() {
        float versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(TAG, "getVersionCode");
            versionCode = 10000;
        }
        final DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        return new BigDecimal(decimalFormat.format(versionCode / 10000f)).toString();
    }

    private static String joinUrl(final String base, final String additional) {
        return base + (base.endsWith("/") ? "" : "/") + additional.substring(additional.startsWith("/") ? 1 : 0);
    }

    /**
     * The two AU set-top types share one config and the three Fire TV types another; every other
     * type, including all AT types, gets AndroidTvServerConfig.
     */
    private BaseServerConfig createSiteConfig(final DeviceType deviceType, final Resources resources) {
        switch (deviceType) {
            case NTTHB:
                return new NtthbServerConfig(resources);
            case AUSTB:
            case AUSTS:
                return new AustbServerConfig(resources);
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                return new FireTvServerConfig(resources);
            default:
                return new AndroidTvServerConfig(resources);
        }
    }

    /**
     * Replaces the shared holder, dropping any earlier login state, and returns the promise for
     * its session load.
     */
    public static Promise initialize(FactoryProvider factoryProvider) {
        sessionHolder = new SessionLoader(factoryProvider);
        return sessionHolder.loadSession();
    }

    public static Promise initializeDefault() {
        return initialize(new StorageExecutorProxy());
    }

    /**
     * Only the Fire TV types, AUSTB_AT and NTTHB report a fixed size, with the box one pixel
     * larger each way; every other type gets null, which callers must handle.
     */
    @Override
    public Point getScreenSize() {
        switch (deviceType) {
            case FIRE_TV_BOX:
                return new Point(1921, 1081);
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
            case AUSTB_AT:
            case NTTHB:
                return new Point(1920, 1080);
            default:
                return null;
        }
    }

    public boolean isFireTv() {
        switch (deviceType) {
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                return true;
            default:
                return false;
        }
    }

    /**
     * Covers the same types that isNotAtDevice and hasTouchInput return false for, so true here
     * always means false there.
     */
    public boolean isTvDevice() {
        switch (deviceType) {
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
            case BRAVIA_AT:
            case AQUOS_AT:
            case AQUOS_STB_AT:
            case AUSTB_AT:
            case UNKNOWN_AT:
                return true;
        }
        return false;
    }

    /**
     * Fire TV types get the Amazon Appstore URL and the AT types the Google Play one; NTTHB, AUSTB
     * and AUSTS get null.
     */
    public String getVersionUpUrl() {
        switch (deviceType) {
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                return context.getResources().getString(R.string.version_up_url_amazon_appstore);
            case BRAVIA_AT:
            case AQUOS_AT:
            case AQUOS_STB_AT:
            case AUSTB_AT:
            case UNKNOWN_AT:
                return context.getResources().getString(R.string.version_up_url_googel_play);
            default:
                return null;
        }
    }

    @Override
    public boolean isEnabled() {
        return sessionHolder.loggedIn;
    }

    /**
     * Returns the user agent built in the constructor, not a URL.
     */
    @Override
    public String getEndpoint() {
        return userAgent;
    }

    /**
     * Joins path onto the API base URL; getSetting uses the web base URL and getProperty the
     * config's ext URL.
     */
    @Override
    public String getHeader(String path) {
        return joinUrl(apiBaseUrl, path);
    }

    /**
     * Puts both keys into the shared holder so getSession reflects them at once, then starts the
     * writes that persist them; the returned promise is not kept here.
     */
    @Override
    @Deprecated
    public void setSession(LoginOutcome outcome) {
        sessionHolder.nicoSessionKey = outcome.getUserSession();
        sessionHolder.spSessionKey = outcome.getApiSession();
        fetchSessionKeys(outcome);
    }

    @Override
    public int getTimeout() {
        return 10000;
    }

    @Override
    public String getSetting(String path) {
        return joinUrl(webBaseUrl, path);
    }

    /**
     * Writes the user session under nicoSessionKey through the fallback factory and the API
     * session under spSessionKey through the main factory. The combined promise resolves when both
     * writes succeed and rejects as soon as either fails.
     */
    public Promise fetchSessionKeys(LoginOutcome outcome) {
        return new AndroidDeferredManager().when(
              sessionKeyProvider.getFallbackFactory().createStringWriteRequest(R.string.nicoSessionKey, outcome.getUserSession()),
              sessionKeyProvider.getFactory().createStringWriteRequest(R.string.spSessionKey, outcome.getApiSession())
        );
    }

    @Override
    public String getProperty(final String path) {
        // The cast holds because getRequestFactory returns the BaseServerConfig chosen in the
        // constructor.
        return joinUrl(((BaseServerConfig) getRequestFactory()).getExtUrl(), path);
    }

    @Override
    public RequestFactory getRequestFactory() {
        return siteConfig;
    }

    /**
     * Has three outcomes: null before any initialize call, an ErrorInfo carrying the nonmember id
     * when not logged in, and otherwise a SimpleResponseInfo built from the stored device info,
     * both session keys and the premium flag.
     */
    @Override
    public LoginOutcome getSession() {
        if (sessionHolder == null) {
            return null;
        } else if (!isEnabled()) {
            final String nonmemberId = getNonmemberId();
            Logger.info(TAG, "nonmember Id: " + nonmemberId);
            return new ErrorInfo(nonmemberId);
        }
        UserStatus deviceInfo = sessionHolder.deviceInfo;
        // The cast requires the device info value to hold a Long.
        return new SimpleResponseInfo((Long) deviceInfo.value().getValue(), sessionHolder.nicoSessionKey, sessionHolder.spSessionKey, deviceInfo.isPremium());
    }

    /**
     * Returns the device id from DeviceIdProvider.
     */
    @Override
    public String getConnectionType() {
        return DeviceIdProvider.getDeviceId(context);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return versionInfo;
    }

    @Override
    public NicoLocale getHttpParams() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return context.getResources().getString(R.string.server_unused_key);
    }

    @Override
    public ClientConfig getClientConfig() {
        return client;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public boolean isConnected() {
        // True only for AUSTB and AUSTS.
        return deviceType == DeviceType.AUSTB || deviceType == DeviceType.AUSTS;
    }

    public boolean suppressesKeyRepeat() {
        switch (deviceType) {
            case NTTHB:
                return true;
            default:
                return false;
        }
    }

    public boolean isAusts() {
        switch (deviceType) {
            case AUSTS:
                return true;
            default:
                return false;
        }
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean reloadsPlayerOnDisconnect() {
        switch (deviceType) {
            case AUSTB:
            case AUSTS:
                return true;
            default:
                return false;
        }
    }

    public boolean hasTouchInput() {
        switch (deviceType) {
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
            case BRAVIA_AT:
            case AQUOS_AT:
            case AQUOS_STB_AT:
            case AUSTB_AT:
            case UNKNOWN_AT:
                return false;
            default:
                return true;
        }
    }

    /**
     * Reads the shared holder, so initialize must have run first.
     */
    public String getNonmemberId() {
        return sessionHolder.uniqueId;
    }

    /**
     * Each type family maps to its own resource, and UNKNOWN_AT and any unlisted type share the
     * unknown-AT id. AUSTB_AT uses the AU id here, whereas getVersionUpUrl groups it with the AT
     * types.
     */
    public String getNonmemberPlayInfoId() {
        Resources resources = context.getResources();
        switch (deviceType) {
            case NTTHB:
                return resources.getString(R.string.nonmember_play_info_id_ntthb);
            case AUSTB:
            case AUSTS:
            case AUSTB_AT:
                return resources.getString(R.string.nonmember_play_info_id_austb);
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                return resources.getString(R.string.nonmember_play_info_id_fire_tv);
            case BRAVIA_AT:
                return resources.getString(R.string.nonmember_play_info_id_bravia_at);
            case AQUOS_AT:
            case AQUOS_STB_AT:
                return resources.getString(R.string.nonmember_play_info_id_aquos_at);
            case UNKNOWN_AT:
            default:
                return resources.getString(R.string.nonmember_play_info_id_unknown_at);
        }
    }

    public boolean isNotAustb() {
        switch (deviceType) {
            case AUSTB:
            case AUSTS:
                return false;
            default:
                return true;
        }
    }

    public boolean isNotAquos() {
        switch (deviceType) {
            case AQUOS_AT:
            case AQUOS_STB_AT:
                return false;
            default:
                return true;
        }
    }

    /**
     * False exactly for the three types that isUncertainModel treats as certain.
     */
    public boolean isEnabled2() {
        switch (deviceType) {
            case NTTHB:
            case AUSTB:
            case AUSTS:
                return false;
            default:
                return true;
        }
    }

    public boolean closesPlayerOnPowerKey() {
        switch (deviceType) {
            case NTTHB:
                return true;
            default:
                return false;
        }
    }

    /**
     * Covers the same three types as isFireTv.
     */
    public boolean isFireTvFamily() {
        switch (deviceType) {
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                return true;
        }
        return false;
    }

    public boolean isNotAustsOrFireTv() {
        switch (deviceType) {
            case AUSTS:
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
                return false;
            default:
                return true;
        }
    }

    /**
     * With no default branch, any type not listed, such as NTTHB or AUSTB, falls through to true.
     */
    public boolean isNotAtDevice() {
        switch (deviceType) {
            case FIRE_TV_BOX:
            case FIRE_TV_STICK:
            case UNKNOWN_FIRE_TV:
            case BRAVIA_AT:
            case AQUOS_AT:
            case AQUOS_STB_AT:
            case AUSTB_AT:
            case UNKNOWN_AT:
                return false;
        }
        return true;
    }
}
