/*
 * Feeds the main activity's bitmaps array to the cover-flow view. The count and each image are
 * read straight from that array, so it must be filled before the view asks for them.
 */
package com.brilalix.ploan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evnevo.app.imagecoverflow.CoverFlowBaseAdapter;

public class CoverFlowAdapter extends CoverFlowBaseAdapter implements AdapterView.OnItemClickListener
{
	final MainActivity activity;
	private Context context;
	private ImageView[] imageViews;

	public CoverFlowAdapter(MainActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		this.imageViews = new ImageView[activity.bitmaps.length];
	}

	@Override
	public int getCount()
	{
		return activity.bitmaps.length;
	}

	@Override
	public Bitmap getImage(int index)
	{
		// May return null for a slot whose banner had an empty image URL, because the loader
		// leaves that slot unset.
		return activity.bitmaps[index];
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();

	} 
}
