/*
 * Immutable tag record built from the tag's name, canonical name, region, owner user id and three
 * flags, with value equality over all eight fields. The constructor rejects any null argument and
 * unboxes the Boolean flags into primitive fields. hashCode mixes the same fields that equals
 * compares, so equal tags hash alike.
 */
package jp.ixvito.client.sdk.core.video.detail;

import org.apache.commons.lang.Validate;
import org.b.a.identity.ValueHolder;

public final class TagInfo implements VideoMeta {

	private final ValueHolder userId;

	private final ValueHolder id;

	private final String regularName;

	private final Region areaType;

	private final boolean adultTag;

	private final boolean category;

	private final boolean ownerLock;

	private final boolean mainCategory;

	/**
	 * The Boolean parameters are checked before they are unboxed, so a null fails with
	 * IllegalArgumentException rather than NullPointerException.
	 */
	public TagInfo(final ValueHolder id, final String regularName, final boolean locked, final Region areaType, final ValueHolder uId,
			final Boolean category, final Boolean adultTag, final Boolean mainCategoty) {
		Validate.notNull(id);
		Validate.notNull((Object) regularName);
		Validate.notNull(Boolean.valueOf(locked));
		Validate.notNull(areaType);
		Validate.notNull(uId);
		Validate.notNull(category);
		Validate.notNull(adultTag);
		Validate.notNull(mainCategoty);
		this.id = id;
		this.regularName = regularName;
		this.ownerLock = locked;
		this.areaType = areaType;
		userId = uId;
		this.category = category;
		this.adultTag = adultTag;
		mainCategory = mainCategoty;
	}

	@Override
	public String getName() {
		// The id carries the tag's display name; the cast throws ClassCastException if the
		// holder's value is not a String.
		return (String) id.getValue();
	}

	@Override
	public boolean equals(final Object obj) {
		// Starts true so the same-instance case needs no further checks; each differing field
		// either sets result to false or returns false at once.
		boolean result = true;

		if (this != obj) {
			if (obj == null) {
				result = false;
			} else if (getClass() != obj.getClass()) {
				result = false;
			} else {
				final TagInfo other = (TagInfo) obj;
				if (adultTag != other.adultTag) {
					result = false;
				} else if (areaType != other.areaType) {
					result = false;
				} else if (category != other.category) {
					result = false;
				} else if (mainCategory != other.mainCategory) {
					result = false;
				} else {
					if (id == null) {
						if (other.id != null) {
							return false;
						}
					} else if (!id.equals(other.id)) {
						return false;
					}
					if (ownerLock != other.ownerLock) {
						result = false;
					} else {
						if (regularName == null) {
							if (other.regularName != null) {
								return false;
							}
						} else if (!regularName.equals(other.regularName)) {
							return false;
						}
						if (userId == null) {
							if (other.userId != null) {
								result = false;
							}
						} else if (!userId.equals(other.userId)) {
							result = false;
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is folded in as result = 31 * result + fieldHash, with 1231 and 1237 being
		// Boolean.hashCode for true and false, so starting from 1 a true adultTag gives 31 + 1231
		// = 1262 after this step.
		result = prime * result + (adultTag ? 1231 : 1237);
		result = prime * result + (areaType == null ? 0 : areaType.hashCode());
		result = prime * result + (category ? 1231 : 1237);
		result = prime * result + (mainCategory ? 1231 : 1237);
		result = prime * result + (id == null ? 0 : id.hashCode());
		result = prime * result + (ownerLock ? 1231 : 1237);
		result = prime * result + (regularName == null ? 0 : regularName.hashCode());
		result = prime * result + (userId == null ? 0 : userId.hashCode());
		return result;
	}
}
