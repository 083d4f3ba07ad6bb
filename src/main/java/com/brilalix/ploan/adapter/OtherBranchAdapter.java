/*
 * Feeds a ListView from the static TermsUrls.selectedBranches, re-reading its size and entries on
 * every getCount and getView call. Each row fills in a BranchInfo's name, salesperson, address,
 * phone, office hours and a metre distance, collapses the sections whose text is empty, and hands
 * the map label an OtherBranchClickListener carrying the row position, so a tap opens the
 * other-branch detail screen through this adapter's activity.
 */
package com.brilalix.ploan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.TermsUrls;

/**
 * 다른 분행 결과를 표현하는 Adapter
 */
public class OtherBranchAdapter extends BaseAdapter {
    /**
     * Package-private because OtherBranchClickListener starts its detail activity from it.
     */
    Activity activity;

    /**
     * constructor
     *
     * @param a activitiy
     */
    public OtherBranchAdapter(Activity a) {
        activity = a;
    }

    /**
     * set meter distance
     *
     * @param dis km
     * @return m
     */
    public String formatDistance(String dis) {
        // Kilometres times 1000, truncated: "0.5" becomes 500.0 and then "500m"; unparseable or
        // null input falls into the catch and returns an empty string.
        String s = "";
        try {
            double k = Double.parseDouble(dis);
            k *= 1000;
            s = ((int) k) + "m";
        } catch (Exception e) {
            s = "";
        }

        return s;
    }

    @Override
    public int getCount() {
        return TermsUrls.selectedBranches.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position; the row data lives only in the static list.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row each time without using the recycled arg1 view.
        View convertView = mInflater.inflate(R.layout.item_ploanbranch, null);
        BranchInfo bi = TermsUrls.selectedBranches.get(position);
        LinearLayout LinearLayout_item = (LinearLayout) convertView.findViewById(R.id.LinearLayout_item);

        TextView TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
        TextView TextView_poeple = (TextView) convertView.findViewById(R.id.TextView_poeple);
        TextView TextView_address = (TextView) convertView.findViewById(R.id.TextView_address);
        TextView TextView_tel = (TextView) convertView.findViewById(R.id.TextView_tel);
        TextView TextView_officehour = (TextView) convertView.findViewById(R.id.TextView_officehour);
        TextView TextView_distance = (TextView) convertView.findViewById(R.id.TextView_distance);
        TextView TextView_map = (TextView) convertView.findViewById(R.id.TextView_map);

        TextView_title.setText(bi.branch);
        TextView_poeple.setText(bi.salesperson);
        TextView_address.setText(bi.address);
        // The prefix is added even when the number is empty; that section is then hidden below.
        TextView_tel.setText("(852) " + bi.salespersonTel);
        TextView_officehour.setText(bi.officeHour);
        TextView_distance.setText(formatDistance(bi.distance));

        TextView_map.setOnClickListener(new OtherBranchClickListener(this, position));
        // An exact empty string collapses the section; equals is called on the field, so it must
        // not be null.
        if (bi.salesperson.equals("")) {
            convertView.findViewById(R.id.LinearLayout_poeple).setVisibility(View.GONE);
        }

        if (bi.address.equals("")) {
            convertView.findViewById(R.id.LinearLayout_address).setVisibility(View.GONE);
        }

        if (bi.salespersonTel.equals("")) {
            convertView.findViewById(R.id.LinearLayout_tel).setVisibility(View.GONE);
        }

        if (bi.officeHour.equals("")) {
            convertView.findViewById(R.id.LinearLayout_officehour).setVisibility(View.GONE);
        }
        return convertView;
    }
}
