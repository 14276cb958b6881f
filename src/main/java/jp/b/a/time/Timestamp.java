package jp.b.a.time;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.Validate;

/**
 * 指定した時点を保持します。
 * 
 * <p>
 * このクラスで実装しているequalsメソッドやhashCodeメソッドは、ミリ秒単位の数値の比較を行なっています。
 * Dateクラスと同じロジックとなります。異なる選出ロジックを実装する場合, 拡張クラスなどで別メソッドの
 * 実装をご検討ください。
 * </p>
 * 
 */
public class Timestamp implements Serializable, Comparable {

	/**
	 * 協定世界時のタイムラインを表す<code>TimeZone</code>です。
	 */
	private static final TimeZone universalZone = TimeZone.getTimeZone("Universal");

	/**
	 * 1970年 1月 1日 00:00:00.000 (GMT) 以降のミリ秒単位の時点を表します。
	 */
	final long millis;

	private Timestamp(long millis) {
		this.millis = millis;
	}

	/**
	 * 指定したミリ秒にあたる時点を表す<code>Timestamp</code>を生成します。
	 *
	 * @param millis
	 *            1970年 1月 1日 00:00:00.000 (GMT) 以降のミリ秒
	 * @return <code>Timestamp</code>の新しいインスタンス
	 */
	public static Timestamp ofMillis(long millis) {
		return new Timestamp(millis);
	}

	/**
	 * 書式文字列に従って日付文字列を解釈し、時点を表す<code>Timestamp</code>を生成します。
	 *
	 * @param string
	 *            日付文字列
	 * @param format
	 *            書式文字列 {@link SimpleDateFormat#SimpleDateFormat(String)}の規則に従います。
	 * @param zone
	 *            協定世界時(UTC)からのオフセット
	 * @return <code>Timestamp</code>の新しいインスタンス
	 * @throws ParseException 不正な日付文字列の場合
	 * @throws IllegalArgumentException {@code format}が不正な場合
	 */
	public static Timestamp parse(String string, String format, TimeZone zone)
			throws ParseException {
		Validate.notNull((Object) string);
		Validate.notNull((Object) format);
		Validate.notNull(zone);

		DateFormat df = new SimpleDateFormat(format);
		df.setTimeZone(zone);
		return ofDate(df.parse(string));
	}

	/**
	 * 指定した<code>Date</code>の表す時点と同じ<code>Timestamp</code>を生成します。
	 *
	 * @param date
	 *            <code>Date</code>
	 * @return <code>Timestamp</code>の新しいインスタンス
	 */
	public static Timestamp ofDate(Date date) {
		Validate.notNull(date);
		return Timestamp.ofMillis(date.getTime());
	}

	/**
	 * @param another
	 *            <code>Timestamp</code>
	 * @return 2つの時点をミリ秒単位で比較し, 時点が等しい場合0,
	 *            この<code>Timestamp</code>がother の後(未来)の場合正, 前(過去)の場合負の整数を返します。
	 * @throws NullPointerException
	 * {@code another}に{@code null}を指定された場合。
	 */
	public int compareInstant(Timestamp another) {
		if (another == null) {
			throw new NullPointerException();
		}
		return isBefore(another) ? -1 : (isAfter(another) ? 1 : 0);
	}

	/**
	 * 指定した書式およびタイムゾーンに従って、時点を文字列化します。
	 *
	 * @param format
	 *            書式文字列 {@link SimpleDateFormat#SimpleDateFormat(String)}の規則に従います。
	 * @param zone
	 *            協定世界時(UTC)からのオフセット
	 * @return 文字列
	 */
	public String format(String format, TimeZone zone) {
		DateFormat df = new SimpleDateFormat(format);
		df.setTimeZone(zone);
		return df.format(toDate());
	}

	/**
	 * 時点を<code>Date</code>オブジェクトとして取得します。
	 *
	 * @return <code>Date</code>
	 */
	public Date toDate() {
		return new Date(millis);
	}

	/**
	 * 1970年1月1日0時0分0秒(GMT)以降のミリ秒で時点を取得します。
	 *
	 * @return ミリ秒
	 */
	public long getMillis() {
		return millis;
	}

	/**
	 * この<code>Timestamp</code>の指定するインスタンスが表す時点以降であるかどうかを求めます。
	 *
	 * @param another
	 *            比較対象
	 * @return {@code true}: {@code another}よりも未来の場合、{@code false}:
	 *         過去または同時の場合
	 */
	public boolean isAfter(Timestamp another) {
		Validate.notNull(another);
		return this.millis > another.millis;
	}

	/**
	 * この<code>Timestamp</code>の指定するインスタンスが表す時点以前であるかどうかを求めます。
	 *
	 * @param another
	 *            比較対象
	 * @return {@code true}: {@code another}よりも過去の場合、{@code false}:
	 *         未来または同時の場合
	 */
	public boolean isBefore(Timestamp another) {
		Validate.notNull(another);
		return this.millis < another.millis;
	}

	@Override
	public int compareTo(Object another) {
		return compareInstant((Timestamp) another);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Timestamp other = (Timestamp) obj;
		if (millis != other.millis) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return (int) (millis ^ (millis >>> 32));
	}

	@Override
	public String toString() {
		return toDate().toString();
	}

}
