package jp.solveren.http;

import jp.zalrenix.user.UserProvider;

/**
 * ClientConfig kept with the ApiConfig and the stored user. It holds no device description, so
 * post-key requests go out without device fields.
 */
public class StoredClientConfig implements ClientConfig {

    private final ApiConfig config;
    private final UserProvider users;

    public StoredClientConfig(ApiConfig config, UserProvider users) {
        this.config = config;
        this.users = users;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return null;
    }
}
