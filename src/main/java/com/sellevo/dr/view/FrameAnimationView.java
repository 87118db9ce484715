/*
 * Shows a looping frame animation cut from one horizontal strip image. setData parses a
 * "resource,frameCount,frameDelay" string and asks the page engine to load the resource, with this
 * view as the listener. onImageLoaded then slices the bitmap into equal-width frames and starts an
 * AnimationDrawable as the background. The page context must be set before setData, because the
 * engine is reached through it. The remaining ActionView methods store layout, style, extras and
 * URL and apply them through DRUtil.
 */
package com.sellevo.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.http.Listener;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.view.assist.FrameHolder;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * DR帧动画
 * 
 */
public final class FrameAnimationView extends ImageView implements Listener,
		ActionView {
	private ViewNode properties;
	private int frameDuration;
	public AnimationDrawable animation;
	private int frameCount;
	private Object data;
	private LayoutBounds viewData;
	private String url;
	private Map extras;
	private BindingContext pageContext;
	private String[] parts;

	public FrameAnimationView(final Context context) {
		super(context);

		extras = null;
		pageContext = null;
		data = null;
		properties = null;
		url = null;
		parts = null;
		viewData = new LayoutBounds();
	}

	/**
	 * 帧动画
	 * 
	 * @param bitmap
	 * @param frameNumber
	 */
	private void splitFrames(Bitmap bitmap, int frameNumber, int frameDuration) {
		// Integer division drops leftover columns: a 402 px strip with 4 frames gives 100 px
		// frames at x = 0, 100, 200 and 300, and the last 2 px are never shown.
		int fragmentLength = bitmap.getWidth() / frameNumber;
		int bitmapHeight = bitmap.getHeight();
		int fragmentHeight = bitmapHeight;
		List<FrameHolder> bitmapList = new ArrayList<FrameHolder>(frameNumber);
		animation = new AnimationDrawable();
		for (int i = 0; i < frameNumber; i++) {
			FrameHolder holder = new FrameHolder();
			holder.bitmap = (Bitmap.createBitmap(bitmap, (i * fragmentLength), 0,
					fragmentLength, fragmentHeight));
			bitmapList.add(holder);
			BitmapDrawable drawable = new BitmapDrawable(bitmapList.get(i).bitmap);
			animation.addFrame(drawable, frameDuration);
		}
		// The animation loops continuously, and because it is set as the background, any image set
		// on the ImageView draws over it.
		animation.setOneShot(false);
		setBackgroundDrawable(animation);
		animation.start();
	}

	private void stopAnimation() {
		if (null != animation) {
			animation.stop();
		}
	}

	/**
	 * 
	 * {@link ActionView} 接口方法 执行 loadscript。
	 */
	@Override
	public final void runLoadScript() {
		if (this.extras != null) {
			// The runner is looked up in extras under "loadscript"; without extras or that entry,
			// nothing runs.
			ActionRunner runner = (ActionRunner) this.extras.get("loadscript");
			if (runner != null) {
				runner.restart();
			}

		}

	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setPageContext(BindingContext context) {
		this.pageContext = context;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setViewData(LayoutBounds data) {
		this.viewData = data;
		DRUtil.applyLayoutParams(this, data);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setProperties(ViewNode properties) {
		// Restyling is skipped when the new properties equal the current ones; a null on either
		// side always reapplies the style.
		if ((null != this.properties) && (null != properties)
				&& this.properties.equals(properties))
			return;
		this.properties = properties;
		DRUtil.applyStyle(this, properties);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setData(Object data) {
		this.data = data;
		try {
			// For example, "strip.png,4,100" gives the resource strip.png, 4 frames and 100 ms per
			// frame. Fewer than three parts, a non-numeric count, null data or a null page context
			// all land in the catch and are only logged.
			parts = data.toString().split(",");
			frameDuration = Integer.parseInt(parts[2], 10);
			frameCount = Integer.parseInt(parts[1], 10);
			// 解析出: resource,frameCount,frameDelay
			pageContext.getEngine().loadImage(parts[0], this);
		} catch (Exception ex) {
			Logger2.error("DRAnimationView set image failure" + ex);
		}

	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setUrl(String aUrl) {
		url = aUrl;
	}

	/**
	 * {@link Listener} 接口方法。
	 */
	@Override
	public final void onImageLoaded(String url, Object result) {
		// A null result leaves the current background animation as it is.
		if (result != null) {
			Bitmap bitmap = (Bitmap) result;
			splitFrames(bitmap, frameCount, frameDuration);
		}
	}

	/**
	 * {@link Listener} 接口方法。
	 */
	@Override
	public final void onLoadFailed(Throwable ex) {
		Logger2.error("DRAnimationView set image failure" + ex);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setExtras(Map userData) {
		this.extras = userData;
	}

	/**
	 * {@link ActionView} 接口方法：返回描述这个控件的数据。
	 */
	@Override
	public final Object getData() {
		return data;
	}

	/**
	 * {@link ActionView} 接口方法：重绘这个控件的显示。
	 */
	@Override
	public final void refresh() {
		// Re-running setData reloads the image and builds a fresh AnimationDrawable from the
		// stored string.
		DRUtil.notifyScreenChanged(this);
		setData(data);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final ViewNode getProperties() {
		return properties;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final String getUrl() {
		return url;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final BindingContext getPageContext() {
		return pageContext;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final Map getExtras() {
		return extras;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final LayoutBounds getViewData() {
		return viewData;
	}

}
