package jp.a.a.a.a.comment;

/**
 * A comment's layout. The source's vpos (1/100 s) gives the time it enters the view (offset, vpos
 * × 10 ms); it crosses the view in margin ms, 4000 unless given. Integer.MAX_VALUE as margin makes
 * the layout unbounded.
 */
public class DefaultPageLayout implements PageLayout {
	private static final int DEFAULT_MARGIN = 4000;

	private final CommentData source;
	private final String[] lines;
	private Alignment alignment = Alignment.NORMAL;
	private FontSize fontSize = FontSize.DEFAULT;
	private Permission permission = Permission.NONE;
	private int margin;
	private long offset;
	private long startTime;
	private long endTime;
	private long displayEnd = -1;
	private int paddingTop;
	private int paddingBottom;
	private int paddingLeft;
	private int style = 0xFFFFFFFF;
	private int indent = FontSize.DEFAULT.getSize();
	private float scale;
	private int columns;
	private int rows;
	private boolean highlighted;
	private boolean invisible;
	private boolean hidden;
	private boolean bold;

	public DefaultPageLayout(CommentData source) {
		this(source, DEFAULT_MARGIN);
	}

	public DefaultPageLayout(CommentData source, int margin) {
		this.source = source;
		// A press comment without a message is built too and dropped later by its manager.
		this.lines = source.getText() != null ? source.getText().split("\r?\n") : new String[0];
		this.rows = lines.length;
		this.margin = margin;
		this.offset = source.getVpos() * 10L;
		this.startTime = offset;
		this.endTime = isUnbounded() ? Integer.MAX_VALUE : offset + margin;
	}

	/**
	 * Window around the vpos time V: a scrolling comment is placed from V - defaultOffset - 1000,
	 * enters at V and is kept to V + margin + defaultOffset; a fixed one is shown from V for margin.
	 * A positive scrollTime (the end of the video) moves a window that would end after it earlier,
	 * so it ends there.
	 */
	@Override
	public void computeTiming(long defaultOffset, long scrollTime) {
		long v = source.getVpos() * 10L;
		long start = v;
		long end = v + margin;
		if (alignment == Alignment.NORMAL) {
			start = v - defaultOffset - 1000;
			end = v + margin + defaultOffset;
		}
		long post = v;
		if (!isUnbounded() && 0 < scrollTime && scrollTime < end) {
			start -= end - scrollTime;
			post -= end - scrollTime;
			end = scrollTime;
		}
		offset = post;
		startTime = start;
		endTime = isUnbounded() ? Integer.MAX_VALUE : end;
	}

	@Override
	public CommentData getSource() {
		return source;
	}

	@Override
	public String[] getLines() {
		return lines;
	}

	@Override
	public Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	@Override
	public int getTotalHeight() {
		return rows * columns;
	}

	@Override
	public int getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(int width) {
		this.paddingTop = width;
	}

	@Override
	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(int y) {
		this.paddingBottom = y;
	}

	@Override
	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int x) {
		this.paddingLeft = x;
	}

	@Override
	public long getDisplayStart() {
		return offset;
	}

	@Override
	public int getMargin() {
		return margin;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	@Override
	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * End of display for slot and press comments: the value given to setFixedWidth, else the
	 * offset plus the margin.
	 */
	@Override
	public long getWidth() {
		if (displayEnd >= 0) {
			return displayEnd;
		}
		return Math.min(offset + margin, Integer.MAX_VALUE);
	}

	public void setFixedWidth(int displayEnd) {
		this.displayEnd = displayEnd;
	}

	@Override
	public boolean isHighlighted() {
		return highlighted;
	}

	@Override
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * "invisible" and "hidden" both keep a comment off the view.
	 */
	@Override
	public boolean isInvisible() {
		return invisible || hidden;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	@Override
	public boolean isUnbounded() {
		return margin == Integer.MAX_VALUE;
	}

	@Override
	public Permission getPermission() {
		return permission;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}

	/**
	 * ARGB colour.
	 */
	@Override
	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * Replaces the top byte (alpha) of the colour: 0xFF000000 makes it opaque.
	 */
	public void setStyleFlags(int flags) {
		this.style = (style & 0x00FFFFFF) | (flags & 0xFF000000);
	}

	@Override
	public FontSize getFontSize() {
		return fontSize;
	}

	public void setFontSize(FontSize fontSize) {
		this.fontSize = fontSize;
		this.indent = fontSize.getSize();
	}

	public int getIndent() {
		return indent;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}

	@Override
	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public int getColumns() {
		return columns;
	}

	public void setColumns(int lineHeight) {
		this.columns = lineHeight;
	}

	@Override
	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
