/*
 * Result entry holding only a label and its zero-based index; count and score are always 0, and it
 * is never selected or hidden.
 */
package jp.a.a.a.a.e.command;

import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class LabeledComment extends WrappedIdentifier implements ResultInfo {

	private String text;

	private int index;

	public LabeledComment(ValueHolder wrapped, int idx, String text) {
		super(wrapped);

		this.text = text;
		this.index = idx;
	}

	@Override
	public String getTitle() {
		return this.text;
	}

	@Override
	public String getText() {
		// Numbering starts from one with a spaced colon: index 0 and "Yes" give "1 : Yes".
		return String.valueOf(index+1) + " : " + this.text;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public float getScore() {
		return 0F;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean isHidden() {
		return false;
	}
}
