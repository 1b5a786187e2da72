/*
 * Builds a whole screen in code: a fixed-height title bar of three texts, then a FrameLayout body
 * holding the content with four overlay views stacked above it. setState shows at most one
 * overlay, and setTitles fills or hides the title texts. setRetryListener routes both error
 * buttons to one LayoutActionListener. The constructor ends in state 0 with all titles hidden.
 */
package com.fenlezo.coupon.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.coupon.R;

/**
 * Screen wrapper: a title bar above the content, with the load states drawn over the content.
 * States: 0 content, 1 loading, 2 error with retry and network-settings buttons, 3 error hint
 * (content stays usable), 4 empty.
 */
public class BaseLayout extends LinearLayout {
	public TextView titleLeftView;
	public TextView titleRightView;
	public TextView titleCenterView;
	private final LinearLayout titleBar;
	private final View loadingView;
	private final View errorView;
	private final View hintView;
	private final View emptyView;
	private final Button retryButton;
	private final Button settingsButton;

	/**
	 * The content is inflated from layoutRes when it is not 0, else the given view is used.
	 */
	public BaseLayout(Context context, int layoutRes, View content) {
		super(context);
		setOrientation(VERTICAL);
		titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(0xFFC30E24);
		titleLeftView = titleText(R.id.title_left_tv);
		// The center title gets no id, so, unlike the side titles, it cannot be found with
		// findViewById.
		titleCenterView = titleText(NO_ID);
		titleRightView = titleText(R.id.title_right_tv);
		// Width 0 with weight 1 gives the left title all the spare width, so the center and right
		// titles sit together at the right end.
		titleBar.addView(titleLeftView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		titleBar.addView(titleCenterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		titleBar.addView(titleRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

		FrameLayout body = new FrameLayout(context);
		// Height 0 with weight 1 lets the body fill everything below the 48 dp bar.
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// With layoutRes 0 the content view must be non-null, since a ViewGroup rejects a null
		// child.
		if (layoutRes != 0) {
			LayoutInflater.from(context).inflate(layoutRes, body);
		} else {
			body.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER_VERTICAL);
		loading.addView(new ProgressBar(context));
		loading.addView(stateText(R.string.loading, Color.DKGRAY));
		loadingView = loading;

		LinearLayout error = new LinearLayout(context);
		error.setOrientation(VERTICAL);
		error.setGravity(Gravity.CENTER_HORIZONTAL);
		error.addView(stateText(R.string.load_failure_to_settings, Color.DKGRAY));
		LinearLayout buttons = new LinearLayout(context);
		retryButton = new Button(context);
		retryButton.setText("重试");
		settingsButton = new Button(context);
		settingsButton.setText("设置网络");
		buttons.addView(retryButton);
		buttons.addView(settingsButton);
		error.addView(buttons);
		errorView = error;

		emptyView = stateText(R.string.not_find_data_tip, Color.DKGRAY);

		TextView hint = stateText(R.string.net_error, Color.WHITE);
		hint.setBackgroundColor(0xCC000000);
		hintView = hint;

		FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// These are added after the content, so the FrameLayout draws them above it. The hint is a
		// full-width bar at the bottom, which leaves the rest of the content visible.
		body.addView(loadingView, center);
		body.addView(errorView, center);
		body.addView(emptyView, center);
		body.addView(hintView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setTitles(null, null, null);
		// Starts with every overlay hidden, showing only the content.
		setState(0);
	}

	/**
	 * For screens whose content brings its own header: hides the title bar.
	 */
	public void init() {
		titleBar.setVisibility(GONE);
	}

	public void setState(int state) {
		// Each overlay shows only for its own number, so 0 and any unknown value, such as 5 or -1,
		// leave just the content.
		loadingView.setVisibility(state == 1 ? VISIBLE : GONE);
		errorView.setVisibility(state == 2 ? VISIBLE : GONE);
		hintView.setVisibility(state == 3 ? VISIBLE : GONE);
		emptyView.setVisibility(state == 4 ? VISIBLE : GONE);
	}

	/**
	 * The first action is the retry button of state 2, the second its network-settings button.
	 */
	public void setRetryListener(LayoutActionListener listener) {
		// Each call replaces both buttons' listeners, and the wrappers also receive this layout.
		retryButton.setOnClickListener(new FirstActionClickListener(this, listener));
		settingsButton.setOnClickListener(new SecondActionClickListener(this, listener));
	}

	/**
	 * A null text hides its view.
	 */
	public void setTitles(String titleLogoName, String left, String right) {
		showText(titleCenterView, titleLogoName);
		showText(titleLeftView, left);
		showText(titleRightView, right);
	}

	private static void showText(TextView view, String text) {
		view.setText(text);
		// INVISIBLE rather than GONE keeps the space, so hiding one title does not shift the
		// others.
		view.setVisibility(text == null ? INVISIBLE : VISIBLE);
	}

	private TextView titleText(int id) {
		TextView view = new TextView(getContext());
		view.setId(id);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setPadding(dp(12), 0, dp(12), 0);
		view.setTextSize(18);
		view.setTextColor(Color.WHITE);
		return view;
	}

	private TextView stateText(int text, int color) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		view.setPadding(dp(10), dp(10), dp(10), dp(10));
		return view;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, and adding 0.5 before
		// truncating gives 32.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
