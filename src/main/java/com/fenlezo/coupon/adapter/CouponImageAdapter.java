/*
 * Shows each PushMessage as one full-size image whose size depends on the screen width, and opens
 * it through a CouponClickListener when tapped. The ImagePool made in the constructor is shared by
 * every row's image load.
 */
package com.fenlezo.coupon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.CouponApplication;
import com.fenlezo.coupon.models.PushMessage;

import java.util.List;

public class CouponImageAdapter extends BaseAdapter {
	Activity activity;
	public List items;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// getCount returns 0 when items is null, so a list view does not normally call this with a
		// null list.
		return items == null ? Integer.valueOf(0) : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int imageDelay = 3000;
	private boolean showImages = true;

	public CouponImageAdapter(Activity activity, List items, boolean showImages) {
		this.items = items;
		this.activity = activity;
		imagePool = new ImagePool();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PushMessage coupon = (PushMessage) items.get(position);

		// A new ImageView is built on every call and convertView is never reused, so each row
		// starts with no earlier image or listener.
		ImageView view = new ImageView(activity);

		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));
		// The tag is the view's own hash code, so each view carries a distinct tag.
		view.setTag(Integer.valueOf(view.hashCode()));

		String imageUrl = null;
		// The width is checked against 480: a width of 320 picks smallImage, while 480 or more
		// picks largeImage.
		if (CouponApplication.screenWidth < 480) {
			imageUrl = coupon.smallImage;
		} else {
			imageUrl = coupon.largeImage;
		}
		imagePool.loadImage(imageUrl, new ThumbnailCallback(this,view));
		
		view.setOnClickListener(new CouponClickListener(this, coupon));

		return view;
	}

	private ImagePool imagePool;

}
