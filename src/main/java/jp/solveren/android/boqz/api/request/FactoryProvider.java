/*
 * Provides a main ApiRequestFactory and a separate fallback one.
 */
package jp.solveren.android.boqz.api.request;

public interface FactoryProvider {
    ApiRequestFactory getFactory();

    ApiRequestFactory getFallbackFactory();
}
