/*
 * When a plan group expands, asks the adapter to update that group's arrow with true, mirroring
 * GroupCollapseHandler.
 */
package com.brilalix.ploan.plan;

import android.widget.ExpandableListView;

class GroupExpandHandler implements ExpandableListView.OnGroupExpandListener {
   final PlanListActivity activity;

   GroupExpandHandler(PlanListActivity activity) {
      this.activity = activity;
   }

   public void onGroupExpand(int groupPosition) {
      this.activity.adapter.updateGroupArrow(groupPosition, true);
   }
}
