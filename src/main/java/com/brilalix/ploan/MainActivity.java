/*
 * Home screen with three menu entries and a cover flow of promotions. onCreate works out the
 * screen density and indicator dot size, binds the menu layouts to this activity's onClick, and
 * then starts loading promotions on MainLoadThread behind transDialog. The other public methods
 * find a promotion by id, download and decode images, check that every slot of bitmaps is filled,
 * render a view to a bitmap, set up the cover flow, and build plain or selected indicator dots.
 */
package com.brilalix.ploan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brilalix.ploan.util.TermsUrls;
import com.brilalix.ploan.enquirstatus.EnquirStatusActivity;
import com.brilalix.ploan.plan.PlanListActivity;
import com.brilalix.ploan.suppledoc.SuppleDocActivity;
import com.evnevo.app.imagecoverflow.CoverFlowGravity;
import com.evnevo.app.imagecoverflow.CoverFlowLayoutMode;
import com.evnevo.app.imagecoverflow.CoverFlowView;

import java.io.File;

public class MainActivity extends BaseActivity implements OnClickListener
{
	RelativeLayout submitDocLayout,inquiryLayout,applyLayout;
	LinearLayout dotsLayout;
	CoverFlowView coverFlowView;
	float density;
	/**
	 * Starts empty, so allBitmapsLoaded reports false until a non-empty array is assigned.
	 */
	Bitmap bitmaps[] = new Bitmap[0];
	LayoutInflater layoutInflater;
	/**
	 * dotSizePx stays 0 until onCreate converts dotSizeDp using the screen density.
	 */
	int dotSizeDp = 5, dotSizePx = 0;
	
	/**
	 * Returns the index of the first TermsUrls.listPromotions entry whose id equals promoId, or -1 if
	 * there is none. A null promoId never matches.
	 */
	public int findPromotionIndex(String promoId){
		int targetIndex = -1;
		for (int i=0; i<TermsUrls.listPromotions.size();i++){
			if (TermsUrls.listPromotions.get(i).id.equals(promoId)){
				targetIndex = i;
				break;
			}
		}
		return targetIndex;
	}
	
	/**
	 * Renders the view into a new ARGB_8888 bitmap. A view with no measured height yet is measured
	 * with UNSPECIFIED specs, so it takes its natural size, and is laid out at the origin so it
	 * has bounds to draw in. createBitmap throws IllegalArgumentException if the width or height
	 * is still 0.
	 */
	public Bitmap captureView(View v) {
	    Bitmap bitmap;
		if (v.getMeasuredHeight()<=0) {
		    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		    bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight() , Bitmap.Config.ARGB_8888);
		    Canvas c = new Canvas(bitmap);
		    v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		    v.draw(c);
		}else{
			// An already-measured view is drawn at its measured size.
			bitmap = Bitmap.createBitmap(v.getMeasuredWidth() , v.getMeasuredHeight() , Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
		    // Laying the view out again at its current edges leaves it where it already is.
		    v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		    v.draw(c);
		}
		return bitmap;
	}
	
	/**
	 * Shows transDialog and then starts MainLoadThread with this activity; nothing in this method
	 * dismisses the dialog.
	 */
	public void loadPromotions(){
		transDialog.show();
		new MainLoadThread(this).start();
	}
	
	/**
	 * Returns null when downloadPhoto gives no file, and decodeFile also returns null for a file
	 * it can't decode.
	 */
	public Bitmap loadBitmap(String url) {
	    File f = downloadPhoto(url);
	    if (f != null){
	    	return BitmapFactory.decodeFile(f.getPath());
	    }else{
	    	return null;
	    }
	}
	
	/**
	 * Exceptions are printed and swallowed, so a failure partway through leaves the settings after
	 * it unapplied.
	 */
	public void setupCoverFlow(){
		try{
			CoverFlowAdapter coverFlowAdapter = new CoverFlowAdapter(this, self);
			coverFlowView.setAdapter(coverFlowAdapter);
			coverFlowView.setCoverFlowGravity(CoverFlowGravity.CENTER_VERTICAL);
			coverFlowView.setCoverFlowLayoutMode(CoverFlowLayoutMode.WRAP_CONTENT);
			coverFlowView.setLoop(false);
			coverFlowView.setCoverFlowListener(new CoverFlowListener(this));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * True only when bitmaps has at least one slot and none is null. With three slots and the
	 * second one null, the loop stops at index 1 and returns false. An empty array returns false
	 * without looping.
	 */
	public boolean allBitmapsLoaded(){
		boolean allLoaded = false;
		if (bitmaps.length != 0){
			allLoaded = true;
			for (int i=0;i<bitmaps.length;i++){
				if (bitmaps[i] == null){
					allLoaded = false;
					break;
				}
			}
		}
		return allLoaded;
	}
	
	/**
	 * The plain dot and the selected dot differ only in their drawable, shape_dot against
	 * shape_dot_selected.
	 */
	public ImageView createDot(){
		ImageView imag = new ImageView(this);
    	imag.setImageResource(R.drawable.shape_dot);
    	return imag;
	}
	
	public ImageView createSelectedDot(){
		ImageView imag = new ImageView(this);
    	imag.setImageResource(R.drawable.shape_dot_selected);
    	return imag;
	}
	
	/** Menu event handler. */
	@Override
	public void onClick(View v) 
	{
		// Any id other than the three menu layouts matches no case, and the click does nothing.
		switch (v.getId()){
		case R.id.RelativeLayout_submitdoc:
			startActivity(new Intent(self, SuppleDocActivity.class));
			break;
		case R.id.RelativeLayout_inquiry:
			startActivity(new Intent(self, EnquirStatusActivity.class));
			break;
		case R.id.RelativeLayout_apply:
			startActivity(new Intent(self, PlanListActivity.class));
			break;
		}
	}
	
	/** UI layout. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		density = displayMetrics.density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 5 dp gives
		// 7.5 + 0.5 = 8.
		dotSizePx = (int) (dotSizeDp * density + 0.5f);
		// The findViewById calls below need this layout set first; without it they return null.
		setContentView(R.layout.activity_main);
		initSlidingMenu();
		submitDocLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_submitdoc);
		inquiryLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_inquiry);
		applyLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_apply);
		dotsLayout = (LinearLayout)findViewById(R.id.LinearLayout_dots);
		coverFlowView = (CoverFlowView)findViewById(R.id.coverflow);
		submitDocLayout.setOnClickListener(this);
		inquiryLayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		loadPromotions();
	}

}
