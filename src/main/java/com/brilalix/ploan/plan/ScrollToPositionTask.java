/*
 * Expands the group at initialPosition and selects it, so the plan named in the start intent is
 * opened and scrolled to.
 */
package com.brilalix.ploan.plan;

class ScrollToPositionTask implements Runnable {
   final PlanListActivity activity;

   ScrollToPositionTask(PlanListActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.listView.expandGroup(this.activity.initialPosition);
      this.activity.listView.setSelection(this.activity.initialPosition);
   }
}
