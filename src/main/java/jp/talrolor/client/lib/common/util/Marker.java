/*
 * Empty package-private class with no members or behaviour.
 */
package jp.talrolor.client.lib.common.util;

class Marker {
}
