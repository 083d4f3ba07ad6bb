/*
 * Calls setupOtherList on the activity held by the owning DistrictBranchLoadThread, wherever this
 * runnable gets posted.
 */
package com.brilalix.ploan.ploanbranch;

class BranchRefreshRunnable implements Runnable {

  BranchRefreshRunnable(DistrictBranchLoadThread thread) {
    this.owner = thread;
  }

  final DistrictBranchLoadThread owner;

  @Override
  public void run() {
    this.owner.activity.setupOtherList();
  }
}
