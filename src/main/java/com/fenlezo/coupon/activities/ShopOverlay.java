/*
 * Holds the c items added through addItem for ShopMapActivity's MapView. Its b(int) moves the
 * activity's tip view to the item at that index and fills the tip with the shop's name, address
 * and phone.
 */
package com.fenlezo.coupon.activities;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.bn;
import com.mapbar.android.maps.c;
import com.mapbar.android.maps.d;
import com.mapbar.android.maps.g;
import com.fenlezo.coupon.R;

import java.util.ArrayList;

class ShopOverlay extends bn {

  final ShopMapActivity activity;
  /**
   * This is a raw list whose elements are cast to c when read, so only c instances may be added to
   * it.
   */
  ArrayList items = new ArrayList();

  public ShopOverlay(ShopMapActivity activity, Drawable defaultMarker) {
    super(defaultMarker);
    this.activity = activity;
  }

  @Override
  protected c a(int i) {
    return (c) items.get(i);
  }

  @Override
  public int a() {
    return items.size();
  }

  @Override
  public boolean a(g point, MapView mapView) {
    // The tip view is hidden whenever the superclass call returns false, and this override always
    // returns true.
    if (!super.a(point, mapView)) {
      activity.tipView.setVisibility(View.GONE);
    }
    return true;
  }
  
  @Override
  protected boolean b(int i) {
    c marker = (c) items.get(i);
    a(marker);
    d params = (d) activity.tipView.getLayoutParams();
    params.b = marker.a();
    activity.mapView.updateViewLayout(activity.tipView, params);
    activity.tipView.setVisibility(View.VISIBLE);
    activity.tipView.setOnClickListener(new HideTipClickListener(this));
    // The text comes from activity.shop and not from the item, so every index shows the same shop.
    activity.tipShopNameText.setText(activity.shop.shopName);
    activity.tipShopAddressText.setText(formatTitle(activity.shop.address));
    // With no phone number the phone row is hidden, and no call listener is attached to it.
    if (TextUtils.isEmpty(activity.shop.telephone)) {
      activity.tipShopPhoneText.setVisibility(View.GONE);
    } else {
      activity.tipShopPhoneText.setVisibility(View.VISIBLE);
      activity.tipShopPhoneText.setOnClickListener(new PhoneCallClickListener(this));
    }
    activity.mapController.a(marker.a());
    return true;
  }
  
  private String formatTitle(String title) {
    if (TextUtils.isEmpty(title)) {
      return activity.getResources().getString(R.string.none);
    }
    StringBuilder sb = new StringBuilder();
    // For example, a 40-character address gives its first 13 characters, a line break, characters
    // 13 to 29 and then "...". A 20-character address gives its first 13 characters, a line break
    // and its last 7.
    if (title.length() > 13) {
      sb.append(title.substring(0, 13)).append("\n");
      if (title.substring(13).length() >= 15) {
        sb.append(title.substring(13, Math.min(30, title.length()))).append("...");
      } else {
        sb.append(title.substring(13));
      }
    } else {
      sb.append(title);
    }
    return sb.toString();
  }

  public void clearItems() {
    items.clear();
    c();
  }

  /**
   * Null items are ignored.
   */
  public void addItem(c item, Drawable marker) {
    if (item != null) {
      item.a(marker);
      a(marker);
      items.add(item);
      c();
    }
  }

}
