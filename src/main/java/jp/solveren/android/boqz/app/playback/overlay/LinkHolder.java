/*
 * Declares an empty package-private class with no members or behaviour.
 */
package jp.solveren.android.boqz.app.playback.overlay;

class LinkHolder {}
