package jp.a.a.a.a.comment;

/**
 * Measures text in pixels at the base size set last.
 */
public interface TextMeasure {
	void setBaseSize(float size);
	float measureWidth(String text);
}
