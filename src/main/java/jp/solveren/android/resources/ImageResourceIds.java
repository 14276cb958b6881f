package jp.solveren.android.resources;

/**
 * drawableリソースIDの定義クラスです。
 * 
 */
public final class ImageResourceIds {

	/**
	 * refer to R.drawable.pc_only.
	 */
	public static final int pc_only = 2130837769;
	
	/**
	 * refer to R.drawable.soundonly.
	 */
	public static final int soundonly = 2130837776;
}
