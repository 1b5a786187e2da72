/*
 * Shows favorited tickets in three tabbed pages, swapping the tabs and pager for an empty-state
 * image when there are none. Every onResume reloads the list from FavoriteTicketStore and
 * refreshes all adapter pages. When the "clear_expire_ticket" setting is on, only valid favorites
 * are listed. If any listed ticket's expiry is not in the future, a dialog offers to clear expired
 * tickets; its buttons go to ClearExpiredTicketsListener and DismissFavoritesListener. The title's
 * right button gets FavoritesClearClickListener.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.components.TabPageHost;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

public class FavoritesActivity extends FragmentActivity {
	 TabPageHost tabIndicator;
	 private ViewPager pager;
	 public FavoritesPagerAdapter adapter;
	 private ImageView emptyImage;
	 private CustomDialog clearDialog;
	 private View.OnClickListener clearClickListener=new FavoritesClearClickListener(this);
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_main);
		
		// The same right button gets the clear listener here and its label just below.
		findViewById(R.id.title_right_btn).setOnClickListener(clearClickListener);
		((TextView) findViewById(R.id.titleText)).setText(this.getResources()
				.getString(R.string.favorites));
		((Button) findViewById(R.id.title_right_btn)).setText(this
				.getResources().getString(R.string.clear_favorited));
		
		tabIndicator=(TabPageHost)findViewById(R.id.favorite_tag_indicator);
		pager=(ViewPager)findViewById(R.id.favorite_pager);
		emptyImage=(ImageView)findViewById(R.id.image_empty);
	
		tabIndicator.setViewPager(pager);
		tabIndicator.addTab(getString(R.string.e_coupons)).setIcon(getResources().getDrawable(R.drawable.brand_show));
		tabIndicator.addTab(getString(R.string.exchange_coupons)).setIcon(getResources().getDrawable(R.drawable.brand_buy));
		tabIndicator.addTab(getString(R.string.paper_coupons)).setIcon(getResources().getDrawable(R.drawable.brand_print));
	
		// The adapter is created in onCreate, so by onResume it exists and refreshAll runs on
		// every return to the screen.
		adapter=new FavoritesPagerAdapter(this, this);
		pager.setAdapter(adapter);
	}
	 
	 @Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this, new String[0]);
		refreshTickets();
		if (adapter != null) {
			adapter.refreshAll();
		}
	}
	 
	 @Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
	 
	 
		
	 @Override
	public void onBackPressed() {
		this.getParent().onBackPressed();
	}


	public void refreshTickets() {
			List<Ticket> favorites = null;
			// Boolean.valueOf yields true only for "true" in any letter case; a missing or other
			// value gives false and the full list is used.
			Boolean result=Boolean.valueOf(SettingStore.getInstance().get("clear_expire_ticket"));
			if(result){			
				favorites = FavoriteTicketStore.getInstance().listValidFavorites();
			}else{
				favorites = FavoriteTicketStore.getInstance().listFavorites();		
			}
			// The empty case hides the tabs and pager and shows only the empty image.
			if (!Utils.isListEmpty(favorites)) {
				emptyImage.setVisibility(View.GONE);
				tabIndicator.setVisibility(View.VISIBLE);
				pager.setVisibility(View.VISIBLE);
				boolean hasExpired = false;
				// Stops at the first ticket whose expireTime is not in the future; one such ticket
				// is enough to show the dialog.
				for (Ticket t : favorites) {
					if (!Utils.isDateInFuture(t.expireTime)) {
						hasExpired = true;
						break;
					}
				}

				// Runs on each resume, so the dialog reappears every time the screen returns while
				// an expired ticket is still listed.
				if (hasExpired) {
					showClearExpiredDialog();
				}
			} else {
				emptyImage.setVisibility(View.VISIBLE);
				tabIndicator.setVisibility(View.GONE);
				pager.setVisibility(View.GONE);
			}
	 }

	 private void showClearExpiredDialog() {
			// A new dialog is built on each call and replaces the one kept in clearDialog, which is
			// dismissed first.
			if (clearDialog != null)
				clearDialog.dismiss();
			clearDialog = new DialogBuilder(this).setCancelable(true)
					.setTitle(getString(R.string.tip))
					.setMessage(getString(R.string.favorite_clear_expired))
					.setNegativeButton(getString(R.string.cancel), new DismissFavoritesListener(this))
					.setPositiveButton(getString(R.string.confirm), new ClearExpiredTicketsListener(this))
					.create();
			clearDialog.show();
			
		}
}
