/*
 * An empty package-private class with no members or behaviour.
 */
package jp.solveren.android.boqz.text;

class ReservedHolder {
}
