/*
 * Callback type that is an Identifier and declares no members of its own.
 */
package jp.zalrenix.async;

import org.b.a.identity.Identifier;

public interface AsyncCallback extends Identifier { }
