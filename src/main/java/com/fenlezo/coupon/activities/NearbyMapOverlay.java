/*
 * Map overlay for NearbyMapActivity that keeps two parallel lists, overlayItems for markers and
 * shops for their data, and fills a tip panel for the tapped shop. addItem appends a shop only
 * when one is given, so the lists differ in length by the number of markers added without a shop.
 * Touch handling reloads nearby shops after a drag moves the map center far enough, clearing both
 * lists and handing the reload to the activity. Most view state lives on the activity: tipOverlay,
 * its text fields, mapView, mapController and the location fields.
 */
package com.fenlezo.coupon.activities;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.mapbar.android.maps.MapView;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Shop;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

class NearbyMapOverlay extends com.mapbar.android.maps.bn {

    final NearbyMapActivity activity;
    /**
     * Indexed by marker position. Index 0 is treated as the own-location marker in b.
     */
    ArrayList overlayItems = new ArrayList();
    /**
     * b reads this at index - 1, so it must line up with overlayItems shifted by one.
     */
    ArrayList shops = new ArrayList();

    public NearbyMapOverlay(NearbyMapActivity activity,
                            Drawable drawable) {
        super(a(drawable));
        this.activity = activity;
    }

    /**
     * Returns the marker at index from overlayItems. An index past the end throws
     * IndexOutOfBoundsException.
     */
    protected com.mapbar.android.maps.c a(int index) {
        return (com.mapbar.android.maps.c) this.overlayItems.get(index);
    }

    public int a() {
        return this.overlayItems.size();
    }

    /**
     * Hides the tip panel when the superclass call returns false, and always returns true.
     */
    public boolean a(com.mapbar.android.maps.g point, MapView mapView) {
        if (!super.a(point, mapView)) {
            this.activity.tipOverlay.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Item k pairs with shops[k - 1], which assumes exactly one shop-less item was added first.
     * Item 0, the own-location marker, opens no tip.
     */
    protected boolean b(int index) {
        // The panel is hidden before the index check, so tapping item 0 still closes an open tip.
        this.activity.tipOverlay.setVisibility(View.GONE);
        if (index == 0) return false;
        Shop shop = (Shop) this.shops.get(index - 1);
        com.mapbar.android.maps.c overlayItem = (com.mapbar.android.maps.c) this.overlayItems
                .get(index);
        a(overlayItem);
        // The tip panel's layout params are updated from the tapped item and reapplied through
        // updateViewLayout before the panel is shown.
        com.mapbar.android.maps.d layoutParams = (com.mapbar.android.maps.d) this.activity.tipOverlay
                .getLayoutParams();
        layoutParams.b = overlayItem.a();
        this.activity.mapView
                .updateViewLayout(this.activity.tipOverlay, layoutParams);

        this.activity.tipOverlay.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.tip_right).setOnClickListener(
                new ShopTicketClickListener(this, shop));

        this.activity.tipShopName.setText(shop.shopName);
        // The count is the sum of show, buy and print. For example, 2, 1 and 0 give 3.
        int ticketCount = shop.show + shop.buy + shop.print;
        this.activity.tipTicketCount.setText(Html
                .fromHtml("共有<font color='#005473'>" + ticketCount + "</font>张优惠券"));

        this.activity.tipShopAddress.setText(formatAddress(shop.address));
        // Without a telephone the phone row is hidden and no new listener is set on it.
        if (TextUtils.isEmpty(shop.telephone)) {
            this.activity.tipShopPhone.setVisibility(View.GONE);
        } else {
            this.activity.tipShopPhone.setVisibility(View.VISIBLE);
            this.activity.tipShopPhone
                    .setOnClickListener(new ShopPhoneClickListener(this, shop));
        }
        this.activity.mapController.a(overlayItem.a());
        return true;
    }

    /**
     * Wraps an address for the tip panel. Up to 13 characters go on the first line, and a
     * remainder of 15 or more characters is cut at index 30 with "..." appended. A 40-character
     * address gives characters 0-12, a newline, characters 13-29 and "...". A 20-character one
     * gives 0-12, a newline and 13-19. A 28-character one keeps all its text but still ends in
     * "...". Null or empty gives the none string.
     */
    private String formatAddress(String address) {
        String result;
        if (TextUtils.isEmpty(address)) {
            result = activity.getString(R.string.none);
        } else {
            StringBuilder builder = new StringBuilder();
            int MAX_BLOCK_LENGTH = 13;
            int MAX_ADDR_LENGTH = 15;
            if (address.length() > MAX_BLOCK_LENGTH) {
                builder.append(address.substring(0, MAX_BLOCK_LENGTH)).append(
                        "\n");
                if (address.substring(MAX_BLOCK_LENGTH).length() >= MAX_ADDR_LENGTH) {
                    builder.append(
                            address.substring(MAX_BLOCK_LENGTH,
                                    Math.min(30, address.length()))).append("...");
                } else {
                    builder.append(address.substring(MAX_BLOCK_LENGTH));
                }
            } else {
                builder.append(address);
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Both lists are emptied together, so their index pairing restarts from zero.
     */
    public void clearItems() {
        this.overlayItems.clear();
        this.shops.clear();
        c();
    }

    /**
     * A null item is ignored entirely, and neither list grows. A marker added with a null shop, as
     * item 0 must be, leaves shops one entry shorter.
     */
    public void addItem(com.mapbar.android.maps.c item, Drawable drawable,
                        Shop shop) {
        if (item != null) {
            item.a(drawable);
            a(drawable);
            if (shop != null)
                this.shops.add(shop);
            this.overlayItems.add(item);
            c();
        }
    }

    public boolean a(MotionEvent event, MapView mapView) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // After a drag, reload the shops once the map center has moved at least 1 km
                this.activity.centerPoint = mapView.d();
                // The center's a and b values are divided by 1,000,000 to compare with
                // activity.latitude and longitude. For example, 39900000 becomes 39.9.
                double centerLatitude = this.activity.centerPoint.a() / 1000000.0D;
                double centerLongitude = this.activity.centerPoint.b() / 1000000.0D;
                double distance = Utils.calculateDistance(this.activity.latitude,
                        this.activity.longitude, centerLatitude, centerLongitude);
                // The int cast truncates, so distance must reach 1.0: 0.9994 gives 999 and nothing
                // reloads.
                if (this.activity.locationReady
                        && (int) (distance * 1000.0D) >= 1000) {
                    // The new center becomes the reference point. locationReady is reset, so
                    // another reload needs a fresh move event.
                    this.activity.latitude = centerLatitude;
                    this.activity.longitude = centerLongitude;
                    this.activity.locationReady = false;
                    this.activity.atCurrentLocation = false;
                    clearItems();
                    if (!Utils.isListEmpty(this.activity.shops))
                        this.activity.shops.clear();
                    this.activity.updateLocationMarker();
                    this.activity.loadNearbyShops();
                }
                break;
            // ACTION_UP reloads only while this flag is true, and a move is what sets it here.
            case MotionEvent.ACTION_MOVE:
                this.activity.locationReady = true;
                break;
        }
        return false;
    }
}
