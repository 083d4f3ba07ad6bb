/*
 * When a plan group collapses, tells the adapter to update that group's arrow with false;
 * GroupExpandHandler passes true for the opposite case.
 */
package com.brilalix.ploan.plan;

import android.widget.ExpandableListView;

class GroupCollapseHandler implements ExpandableListView.OnGroupCollapseListener {
   final PlanListActivity activity;

   GroupCollapseHandler(PlanListActivity activity) {
      this.activity = activity;
   }

   public void onGroupCollapse(int groupPosition) {
      this.activity.adapter.updateGroupArrow(groupPosition, false);
   }
}
