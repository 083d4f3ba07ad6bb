/*
 * Downloads and parses the promotion list on a background thread, then posts LoadPlansFinishedTask
 * so the list view is built on the handler's thread.
 */
package com.brilalix.ploan.plan;

class LoadPlansThread extends Thread {
   final PlanListActivity activity;

   LoadPlansThread(PlanListActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.fetchPromotionList();
      this.activity.handler.post(new LoadPlansFinishedTask(this));
   }
}
