/*
 * Three display modes as plain constants with no codes or methods.
 */
package jp.a.a.a.a.chat;

public enum DisplayMode {
    /**
     * CM中
     */
    CM_NOW,

    /**
     * PCからの表示のみ
     */
    PC_ONLY,

    /**
     * 音声のみ
     */
    SOUND_ONLY
}
