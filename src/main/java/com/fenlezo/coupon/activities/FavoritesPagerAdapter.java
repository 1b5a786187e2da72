/*
 * Supplies one FavoriteFragment per tab of the favorites screen and keeps a reference to each
 * fragment it creates, so the activity can ask pages to reload their favorites.
 */
package com.fenlezo.coupon.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FavoritesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

  private final FavoriteFragment[] fragments;
  final FavoritesActivity activity;
  private Context context;

  public FavoritesPagerAdapter(FavoritesActivity activity,FragmentActivity fragmentActivity) {
    super(fragmentActivity.getSupportFragmentManager());
    this.activity = activity;
    // The array is sized once from the tab count, so getItem must never get a position at or
    // beyond this length.
    fragments = new FavoriteFragment[activity.tabIndicator.getTabCount()];
    this.context = fragmentActivity;
  }

  @Override
  public Fragment getItem(int position) {
    final Bundle args = new Bundle();
    // The fragment's mode counts from 1, so position 0 gets mode 1 and position 2 gets mode 3.
    args.putInt("brand_category_mode", position + 1);
    FavoriteFragment fragment = (FavoriteFragment) Fragment.instantiate(context, FavoriteFragment.class.getName(), args);
    fragments[position] = fragment;
    return fragment;
  }

  public void refreshAll() {
    for (int i = 0, len = fragments.length; i < len; i++) {
      // A slot stays null until the pager has asked for that page, so pages that have not been
      // built are skipped.
      if (fragments[i] != null) {
        fragments[i].refreshFavorites();
      }
    }
  }

  public void refreshTab(int favType) {
    // Maps a ticket type to the index of its page
    int pageIndex = 0;
    // For example, type 2 refreshes page 2 and type 3 refreshes page 1, while any other type, such
    // as 1, refreshes page 0.
    switch (favType) {
      case 2:
        pageIndex = 2;
        break;
      case 3:
        pageIndex = 1;
        break;
      default:
        break;
    }
    if (fragments != null && fragments.length > pageIndex && fragments[pageIndex] != null) {
      fragments[pageIndex].refreshFavorites();
    }
  }

  @Override
  public int getCount() {
    return activity.tabIndicator.getTabCount();
  }
}
