/*
 * Displays an image fetched through the page engine, with this view as the load listener. setData
 * clears the current bitmap and picks a URL: a Map chooses its entry by screen orientation, and
 * any other value is used as the URL through toString. onImageLoaded shows the result only if it
 * still matches the current data, optionally greyed out by the image style. The remaining
 * ActionView methods store layout, style, extras and URL and apply them through DRUtil.
 */
package com.sellevo.dr.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.http.Listener;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.Map;

/**
 * 
 * 远程控件
 * 
 */
public final class RemoteImageView extends ImageView implements Listener,
		ActionView {
	private ViewNode properties;
	private Object data;
	private LayoutBounds viewData;
	private String url;
	private Map extras;
	private BindingContext pageContext;
	private int width;
	private int height;

	public RemoteImageView(final Context context) {
		super(context);
		extras = null;
		pageContext = null;
		data = null;
		properties = null;
		url = null;
		viewData = new LayoutBounds();
	}

	/**
	 * {@link ActionView} 接口方法 执行 loadscript
	 */
	@Override
	public final void runLoadScript() {
		if (this.extras != null) {
			ActionRunner runner = (ActionRunner) this.extras.get("loadscript");
			if (runner != null) {
				runner.restart();
			}

		}

	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final void setPageContext(BindingContext context) {
		this.pageContext = context;
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final void setViewData(LayoutBounds data) {
		this.viewData = data;
		DRUtil.applyLayoutParams(this, data);
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final void setProperties(ViewNode properties) {
		// Restyling is skipped only when both the old and the new properties are non-null and
		// equal.
		if ((null != this.properties) && (null != properties)
				&& this.properties.equals(properties))
			return;

		this.properties = properties;
		DRUtil.applyStyle(this, properties);

	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final void setData(Object data) {
		this.data = data;
		// Clearing first means a failed or skipped load leaves the view empty rather than showing
		// the previous image.
		setImageBitmap(null);

		if (data instanceof Map) {
			try {
				Map myData = (Map) data;
				// This needs pageContext to be a PageLoader; a failed cast or a null context
				// throws into the catch below and is only logged.
				int orientation = DRUtil.getOrientation(((PageLoader) pageContext).getContext());
				// Portrait prefers "himage" and landscape prefers "vimage", each falling back to
				// "image"; if both are empty, nothing loads. Any other orientation value loads
				// nothing at all.
				if(orientation == Configuration.ORIENTATION_PORTRAIT){
					String imageUrl = (String) myData.get("himage");
					if (DRUtil.isEmpty(imageUrl)) {
						imageUrl = (String) myData.get("image");
						if (DRUtil.isEmpty(imageUrl)) {
							Logger2
									.error("DRImageView set image failure : image url is null");
							return;
						}
					}
					pageContext.getEngine().loadImage(imageUrl, this);			
				}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
					String imageUrl = (String) myData.get("vimage");
					if (DRUtil.isEmpty(imageUrl)) {
						imageUrl = (String) myData.get("image");
						if (DRUtil.isEmpty(imageUrl)) {
							Logger2
									.error("DRImageView set image failure : image url is null");
							return;
						}
					}
					pageContext.getEngine().loadImage(imageUrl, this);
					
				}
			} catch (Exception ex) {
				Logger2.error("DRImageView set image failure:" + ex);
			}

		} else {
			try {
				// Null data throws here and is logged by the catch.
				pageContext.getEngine().loadImage(data.toString(), this);
			} catch (Exception ex) {
				Logger2.error("DRImageView set image failure:" + ex);
			}
		}

	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final void setUrl(String aUrl) {
		url = aUrl;
	}

	/**
	 * {@link Listener} 接口方法
	 */
	@Override
	public final void onImageLoaded(String url, Object result) {
		if (result != null) {
			// For String data this drops stale callbacks: after setData("b.png"), a late result
			// for "a.png" is ignored. Map data has no such check, so any completed load is shown.
			if ((data instanceof String && data.equals(url))
					|| data instanceof Map) {
				// A gray value other than -1 sets saturation to 0, rendering the bitmap in
				// greyscale; once set, the filter is never removed here.
				if (properties.getImageStyle().getGray() != -1) {
					ColorMatrix x = new ColorMatrix();
					x.setSaturation(0f);
					ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
							x);
					setColorFilter(filter);
				}
				setImageBitmap((Bitmap) result);
			}
		}
	}

	/**
	 * {@link Listener} 接口方法
	 */
	@Override
	public final void onLoadFailed(Throwable ex) {
		Logger2.error("DRImageView set image failure:" + ex);
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final void setExtras(Map userData) {
		this.extras = userData;
	}

	/**
	 * {@link ActionView} 接口方法：返回描述这个控件的数据
	 */
	@Override
	public final Object getData() {
		return data;
	}

	/**
	 * {@link ActionView} 接口方法：重绘这个控件的显示
	 */
	@Override
	public final void refresh() {
		// Reloads the image from the stored data, which also re-evaluates the orientation.
		DRUtil.notifyScreenChanged(this);
		setData(data);
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final ViewNode getProperties() {
		return properties;
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final String getUrl() {
		return url;
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final BindingContext getPageContext() {
		return pageContext;
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final Map getExtras() {
		return extras;
	}

	/**
	 * {@link ActionView} 接口方法
	 */
	@Override
	public final LayoutBounds getViewData() {

		return viewData;
	}

}
