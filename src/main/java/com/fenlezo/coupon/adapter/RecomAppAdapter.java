/*
 * Lists recommended apps with icon, name and summary, and downloads an app's package when its
 * download area is tapped. getView binds each row, asks the ImagePool for the icon through
 * BackgroundImageCallback, and attaches a DownloadClickListener and a RecomDialogClickListener;
 * both call back into this adapter. downloadApp builds the file name and an install intent, starts
 * a DownloadNotifier, and hands FileDownload a DownloadHandler. Through that handler the progress,
 * success and failure messages reach the notifier.
 */
package com.fenlezo.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.android.framework.net.FileDownload;
import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.RecomApp;
import com.fenlezo.coupon.support.Utils;

import java.io.File;
import java.util.List;

public class RecomAppAdapter extends BaseAdapter {
	private List recomApps;
	private ImagePool imagePool;
	Context context;

	public RecomAppAdapter(Context context, List recomApps) {
		this.context = context;
		this.recomApps = recomApps;
		this.imagePool = new ImagePool();
	}

	/**
	 * Inflates with a null parent; getView supplies the holder and tag that reuse depends on.
	 */
	private View createItemView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		return inflater.inflate(R.layout.recom_item, null);
	}

	@Override
	public int getCount() {
		return Utils.isListEmpty(this.recomApps) ? 0 : this.recomApps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.recomApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return -1L;
	}

	/**
	 * Clears the list object given to the constructor, so the caller's list is emptied as well. No
	 * change notification is sent.
	 */
	public void clearItems() {
		if (!Utils.isListEmpty(this.recomApps))
			this.recomApps.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecomApp recomApp = (RecomApp) this.recomApps.get(position);

		RecomViewHolder holder = null;
		if (convertView == null) {
			// Views are looked up once per inflated row and cached in a RecomViewHolder. A
			// recycled row must therefore carry that holder in its tag.
			convertView = createItemView();
			holder = new RecomViewHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.recom_item_pic));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.recom_item_name));
			holder.subtitleView = ((TextView) convertView
					.findViewById(R.id.recom_item_summary));
			// 设置下载应用
			holder.container = ((LinearLayout) convertView
					.findViewById(R.id.download_ll));
			holder.layout = ((RelativeLayout) convertView
					.findViewById(R.id.item_layout));
			convertView.setTag(holder);
		} else {
			holder = (RecomViewHolder) convertView.getTag();
		}

		holder.titleView.setText(recomApp.name);
		// The summary line falls back to the app name when the summary is null or empty.
		holder.subtitleView
				.setText(TextUtils.isEmpty(recomApp.summary) ? recomApp.name
						: recomApp.summary);
		// 设置不同背景
		if (position == 0)
			holder.layout.setBackgroundResource(R.drawable.circle_list_top2);
		else if (position == this.recomApps.size() - 1)
			holder.layout.setBackgroundResource(R.drawable.circle_list_bottom2);
		else {
			// Rows other than the first and last use the middle background. With a single app,
			// position 0 is both first and last and gets the top background, because that test
			// comes first.
			holder.layout.setBackgroundResource(R.drawable.circle_list_middle2);
		}

		ImageView imgView = holder.icon;
		// The row keeps the URL it now shows, so a late load for an earlier app is dropped.
		imgView.setTag(recomApp.iconUrl);

		if (!TextUtils.isEmpty(recomApp.iconUrl)) {
			this.imagePool.loadImage(recomApp.iconUrl, new BackgroundImageCallback(this,
					imgView, recomApp.iconUrl));
		}

		// 设置按钮监听关联
		holder.container.setOnClickListener(new DownloadClickListener(this,
				recomApp));
		// Tapping the row opens a details dialog that reuses this row's icon view for its picture.
		convertView.setOnClickListener(new RecomDialogClickListener(this,
				imgView, recomApp));

		return convertView;
	}

	/**
	 * Shows a network-error toast and starts nothing when no network is available. Otherwise the
	 * notifier is started before the download begins, so the first handler message already finds
	 * it in place.
	 */
	void downloadApp(final RecomApp recomApp) {
		if (!Utils.isNetworkAvailable(this.context)) {
			Utils.showToast(this.context, R.string.net_error);
		} else {
			FileDownload downloader = new FileDownload(this.context);
			String dirPath = Application.getStorageDir();
			// Passing the name through File.getName drops any directory part: a name of "a/b"
			// gives "b.apk".
			String fileName = new File(recomApp.name + ".apk").getName();
			String filePath = dirPath + File.separator + fileName;
			// The install intent points at the storage directory joined with that same file name,
			// the name also given to FileDownload.
			Intent intent = createInstallIntent(filePath);
			final DownloadNotifier notifier = new DownloadNotifier(this,
					recomApp, intent);
			notifier.startDownload();
			downloader.download(recomApp.appUrl, fileName,
					new DownloadHandler(this, notifier));
		}
	}

	/**
	 * Builds a view intent for the file's URI, with the MIME type taken from FileHelper.
	 * FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity context.
	 */
	private Intent createInstallIntent(String filePath) {
		File file = new File(filePath);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = FileHelper.getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}
