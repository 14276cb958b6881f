/*
 * Single-method callback that receives one CommentSource value.
 */
package jp.solveren.android.player;

/**
 * コメントの種類を通知するリスナーです。
 */
public interface CommentTypeListener {
    void onCommentType(
            CommentSource type);
}
