/*
 * Result entry whose count and score come from the startTime and scale passed in. Its selected and
 * hidden flags both derive from its TallyType.
 */
package jp.a.a.a.a.e.command;

import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class StyledComment extends WrappedIdentifier implements ResultInfo {
    private int index;
    private TallyType labelType;
    private float scale;
    private int startTime;
    private String text;

    public StyledComment(ValueHolder wrapped, int idx, int startTime, float scale, TallyType labelType, String text) {
        super(wrapped);
        this.index = idx;
        this.startTime = startTime;
        this.scale = scale;
        this.labelType = labelType;
        this.text = text;
    }

    @Override
    public String getTitle() {
        return this.text;
    }

    @Override
    public String getText() {
        // There are no spaces around the colon here: index 2 and "B" give "3:B".
        return String.valueOf(this.index + 1) + ":" + this.text;
    }

    @Override
    public int getCount() {
        return this.startTime;
    }

    @Override
    public float getScore() {
        return this.scale;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean isSelected() {
        // Any type outside these four, such as PER, reports false. A null labelType throws
        // NullPointerException here and in isHidden.
        switch (this.labelType) {
            case TEXT_BOTH:
            case TEXT_NUM:
            case BOTH:
            case NUM:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isHidden() {
        // BOTH and TEXT_BOTH appear in both switches, so those types are selected and hidden at
        // once.
        switch (this.labelType) {
            case TEXT_BOTH:
            case TEXT_PER:
            case TEXT_PERCENT:
            case BOTH:
            case PER:
            case PERCENT:
                return true;
            default:
                return false;
        }
    }
}
