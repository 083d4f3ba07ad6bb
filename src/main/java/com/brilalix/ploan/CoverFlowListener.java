/*
 * Handles the cover-flow view's callbacks. Tapping the top image opens either a web page or the
 * matching plan list for that banner. Whenever an image reaches the top, the row of page dots is
 * rebuilt with that position's dot selected.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.util.TermsUrls;
import com.brilalix.ploan.plan.PlanListActivity;
import com.evnevo.app.imagecoverflow.CoverFlowCallback;
import com.evnevo.app.imagecoverflow.CoverFlowView;

class CoverFlowListener implements CoverFlowCallback
{
	final MainActivity activity;

	CoverFlowListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTopImageClicked(CoverFlowView coverFlowView, int position)
	{
		// The cover-flow index is used directly as the banner index, so bitmaps and homePromotions must
		// stay aligned.
		BannerItem bannerItem = TermsUrls.homePromotions.get(position);

		// Only the exact value "gotoURL" opens WebActivity with the banner's detail URL; every
		// other detail type leads to the plan list.
		if (bannerItem.detailType.equals("gotoURL"))
		{
			Intent intent = new Intent(this.activity.self, WebActivity.class);
			intent.putExtra("url_link", bannerItem.detailUrl);
			this.activity.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(this.activity.self, PlanListActivity.class);
			// The banner's refId is turned into a list position by findPromotionIndex, and that
			// number is sent as the position extra.
			intent.putExtra(AppConstants.POSITION, activity.findPromotionIndex(
					bannerItem.refId));
			this.activity.startActivity(intent);
		}
	}

	@Override
	public void onImageOnTop(CoverFlowView coverFlowView, int position, float left, float top, float right, float bottom)
	{  
		Log.v("", "jdoe position "+position);
		this.activity.dotsLayout.removeAllViews();
		for (int i= 0; i < activity.bitmaps.length; i++)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.dotSizePx, activity.dotSizePx);
			// Every dot but the last gets a right margin one dot wide, so three bitmaps give dot,
			// gap, dot, gap, dot.
			if (i < activity.bitmaps.length-1)
				params.setMargins(0, 0, activity.dotSizePx, 0);
			if (i == position)
				this.activity.dotsLayout.addView(activity.createSelectedDot(), params);
			else this.activity.dotsLayout.addView(activity.createDot(), params);
		} 
	}

}
