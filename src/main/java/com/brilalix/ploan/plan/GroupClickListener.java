/*
 * Group-click listener that always returns false, so ExpandableListView does its default expand or
 * collapse, which in turn fires the expand and collapse handlers.
 */
package com.brilalix.ploan.plan;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
   final PlanListActivity activity;

   GroupClickListener(PlanListActivity activity) {
      this.activity = activity;
   }

   public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      return false;
   }
}
