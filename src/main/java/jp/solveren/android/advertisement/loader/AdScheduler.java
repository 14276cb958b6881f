/*
 * Tracks the pre-roll, mid-roll and post-roll ad slots of one playback and moves each slot through
 * AdStatus as callers ask whether an ad is due, start its load, report the loaded content and play
 * it. setAds builds the three lists. hasAd and requestLoad work on WAITING slots, while
 * hasPendingAd, hasLoadedAd and playAd work on active ones. onContentLoaded, markLoadingFailed and
 * markCompleted record the outcomes. Pre- and post-roll lists are served in list order, and
 * mid-roll slots are chosen by the timing argument. Every public method is synchronized on the
 * scheduler, and setAds must run before the others because the lists are null until then.
 */
package jp.solveren.android.advertisement.loader;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.advert.task.AdPosition;
import jp.a.a.a.login.advert.task.AdTrackers;

import java.util.ArrayList;
import java.util.List;

public class AdScheduler {
  /**
   * Package-visible so AdSlot logs its status changes under the scheduler's tag.
   */
  static final String logTag = AdScheduler.class.getSimpleName();
  /**
   * Rebuilt by setAds: pre-roll from getErrorUrls(), mid-roll from getImpressionUrls(), post-roll
   * from getTrackingUrls() of the AdTrackers.
   */
  private List preRollSlots;
  private List midRollSlots;
  private List postRollSlots;
  
  /**
   * Wraps one slot description in a WAITING AdSlot. It then cancels the slot up front if
   * resetStatus is set, or if the slot falls at or before the threshold per isAtOrBefore; a null
   * threshold cancels nothing.
   */
  private AdSlot createSlot(
	  jp.a.a.a.login.advert.task.AdSlot info, 
	  boolean resetStatus, 
	  jp.a.a.a.login.advert.task.AdSlot threshold
  ) {
    // Logs getStartTime() as the id and getTimeout() as the timing; these same two values drive id
    // matching and mid-roll selection below.
    Logger.info(logTag, 
    	String.format("id=%d type=%s skippable=%s timing=%d", 
    			info.getStartTime(), 
    			info.getPosition(), 
    			info.getMacros(), 
    			info.getTimeout())
    );
    
    final AdSlot slot = new AdSlot(this, info);
    if (resetStatus) {
      slot.setStatus(AdStatus.CANCEL);
    }
    else {
      if (isAtOrBefore(threshold, slot.info)) {
        slot.setStatus(AdStatus.CANCEL);
      }
    }
    
    return slot;
  }
  
  /**
   * Updates the first slot whose getStartTime() equals id, searching pre-roll, then mid-roll, then
   * post-roll. An unknown id changes nothing, and a duplicate id only reaches its first occurrence
   * in that order.
   */
  private void setStatus(long id, AdStatus status) {
    for (final AdSlot slot : (List<AdSlot>) preRollSlots) {
      if (slot.info.getStartTime() == id) {
        slot.setStatus(status);
        return;
      }
    }
    
    for (final AdSlot slot : (List<AdSlot>) midRollSlots) {
      if (slot.info.getStartTime() == id) {
        slot.setStatus(status);
        return;
      }
    }
    
    for (final AdSlot slot : (List<AdSlot>) postRollSlots) {
      if (slot.info.getStartTime() == id) {
        slot.setStatus(status);
        return;
      }
    }
  }
  
  /**
   * The int overloads serve mid-roll by timing; the List overloads serve a pre- or post-roll list
   * in order.
   */
  private boolean hasWaitingSlot(int timing) {
    final AdSlot slot = findWaiting(timing);
    return slot != null;
  }
  
  private boolean hasWaitingSlot(List candidate) {
    final AdSlot slot = findWaiting(candidate);
    return slot != null;
  }
  
  // True when the target comes no later than the threshold (by position, timing, then index).
  private boolean isAtOrBefore(
      jp.a.a.a.login.advert.task.AdSlot threshold, 
      jp.a.a.a.login.advert.task.AdSlot target) {
    if (threshold == null) {
      return false;
    }

    // Position enum order decides first, so a PRE_ROLL target against a MID_ROLL threshold returns
    // true whatever its timing or index.
    if (target.getPosition().ordinal() < threshold.getPosition().ordinal()) {
      return true;
    }
    else if (threshold.getPosition().equals(target.getPosition())) {
      // Within MID_ROLL the timing is compared first and the index only breaks equal timings. For
      // a threshold with timing 30 and index 2, a target with timing 30 and index 1 gives true,
      // and a target with timing 40 gives false.
      if (AdPosition.MID_ROLL == target.getPosition()) {
        if (target.getTimeout() < threshold.getTimeout()) {
          return true;
        }
        else if (target.getTimeout() == threshold.getTimeout()) {
          return (target.getIndex() <= threshold.getIndex());
        }
      }
      else {
        // For pre- and post-roll only the index counts.
        return (target.getIndex() <= threshold.getIndex());
      }
    }

    return false;
  }
  
  /**
   * COMPLETED, LOADING_FAILED and CANCEL end a slot; WAITING, LOADING, LOADED and PLAYING all
   * count as active.
   */
  private boolean isActive(AdSlot slot) {
    switch (slot.status) {
      case COMPLETED: return false;
      case LOADING_FAILED: return false;
      case CANCEL: return false;
      default: break;
    }
      
    return true;
  }
  
  /**
   * Marks the chosen mid-roll slot LOADING so it no longer counts as waiting, and returns its
   * description for the caller to load; returns null when nothing is due.
   */
  private jp.a.a.a.login.advert.task.AdSlot startLoading(int timing) {
    final AdSlot slot = findWaiting(timing);
    if (slot == null) {
      return null;
    }
    else {
      slot.setStatus(AdStatus.LOADING);
      return slot.info;
    }
  }
  
  /**
   * Same for a pre- or post-roll list: the first WAITING slot in list order.
   */
  private jp.a.a.a.login.advert.task.AdSlot startLoading(List candidate) {
    final AdSlot slot = findWaiting(candidate);
    if (slot == null) {
      return null;
    }
    else {
      slot.setStatus(AdStatus.LOADING);
      return slot.info;
    }
  }
  
  private boolean isWaiting(AdSlot slot) {
    return (slot.status == AdStatus.WAITING);
  }
  

  /**
   * Active includes WAITING, so this is true even before any load was requested.
   */
  private boolean hasActiveSlot(int timing) {
    final AdSlot slot = findActive(timing);
    return slot != null;
  }
  
  private boolean hasActive(List candidate) {
    for (final AdSlot slot : (List<AdSlot>) candidate) {
      if (isActive(slot)) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Checks only the slot findActive picks; if that slot is still loading, an earlier loaded slot
   * is not reported.
   */
  private boolean hasLoadedSlot(int timing) {
    final AdSlot slot = findActive(timing);
    return (slot != null && slot.status == AdStatus.LOADED && slot.content != null);
  }
  
  /**
   * Checks only the first active slot of the list, so a loaded slot behind a still-active earlier
   * one is not reported.
   */
  private boolean hasLoaded(List candidate) {
    final AdSlot slot = findActive(candidate);
    return (slot != null && slot.status == AdStatus.LOADED && slot.content != null);
  }
  
  /**
   * Plays the mid-roll slot due at timing and cancels every active mid-roll slot with an earlier
   * timing, so those can no longer be found as waiting or active.
   */
  private AdContent startPlayingSlot(int timing) {
    final AdSlot slot = findActive(timing);
    if (slot == null) {
      return null;
    }
    
    // This cancellation runs even when the chosen slot is not yet loaded and null is returned.
    for (final AdSlot ad : (List<AdSlot>) midRollSlots) {
      if (ad.info.getTimeout() < slot.info.getTimeout()) {
        if (isActive(ad)) {
          ad.setStatus(AdStatus.CANCEL);
        }
      }
    }
    
    // A WAITING or LOADING slot yields null and keeps its status, so a later call can retry.
    if (slot.status == AdStatus.LOADED && slot.content != null) {
      slot.setStatus(AdStatus.PLAYING);
      return slot.content;
    }
    else {
      return null;
    }
  }
  
  /**
   * Only the first active slot is considered; if it is not loaded, later slots are not tried.
   */
  private AdContent startPlaying(List candidate) {
    final AdSlot slot = findActive(candidate);
    if (slot == null) {
      return null;
    }
    
    if (slot.status == AdStatus.LOADED && slot.content != null) {
      slot.setStatus(AdStatus.PLAYING);
      return slot.content;
    }
    else {
      return null;
    }
  }
  
  /**
   * Picks among WAITING mid-roll slots whose getTimeout() is at or below timing. With timings 10,
   * 30 and 50 and timing 40, the slot at 10 becomes the candidate, 30 replaces it, and 50 is
   * skipped, so the result is 30.
   */
  private AdSlot findWaiting(int timing) {
    AdSlot candidate = null;
    for (final AdSlot slot : (List<AdSlot>) midRollSlots) {
      if (!isWaiting(slot)) {
        continue;
      }
      
      if (slot.info.getTimeout() > timing) {
        continue;
      }
      
      if (candidate == null) {
        candidate = slot;
        continue;
      }

      // Prefer the latest timing not after the given one; on a tie, the lower id.
      if (candidate.info.getTimeout() >= slot.info.getTimeout() 
          && (   candidate.info.getTimeout() != slot.info.getTimeout() 
              || slot.info.getStartTime() >= candidate.info.getStartTime()
              )
          ) {
        // The current candidate stays when it is strictly later, or equally timed with an id no
        // greater. Two slots at timing 30 with ids 7 then 5 end with id 5.
        continue;
      }
      
      candidate = slot;
    }
    
    return candidate;
  }
  
  /**
   * Pre- and post-roll lists are served strictly in list order.
   */
  private AdSlot findWaiting(List candidate) {
    for (final AdSlot slot : (List<AdSlot>)candidate) {
      if (isWaiting(slot)) {
        return slot;
      }
    }
    
    return null;
  }
  
  /**
   * Same selection as findWaiting(int), but over active slots, so a LOADING, LOADED or PLAYING
   * slot can be returned too.
   */
  private AdSlot findActive(int timing) {
    AdSlot candidate = null;
    
    for (final AdSlot slot : (List<AdSlot>) midRollSlots) {
      if (!isActive(slot)) {
        continue;
      }
      
      if (slot.info.getTimeout() > timing) {
        continue;
      }
      
      if (candidate == null) {
        candidate = slot;
        continue;
      }

      // Prefer the latest timing not after the given one; on a tie, the lower id.
      if (candidate.info.getTimeout() >= slot.info.getTimeout() 
          && (   candidate.info.getTimeout() != slot.info.getTimeout() 
              || slot.info.getStartTime() >= candidate.info.getStartTime()
              )
          ) {
        continue;
      }
      
      candidate = slot;
    }
    
    return candidate;
  }
  
  private AdSlot findActive(List candidate) {
    for (final AdSlot slot : (List<AdSlot>) candidate) {
      if (isActive(slot)) {
        return slot;
      }
    }
    
    return null;
  }
  
  /**
   * While this is true, hasPendingAd, hasLoadedAd and playAd refuse to report or start another ad.
   */
  public synchronized boolean isPlaying() {
    for (final AdSlot slot : (List<AdSlot>) preRollSlots) {
      if (slot.status == AdStatus.PLAYING) {
        return true;
      }
    }
    
    for (final AdSlot slot : (List<AdSlot>) midRollSlots) {
      if (slot.status == AdStatus.PLAYING) {
        return true;
      }
    }
    
    for (final AdSlot slot : (List<AdSlot>) postRollSlots) {
      if (slot.status == AdStatus.PLAYING) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Discards every previous slot and status, then rebuilds the lists in the order the AdTrackers
   * gives them; for pre- and post-roll that order is the play order.
   */
  public synchronized void setAds(AdTrackers info, boolean resetAdStatus, jp.a.a.a.login.advert.task.AdSlot threshold) {
    preRollSlots  = new ArrayList();
    midRollSlots  = new ArrayList();
    postRollSlots = new ArrayList();
    
    for (final jp.a.a.a.login.advert.task.AdSlot ad : (List<jp.a.a.a.login.advert.task.AdSlot>) info.getErrorUrls()) {
      preRollSlots.add(createSlot(ad, resetAdStatus, threshold));
    }
    
    for (final jp.a.a.a.login.advert.task.AdSlot ad : (List<jp.a.a.a.login.advert.task.AdSlot>) info.getImpressionUrls()) {
      midRollSlots.add(createSlot(ad, resetAdStatus,  threshold));
    }

    for (final jp.a.a.a.login.advert.task.AdSlot ad : (List<jp.a.a.a.login.advert.task.AdSlot>) info.getTrackingUrls()) {
      postRollSlots.add(createSlot(ad, resetAdStatus, threshold));
    }
  }

  /**
   * Only WAITING slots count, so an ad already requested is no longer reported; timing matters
   * only for MID_ROLL.
   */
  public synchronized boolean hasAd(AdPosition type, int timing) {
    switch (type) {
      case PRE_ROLL: {
        return hasWaitingSlot(preRollSlots);
      }
      
      case MID_ROLL: {
        return hasWaitingSlot(timing);
      }
      
      case POST_ROLL: {
        return hasWaitingSlot(postRollSlots);
      }
    }
    
    return false;
  }
  
  /**
   * Returns the description to load, or null. The caller later reports the result with
   * onContentLoaded, or with markLoadingFailed and the getStartTime() id.
   */
  public synchronized jp.a.a.a.login.advert.task.AdSlot requestLoad(AdPosition type, int timing) {
    switch (type) {
      case PRE_ROLL: {
        return startLoading(preRollSlots);
      }
      
      case MID_ROLL: {
        return startLoading(timing);
      }
      
      case POST_ROLL: {
        return startLoading(postRollSlots);
      }
    }
    
    return null;
  }
  
  /**
   * Unlike hasAd, this counts any active slot from WAITING through PLAYING, but it answers false
   * while any ad is playing.
   */
  public synchronized boolean hasPendingAd(AdPosition type, int timing) {
    if (isPlaying()) {
      return false;
    }
    
    boolean isPending = false;
    switch (type) {
      case PRE_ROLL: {
        isPending = hasActive(preRollSlots);
        break;
      }
      
      case MID_ROLL: {
        isPending = hasActiveSlot(timing);
        break;
      }
      
      case POST_ROLL: {
        isPending = hasActive(postRollSlots);
        break;
      }
    }
    
    return isPending;
  }
  
  public synchronized boolean hasLoadedAd(AdPosition type, int timing) {
    if (isPlaying()) {
      return false;
    }
    
    boolean hasLoaded = false;
    switch (type) {
      case PRE_ROLL: {
        hasLoaded = hasLoaded(preRollSlots);
        break;
      }
      
      case MID_ROLL: {
        hasLoaded = hasLoadedSlot(timing);
        break;
      }
      
      case POST_ROLL: {
        hasLoaded = hasLoaded(postRollSlots);
        break;
      }
    }
    
    return hasLoaded;
  }
  
  /**
   * Returns null while another ad is PLAYING. Otherwise the returned content's slot becomes
   * PLAYING, and markCompleted with its id ends that.
   */
  public synchronized AdContent playAd(AdPosition type, int timing) {
    if (isPlaying()) {
      return null;
    }
   
    switch (type) {
      case PRE_ROLL: {
        return startPlaying(preRollSlots);
      }
      
      case MID_ROLL: {
        return startPlayingSlot(timing);
      }
      
      case POST_ROLL: {
        return startPlaying(postRollSlots);
      }
    }
    
    return null;
  }
  
  /**
   * Stores the content on the matching slot of the list its position names, and marks that slot
   * LOADED. Content whose slot is not LOADING, such as one cancelled by startPlayingSlot or
   * recreated by setAds, is dropped.
   */
  public synchronized void onContentLoaded(AdContent ad) {
    List collector = null;
    switch (ad.getAdInfo().getPosition()) {
      case PRE_ROLL: collector = preRollSlots;  break;
      case MID_ROLL: collector = midRollSlots;  break;
      case POST_ROLL: collector = postRollSlots; break;
      default: return;
    }
    
    for (final AdSlot slot : (List<AdSlot>) collector) {
      // Matches by getStartTime() only within that position's list; the first LOADING match takes
      // the content.
      if (slot.info.getStartTime() == ad.getAdInfo().getStartTime()) {
        if (slot.status == AdStatus.LOADING) {
          slot.content = ad;
          slot.setStatus(AdStatus.LOADED);
          break;
        }
      }
    }
  }
  
  /**
   * A failed slot is inactive, so the find and has helpers skip it and the next eligible slot
   * comes into play.
   */
  public synchronized void markLoadingFailed(long id) {
    setStatus(id, AdStatus.LOADING_FAILED);
  }
  
  /**
   * Also ends a PLAYING slot, so isPlaying turns false once no other slot is playing.
   */
  public synchronized void markCompleted(long id) {
    setStatus(id, AdStatus.COMPLETED);
  }
}
