/*
 * Child-click listener for the plan list that always returns false, so the click is not consumed
 * and the list view treats it as unhandled.
 */
package com.brilalix.ploan.plan;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickHandler implements ExpandableListView.OnChildClickListener {
   final PlanListActivity activity;

   ChildClickHandler(PlanListActivity activity) {
      this.activity = activity;
   }

   public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
      return false;
   }
}
