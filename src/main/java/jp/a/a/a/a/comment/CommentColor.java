/*
 * Named comment colors, each with an int rgb value, a lookup name and a flag marking the special
 * variants. Several constants share one rgb value, such as GREEN2 and ELEMENTAL_GREEN, so rgb
 * cannot be used to tell constants apart.
 */
package jp.a.a.a.a.comment;

import org.apache.commons.lang.Validate;

public enum CommentColor {
	BLACK(0, "black"),
	BLACK2(6710886, "black2", true),
	BLUE(255, "blue"),
	BLUE2(3381759, "blue2", true),
	CYAN(65535, "cyan"),
	CYAN2(52428, "cyan2", true),
	ELEMENTAL_GREEN(52326, "elementalgreen", true),
	GREEN(65280, "green"),
	GREEN2(52326, "green2", true),
	MAD_YELLOW(10066176, "madyellow", true),
	MARINE_BLUE(3381759, "marineblue", true),
	NICONICO_WHITE(13421721, "niconicowhite", true),
	NOBLE_VIOLET(6697932, "nobleviolet", true),
	ORANGE(15300886, "orange"),
	ORANGE2(16737792, "orange2", true),
	PASSION_ORANGE(16737792, "passionorange", true),
	PINK(15830425, "pink"),
	PINK2(16724940, "pink2", true),
	PURPLE(10165608, "purple"),
	PURPLE2(6697932, "purple2", true),
	RED(16711680, "red"),
	RED2(13369395, "red2", true),
	TRUE_RED(13369395, "truered", true),
	WHITE(16777215, "white"),
	WHITE2(13421721, "white2", true),
	YELLOW(16776960, "yellow"),
	YELLOW2(10066176, "yellow2", true);

	private int rgb;
	private final String name;
	private final boolean special;

	private CommentColor(int rgb, String name) {
		this(rgb, name, false);
	}

	/**
	 * The name must be non-null; the two-argument form leaves special false.
	 */
	private CommentColor(int rgb, String name, boolean special) {
		Validate.notNull((Object) name);
		this.rgb = rgb;
		this.name = name;
		this.special = special;
	}

	/**
	 * Scans all constants in declaration order and compares names exactly, so case matters.
	 * Returns null for an unknown name, and Validate throws IllegalArgumentException for a null
	 * one.
	 */
	public static CommentColor fromName(String name){
		Validate.notNull((Object) name);
		CommentColor[] colors = values();
		int length = colors.length;
		for(int i = 0; i < length; ++i) {
			CommentColor c = colors[i];
			if(name.equals(c.name)) {
				return c;
			}
		}
		return null;
	}

	public int getRgb() {
		return rgb;
	}
	
	public boolean isSpecial() {
		return special;
	}
}
