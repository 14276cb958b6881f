package jp.solveren.http;

import jp.a.a.a.login.SessionLoader;
import jp.zalrenix.user.UserProvider;

/**
 * The ClientConfig of an ApiConfig: signs in again with the stored user (SessionLoader). It
 * holds no device description, so post-key requests go out without device fields.
 */
public class StoredClientConfig extends SessionLoader implements ClientConfig {

    public StoredClientConfig(ApiConfig config, UserProvider users) {
        super(config, users);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return null;
    }
}
