/*
 * Two modes; DeviceConfig2 treats anything but NORMAL as EASY.
 */
package jp.solveren.android.boqz.config;

/**
 * Boqz内部で利用するモード。
 */
public enum OperationMode {
    NORMAL,

    EASY
}
