/*
 * Supplies ApiRequestFactory instances taken from the inherited executor's getFallbackResult and
 * getResult.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.app.api.ApiConnectionHolder;

/**
 * LocalStorageとSessionStorageの橋渡しクラス。
 */
public class StorageExecutorProxy extends ApiConnectionHolder implements FactoryProvider {
	@Override
	public ApiRequestFactory getFactory() {
		// The executor comes from ApiConnectionHolder and must be set before either getter is
		// called, or both getters throw IllegalStateException.
		if (executor == null) {
			throw new IllegalStateException("Javascript Executor must be set");
		}
		return executor.getFallbackResult();
	}

	@Override
	public ApiRequestFactory getFallbackFactory() {
		if (executor == null) {
			throw new IllegalStateException("Javascript Executor must be set");
		}
		return executor.getResult();
	}
}
