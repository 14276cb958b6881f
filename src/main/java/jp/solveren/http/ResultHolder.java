/*
 * Holds one mutable Object value; executeWithTimeout and its TimeoutAborter share it as the
 * timed-out flag.
 */
package jp.solveren.http;

class ResultHolder
{
	final BaseHttpClient owner;
	private Object value;

	public ResultHolder(BaseHttpClient owner, Object initialValue) {
		this.owner = owner;
		value = initialValue;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
