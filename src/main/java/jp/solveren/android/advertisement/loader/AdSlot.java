/*
 * Mutable record for one scheduled ad: the slot description, its AdStatus starting at WAITING, and
 * the loaded AdContent. AdScheduler reads and writes all of these directly under its lock.
 */
package jp.solveren.android.advertisement.loader;

import jp.talrolor.client.lib.common.util.Logger;

class AdSlot {
  final AdScheduler owner;
  jp.a.a.a.login.advert.task.AdSlot info;
  AdStatus status;
  AdContent content;
  
  AdSlot(AdScheduler owner, jp.a.a.a.login.advert.task.AdSlot info) {
    this.owner = owner;
    this.info = info;
    this.status = AdStatus.WAITING;
  }
  
  final void setStatus(AdStatus status) {
    Logger.info(AdScheduler.logTag, 
    		String.format("Status changed: id=%d %s -> %s", info.getStartTime(), this.status, status)
    );
    this.status = status;
  }
}
