package jp.solveren.android.resources;

/**
 * ResourceIdの内、テキストStringに関するリソースID定義クラスです。
 * 
 */
public final class TextResourceIds {

	/**
	 * refer to R.string.jump_message.
	 */
	public static final int jump_message = 2131296256;

	/**
	 * refer to R.string.live_operation_next_live.
	 */
	public static final int live_operation_next_live = 2131296257;

	/**
	 * refer to R.string.live_operation_redirect_message.
	 */
	public static final int live_operation_redirect_message = 2131296258;

	/**
	 * refer to R.string.live_vote_unit_of_voted_number.
	 */
	public static final int live_vote_unit_of_voted_number = 2131296259;
	
	/**
	 * refer to R.string.live_vote_unit_of_voted_percent.
	 */	
	public static final int live_vote_unit_of_voted_percent = 2131296260;

	/**
	 * refer to R.string.ok.
	 */
	public static final int ok = 2131296261;
	
	/**
	 * refer to R.string.quotation_marks_post.
	 */
	public static final int quotation_marks_post = 2131296262;
	
	/**
	 * refer to R.string.quotation_marks_pre.
	 */
	public static final int quotation_marks_pre = 2131296263;
}
