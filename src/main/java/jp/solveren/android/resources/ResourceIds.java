package jp.solveren.android.resources;

/**
 * リソースID定義クラスです。
 *
 */
public final class ResourceIds {
}
