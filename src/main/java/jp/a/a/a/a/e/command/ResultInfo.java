/*
 * Read-only view of one result entry with title, text, count, score, index, and selected and
 * hidden flags; Tally reads getTitle from contestant entries.
 */
package jp.a.a.a.a.e.command;

import org.b.a.identity.Identifier;

public interface ResultInfo extends Identifier
{
    String getTitle();
    String getText();
    int getCount();
    float getScore();
    int getIndex();
    boolean isSelected();
    boolean isHidden();
}
