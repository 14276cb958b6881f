/*
 * Describes an ad's title, URL, click and skip flags, and its slot description.
 */
package jp.solveren.android.advertisement.loader;

public interface AdInfo {
  String getTitle();
  String getUrl();
  boolean isClickable();
  boolean isSkippable();
  jp.a.a.a.login.advert.task.AdSlot getAdInfo();
}
