/*
 * Base class for the app's screens. onCreate builds what the other helpers rely on: the self
 * reference, the security client, preferences, an image loader and a wait dialog, so subclasses
 * must call super.onCreate before using any of them. Header and sliding-menu setup take view IDs
 * from the subclass layout and attach listener objects to them. The apply menu is built from the
 * TermsUrls lists, or loaded first on a background thread behind a loading dialog. Worker threads
 * can raise dialogs through the Handler or runOnUiThread, and the lifecycle hooks watch for
 * language changes and clear the security cache.
 */
package com.brilalix.ploan;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.cache.BitmapCallback;
import com.image.loader.cache.BitmapLoader;
import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.util.TermsUrls;
import com.brilalix.ploan.util.LanguageManager;
import com.evnevo.AndroidApp.Widget.CustomSlidingPaneLayout;
import com.evnevo.Tools.encrypt.MTMotherApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	public String languageSuffix;
	
	protected ImageView menuButton;
	protected ImageView settingButton;
	protected ImageView logoImage;
	protected CustomSlidingPaneLayout slidingPaneLayout;
	
	protected TextView headerName;
	public LinearLayout backLayout;
	protected TextView backText;
	protected ImageView headerLine;
	
	public AlertDialog errorDialog; // Dialogs
	public Dialog transDialog;
	public AlertDialog contactUsDialog;
	public Dialog loadingDialog;

	protected SharedPreferences prefs;
	protected SharedPreferences.Editor prefsEditor;
	/**
	 * Null until onCreate runs; the dialog, intent and loader helpers all build on this reference.
	 */
	public BaseActivity self = null;
	public ProgressDialog progressDialog;
	protected AlertDialog messageDialog = null, extraDialog = null;
	public JSONObject responseJson = new JSONObject();
	/**
	 * Created with the activity object on the main thread, so its looper is the main looper and
	 * posted runnables reach the UI thread from worker threads.
	 */
	public Handler handler = new Handler();
	/**
	 * Language code as it was in onCreate; onResume compares it with the current one.
	 */
	String languageCode;
	protected boolean fromPlanApply = false;
	AfsClient securityHelper = AfsClient.getInstance();
	protected BitmapCallback bitmapLoader;
	
	/**
	 * These formats are built when the activity object is constructed, so locale-bound ones keep
	 * that locale until the activity is recreated.
	 */
	public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public SimpleDateFormat timeAmPmFormat = new SimpleDateFormat("hh:mm\na", LanguageManager.getCurrentLocale());
	public SimpleDateFormat secondsDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MMM dd hh:mm a", LanguageManager.getCurrentLocale());
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", LanguageManager.getCurrentLocale());
	public SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", LanguageManager.getCurrentLocale());
	public SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM, yyyy", LanguageManager.getCurrentLocale());
	public SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", LanguageManager.getCurrentLocale());
	public SimpleDateFormat fullWeekdayFormat = new SimpleDateFormat("EEEE", LanguageManager.getCurrentLocale());
	public SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", LanguageManager.getCurrentLocale());
	public SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("dd/MM/yy hh:mm");
	public SimpleDateFormat shortDateTimeLineFormat = new SimpleDateFormat("dd/MM/yy\nhh:mm");
	public SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy");
	public SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm", LanguageManager.getCurrentLocale());
	
	/**
	 * Hook that subclasses override; onResume calls it only when the language has not changed.
	 */
	protected void onContentReady() {
	}
	
	public void showErrorDialog(String message, boolean needQuit)
	{
        // A dialog that is already showing wins, so repeated errors do not stack dialogs.
        if (errorDialog != null && errorDialog.isShowing())
            return;
        errorDialog = null;
        LayoutInflater inflater = LayoutInflater.from(self);
        View view = inflater.inflate(R.layout.dialog_error, null, false);
		AlertDialog.Builder builder = new AlertDialog.Builder(self);
		TextView messageText = (TextView) view.findViewById(R.id.TextView_msg);
		messageText.setText(message);
		
		TextView okText = (TextView) view.findViewById(R.id.TextView_ok);
		okText.setOnClickListener(new DismissDialogClickListener(this, needQuit));

        // The custom view is set after show() so it replaces the layout the AlertDialog installs
        // when first shown.
        errorDialog = builder.create();
        errorDialog.show();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        errorDialog.setContentView(view, lp);
	}
	
	public void createLoadingDialog(Context parentContext){
		// Built only once; the context from the first call stays with the dialog, and it cannot be
		// cancelled with Back.
		if(loadingDialog == null){
			loadingDialog = new Dialog(parentContext, R.style.TransDialog);
			ProgressBar progressBar = new ProgressBar(parentContext);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			loadingDialog.addContentView(progressBar, param);
			loadingDialog.setCancelable(false);
		}
	}

	public void createTransDialog(Context parentContext){
		if(transDialog == null){
			transDialog = new Dialog(parentContext, R.style.TransDialog);
			ProgressBar progressBar = new ProgressBar(parentContext);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			transDialog.addContentView(progressBar, param);
			transDialog.setCancelable(false);
		}
	}
	
	/**
	 * The tag is the runtime subclass name, so log lines show which screen wrote them.
	 */
	public void logDebug(Object obj){
		Log.i(getClass().getSimpleName(), "MyLog " + obj); 
	}
	
	public void postErrorDialog(String message, boolean needQuit) {
		// Goes through the main-thread handler, so background threads may call this.
		handler.post(new ApiErrorRunnable(this, message, needQuit));
	}
	
	public void showAlert(String message)
	{
		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise.
		runOnUiThread(new MessageDialogTask(this, message));
	}
	
	public void restartMainActivity(){
		Intent intent = new Intent(self, MainActivity.class);
		// CLEAR_TOP removes activities above an existing MainActivity, and finish() closes this
		// screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	public boolean isAppInForeground(Context context) {
	    ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // A null process list counts as not in foreground.
	    List<ActivityManager.RunningAppProcessInfo> processes = aManager.getRunningAppProcesses();
	    if (processes != null) {
	    	final String packageName = context.getPackageName();
	        for (ActivityManager.RunningAppProcessInfo process : processes) {
	            // True only when a process named exactly like the package is at foreground
	            // importance.
	            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(packageName)) {
	                return true;
	            } // if
	        } // for
	    } // if
	    return false;
	}
	
	// Validates a Hong Kong identity card number against its check digit
	public boolean isValidHkid(String id) {
		boolean valid = false;
		// Shorter input, or input that fails the pattern, returns false. A null id throws here.
		if (id.length() >= 8) {
			String input = id.toUpperCase();
			String pattern = "^([A-Z]{1,2})([0-9]{6})([A0-9])?$";
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(input);
			if (m.find()) {
				String part1 = m.group(1), part2 = m.group(2), part3 = m.group(3);
				int sum = 0;
				
				// Letters are worth their alphabet index plus 10. With two letters they get
				// weights 9 and 8. With one, a fixed 9*36 fills the first term and the letter gets
				// weight 8.
				if (part1.length() == 2) {
					sum = sum
							+ ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(part1
									.charAt(0)) + 10) * 9
							+ ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(part1
									.charAt(1)) + 10) * 8;
				} else {
					sum = sum + 9 * 36 + ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(part1) + 10) * 8;
				}
				
				int step = 7;
				// The six digits get weights 7 down to 2.
				for (int i = 0; i < part2.length(); i++) {
					sum = sum + step * (part2.charAt(i) - '0');
					step--;
				}
				
				// Example A1234563: 324 + 10*8 = 404, digits add 7+12+15+16+15+12 = 77, giving
				// 481. 481 % 11 = 8, so check = 3, which matches the last character.
				int vr = sum % 11;
				int check = 0;
				if (vr == 0) {
					check = 0;
				} else {
					check = 11 - vr;
				}
				// A check of 10 is written as A. A missing last character leaves part3 null, and
				// the id is rejected.
				if (String.valueOf(check).equals(part3) || (check == 10 && "A".equals(part3))) {
					valid = true;
				}
			}
		}
		return valid;
	}
	
	public void showError(String message)
	{
		// Never asks the dialog to quit.
		postErrorDialog(message, false);
	}
	
	/**
	 * Requires the current layout to hold every sliding-menu and menu-row ID used here, so call it
	 * after setContentView.
	 */
	public void initSlidingMenu(){
		slidingPaneLayout = (CustomSlidingPaneLayout) findViewById(R.id.sliding_pane_layout);
		menuButton = (ImageView) findViewById(R.id.ImageView_menu);
		settingButton = (ImageView) findViewById(R.id.ImageView_setting);
		
		headerName = (TextView) findViewById(R.id.TextView_headerName);
		headerLine = (ImageView) findViewById(R.id.ImageView_headerline);
		
		slidingPaneLayout.setPanelSlideListener(new MenuPanelSlideListener(this)); // slideListener
		menuButton.setOnClickListener(new PaneToggleClickListener(this)); // menuListener
		settingButton.setOnClickListener(new SettingClickListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_home)).setOnClickListener(new RefreshClickListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_apply)).setOnClickListener(new ArrowToggleClickListener(this, 
				(LinearLayout) findViewById(R.id.LinearLayout_planlist),(ImageView) findViewById(R.id.ImageView_apply)));
		((LinearLayout) findViewById(R.id.LinearLayout_submitdoc)).setOnClickListener(new SuppleDocClickListener(this)); 
		((LinearLayout) findViewById(R.id.LinearLayout_inquiry)).setOnClickListener(new EnquiryStatusClickListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_nearby_loan)).setOnClickListener(new BranchNearbyClickListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_nearby_bank)).setOnClickListener(new NearbyBranchClickListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_qna)).setOnClickListener(new QnaOpenListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_fee)).setOnClickListener(new FeeOpenListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_contactus)).setOnClickListener(new FirstActionClickListener(this));
		((LinearLayout) findViewById(R.id.LinearLayout_mainapp)).setOnClickListener(new SecondActionClickListener(this));
		
		// An empty TermsUrls.allPromotions starts a background load behind the loading dialog instead
		// of building the apply menu now.
		if(TermsUrls.allPromotions.size() == 0){
			showLoadingAndLoad();
		} else
			populateApplyMenu();
	}
	
	
	/**
	 * Hides the menu, logo and setting icons and shows the back row, whose listener closes the
	 * screen.
	 */
	public void initBackHeader(){
		menuButton = (ImageView) findViewById(R.id.ImageView_menu);
		settingButton = (ImageView) findViewById(R.id.ImageView_setting);
		logoImage = (ImageView) findViewById(R.id.ImageView_logo);
		headerName = (TextView) findViewById(R.id.TextView_headerName);
		backLayout = (LinearLayout) findViewById(R.id.LinearLayout_back);
		backText = (TextView) findViewById(R.id.TextView_back);
		headerLine = (ImageView) findViewById(R.id.ImageView_headerline);
		
		menuButton.setVisibility(View.GONE);
		logoImage.setVisibility(View.GONE);
		settingButton.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new CloseClickListener(this));
	}
	
	/**
	 * Unlike initBackHeader, the logo stays as it was and no listener is attached.
	 */
	public void initHeaderNoBack(){
		menuButton = (ImageView) findViewById(R.id.ImageView_menu);
		settingButton = (ImageView) findViewById(R.id.ImageView_setting);
		logoImage = (ImageView) findViewById(R.id.ImageView_logo);
		headerName = (TextView) findViewById(R.id.TextView_headerName);
		backLayout = (LinearLayout) findViewById(R.id.LinearLayout_back);
		backText = (TextView) findViewById(R.id.TextView_back);
		headerLine = (ImageView) findViewById(R.id.ImageView_headerline);
		
		menuButton.setVisibility(View.GONE);
		settingButton.setVisibility(View.GONE);
		backLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Connected only if the mobile network, or failing that Wi-Fi, is CONNECTED. Other types and any
	 * exception count as offline.
	 */
	public boolean isNetworkAvailable() {
		// Every path below overwrites this starting value.
		boolean isConnected = true;
		try	{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				isConnected = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					isConnected = true;
				else
					isConnected = false;
			}
		} catch (Exception e){
			e.printStackTrace();
			isConnected = false;
		}
		return isConnected;
	}
	
	public void showContactDialog(){
		// No showing check here: each call builds a new dialog and replaces the reference.
		contactUsDialog = null;
		LayoutInflater inflater = LayoutInflater.from(self);
		View view = inflater.inflate(R.layout.dialog_contactus, null, false);
		AlertDialog.Builder builder = new AlertDialog.Builder(self);
		
		TextView okText = (TextView) view.findViewById(R.id.TextView_ok);
		okText.setOnClickListener(new ContactOkListener(this));
		
		TextView cancelText = (TextView) view.findViewById(R.id.TextView_cancel);
		cancelText.setOnClickListener(new DismissClickListener(this));

        contactUsDialog = builder.create();
        contactUsDialog.show();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        contactUsDialog.setContentView(view, lp);
	}
	
	
	public void showLoadingAndLoad(){
		// Uses self, so this only works after onCreate.
		createLoadingDialog(self);
		loadingDialog.show();
		new PromotionLoadThread(this).start();
	}
	
	public void refreshData() {
		// Reloads with no loading dialog, unlike showLoadingAndLoad.
		new PromotionRefreshThread(this).start();
	}
	
	/**
	 * The list is cleared first so repeated calls do not duplicate rows. Each row's listener keeps
	 * its index into TermsUrls.listPromotions as it was at build time.
	 */
	public void populateApplyMenu() {
		// Rows are built from TermsUrls.listPromotions, while initSlidingMenu checks
		// TermsUrls.allPromotions to decide whether to load.
		LinearLayout appLayout = (LinearLayout) findViewById(R.id.LinearLayout_planlist);
		appLayout.removeAllViews();
		
		for (int i = 0; i < TermsUrls.listPromotions.size(); i++) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dynaView = layoutInflater.inflate(R.layout.item_applymenu, null);
			BannerItem banItem = TermsUrls.listPromotions.get(i);
			LinearLayout itemLayout = (LinearLayout) dynaView.findViewById(R.id.LinearLayout_item);
			TextView nameView = (TextView) dynaView.findViewById(R.id.TextView_title);
			nameView.setText(banItem.title);
			itemLayout.setOnClickListener(new PlanListClickListener(this, i));
			
			appLayout.addView(dynaView);
		}
	}
	
	public void showWaitDialog(){
		// transDialog is created in onCreate, so calling this earlier would fail.
		transDialog.show();
		new ApplyPlanThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because every later step and helper uses self as the context.
		self = this;
		
		// The security client is set up from an XML config and a raw key resource before any
		// screen work.
		securityHelper.init(self, R.xml.config, R.raw.rsapk);
		
		progressDialog = new ProgressDialog(self);
		progressDialog.setCancelable(false);
		languageCode = LanguageManager.languageCode(self);
		languageSuffix = LanguageManager.languageSuffix(self);
		prefs = getSharedPreferences("app_info", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		// The loader gets the longer screen side: 1080x1920 gives 1920.
		int maxDimen = height > width ? height : width;
		bitmapLoader = new BitmapLoader(self, maxDimen);
		createTransDialog(self);
	} // onCreate

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// languageCode is captured in onCreate. A change restarts this same activity
		// so layouts and locale-bound formats are rebuilt, and onContentReady runs only when it is
		// unchanged.
		if (!languageCode.equals(LanguageManager.languageCode(self))) {
			Intent intent = new Intent(self, self.getClass());
			self.startActivity(intent);
			self.finish();
		} else
			onContentReady();
	} // onResume

	@Override
	protected void onStart() {
		super.onStart();
	} // onStart
	
	@Override
	protected void onStop(){
		super.onStop();
		// Switching between the app's own activities keeps the cache. It is cleared only when no
		// foreground process has the package name, and errors are only logged.
		if (!isAppInForeground(self))
			try {
				securityHelper.clearCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void postShowDialog(){
		// Posts to the main-thread handler, like postErrorDialog.
		handler.post(new NetworkErrorDialogRunnable(this));
	}
	
	public File downloadPhoto(String url) {
		File file = null;
		try {
			File dir = new File("/sdcard/GHM_event/planphoto");
			if (!dir.exists())
				dir.mkdirs();
			// The name keeps the leading slash, as in "/b.jpg". File(dir, child) still places it
			// inside dir, and the same name overwrites an earlier download.
			String fileName = url.substring(url.lastIndexOf("/"));
			URL u = new URL(url);
			file = new File(dir, fileName);
			URLConnection uc = null;
			InputStream inputStream = null;
			
			// HTTPS uses the connection's default timeouts. Other schemes get a 30 s connect and
			// 120 s read timeout.
			if (url.startsWith("https://")) {
				HttpsURLConnection urlConnection = (HttpsURLConnection) u.openConnection();
				inputStream = urlConnection.getInputStream();
			} else {
				uc = u.openConnection();
				uc.setConnectTimeout(30000);
				uc.setReadTimeout(120000);
				inputStream = uc.getInputStream();
			}
			
			
			 // Reads one byte at a time into a growing buffer, then writes the whole file at once.
			 ByteArrayBuffer baf = new ByteArrayBuffer(2048);
			 try (BufferedInputStream bis = new BufferedInputStream(inputStream)) {
				 int current = 0;
				 while((current = bis.read()) != -1){
					 baf.append((byte)current);
				 }
			 }
			 FileOutputStream fileOutputStream = new FileOutputStream(file);
			 fileOutputStream.write(baf.toByteArray());
			 fileOutputStream.flush();
			 fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the steps above returns null instead of a file.
			file = null;
		}
		return file;
	}
	
	public void openMotherApp() {
		Uri uri = Uri.parse("brilalix://callback/launch?source=com.brilalix.ploan&callback_url=com.brilalix.ploan://callback/launch");
		// MTMotherApp.encryptedURL transforms the launch URI before it is handed to the intent.
		uri = MTMotherApp.encryptedURL(uri);
		Intent intent = new Intent();
		intent.setData(uri);
		
		// Starts the intent only when some installed activity resolves it; otherwise opens the
		// store listing.
		if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
			startActivity(intent);
		} else {
			openMarket();
		}
	}
	
	public void openMarket() {
		// Unlike openMotherApp, nothing checks whether an activity can handle this intent before
		// startActivity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brilalix.com"));
		startActivity(intent);
	}
}
