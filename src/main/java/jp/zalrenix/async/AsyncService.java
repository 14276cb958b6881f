package jp.zalrenix.async;

import org.service.api.task.ServiceBase;

/**
 * Marker type that adds nothing beyond ServiceBase.
 */
public interface AsyncService extends ServiceBase { }
