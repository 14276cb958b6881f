/*
 * Runs once when the executeWithTimeout delay ends. Unless its scheduler is already shut down, it
 * sets the shared holder to true and aborts the in-flight request, which makes the pending execute
 * call throw IOException.
 */
package jp.solveren.http;

import java.util.concurrent.ScheduledExecutorService;

import jp.talrolor.client.lib.common.util.Logger;

import org.apache.http.client.methods.HttpRequestBase;

class TimeoutAborter implements Runnable
{
	final BaseHttpClient owner;
	final ScheduledExecutorService service;
	final ResultHolder holder;
	final HttpRequestBase request;
	
	TimeoutAborter(BaseHttpClient owner, ScheduledExecutorService service, ResultHolder holder, HttpRequestBase request)
	{
		this.owner = owner;
		this.service = service;
		this.holder = holder;
		this.request = request;
	}
	
	@Override
	public void run() {
		// By default delayed tasks still run after shutdown(), so this check is what disarms the
		// abort.
		if (!service.isShutdown()) {
			holder.setValue(true);
			request.abort();
			Logger.warn(BaseHttpClient.TAG, "request abort. url:" + request.getURI().toString());
		}
	} 
}
