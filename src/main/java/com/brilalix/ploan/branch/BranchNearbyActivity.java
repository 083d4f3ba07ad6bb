/*
 * Runs a two-tab branch finder: a nearby tab listing branches around the device's position and an
 * other tab listing branches for a chosen district and service. onCreate finds the views, shows
 * the nearby tab and calls initLocation, which creates the LocationManager and GpsLocationListener
 * and starts PostToUiThread only when a provider is on; startLocationUpdates registers both
 * providers and starts a LocationTimeoutThread. loadBranchList stops updates and starts
 * InvokeOwnerThread, and fetchNearbyBranches stores its result in TermsUrls.nearbyBranches before
 * posting InvokeOwnerRunnable. The other tab searches only after both a location and a service are
 * chosen, when SetupMapThread is started, and fetchDistrictBranches fills TermsUrls.otherBranches.
 */
package com.brilalix.ploan.branch;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.adapter.BranchNearbyAdapter;
import com.brilalix.ploan.adapter.BranchOtherAdapter;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;
import com.evnevo.Tools.gps.AESGPS;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 분행 목록 화면
 * <p>
 * 다른 分行(목록검색) / 附近分行(가까운 분행)
 */
public class BranchNearbyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initLocation, which onCreate calls, so it is set before onDestroy removes updates
     * from it.
     */
    LocationManager lm;
    /**
     * 위치 정보를 받는 LocationListener
     */
    LocationListener locationListener;
    private LinearLayout otherContent;
    /**
     * locationName and serviceName hold the text shown on the two selectors and start as the
     * placeholder strings; districtCode is sent as the district query value and starts as "-1".
     */
    String locationName, districtCode, serviceName;
    /**
     * Static, so the coordinates outlive any one instance of the activity; fetchNearbyBranches
     * encrypts them into the gps query value.
     */
    static String gpsLatitude, gpsLongitude;
    /**
     * Used as a query parameter name set to true, so the default asks for
     * district=<code>&isatm=true.
     */
    String serviceKey = "isatm";
    boolean gotLocation = false;
    boolean timedOut = false;

    /**
     * 지역 선택
     */
    private void showLocationDialog() {
        // Labels and codes come from two comma-separated resources and are passed as parallel
        // arrays, so both must split into the same number of entries for a position in one to
        // match the other.
        String[] list = getResources().getString(R.string.branch_list_base).split(
                ",");
        String[] indexes = getResources().getString(R.string.branch_list_base_index).split(
                ",");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A checked index of -1 means no item starts selected.
        builder.setSingleChoiceItems(list, -1, new ListSelectClickListener(this, indexes));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 서비스 선택
     */
    private void showServiceDialog() {
        String[] list = new String[]{
                getString(R.string.branch_services_atm),
                getString(R.string.branch_services_rmb),
                getString(R.string.branch_services_center),
                getString(R.string.branch_services_vip),
                getString(R.string.branch_services_foreign),
                getString(R.string.branch_services_invest),
                getString(R.string.branch_services_nego),
                getString(R.string.branch_services_metal),
                getString(R.string.branch_services_box),
                getString(R.string.branch_services_baob),
                getString(R.string.branch_services_cbc),
                getString(R.string.branch_services_cp)};
        // Query keys kept in the same order as the labels above, so the n-th label pairs with the
        // n-th key; fetchDistrictBranches sends serviceKey in this form, so "vip" would give
        // vip=true.
        String[] indexes = new String[]{"isatm", "exchangermb",
                "fincen", "vip", "exchange", "investment", "buysellsecurity",
                "buysellgold", "safebox", "businessaccount",
                "corcentre", "corprivilege"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(list, -1, new FilterOptionClickListener(this, list, indexes));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 선택정보를 화면에 표시하고 분행을 검색한다
     */
    final void refreshSelection() {
        // The search starts only when neither selector still shows the placeholder that
        // initLocation set, so choosing only a location just updates the text.
        locationText.setText(locationName);
        serviceText.setText(serviceName);
        if (!locationText
                .getText()
                .toString()
                .equals(
                        getString(R.string.branch_select_location))
                && !serviceText
                .getText()
                .toString()
                .equals(getString(R.string.branch_select_service))) {
            searchBranches();
        }
    }

    /**
     * 구분을 선택
     * Hong Kong/Kowloon/NT/NT&Islands
     *
     * @param region 선택한 구분명
     */
    final void chooseDistrict(String region) {
        String[] list;
        String[] indexes;

        // HK, KL and NT pick their own resource pair; any other region, including NTI, falls
        // through to the nti lists.
        if (region.equals("HK")) {
            list = getResources().getString(R.string.branch_list_hk).split(",");
            indexes = getResources().getString(R.string.branch_list_hk_index).split(",");
        } else if (region.equals("KL")) {
            list = getResources().getString(R.string.branch_list_kl).split(",");
            indexes = getResources().getString(R.string.branch_list_kl_index).split(",");
        } else if (region.equals("NT")) {
            list = getResources().getString(R.string.branch_list_nt).split(",");
            indexes = getResources().getString(R.string.branch_list_nt_index).split(",");
        } else {
            list = getResources().getString(R.string.branch_list_nti).split(",");
            indexes = getResources().getString(R.string.branch_list_nti_index).split(",");
        }

        // NTI skips the dialog: its first entry is taken as the location at once and the search is
        // retried through refreshSelection.
        if (region.equals("NTI")) {
            locationName = list[0];
            districtCode = indexes[0];

            refreshSelection();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(list, -1, new SortOptionClickListener(this, list, indexes));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * 장치 GPS정보를 받기 시작
     */
    final void startLocationUpdates() {
        // Zero minimum time and distance request every update; both providers feed the same
        // listener, and each call starts another timeout thread.
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        LocationTimeoutThread locationTimeoutThread = new LocationTimeoutThread(this);
        locationTimeoutThread.start();
    }

    /**
     * 네트워크가 연결되어 있으면 InvokeOwnerThread를 시작한다
     */
    final void loadBranchList() {
        if (isNetworkAvailable()) {
            // one fix is enough for the list; without a network a later fix tries again
            lm.removeUpdates(locationListener);
            InvokeOwnerThread invokeOwner = new InvokeOwnerThread(this);
            invokeOwner.start();
        } else {
            postShowDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both providers before teardown so the listener no longer receives fixes for a
        // destroyed activity.
        lm.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * 선택조건으로 분행 검색
     */
    private void searchBranches() {
        // Same network check as loadBranchList; without a connection no thread starts and the
        // selection stays as shown.
        if (isNetworkAvailable()) {
            SetupMapThread setupMap = new SetupMapThread(this);
            setupMap.start();
        } else {
            postShowDialog();
        }
    }

    /**
     * Built during field initialisation with this activity, before onCreate runs.
     */
    Handler timeoutHandler = new GpsTimeoutHandler(this);
    double currentLongitude;
    double currentLatitude;

    /**
     * 장치의 위치정보를 초기화
     */
    public void initLocation() {
        // These placeholder texts are the exact strings refreshSelection compares against, so
        // changing one resource changes when a search can start.
        locationName = getResources().getString(
                R.string.branch_select_location);
        districtCode = "-1";
        serviceName = getResources().getString(
                R.string.branch_select_service);

        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationListener = new GpsLocationListener(this);

        // One enabled provider is enough to continue; with neither, the user gets a toast and
        // nothing further starts.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // GPS Found
            PostToUiThread runnable = new PostToUiThread(this);
            runnable.start();
        }
        // GPS Not Found
        else {
            lm.removeUpdates(locationListener);
            Toast.makeText(this, getString(R.string.error_no_gps),
                    Toast.LENGTH_LONG).show();
        }
    }

    private ListView nearbyList;
    private BranchNearbyAdapter nearbyAdapter;

    /**
     * 가까운 분행 목록 표시
     */
    public void bindNearbyList() {
        // A new adapter is set on each call rather than notifying the old one.
        nearbyAdapter = new BranchNearbyAdapter(this);
        nearbyList.setAdapter(nearbyAdapter);
    }

    /**
     * XML에서 가까운 분행 리스트를 가져온다
     */
    public void fetchNearbyBranches() {
        // Blocks on the network while parse downloads and reads the XML, so it must run off the
        // main thread; the result reaches the UI by posting InvokeOwnerRunnable, which happens
        // after both success and failure.
        ArrayList<BranchInfo> list;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 엔티티 참조를 확장하지 않는다
        dbf.setExpandEntityReferences(false);
        Document dom = null;
        try {
            // gps carries the encrypted latitude and longitude, URI-encoded before being joined
            // into the query string; dist is fixed and lang follows the app language.
            String url = "http://mba.bank.example/java/bank/branchlist.api?bank=BRILALIX&dt=android&gps="
                    + Uri.encode(AESGPS.strEncryptedGPS(gpsLatitude,
                    gpsLongitude))
                    + "&dist=1.000000&lang="
                    + LanguageManager
                    .languageCode(BranchNearbyActivity.this);
            logDebug(url);
            dom = dbf.newDocumentBuilder().parse(url);
            Element root = dom.getDocumentElement();
            // getElementsByTagName finds every item element below the root in document order, and
            // each becomes one BranchInfo; no items gives an empty list.
            NodeList items = root.getElementsByTagName("item");
            list = new ArrayList<BranchInfo>();
            if (items.getLength() > 0) {
                for (int i = 0; i < items.getLength(); i++) {
                    BranchInfo bi = new BranchInfo(items.item(i));
                    list.add(bi);
                }
            }

            // The static field now points at this new list rather than being filled in place.
            TermsUrls.nearbyBranches = list;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including network or parse errors, the static list becomes empty and
            // an error dialog is requested with code "-1".
            TermsUrls.nearbyBranches = new ArrayList<BranchInfo>();
            postErrorDialog("-1", false);
        }
        InvokeOwnerRunnable runnable = new InvokeOwnerRunnable(this);
        // Posted outside the try so the UI step runs whether the fetch succeeded or not.
        handler.post(runnable);
    }

    private ListView otherList;
    private BranchOtherAdapter otherAdapter;

    /**
     * XML에서 지점정보를 읽어 BranchInfo 객체를 생성한다
     */
    public void fetchDistrictBranches() {
        // Same parse pattern as fetchNearbyBranches but keyed on the chosen district and service;
        // districtCode "-1" with serviceKey "isatm" requests district=-1&isatm=true. Unlike the
        // nearby fetch it posts nothing afterwards.
        ArrayList<BranchInfo> list;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 엔티티 참조를 확장하지 않는다
        dbf.setExpandEntityReferences(false);
        Document dom = null;
        try {
            String url = "http://mba.bank.example/java/bank/branchlist.api?bank=BRILALIX&dt=android&district="
                    + districtCode
                    + "&"
                    + serviceKey
                    + "=true&lang="
                    + LanguageManager
                    .languageCode(BranchNearbyActivity.this);
            dom = dbf.newDocumentBuilder().parse(url);
            Element root = dom.getDocumentElement();
            NodeList items = root.getElementsByTagName("item");
            list = new ArrayList<BranchInfo>();
            if (items.getLength() > 0) {
                for (int i = 0; i < items.getLength(); i++) {
                    BranchInfo bi = new BranchInfo(items.item(i));
                    list.add(bi);
                }
            }

            // A new list is assigned and then filled, so a reader holding the previous list keeps
            // its old contents.
            TermsUrls.otherBranches = new ArrayList<BranchInfo>();
            TermsUrls.otherBranches.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure leaves an empty list and requests the same "-1" error dialog.
            TermsUrls.otherBranches = new ArrayList<BranchInfo>();
            postErrorDialog("-1", false);
        }
    }

    /**
     * 다른 분행 결과 목록 표시
     */
    public void bindOtherList() {
        otherAdapter = new BranchOtherAdapter(this);
        otherList.setAdapter(otherAdapter);
    }

    @Override
    public void onClick(View v) {
        // Routes the four clickable views registered in onCreate; any other id is ignored.
        switch (v.getId()) {
            case R.id.RelativeLayout_nearby:
                showNearbyTab();
                break;
            case R.id.RelativeLayout_other:
                showOtherTab();
                break;
            case R.id.TextView_select_location:
                showLocationDialog();
                break;
            case R.id.TextView_select_service:
                showServiceDialog();
                break;
        }
    }

    private TextView locationText;
    private TextView serviceText;
    private RelativeLayout nearbyTab;
    private TextView nearbyText;
    private TextView nearbyLine;
    private RelativeLayout otherTab;
    private TextView otherText;
    private TextView otherLine;
    private LinearLayout nearbyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch);

        initSlidingMenu();
        // All tab and list views are found before showNearbyTab uses them; moving that call
        // earlier would leave those fields null.
        nearbyTab = (RelativeLayout) findViewById(R.id.RelativeLayout_nearby);
        nearbyText = (TextView) findViewById(R.id.TextView_nearby);
        nearbyLine = (TextView) findViewById(R.id.TextView_nearby_line);
        otherTab = (RelativeLayout) findViewById(R.id.RelativeLayout_other);
        otherText = (TextView) findViewById(R.id.TextView_other);
        otherLine = (TextView) findViewById(R.id.TextView_other_line);
        nearbyContent = (LinearLayout) findViewById(R.id.LinearLayout_nearby);
        otherContent = (LinearLayout) findViewById(R.id.LinearLayout_other);
        nearbyList = (ListView) findViewById(R.id.ListView_list);
        locationText = (TextView) findViewById(R.id.TextView_select_location);
        otherList = (ListView) findViewById(R.id.ListView_otherlist);
        serviceText = (TextView) findViewById(R.id.TextView_select_service);

        // headerName is inherited from BaseActivity.
        headerName.setText(R.string.menu_nearby_bank);
        nearbyTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        locationText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        showNearbyTab();
        // Called last so location setup begins only after the views are bound and the nearby tab
        // is shown.
        initLocation();
    }

    /**
     * '가까운 분행' 탭 표시
     */
    public void showNearbyTab() {
        nearbyTab.setBackgroundColor(getResources().getColor(R.color.white));
        // The shown tab is disabled so tapping it again does nothing, and the other tab is enabled
        // so it can be switched to; the active tab gets black text with a red underline and the
        // inactive one white_d text with a white line.
        nearbyTab.setEnabled(false);
        nearbyText.setTextColor(getResources().getColor(R.color.black));
        nearbyLine.setBackgroundColor(getResources().getColor(R.color.red));

        otherTab.setBackgroundColor(getResources().getColor(R.color.white));
        otherTab.setEnabled(true);
        otherText.setTextColor(getResources().getColor(R.color.white_d));
        otherLine.setBackgroundColor(getResources().getColor(R.color.white));

        // Only one content area is visible at a time.
        nearbyContent.setVisibility(View.VISIBLE);
        otherContent.setVisibility(View.GONE);
    }

    /**
     * '다른 분행' 탭 표시
     */
    public void showOtherTab() {
        nearbyTab.setBackgroundColor(getResources().getColor(R.color.white));
        nearbyTab.setEnabled(true);
        nearbyText.setTextColor(getResources().getColor(R.color.white_d));
        nearbyLine.setBackgroundColor(getResources().getColor(R.color.white));

        otherTab.setBackgroundColor(getResources().getColor(R.color.white));
        // Mirror of showNearbyTab: the other tab is disabled and highlighted, and the nearby tab
        // is enabled and dimmed.
        otherTab.setEnabled(false);
        otherText.setTextColor(getResources().getColor(R.color.black));
        otherLine.setBackgroundColor(getResources().getColor(R.color.red));

        nearbyContent.setVisibility(View.GONE);
        otherContent.setVisibility(View.VISIBLE);
    }
}
