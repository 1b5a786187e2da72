/*
 * Binds each Ticket in the list into one detail row, reusing inflated rows through a
 * DetailViewHolder kept in the view tag. getView runs bindHeader for the picture, description and
 * click handling. It then binds either the buy layout for useType 3, with price, buyer count,
 * countdown and shop list, or the plain layout with only a use-type line. TicketClickListener
 * calls back into toggleDescription, toggleShopList and openCoupon, and the shop list is fetched
 * through DataRequest each time it is expanded.
 */
package com.fenlezo.coupon.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.api.ApiUtils;
import com.fenlezo.coupon.api.RequestParams;
import com.fenlezo.coupon.components.LinearListView;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.Utils;

import java.util.ArrayList;

public class TicketDetailAdapter extends BaseAdapter {
    /**
     * Holds the listener built by the most recent bindHeader call. bindBuyState attaches this same
     * instance, so bindHeader has to run first for the row being bound, or the buy button and shop
     * header would act on another ticket.
     */
    private TicketClickListener clickListener;
    /**
     * Package-visible because TicketClickListener starts activities, logs events and shows toasts
     * through it.
     */
    Activity activity;

    /**
     * Raw list whose elements getView casts to Ticket. getCount reports zero whenever
     * Utils.isListEmpty says the list is empty.
     */
    private ArrayList tickets;

    /**
     * One pool per adapter, used by bindHeader to fetch each ticket's oriImage into its row.
     */
    private ImagePool imagePool;

    public TicketDetailAdapter(Activity act, ArrayList list) {
        this.activity = act;
        this.tickets = list;
        imagePool = new ImagePool();
    }

    @Override
    public int getCount() {
        return Utils.isListEmpty(tickets) ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // findViews runs only for a newly inflated view, while recycled views hand back the holder
        // from their tag. Each bind path sets visibility explicitly, because a recycled row may
        // still show the other layout.
        Ticket t = (Ticket) tickets.get(position);

        DetailViewHolder holder;

        if (convertView == null) {
            // With a null root, the inflater does not apply the layout root's layout_ attributes
            // against a parent.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.coupon_quan_detail_item, null);

            holder = new DetailViewHolder(this);
            findViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        bindHeader(t, holder);

        if (t.useType == 3) {
            bindBuyState(holder, t);
        } else {
            bindNormalState(holder, t);
        }

        return convertView;

    }

    /**
     * Plain layout for useType values other than 3: among the toggled views only the use-type text
     * stays visible, and every buy-only view is hidden, including the shop list and the phone
     * icon.
     */
    private void bindNormalState(DetailViewHolder holder, Ticket t) {
        bindUseType(holder, t);
        holder.leftLayout.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        holder.rightImage.setVisibility(View.GONE);
        holder.listView.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.GONE);
        holder.textView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the clickListener set by bindHeader. It also resets the shop list to collapsed with its
     * closed arrow image, since a recycled row may have been left expanded by toggleShopList.
     */
    private void bindBuyState(DetailViewHolder holder, Ticket t) {
        holder.bottomLayout.setOnClickListener(clickListener);
        holder.actionButton.setOnClickListener(clickListener);

        holder.titleView.setText(t.title);
        StringBuilder sb = new StringBuilder();
        // Builds an HTML snippet with the buyer count in bold red between black text, which
        // Html.fromHtml turns into styled text.
        sb.append("<font color='black'>已经有</font><font color='#c30e24'><b>");
        sb.append(t.userCount);
        sb.append("</b></font><font color='black'>人购买</font>");
        holder.countView.setText(Html.fromHtml(sb.toString()));
        bindPrice(t, holder);
        bindCountdown(t, holder);
        updateBuyButton(holder, t);

        holder.textView.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightImage.setImageResource(R.drawable.kou_nor);
        holder.listView.setVisibility(View.GONE);
        holder.listView.expanded = false;
        holder.bottomLayout.setVisibility(View.VISIBLE);

    }

    /**
     * A non-empty wapUrl gives the buy background and shows the phone icon; otherwise the button
     * gets the use background and the icon is hidden.
     */
    private void updateBuyButton(DetailViewHolder holder, Ticket t) {
        if (!TextUtils.isEmpty(t.wapUrl)) {
            holder.actionButton.setBackgroundResource(R.drawable.coupon_buy);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton.setBackgroundResource(R.drawable.coupon_use);
            holder.iconView.setVisibility(View.GONE);

        }
    }

    /**
     * Looks up each child once per inflated view and caches it in the holder.
     * coupon_description_tip and coupon_siteinfo_tip are the ids TicketClickListener matches to
     * toggle the description and the shop list.
     */
    private void findViews(View convertView, DetailViewHolder holder) {
        holder.titleView = (TextView) convertView.findViewById(R.id.coupon_detail_title);
        holder.countView = (TextView) convertView.findViewById(R.id.usercount);
        holder.discountView = (TextView) convertView.findViewById(R.id.acount);
        holder.iconView = (ImageView) convertView.findViewById(R.id.creditbyphone);
        holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_siteinfo_tip);
        holder.listView = (LinearListView) convertView.findViewById(R.id.coupon_site_list);
        holder.rightImage = (ImageView) convertView.findViewById(R.id.site_info_icon);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.detail_progressbar);
        holder.actionButton = (Button) convertView.findViewById(R.id.coupon_use_button);
        holder.countdownView = (TextView) convertView.findViewById(R.id.deadline);
        holder.cashPriceView = (TextView) convertView.findViewById(R.id.detail_cash_price);
        holder.originalPriceView = (TextView) convertView.findViewById(R.id.detail_original_price);
        holder.thriftyPriceView = (TextView) convertView.findViewById(R.id.detail_thrifty_price);
        holder.imageView = (ImageView) convertView.findViewById(R.id.coupon_detail_pic);
        holder.descriptionView = (TextView) convertView.findViewById(R.id.coupon_description);
        holder.scrollView = (ScrollView) convertView.findViewById(R.id.detail_item_scrollview);
        holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_description_tip);
        holder.leftImage = (ImageView) convertView.findViewById(R.id.user_info_icon);
        holder.textView = (TextView) convertView.findViewById(R.id.coupon_use_type);
        holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.timeandcount);
        holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.ll_price_detail);
    }

    /**
     * Resets the picture to the default drawable before any load, so a recycled row starts from it
     * rather than from the previous ticket's picture. It sets the minimum height to that
     * drawable's intrinsic height, creates this row's TicketClickListener, and shows the
     * description expanded. oriImage is loaded only when it is non-empty.
     */
    private void bindHeader(Ticket t, DetailViewHolder holder) {
        holder.imageView.setImageResource(R.drawable.ticket_detail_default_bg);

        holder.imageView.setMinimumHeight(activity.getResources().getDrawable(R.drawable.ticket_detail_default_bg).getIntrinsicHeight());
        holder.descriptionView.setText(t.summary);

        clickListener = new TicketClickListener(this, t, holder);
        holder.imageView.setOnClickListener(clickListener);
        holder.leftImage.setImageResource(R.drawable.kou_sel);
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.topLayout.setOnClickListener(clickListener);

        if (!TextUtils.isEmpty(t.oriImage)) {
            imagePool.loadImage(t.oriImage, new ScaledImageCallback(this, holder.imageView));
        }
    }

    private void bindCountdown(Ticket t, DetailViewHolder holder) {
        // Whole minutes left, with seconds dropped. For example, 91,800,000 ms gives 1530 minutes,
        // so days = 1530/60/24 = 1, hours = 25 % 24 = 1 and minutes = 1530 % 60 = 30.
        long mins = Utils.millisUntil(t.expireTime) / 60000;
        long days = 0, hours = 0, minutes = 0;
        days = mins / 60 / 24;
        hours = mins / 60 % 24;
        minutes = mins % 60;

        StringBuilder sb = new StringBuilder();
        // Same bold-red-number HTML pattern as the buyer count, for the days, hours and minutes
        // parts.
        sb.append("<font color='black'>剩余</font><font color='#c30e24'><b>");
        sb.append(days);
        sb.append("</b></font><font color='black'>天</font><font color='#c30e24'><b>");
        sb.append(hours);
        sb.append("</b></font><font color='black'>小时</font><font color='#c30e24'><b>");
        sb.append(minutes);
        sb.append("</b></font><font color='black'>分钟</font>");
        holder.countdownView.setText(Html.fromHtml(sb.toString()));
    }

    private void bindPrice(Ticket t, DetailViewHolder holder) {
        // The ticketType picks which price lines show. Types 1 and 6 show all three prices plus an
        // optional discount, types 2 to 5 show only the cash line, and any other type leaves the
        // price views as they were.
        switch (t.ticketType) {
            case 1:
            case 6:
                holder.cashPriceView.setText(activity.getString(R.string.cash_price)
                        + Utils.formatPrice(t.curPrice));
                holder.originalPriceView.setText(activity.getString(R.string.original_price)
                        + Utils.formatPrice(t.oriPrice));
                holder.thriftyPriceView.setText(activity.getString(R.string.thrifty_price)
                        + Utils.formatPrice(t.oriPrice - t.curPrice));
                holder.discountView.setText("折扣:" + t.account);
                // An account of 0 hides the discount line even though its text was set above.
                if (t.account == 0)
                    holder.discountView.setVisibility(View.GONE);
                else
                    holder.discountView.setVisibility(View.VISIBLE);
                holder.originalPriceView.setVisibility(View.VISIBLE);

                holder.thriftyPriceView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Shows curPrice as the spend threshold and oriPrice as the amount returned.
                holder.cashPriceView.setText("满" + Utils.formatPrice(t.curPrice) + "返"
                        + Utils.formatPrice(t.oriPrice) + "元");
                holder.originalPriceView.setVisibility(View.GONE);
                holder.discountView.setVisibility(View.GONE);
                holder.thriftyPriceView.setVisibility(View.GONE);
                break;
            case 3:
                holder.cashPriceView.setText("￥" + Utils.formatPrice(t.curPrice) + "代金券");
                holder.originalPriceView.setVisibility(View.GONE);
                holder.discountView.setVisibility(View.GONE);

                holder.thriftyPriceView.setVisibility(View.GONE);
                break;

            case 4:
                holder.cashPriceView.setText(Utils.formatPrice(t.curPrice) + "折");
                holder.originalPriceView.setVisibility(View.GONE);
                holder.discountView.setVisibility(View.GONE);

                holder.thriftyPriceView.setVisibility(View.GONE);
                break;
            case 5:
                holder.cashPriceView.setText(t.note);
                holder.originalPriceView.setVisibility(View.GONE);
                holder.discountView.setVisibility(View.GONE);

                holder.thriftyPriceView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void bindUseType(DetailViewHolder holder, Ticket t) {
        // Only useType 1 and 2 set text. Any other value leaves the text from an earlier bind or
        // the layout in place.
        switch (t.useType) {
            case 1:
                holder.textView.setText(R.string.coupon_use_phone);
                break;
            case 2:
                holder.textView.setText(R.string.coupon_use_print);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to Utils.showSendMailDialog with the ticket.
     */
    void openCoupon(Ticket t) {
        Utils.showSendMailDialog(activity, t);
    }

    /**
     * The description view's visibility is the toggle state, and the arrow shows kou_sel while the
     * description is open.
     */
    void toggleDescription(DetailViewHolder holder) {
        if (holder.descriptionView.getVisibility() == View.VISIBLE) {
            holder.leftImage.setImageResource(R.drawable.kou_nor);
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.leftImage.setImageResource(R.drawable.kou_sel);
            holder.descriptionView.setVisibility(View.VISIBLE);
            // Nudges the scroll view down 50 pixels after the description is shown again.
            holder.scrollView.scrollBy(0, 50);
        }
    }

    /**
     * The expanded flag on the list view, not its visibility, is the toggle state. It is set
     * before the request, so a second tap collapses even while loading. Collapsing hides the list
     * without touching the progress bar.
     */
    void toggleShopList(Ticket t, DetailViewHolder holder) {
        if (holder.listView.expanded) {
            holder.rightImage.setImageResource(R.drawable.kou_nor);
            holder.listView.setVisibility(View.GONE);
            holder.listView.expanded = false;
        } else {
            holder.listView.expanded = true;
            holder.rightImage.setImageResource(R.drawable.kou_sel);
            // The progress bar is shown here, and nothing in this method hides it again.
            holder.progressBar.setVisibility(View.VISIBLE);

            // Asks for the shops of this deal with cmd get_shops_by_deal and dealid set to the
            // ticket id. The same URL is built twice, for the log line and for the request. Both
            // the cached and the fresh result go to consumers bound to this adapter and holder.
            RequestParams params = new RequestParams();
            params.add("cmd", "get_shops_by_deal");
            params.add("image", "androidlogo2");
            params.add("dealid", t.ticketId);

            Logger.log("---------- request url --------- " + ApiUtils.buildUrl(params.getParams()));

            // load the shop list for this deal
            DataRequest.create("http.get")
                    .setParams(new Object[]{ApiUtils.buildUrl(params.getParams())})
                    .setCachedConsumer(new CachedShopListConsumer(this, holder))
                    .setConsumer(new ShopListConsumer(this, holder))
                    .execute();
        }
    }

}
