/*
 * Row helper for CommonAdapter. get inflates a layout once per row and stores the holder as the
 * row's tag, and later calls for a recycled row read it back. getView caches child lookups by id,
 * and the setters write text or load images through Picasso, then return the holder for chaining.
 */
package com.qualelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * 一行的控件缓存
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final Context mContext;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mContext = context;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Expects a convertView made by this class; any other tag fails the cast.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// Found views are cached, so each id is searched only once per row.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// An empty or null url leaves the view as it is, which in a recycled row means the earlier
		// item's image.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(mContext).load(url).into(view);
		}
		return this;
	}

	/**
	 * 头像：与 setImageUrl 相同的加载，由布局决定外形
	 */
	public ViewHolder setCircleImageUrl(int viewId, String url) {
		return setImageUrl(viewId, url);
	}
}
