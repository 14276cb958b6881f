/*
 * Policy values attached to each ErrorType constant; LOGIN marks login-required categories.
 */
package jp.ixvito.client.sdk.common;

public enum OverridePolicy {

    OVERRIDABLE,

    NO_OVERRIDABLE,

    LOGIN

}
