/*
 * Supplies one row per resource id in GuideActivity.guideImageIds and draws each id as that row's
 * background. Only the guide2 row reacts to clicks.
 */
package com.fenlezo.coupon.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlezo.coupon.R;

class GuideAdapter extends BaseAdapter {

    final GuideActivity activity;


    GuideAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.guideImageIds.size();
    }

    public Object getItem(int position) {
        return activity.guideImageIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.guide_item, null);
        }
        view.setBackgroundResource(((Integer) activity.guideImageIds.get(position)).intValue());
        // A recycled row may still carry the splash listener from an earlier position, so the
        // listener is cleared before the check below.
        view.setOnClickListener(null);
        // Only the row whose id equals the drawable resolved from the name guide2 gets a
        // SplashClickListener. The name lookup runs on every bind.
        if (((Integer) activity.guideImageIds
                .get(position)).intValue() == activity.getResources().getIdentifier(
                "drawable/guide2", null, activity.getPackageName()))
            view.setOnClickListener(new SplashClickListener(this));
        return view;
    }
}
