package jp.solveren.http;

/**
 * Device and version names sent with a post-key request.
 */
public interface DeviceInfo {

    String getDevice();

    String getDeviceSub();

    String getVersion();

    String getVersionSub();
}
