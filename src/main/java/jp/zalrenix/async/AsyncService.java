package jp.zalrenix.async;

import org.b.a.a.b_2;

/**
 * Marker type that adds nothing beyond b_2.
 */
public interface AsyncService extends b_2 { }
