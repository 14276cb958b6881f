package jp.a.a.a.a.comment;

/**
 * Comment font size ("small", "big" in the mail field). getSize is the relative size that the
 * positioner multiplies by its per-view factor (view height / 11 / 16 / 1.2), so DEFAULT fits 11
 * lines in the view.
 */
public enum FontSize {
	SMALL  (12),
	DEFAULT(16),
	BIG    (24);

	private final int size;

	private FontSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
