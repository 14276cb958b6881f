package jp.solveren.http;

/**
 * Client settings held by the ApiConfig.
 */
public interface ClientConfig {

    /**
     * The device description for post-key requests, or null when there is none.
     */
    DeviceInfo getDeviceInfo();
}
