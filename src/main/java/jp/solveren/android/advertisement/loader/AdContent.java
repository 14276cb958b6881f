/*
 * Loaded ad handed to AdScheduler.onContentLoaded, which matches it to its slot through
 * getAdInfo().
 */
package jp.solveren.android.advertisement.loader;

import java.util.List;

public interface AdContent {
  String getMediaUrl();
  List getStartUrls();
  List getProgressUrls();
  List getEndUrls();
  List getClickUrls();
  boolean isSkippable();
  jp.a.a.a.login.advert.task.AdSlot getAdInfo();
}
