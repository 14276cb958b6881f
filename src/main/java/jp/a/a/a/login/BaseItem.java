package jp.a.a.a.login;

/**
 * A named entry of a content item, such as a tag or a category.
 */
public interface BaseItem {

    String getName();
}
