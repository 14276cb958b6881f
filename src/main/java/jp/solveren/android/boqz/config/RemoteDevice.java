/*
 * Adds device queries to ApiConfig: enabled and connected state, named settings and properties,
 * and screen size.
 */
package jp.solveren.android.boqz.config;

import android.graphics.Point;

import jp.solveren.http.ApiConfig;

public interface RemoteDevice extends ApiConfig {

    boolean isEnabled();

    String getSetting(String name);

    String getProperty(String name);

    boolean isConnected();

    Point getScreenSize();
}
