/*
 * Coupon list row that binds a Ticket to its inflated child views. bind() stores the ticket,
 * position and mode, fills price text by ticket type, draws the favorite icon, sets the category
 * label and truncated title, and attaches one shared TicketClickListener to the picture and
 * favorite icon. Use create() with a layout whose root is this class, so that onFinishInflate
 * finds the children before bind() runs. The click listener reads the ticket, position, mode,
 * context and both views back from this object.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.support.Utils;

public class TicketItemView extends RelativeLayout {

	/**
	 * a view is bound to its ticket
	 */
	Ticket ticket;
	/**
	 * which position the view is in favorite list
	 */
	int position;
	/**
	 * FavoriteActivity or Main Activity
	 */
	boolean favoriteMode;
	public ImageView couponPicView;
	private ImageView expiredIcon;
	private TextView cashPriceView;
	private TextView originalPriceView;
	private TextView thriftyPriceView;
	private TextView titleView;
	private TextView categoryView;
	/**
	 * Package-visible so TicketClickListener can compare the clicked view against it.
	 */
	ImageView favoriteIcon;

	private OnClickListener clickListener = new TicketClickListener(this);
	Context context;
	public TicketItemView(Context context) {
		super(context);
		this.context = context;
	}

	public TicketItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The cast requires the layout's root element to be a TicketItemView, because inflate with a
	 * null parent returns that root.
	 */
	public static TicketItemView create(Context context, int layout) {
		TicketItemView itemView = (TicketItemView) inflate(context, layout,
				null);
		return itemView;
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up once after inflation, and bind() dereferences them without null
		// checks.
		couponPicView = (ImageView) findViewById(R.id.pic_coupon);
		expiredIcon = (ImageView) findViewById(R.id.right_isExpirado);
		cashPriceView = (TextView) findViewById(R.id.tv_cash_price);
		originalPriceView = (TextView) findViewById(R.id.tv_original_price);
		thriftyPriceView = (TextView) findViewById(R.id.tv_thrifty_price);
		titleView = (TextView) findViewById(R.id.tv_coupon_title);
		categoryView = (TextView) findViewById(R.id.coupon_category_use);
		favoriteIcon = (ImageView) findViewById(R.id.action_ticket);
		super.onFinishInflate();
	}
	public void bind(Ticket ticket, boolean favoriteMode, int position) {
		this.favoriteMode = favoriteMode;
		this.ticket = ticket;
		this.position = position;
		refreshPriceText();
		refreshFavoriteIcon();
		couponPicView.setOnClickListener(clickListener);
		favoriteIcon.setOnClickListener(clickListener);
		// The expired badge is updated only in favorites mode; in the main list it keeps its
		// layout or earlier visibility.
		if(favoriteMode){
			if (Utils.isDateInFuture(ticket.expireTime)) {
				expiredIcon.setVisibility(View.GONE);
			} else {
				expiredIcon.setVisibility(View.VISIBLE);
			}
		}
		

	    //All category in card title
		    
	    if ((position == 0) && (!favoriteMode)){
	    	// Only the first row of the main list shows the category header.
	    	categoryView.setVisibility(View.VISIBLE);
	    	}else{
	    	categoryView.setVisibility(View.GONE);
	    	}
	    
	    // useType 1 and 2 pick their own labels, and any other value, including 0, falls through
	    // to the exchange label.
	    if(ticket.useType == 1 ){
	    	categoryView.setText(R.string.e_coupons);
	    	}else if(ticket.useType == 2 ){
	    		categoryView.setText(R.string.paper_coupons);
	    		}else {
	    			categoryView.setText(R.string.exchange_coupons);
	     }
		// Titles longer than 23 characters are cut to the first 22 plus "...", so a 30-character
		// title shows 25 characters while one of exactly 23 is kept whole.
		titleView.setText((ticket.title.length()>23)?ticket.title.substring(0, 22)+ "..." : ticket.title);
	}

	/**
	 * change icon for FavoriteIcon
	 */
	final void refreshFavoriteIcon() {
		Drawable icon = null;
		// favorited[0] is the favorite flag, so the array needs at least one element.
		if (ticket.favorited[0]) {
			icon = this.context.getResources().getDrawable(
					R.drawable.pop_fav_list);
		} else {
			icon = this.context.getResources().getDrawable(
					R.drawable.entry_fav_list);
		}
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		favoriteIcon.setImageDrawable(icon);
	}

	/**
	 * judge ticketType and sheet priceText
	 */
	private void refreshPriceText() {
		// Types 1 and 6 show current, original and saving prices. Types 2 to 5 show only the main
		// text and hide the other two. Any other type leaves all three views as they last were.
		switch (ticket.ticketType) {
		case 1:
		case 6:
			this.cashPriceView.setText(context.getString(R.string.cash_price)
					+ Utils.formatPrice(ticket.curPrice));
			this.originalPriceView
					.setText(context.getString(R.string.original_price)
							+ Utils.formatPrice(ticket.oriPrice));
			// The saving is oriPrice minus curPrice, so an original of 50 and a current of 35 show
			// 15 before formatting.
			this.thriftyPriceView.setText(context.getString(R.string.thrifty_price)
					+ Utils.formatPrice(ticket.oriPrice - ticket.curPrice));
			this.originalPriceView.setVisibility(View.VISIBLE);
			this.thriftyPriceView.setVisibility(View.VISIBLE);
			break;
		case 2: // 满减优惠卷
			// Here curPrice fills the threshold slot and oriPrice the returned amount, unlike
			// their roles as current and original price in types 1 and 6.
			this.cashPriceView.setText("满" + Utils.formatPrice(ticket.curPrice)
					+ "返" + Utils.formatPrice(ticket.oriPrice) + "元");
			this.originalPriceView.setVisibility(View.GONE);
			this.thriftyPriceView.setVisibility(View.GONE);
			break;
		case 3:
			this.cashPriceView.setText("￥"
					+ Utils.formatPrice(ticket.curPrice) + "代金券");
			this.originalPriceView.setVisibility(View.GONE);
			this.thriftyPriceView.setVisibility(View.GONE);
			break;
		case 4:
			this.cashPriceView.setText(Utils.formatPrice(ticket.curPrice) + "折");
			this.originalPriceView.setVisibility(View.GONE);
			this.thriftyPriceView.setVisibility(View.GONE);
			break;
		case 5:
			// Type 5 shows the ticket's note as-is instead of any price.
			this.cashPriceView.setText(ticket.note );
			this.originalPriceView.setVisibility(View.GONE);
			this.thriftyPriceView.setVisibility(View.GONE);
			break;
		// Unknown types change nothing, so the views keep whatever text and visibility they last
		// had.
		default:
			break;
		}
	}
}
