/*
 * Supplies a grid of brand cells, each showing a brand's Chinese name and logo. getView inflates a
 * cell once and keeps its two child views in an ItemHolder on the view's tag. On each bind it
 * shows the default ticket background, tags the logo with the brand's image URL and, when that URL
 * is non-empty, asks the adapter's ImagePool to load it through a BrandLogoCallback. The list is
 * kept by reference, so clearBrands also empties the caller's list.
 */
package com.fenlezo.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.android.framework.util.ImagePool;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.models.Brand;

import java.util.List;

public class BrandGridAdapter extends BaseAdapter {

	private Context context;
	private List brands;

	private ImagePool imagePool;

	public BrandGridAdapter(Context context, List brands) {
		this.context = context;
		this.brands = brands;
		this.imagePool = new ImagePool();
	}

	private View inflateItemView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.brand_gridview_item, null);
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((Brand)brands.get(position)).brandId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Brand brand = (Brand)brands.get(position);

		ItemHolder holder;
		if (convertView == null) {
			convertView = inflateItemView();
			holder = new ItemHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.brand_name);
			holder.iconView = (ImageView)convertView.findViewById(R.id.brand_logo);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder)convertView.getTag();
		}

		holder.nameView.setText(brand.chineseName);
		ImageView logo = holder.iconView;
		// The default image is set first so a recycled cell does not keep showing the previous
		// brand's logo while the new one loads or when the URL is empty.
		logo.setImageResource(R.drawable.ticket_default_bg);
		// The cell keeps the URL it now shows, so a late load for an earlier brand is dropped.
		logo.setTag(brand.imageUrl);
		if (!TextUtils.isEmpty(brand.imageUrl)) {
			imagePool.loadImage(brand.imageUrl, new BrandLogoCallback(this, logo, brand.imageUrl));
		}
		
		return convertView;
	}

	public void clearBrands() {
		if (brands != null)
			brands.clear();
	}

}
