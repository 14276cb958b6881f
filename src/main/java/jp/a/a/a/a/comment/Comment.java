package jp.a.a.a.a.comment;

import jp.b.a.time.Timestamp;

/**
 * One chat of a comment thread. premium is the chat's premium attribute: bit 0 a premium user,
 * bit 1 an operator line (2 the system, 3 the broadcaster or owner). score is the NG score that
 * view thresholds compare with; ownPost marks the viewer's own post.
 */
public class Comment implements CommentData {
	private final String text;
	private final int premium;
	private final int no;
	private int vpos;
	private final String mail;
	private final String userId;
	private final int score;
	private final boolean ownPost;
	private final Timestamp date;
	private final DeletedBy deletedBy;

	public Comment(String text, int premium, int no, int vpos, String mail, String userId, int score, boolean ownPost) {
		this(text, premium, no, vpos, mail, userId, score, ownPost, null, DeletedBy.NONE);
	}

	public Comment(String text, int premium, int no, int vpos, String mail, String userId, int score, boolean ownPost,
			Timestamp date, DeletedBy deletedBy) {
		this.text = text;
		this.premium = premium;
		this.no = no;
		this.vpos = vpos;
		this.mail = mail;
		this.userId = userId;
		this.score = score;
		this.ownPost = ownPost;
		this.date = date;
		this.deletedBy = deletedBy;
	}

	/**
	 * A comment made by the app itself (operator, vote and system messages); premium lets its
	 * mail use the premium-only colours.
	 */
	public Comment(String text, boolean premium, int no, int vpos, String mail, String userId) {
		this(text, premium ? 1 : 0, no, vpos, mail, userId, 0, false);
	}

	/**
	 * Sets the vpos (1/100 s) at which a post is made.
	 */
	public void setCount(int vpos) {
		this.vpos = vpos;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getMail() {
		return mail;
	}

	@Override
	public int getNo() {
		return no;
	}

	@Override
	public int getVpos() {
		return vpos;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public boolean isPremium() {
		return (premium & 1) != 0;
	}

	/**
	 * True for operator lines (premium bit 1), which the live chat turns into commands.
	 */
	@Override
	public boolean isDeleted() {
		return (premium & 2) != 0;
	}

	/**
	 * The premium attribute, as copied into derived comments.
	 */
	@Override
	public int getScore() {
		return premium;
	}

	/**
	 * The NG score.
	 */
	@Override
	public int getFork() {
		return score;
	}

	/**
	 * Broadcaster or owner lines (premium 3).
	 */
	@Override
	public boolean isOwner() {
		return (premium & 3) == 3;
	}

	/**
	 * The viewer's own post.
	 */
	@Override
	public boolean isAdmin() {
		return ownPost;
	}
}
