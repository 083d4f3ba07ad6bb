/*
 * On click, opens the enquiry-status screen from the current activity, which stays on the back
 * stack beneath it.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.view.View;

import com.brilalix.ploan.enquirstatus.EnquirStatusActivity;

class EnquiryStatusClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	EnquiryStatusClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity.self, EnquirStatusActivity.class);
		this.activity.startActivity(intent);
	}

}
