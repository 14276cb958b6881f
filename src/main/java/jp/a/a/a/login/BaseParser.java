package jp.a.a.a.login;

/**
 * Common superclass of the JSON parsers.
 */
public abstract class BaseParser {
}
