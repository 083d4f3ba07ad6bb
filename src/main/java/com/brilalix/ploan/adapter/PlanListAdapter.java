/*
 * Drives an expandable list with one group per plan, each with a single child row of actions. The
 * constructor builds every group and child view up front, pairing the TermsUrls.listPromotions
 * entry at each position with the TermsUrls.feeList entry whose recordId matches and reading the
 * status from TermsUrls.pendingList at the same position. Child rows get apply, restore, restart
 * and detail listeners; apply, restore and restart run their requests on worker threads that share
 * this adapter's client, language suffix, progress dialog and handler. Worker threads never touch
 * dialogs directly: errors and dismissals are posted back through the handler or a view.
 */
package com.brilalix.ploan.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.cache.BitmapCallback;
import com.image.loader.cache.BitmapLoader;
import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.PromotionInfo;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;
import com.brilalix.ploan.model.BannerItem;

import java.util.HashMap;

public class PlanListAdapter extends BaseExpandableListAdapter {

	int lastPosition=-1;
	
	Activity activity;
	protected String languageSuffix;
	/**
	 * Built once in the constructor and returned as is, so state changes on them, such as the
	 * arrow image, persist while the adapter lives.
	 */
	View[] groupViews;
	View[] childViews;
	BitmapCallback imageLoader;
	/**
	 * Bound to the looper of the thread that constructs the adapter; worker threads post dialog
	 * work through it.
	 */
	protected Handler handler=new Handler();
	/**
	 * Shared client instance used by all request threads started from this adapter.
	 */
	AfsClient api=AfsClient.getInstance();
	/**
	 * One dialog shared by every apply, restore and restart request; it is cancelled only by the
	 * dismiss runnables.
	 */
	public Dialog progressDialog;
	public AlertDialog errorDialog;
	
	public PlanListAdapter(Activity activity) {
		this.activity = activity;
		// Read once here and sent with every apply, restore and restart
		// request.
		languageSuffix=LanguageManager.languageSuffix(this.activity);
		// Array sizes come from feeList, but the loops below index listPromotions and pendingList by the
		// same i. Those lists need at least feeList.size() entries.
		groupViews=new View[TermsUrls.feeList.size()];
		// Both arrays have feeList.size() slots, matching getGroupCount.
		childViews=new View[TermsUrls.feeList.size()];
		// The client is initialised with the activity and two resource ids before any child row
		// can start a request.
		api.init(this.activity, R.xml.config, R.raw.rsapk);
		DisplayMetrics outMetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int height=outMetrics.heightPixels;
		int width=outMetrics.widthPixels;
		// Larger screen side, e.g. 1080 by 1920 pixels gives 1920, handed to the bitmap loader.
		int maxDimen=height>width?height:width;
		imageLoader = new BitmapLoader(this.activity, maxDimen);
		// Created before the child rows exist, so the listeners can assume progressDialog is
		// non-null.
		this.createProgressDialog(this.activity);
		
		for (int i=0;i<groupViews.length;i++) {
			LayoutInflater inflater=(LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View groupView=inflater.inflate(R.layout.list_group, null);
			ImageView ImageView_pic=(ImageView) groupView.findViewById(R.id.ImageView_pic);
			TextView TextView_title=(TextView) groupView.findViewById(R.id.TextView_title);
			BannerItem loan=TermsUrls.listPromotions.get(i);
			// The title comes from listPromotions by position and the icon from the feeList entry
			// matched by refId, so the two lists may be in different orders.
			int index=findGroupIndex(loan);
			PromotionInfo promotion=TermsUrls.feeList.get(index);
			TextView_title.setText(loan.title);
			// The icon loads into the group's ImageView while the title is already set.
			imageLoader.loadImage(promotion.listIcon, ImageView_pic);
			groupViews[i]=groupView;
		}
		
		for (int i=0;i<childViews.length;i++) {
			LayoutInflater inflater=(LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View childView=inflater.inflate(R.layout.list_item,null);
			
			RelativeLayout RelativeLayout_apply=(RelativeLayout) childView.findViewById(R.id.RelativeLayout_apply);
			
			TextView TextView_detail=(TextView)childView.findViewById(R.id.TextView_detail);
			RelativeLayout RelativeLayout_detailpage=(RelativeLayout) childView.findViewById(R.id.RelativeLayout_detailpage);
			
			TextView TextView_space=(TextView)childView.findViewById(R.id.TextView_space);
			RelativeLayout RelativeLayout_restart=(RelativeLayout) childView.findViewById(R.id.RelativeLayout_restart);
			
			TextView TextView_apply=(TextView)childView.findViewById(R.id.TextView_apply);
			
			// Same pairing as the group loop, so group i and child i describe the same loan.
			BannerItem loan=TermsUrls.listPromotions.get(i);
			int index=findGroupIndex(loan);
			PromotionInfo promotion=TermsUrls.feeList.get(index);
			TextView_detail.setText(promotion.description);
			
			// The detail listener gets the matched feeList index, not i.
			RelativeLayout_detailpage.setOnClickListener(new PlanDetailClickListener(this,index,loan));
			// The restart listener is attached in both branches but only reachable when the
			// restart block stays visible.
			RelativeLayout_restart.setOnClickListener(new PlanRestartClickListener(this,loan));
			
			HashMap<String, Object> pending=TermsUrls.pendingList.get(i);
			// Each pendingList entry must hold a non-null String under "status".
			String status=(String)pending.get("status");
			// "progress" turns the button into restore and keeps restart visible; any other status
			// hides the spacer and restart and wires a plain apply.
			if (status.equals("progress")) {
				TextView_apply.setText(R.string.plan_restore);
				RelativeLayout_apply.setOnClickListener(new PlanRestoreClickListener(this,loan,RelativeLayout_apply));
			} else {
				TextView_space.setVisibility(View.GONE);
				RelativeLayout_restart.setVisibility(View.GONE);
				RelativeLayout_apply.setOnClickListener(new PlanApplyClickListener(this,loan));
			}
			
			childViews[i]=childView;
		}
		
	}
	
	// Falls back to the first entry when no record id matches.
	public int findGroupIndex(BannerItem bannerItem) {
		// Default index used when nothing matches or feeList is empty.
		int result=0;
		// Example: recordIds ["A","B","C"] with refId "B" gives 1, and refId "Z" gives 0.
		for (int i=0;i<TermsUrls.feeList.size();i++) {
			PromotionInfo info=TermsUrls.feeList.get(i);
			// The banner's refId must be non-null. With an empty feeList the method still
			// returns 0.
			if (bannerItem.refId.equals(info.recordId)) {
				result=i;
				// With duplicate recordIds the first match wins.
				break;
			}
		}
		return result;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return "";
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Returns the prebuilt child of the group, ignoring childPosition since each group has
		// exactly one child.
		return childViews[groupPosition];
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "";
	}

	@Override
	public int getGroupCount() {
		// Must equal the array length, otherwise getGroupView indexes past groupViews.
		return TermsUrls.feeList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	public void updateGroupArrow(int position,boolean opened) {
		// position must be a valid group index; the caller says whether the group is now opened,
		// and the arrow image flips to match.
		ImageView ImageView_expend=(ImageView) groupViews[position].findViewById(R.id.ImageView_expend);
		if (opened) {
			ImageView_expend.setImageResource(R.drawable.general_bigarrow_close);
		} else {
			ImageView_expend.setImageResource(R.drawable.general_bigarrow_open);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Returns the same object on every call, so updates made by updateGroupArrow stay visible.
		return groupViews[groupPosition];
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// Only builds the dialog once; callers show it themselves.
	public void createProgressDialog(Context context) {
		// Non-cancelable, so the back key cannot close it while a request runs.
		if (progressDialog==null) {
			progressDialog=new Dialog(context,R.style.TransDialog);
			ProgressBar pb=new ProgressBar(context);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.addContentView(pb, params);
			progressDialog.setCancelable(false);
		}
	}
	
	public void showErrorDialog(String message) {
		// A new dialog is built only when none is showing; an error that arrives while one is
		// visible is dropped.
		if (errorDialog==null || !errorDialog.isShowing() ) {
			errorDialog=null;
			View layout=LayoutInflater.from(activity).inflate(R.layout.dialog_error,null);
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			TextView msgView=(TextView)layout.findViewById(R.id.TextView_msg);
			msgView.setText(message);
			TextView TextView_ok=(TextView)layout.findViewById(R.id.TextView_ok);
			TextView_ok.setOnClickListener(new ErrorDialogDismissListener(this));
			errorDialog=builder.create();
			// The custom layout is attached after show(); its ok text dismisses through
			// ErrorDialogDismissListener.
			errorDialog.show();
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			errorDialog.setContentView(layout,params);
		}
	}
	
	public boolean isNetworkAvailable() {
		boolean isAvailable=false;
		try {
			// Only a connected mobile or wifi network counts; any other network type, or an
			// exception, gives false.
			ConnectivityManager cm=(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
				isAvailable=true;
			} else {
				netInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
					isAvailable=true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAvailable;
	}
	
	public void showNetworkError() {
		// Posting lets request threads and click handlers call this from any thread.
		handler.post(new NetworkErrorDialogTask(this));
	}
	
	public void showApiError(String code) {
		// The code is mapped to a message by ShowApiErrorRunnable on the handler's thread.
		handler.post(new ShowApiErrorRunnable(this,code));
	}
	
}
