/*
 * Lists the user's favorite tickets of one category and opens the unexpired ones in a detail view.
 * loadFavorites reads from FavoriteTicketStore, calling listValidFavoritesByType when the
 * clear_expire_ticket setting parses as true, and rebuilds the adapter on every load.
 * refreshFavorites reloads only while resumed is set and restores the saved scroll position.
 * Clicking an unexpired ticket passes the detail view the unexpired tickets and that ticket's
 * index among them.
 */
package com.fenlezo.coupon.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.TicketListAdapter;
import com.fenlezo.coupon.components.BaseLayout;
import com.fenlezo.coupon.components.PullListView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.FavoriteTicketStore;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class FavoriteFragment extends Fragment implements
		android.widget.AdapterView.OnItemClickListener {
	private BaseLayout layout;
	private boolean resumed;
	private ListView listView;
	private TicketListAdapter adapter;
	private int categoryMode;
	private ArrayList tickets;
	private ArrayList filteredTickets;
	private int scrollPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same swap as BrandFragment: position 2 becomes category 3 and 3 becomes 2, with 1 as the
		// default when there are no arguments.
		categoryMode = getArguments() != null ? getArguments().getInt(
				"brand_category_mode") : 1;
		filteredTickets = new ArrayList();
		if (categoryMode == 2)
			categoryMode = 3;
		else if (categoryMode == 3)
			categoryMode = 2;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("jdoe", "Favorite----Fragment---onCreate==");
		loadFavorites(categoryMode);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	public void refreshFavorites() {
		Log.e("jdoe", "Favorite----load---" + resumed);
		if (resumed) {
			// The first visible row is saved here, because the new adapter resets the list, and
			// loadFavorites restores it with setSelection.
			scrollPosition = listView.getFirstVisiblePosition();
			loadFavorites(categoryMode);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.layout = new BaseLayout(getActivity(), R.layout.favorite_fragment, null);
		layout.init();
		layout.setState(1);
		PullListView pullListView = (PullListView) layout
				.findViewById(R.id.lv_base);
		pullListView.setRefreshEnabled(false);
		this.listView = pullListView.getListView();
		this.listView.setOnItemClickListener(this);
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		resumed = false;
		Log.e("jdoe", "Favorite----onDestroyView---");
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes tickets, the adapter's source list. Example: tickets are expired A,
		// valid B and valid C, and the user taps C at position 2. filteredTickets becomes B and C,
		// and the detail view opens at index 1.
		if (Utils.isDateInFuture(((Ticket) tickets.get(position)).expireTime)) {
			filteredTickets.clear();
			for (Iterator iterator = tickets.iterator(); iterator.hasNext();) {
				Ticket ticket = (Ticket) iterator.next();
				if (Utils.isDateInFuture(ticket.expireTime))
					filteredTickets.add(ticket);
			}

			TicketDetailActivity.open(getActivity(), filteredTickets.indexOf(tickets
					.get(position)), filteredTickets, null);
		} else {
			Utils.showToast(getActivity(), R.string.ticket_has_expired);
		}
	}

	private void loadFavorites(final int typ) {
		// Boolean.valueOf returns false for a null or missing setting, so by default every
		// favorite of the type is listed through listFavoritesByType.
		if (Boolean.valueOf(SettingStore.getInstance().get("clear_expire_ticket")))
			tickets = FavoriteTicketStore.getInstance()
					.listValidFavoritesByType(typ);
		else
			tickets = FavoriteTicketStore.getInstance().listFavoritesByType(typ);
		Log.e("jdoe", "Favorite----loadFavoritesByMode---" + tickets.size());
		adapter = new TicketListAdapter(getActivity(), tickets, true, typ);
		listView.setAdapter(adapter);
		listView.setSelection(scrollPosition);
		if (Utils.isListEmpty(tickets)) {
			layout.setState(4);
		} else {
			layout.setState(0);
		}
	}

}
