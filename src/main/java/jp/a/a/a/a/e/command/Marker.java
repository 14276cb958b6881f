/*
 * Empty package-private class with no fields or methods.
 */
package jp.a.a.a.a.e.command;

class Marker {
}
