/*
 * Shows one promotion from TermsUrls.feeList, chosen by the "position" extra, with its banner,
 * title and detail, and offers apply and share actions. Apply shows the progress dialog and starts
 * ApplyThread with productCode. Share opens a confirmation dialog whose buttons either dismiss it
 * or start SendEmailThread. Both threads read product, title and productCode from this activity
 * and cancel transDialog through their finish tasks.
 */
package com.brilalix.ploan.plan;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.cache.BitmapCallback;
import com.image.loader.cache.BitmapLoader;
import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.PromotionInfo;
import com.brilalix.ploan.util.TermsUrls;

public class PlanDetailActivity extends BaseActivity implements View.OnClickListener {
   RelativeLayout applyButton;
   PromotionInfo product;
   /**
    * Set in onCreate to a BitmapLoader bounded by the larger screen side; it loads the top banner.
    */
   BitmapCallback imageLoader;
   /**
    * The share confirmation dialog; its click listeners dismiss it through this field.
    */
   public AlertDialog dialog;
   /**
    * Taken from the intent extra; used for the header, the confirmation text and as the fallback
    * web-form title.
    */
   String title = null;
   String productCode;

   public void startApply() {
      this.transDialog.show();
      (new ApplyThread(this)).start();
   }

   public void showShareConfirmDialog() {
      if(this.dialog == null || !this.dialog.isShowing()) {
         this.dialog = null;
         View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert1, null);
         TextView textView = (TextView)view.findViewById(R.id.TextView_msg);
         textView.setText(this.getString(R.string.alert_plandetail).replace("@P", this.title));
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         view.findViewById(R.id.TextView_ok).setOnClickListener(new ConfirmClickListener(this));
         view.findViewById(R.id.TextView_cancel).setOnClickListener(new CancelClickListener(this));
         this.dialog = builder.create();
         this.dialog.show();
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
         // Called after show(); it replaces the dialog's content with the inflated view at full
         // width and height.
         this.dialog.setContentView(view, layoutParams);
      }

   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.RelativeLayout_apply:
         this.startApply();
      default:
      }
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_ploan_detail);
      this.initBackHeader();
      this.headerLine.setBackgroundResource(R.drawable.topbar_line_2);
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int height = metrics.heightPixels;
      int width = metrics.widthPixels;
      // A 1080x1920 screen gives 1920 in either orientation, so the loader gets the same bound.
      int maxDimen = height > width?height:width;
      this.imageLoader = new BitmapLoader(this, maxDimen);
      Bundle bundle = this.getIntent().getExtras();
      // Without a position (-1), product stays null and the image, texts and share listener are
      // never set, but apply still works with productCode.
      int position = bundle.getInt("position", -1);
      this.productCode = bundle.getString("product_code");
      this.title = bundle.getString("title");
      if(position != -1) {
         ImageView imageView = (ImageView)this.findViewById(R.id.ImageView_image);
         ImageView icon = (ImageView)this.findViewById(R.id.ImageView_share);
         TextView titleText = (TextView)this.findViewById(R.id.TextView_title);
         TextView detailText = (TextView)this.findViewById(R.id.TextView_detail);
         this.product = TermsUrls.feeList.get(position);
         this.headerName.setText(this.title);
         titleText.setText(this.title);
         detailText.setText(this.product.detail);
         this.imageLoader.loadImage(this.product.topBanner, imageView);
         icon.setOnClickListener(new ShareClickListener(this));
      }

      this.applyButton = (RelativeLayout)this.findViewById(R.id.RelativeLayout_apply);
      this.applyButton.setOnClickListener(this);
   }
}
