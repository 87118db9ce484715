/*
 * Pager adapter that builds every banner page view up front, one per bean. Each view shows the
 * bean's title and its thumb image, loaded by Picasso. The pager then only attaches and detaches
 * these prebuilt views. A click on a page reports its position to the listener set with
 * setOnBannerClickListener.
 */
package com.qualelia.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.bean.BannerBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Page views in bean order. They are kept after destroyItem so that instantiateItem can attach
	 * the same view again.
	 */
	private List<View> data = new ArrayList<View>();
	private List<BannerBean> mBannerList;
	public OnBannerClickListener mBannerClickListener;

	public BannerPagerAdapter(Context context, List<BannerBean> banner) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBannerList = banner;
		initBanner();
	}

	private void initBanner() {
		for (int i = 0; i < mBannerList.size(); i++) {
			data.add(initView(mBannerList.get(i).getUrl(), i));
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mBannerList.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return mBannerList != null ? mBannerList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so an identity check is the
		// match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(data.get(position));
		return data.get(position);
	}

	private View initView(String text, final int position) {
		View view = mInflater.inflate(R.layout.app_activity_item_guide, null);
		ImageView image = (ImageView) view.findViewById(R.id.banner_image);
		TextView textView = (TextView) view.findViewById(R.id.iguide_text);
		textView.setText(mBannerList.get(position).getTitle());
		Picasso.with(mContext).load(mBannerList.get(position).getThumb()).into(image);
		// The position is captured when the view is built, so the listener gets the bean index
		// even though views are reused.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mBannerClickListener != null) {
					mBannerClickListener.OnViewClick(v, position);
				}

			}
		});
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface OnBannerClickListener {

		void OnViewClick(View view, int position);
	}

	public void setOnBannerClickListener(OnBannerClickListener listener) {
		this.mBannerClickListener = listener;
	}
}
