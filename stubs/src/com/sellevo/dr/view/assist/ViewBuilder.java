// Stand-in for the SDK's ViewBuilder, which is not in the code: builds a parsed node tree into the SDK's
// widgets (image, animation, html, textfield) and plain ContainerView / LabelView for the rest, places
// each by its frame within its parent (see DRUtil.computeLayout; "center"/"vCenter" centre it), applies
// its style, gives it one ActionRunner per event ("click" runs on a click), sets its interpolated content
// as its data, and keeps each built top-level view in the page's view map under its name.
package com.sellevo.dr.view.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.config.Config;
import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.ActionView;
import com.sellevo.dr.view.ContainerView;
import com.sellevo.dr.view.FrameAnimationView;
import com.sellevo.dr.view.LabelView;
import com.sellevo.dr.view.RemoteImageView;
import com.sellevo.dr.view.TextInputView;
import com.sellevo.dr.view.WebPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ViewBuilder {
	private final PageLoader host;

	public ViewBuilder(PageLoader host) {
		this.host = host;
	}

	public View buildByIdBounds(String id, LayoutBounds bounds) {
		ViewNode node = (ViewNode) host.getVariables().get(id);
		return node == null ? null : buildTop(node, bounds);
	}

	/** builds template tmpl inside parent */
	public View build(String tmpl, View parent) {
		ViewNode node = (ViewNode) host.getVariables().get(tmpl);
		if (node == null) {
			return null;
		}
		return buildTop(node, parent instanceof ActionView ? ((ActionView) parent).getViewData() : DRUtil.getLayoutBounds(parent));
	}

	private View buildTop(ViewNode node, LayoutBounds bounds) {
		View v = build(node, bounds);
		host.getViews().put(node.getName(), v);
		return v;
	}

	private View build(ViewNode node, LayoutBounds parent) {
		View v = create(node.getViewType(), host.getContext());
		ActionView av = (ActionView) v;
		av.setPageContext(host);
		LayoutBounds b = place(node, parent);
		av.setViewData(b);
		av.setProperties(node);
		Map runners = new HashMap();
		av.setExtras(runners);
		if (node.getEvents() != null) {
			for (Object o : node.getEvents().entrySet()) {
				Map.Entry e = (Map.Entry) o;
				runners.put(e.getKey(), ActionRunner.create(v, (ArrayList) e.getValue()));
			}
		}
		final ActionRunner click = (ActionRunner) runners.get("click");
		if (click != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					click.restart();
				}
			});
		}
		if (v instanceof ContainerView) {
			for (Object child : node.getChildren()) {
				((ViewGroup) v).addView(build((ViewNode) child, b));
			}
		}
		Object content = node.getContent();
		if (content != null) {
			av.setData(content instanceof String ? host.interpolate((String) content, v) : content);
		}
		return v;
	}

	private static View create(ViewType type, Context context) {
		switch (type) {
			case DRViewText:
				return new LabelView(context);
			case DRViewImage:
				return new RemoteImageView(context);
			case DRViewAnimation:
				return new FrameAnimationView(context);
			case DRViewHtml:
				return new WebPageView(context);
			case DREditText:
				return new TextInputView(context);
			default:
				return new ContainerView(context);
		}
	}

	private static LayoutBounds place(ViewNode node, LayoutBounds parent) {
		LayoutBounds f = node.getFrame() != null ? node.getFrame() : new LayoutBounds();
		LayoutBounds b = DRUtil.computeLayout(parent, f.width, f.height);
		b.x = node.isCenter() ? (parent.width - b.width) / 2 : DRUtil.dimension(f.x, parent.width, Config.scaleX);
		b.y = node.vCenter ? (parent.height - b.height) / 2 : DRUtil.dimension(f.y, parent.height, Config.scaleY);
		return b;
	}
}
