/*
 * Builds the home banner bitmaps off the UI thread. For each promotion with an image URL, it
 * inflates a banner layout, fills in the downloaded picture and title, and captures the view as a
 * bitmap. It then posts the done runnable.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.util.TermsUrls;

class MainLoadThread extends Thread
{
	final MainActivity activity;
	
	MainLoadThread(MainActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			// The array is as long as the promotion list, so entries with an empty image URL stay
			// null and indexes still match homePromotions.
			activity.bitmaps = new Bitmap[TermsUrls.homePromotions.size()];
			for (int i = 0; i < TermsUrls.homePromotions.size(); i++)
			{
				BannerItem bannerItem = TermsUrls.homePromotions.get(i);
				if (!bannerItem.imageUrl.equals(""))
				{
					View view = activity.layoutInflater.inflate(R.layout.item_home, null);
					view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					ImageView imageView = (ImageView) view.findViewById(R.id.ImageView_item);
					TextView textView = (TextView) view.findViewById(R.id.TextView_item);                      	
					imageView.setImageBitmap(activity.loadBitmap(bannerItem.imageUrl));
					textView.setText(bannerItem.title);
					activity.bitmaps[i] = activity.captureView(view);
				}
			}
		}
		catch (Exception e)
		{
			// One failing banner stops the loop and leaves the later slots null, but the done
			// runnable below is still posted.
			e.printStackTrace();
		}
		
		activity.handler.post(new MainLoadDoneRunnable(this));
	}

}
