/*
 * Holds the geometry and text of one press-comment box, with a narrow left column for the sub text
 * (30% of the width) and a wide right column for the main text (70%). The constructor splits both
 * strings into fixed-length chunks once. The fit methods later pick a text size for each column
 * from the box height and the measured width of that column's first chunk. The search changes the
 * size of the Paint it is given, so callers set the returned size on that Paint before drawing.
 */
package jp.solveren.android.ui.widget;

import android.graphics.Paint;

import java.util.ArrayList;

import jp.a.a.a.a.comment.CommentColor;

public class CommentLayout {
	final private float x;
	final private float y;
	final private float width;
	final private float height;
	final private CommentColor comment;
	final private String mainText;
	final private String subText;
	final private ArrayList subLines;
	final private ArrayList mainLines;
	final private float maxMainWidth;
	private final float shortRatio = 0.3f;
	final private float maxSubWidth;

	private final float longRatio = 0.7f;

	public CommentLayout(float x, float y, float width, float height,
			String subText, String mainText, CommentColor comment) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.mainText = mainText;
		this.subText = subText;
		mainLines = splitMainText(this.mainText);
		subLines = splitSubText(this.subText);
		this.comment = comment;
		// Column widths come from the box width, e.g. a width of 1000 gives a main column of 700
		// and a sub column of 300.
		maxMainWidth = width * longRatio;
		maxSubWidth = width * shortRatio;
	}

	// Shrinks the text size until the first line fits into 90% of the given width.
	private int fitTextSize(Paint paint, ArrayList lines, Float width) {
		// The search starts at the height shared among the lines, capped at 70% of the height: a
		// height of 60 with 3 lines starts at min(20, 42) = 20, and a single line starts at 42.
		float textSize = Math.min(height / lines.size(), height * longRatio);
		// Steps down one unit at a time until the first line alone measures under 90% of the
		// column width; only the first line is measured, and the search stops at 4 or below even
		// if the line never fits.
		while (true) {
			if (textSize <= 4) {
				break;
			}
			paint.setTextSize(textSize);
			if (paint.measureText((String) lines.get(0)) < width * 0.9f) {
				break;
			}
			textSize--;
		}
		// The start can be fractional, so the result is rounded up: a start of 20.5 that fits
		// after one step returns ceil(19.5) = 20.
		return (int) Math.ceil(textSize);
	}

	/**
	 * Cuts the text into 20-character chunks, at most three lines, and the third line takes
	 * everything from index 40 on with no limit: 50 characters give 20, 20 and 10. An empty string
	 * still gives one empty line, so lines.get(0) exists in fitTextSize, and a null string throws
	 * on length().
	 */
	private ArrayList splitMainText(String string) {
		ArrayList<String> lines = new ArrayList<String>();
		if(string.length()<=20){
			lines.add(string);
		}else if(string.length()>20 && string.length() <= 40){
			lines.add(string.substring(0, 20));
			lines.add(string.substring(20));
		}else{
			lines.add(string.substring(0, 20));
			lines.add(string.substring(20, 40));
			lines.add(string.substring(40));			
		}
		return lines;
	}

	/**
	 * Cuts the text into 10-character chunks. Lengths 21 to 25 keep the remainder as a third line;
	 * anything longer cuts the third line to 5 characters plus "....", e.g. 30 characters give 10,
	 * 10 and the next 5 with the dots appended.
	 */
	private ArrayList splitSubText(String string) {
		ArrayList<String> lines = new ArrayList<String>();
		if(string.length()<=10){
			lines.add(string);
		}else if(string.length()>10 && string.length() <= 20){
			lines.add(string.substring(0, 10));
			lines.add(string.substring(10));
		}
		else if(string.length()>20 && string.length() <= 25){
			lines.add(string.substring(0, 10));
			lines.add(string.substring(10, 20));
			lines.add(string.substring(20));
		}
		else	
		{
			lines.add(string.substring(0, 10));
			lines.add(string.substring(10, 20));
			lines.add(string.substring(20, 25)+"....");
		}
		return lines;
	}

	public float getX() {
		return x;
	}
	
	public int fitSubTextSize(Paint paint) {
		return fitTextSize(paint, subLines,Float.valueOf(maxSubWidth));
	}

	/**
	 * Left edge of the main-text column: the box's x plus the sub column's width.
	 */
	public float getRight() {
		return x+this.maxSubWidth;
	}

	public int fitMainTextSize(Paint paint) {
		return fitTextSize(paint, mainLines,Float.valueOf(maxMainWidth));
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public ArrayList getSubLines() {
		return subLines;
	}

	public ArrayList getMainLines() {
		return mainLines;
	}

	public CommentColor getComment() {
		return comment;
	}
}
