/*
 * Single callback that CommentSlot calls after a comment is accepted or cleared.
 */
package jp.a.a.a.a.e.command;

public interface SlotListener
{

    /**
     * スロットのコメントが変更されたことを通知する
     */
    void onChanged();

}
