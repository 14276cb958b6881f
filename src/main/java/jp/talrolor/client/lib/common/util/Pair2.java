/*
 * Holder of two untyped values with null-aware value equality and a matching hash, readable
 * through getters and settable only from subclasses.
 */
package jp.talrolor.client.lib.common.util;

public class Pair2 {
	protected Object first;
	protected Object second;

	public Pair2() {}

	public Pair2(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return this.first;
	}

	public Object getSecond() {
		return this.second;
	}

	public boolean equals(Object value) {
		if (this == value)
			return true;
		if (value == null)
			return false;
		// Exact class match, so a subclass instance never equals a plain Pair2.
		if (getClass() != value.getClass())
			return false;
		Pair2 other = (Pair2) value;
		if (this.first == null){
			if (other.first != null)
				return false;
		}else if (!this.first.equals(other.first))
			return false;
		if (this.second == null) {
			if (other.second != null)
				return false;
		} else if (!this.second.equals(other.second))
			return false;
		return true;
	}

	public int hashCode() {
		// With first hashing to 1 and second to 2, gives 31 * 32 + 2 = 994; a pair of two nulls
		// hashes to 961.
		return 31 * (31 + (this.first == null ? 0 : this.first.hashCode())) + (this.second == null ? 0 : this.second.hashCode());
	}

	public String toString() {
		return "{" + this.first + ", " + this.second + "}";
	}
}
