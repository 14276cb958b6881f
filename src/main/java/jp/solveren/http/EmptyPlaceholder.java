/*
 * Declares an empty package-private class with no members at all.
 */
package jp.solveren.http;

class EmptyPlaceholder {
}
