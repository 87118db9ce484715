/*
 * Holds the state of one loaded page and resolves dot-separated expressions against it. The state
 * is a data map, a map of view variables, a map of first-level views by name, a map of timers, the
 * ResourceLoader and an SDK interface. interpolate scans text for #{...}, @{...} and ${...}
 * markers and passes each enclosed expression to evaluate, which dispatches on the marker
 * character: '$' walks nested maps starting at the data map, '#' reads SDK values through
 * AdTracker, and '@' walks the view tree by ActionView ids and returns a view's data. evaluate
 * also accepts 'v' to return a view directly. destroy releases the loader and cancels the timers.
 */
package com.sellevo.dr.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sellevo.dr.cache.ResourceLoader;
import com.sellevo.dr.report.AdTracker;
import com.sellevo.dr.report.DeviceInfo;
import com.sellevo.dr.sdk.DRSdkInterface;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.view.ActionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 页面绑定上下文。
 * 
 */
public class BindingContext {

	/**
	 * 用来存储视图变量。
	 */
	private Map variables = null;

	/**
	 * 用来存数据。
	 */
	private Map data = null;

	/**
	 * 用来存视图。
	 */
	private Map<String, View> views = null;

	/**
	 * Taken from ResourceLoader.getInstance() in the constructor; destroy calls releaseAll on it,
	 * and subclasses load pages through it via getEngine.
	 */
	private ResourceLoader engine = null;
	
	private DRSdkInterface sdkInterface = null;
	
	/**
	 * Values are expected to be Timer instances and keys Strings, because destroy casts both when
	 * cancelling them.
	 */
	private Map timers = new HashMap();

	public final Map getTimers() {
		return this.timers;
	}

	private void setTimers(Map timers) {
		this.timers = timers;
	}

	public final DRSdkInterface getSdkInterface() {
		return sdkInterface;
	}

	public final void setSdkInterface(DRSdkInterface sdkInterface) {
		this.sdkInterface = sdkInterface;
	}

	public BindingContext() {
		this.data = new HashMap();
		this.variables = new HashMap();
		this.views = new HashMap<String, View>();
		this.engine = ResourceLoader.getInstance();
	}

	/**
	 * @desc 获取资源加载器。
	 */
	public final ResourceLoader getEngine() {
		return this.engine;
	}
	
	private void setEngine(ResourceLoader engine) {
		this.engine = engine;
	}

	/**
	 * @desc 获取数据容器。
	 */
	public final Map getData() {
		return this.data;
	}
	
	private void setData(Map data) {
		this.data = data;
	}

	/**
	 * @desc 获取视图变量容器。
	 */
	public final Map getVariables() {
		return this.variables;
	}

	private void setVariables(Map variables) {
		this.variables = variables;
	}
	
	/**
	 * @desc 获取第一级节点视图容器。
	 */
	public final Map getViews() {
		return views;
	}
	
	private void setViews(Map views) {
		this.views = views;
	}
	
	/**
	 * Resolves a path such as "main.parent.title". With a null context, the first segment is a key
	 * in the views map; for "main.parent.title" that gives views.get("main"), then its parent,
	 * then the ActionView child with id "title". A path without dots returns that lookup at once,
	 * even when it is null. "self" leaves the current view unchanged, and "*" picks the first
	 * ActionView child. Any other segment requires the current view to be a ViewGroup because of
	 * the cast. Any unmatched segment returns null.
	 */
	public final View findView(String viewID, View context) {
		String[] subs = viewID.split("\\.");
		View v = context;
		
		// step 1, get context view.
		int index = 0;
		if (context == null) {
			if (viewID.contains(".")) {
				v = (View) getViews().get(subs[0]);
			} else {
				v = (View) getViews().get(viewID);
				return v; // 直接返回第一个.
			}

			if (v == null) {
				// can't get view, return directly.
				return null;
			}

			// The first segment was already used as the map key, so the walk starts at the second
			// one.
			index = 1;
		}
		
		// step 2, get the reference view.
		for (int i = index; i < subs.length; i++) {
			String item = subs[i];
			
			if ("self".equals(item)) {
				continue;
			}
				
			if ("parent".equals(item)) {
				// getParent returns a ViewParent, so this cast needs the parent to be a View.
				v = (View) v.getParent();
				continue;
			}

			// 再检查当前节点的子节点中，是否有该id的视图？
			ArrayList children = new ArrayList();
			for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
				View child = ((ViewGroup) v).getChildAt(j);
				children.add(child);
			}
			
			v = BindingContext.findChildView(item, children);
			if (v == null) {
				// not found, return directly.
				return null;
			}
		}
		
		if (v != null) {
			return v;
		}
		
		return null;
	}
	
	/**
	 * Scans the children in order and returns the first ActionView whose getViewId equals id, or
	 * the first ActionView at all when id is "*". Views of other types are never matched, and an
	 * empty list gives null.
	 */
	private static View findChildView(String id, ArrayList children) {
		for (int i=0; i<children.size(); i++) {
			View child = (View) children.get(i);

			// 只处理ActionView.
			if (!(child instanceof ActionView)) {
				// 不能转型成ActionView的对象统跳过.
				continue;
			}
			
			if (id.equals("*") || id.equals(((ActionView) child).getViewId())) {
				return child;
			}
		}

		return null; // 不能找到该id的视图。
	}
	
	/**
	 * Any type character other than '$', '#', 'v' or '@' yields null.
	 */
	public final Object evaluate(String expr, char type, View baseView) {
		if (type == '$') {
			// 求数据表达式.
			return this.resolveData(expr, null);
		}
		if (type == '#') {
			// 求SDK表达式.
			return BindingContext.resolveSdk(expr);
		} else if (type == 'v') {
			// 求视图表达式.
			return findView(expr, baseView);
		} else if (type == '@') {
			View v = null;
			
			// Walks the path like findView, except for what happens when a segment matches no
			// child. If the current view's data is a Map, the rest of the path is read from that
			// map. For example, with "card.price.amount", no "price" child and card data
			// {price:{amount:5}}, the result is 5. Otherwise that segment is skipped and the walk
			// stays on the current view.
			String[] subs = expr.split("\\.");
			v = baseView == null ? (View) this.views.get(subs[0]) : baseView;
			if (v == null) {
				return null;
			}
			
			// With a base view, every segment is a path step. Without one, the first segment was
			// the views-map key.
			int index = baseView == null ? 1 : 0;
			for (int i=index; i<subs.length; i++) {
				String id = subs[i];
				
				if ("self".equals(id)) 
					continue;
			
				if ("parent".equals(id)) {
					v = (View) v.getParent();
					continue;
				}
				
				// 再检查当前节点的子节点中，是否有该id的视图？
				ArrayList children = new ArrayList();
				for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
					children.add(((ViewGroup) v).getChildAt(j));
				}
				ActionView child = (ActionView) BindingContext.findChildView(id, children);
				if (child == null) {
					ActionView current = (ActionView) v;
					if (current.getData() instanceof Map) {
						// The segments from the unmatched one onward are rejoined with dots and
						// read as a path inside the view's own data.
						String[] queries = (String[]) DRUtil.copyOfRange(subs, i, subs.length);
						String query = DRUtil.joinWithDot(queries);
						return resolveData(query, current.getData());
					} else {
						continue;
					}
				}
				
				v = (View) child;
			}
			
			// if data binding, try return this view.
			if (v != null) {
				// The view reached at the end must be an ActionView; its bound data is the result,
				// not the view itself.
				return ((ActionView) v).getData();
			}
			
			return null;
		}
		
		return null;
	}
	
	/**
	 * 求数据。
	 * 
	 * @param expr
	 *            表达式。
	 * @return 求得指定表达式对应的数据。
	 */
	private Object resolveData(String expr, Object data) {
		// Without given data, the first segment is a key in the data map and the walk starts at
		// index 1; with given data, every segment is a key. For "user.name", the result is
		// getData().get("user").get("name"). A missing key, or a non-Map value before the last
		// segment, returns null.
		String[] subs = expr.split("\\.");
		
		int start = 1;
		if (data == null) {
			data = this.getData().get(subs[0]);
			
			if (data == null) {
				return null;
			}
		} else {
			start = 0;
		}
		
		for (int i = start; i < subs.length; i++) {
			if (data == null) {
				// data路径不存在children属性结点。
				return null;
			}
			
			if (!(data instanceof Map)) {
				return null;
			}

			Map map = (Map) data;
			data = map.get(subs[i]);
		}

		return data;
	}

	/**
	 * 求SDK值。
	 * 
	 * @param expr
	 *            表达式。
	 * @return 求得指定表达式对应的值。
	 */
	private static Object resolveSdk(String expr) {
		// Accepts only "sdk", which returns all SDK info, or "sdk.key", which returns one value.
		// Any other prefix or segment count returns null.
		String[] subs = expr.split("\\.");
		
		if (subs.length != 1 && subs.length != 2) {
			return null;
		}
		
		String v = subs[0];
		if (!v.equals("sdk")) {
			return null;
		}
		
		if (subs.length == 1) {
			// return all sdk info.
			return AdTracker.getSdkInfo();
		}
		
		// return sdk info by the key.
		String p = subs[1];
		
		return AdTracker.getSdkValue(p);
	}

	/**
	 * 求文本数据。
	 * 
	 * @param expr
	 *            表达式。
	 * @param context
	 *            上下文。
	 * @return 求得指定表达式对应的数据。
	 */
	private static String resolveText(Context context, String expr) {
		// Only a string made entirely of dots splits into zero parts, and it returns "". An
		// unknown prefix also gives "".
		String[] subs = expr.split("\\.");
		
		if (subs.length == 0) {
			return "";
		}

		String v = subs[0];
		if (v.equals("device")) {
			if (subs.length == 1) {
				// return all device info.
				return DeviceInfo.buildDeviceInfo(context);
			}

			// return device info by the key.
			String p = subs[1];
			return DeviceInfo.getInfoValue(p, context);
		} else if (v.equals("sdk")) {
			if (subs.length == 1) {
				// return all sdk info.
				return AdTracker.getSdkInfo();
			}

			// return sdk info by the key.
			String p = subs[1];
			return AdTracker.getSdkValue(p);
		}

		// 默认是空值。
		return "";
	}
	
	/**
	 * 替换所有“#{}”，“@{}”，“${}”里面的内容为真实字串。
	 * 
	 * @param oldStr
	 *            旧串。
	 * @return 为替换符号里内容之后的字串。
	 */
	public final String interpolate(String oldStr, View view) {
		// start marks where pending literal text begins, and end counts the literal characters
		// seen since start. These are flushed just before the next marker.
		int start = 0, end = 0;
		char type = 0x0;
		
		String newStr = "";
		for (int index = 0; index < oldStr.length(); index++) {
			char c1 = oldStr.charAt(index);
	
			if ((c1 == '#' || c1 == '@' || c1 == '$')
					&& index + 1 < oldStr.length()
					&& oldStr.charAt(index + 1) == '{') {
				// Copies the literal text that precedes this marker before appending the marker's
				// value.
				if (end > 0) {
					newStr += oldStr.substring(start, start + end);
				}
				
				type = c1;
				String code = "";
				// Skips the marker character and its '{' so that code collects only the
				// expression.
				index += 2;
	
				for (; index < oldStr.length(); index++) {
					char c2 = oldStr.charAt(index);
	
					if (c2 == '}') {
						// 执行通过替换id得到的脚本。
						Object obj = evaluate(code, type, view);
						
						// A null result inserts nothing, so an unresolved marker disappears from
						// the output.
						if (obj != null) {
							// add the result into the new string.
							newStr += obj;
						}

						// 跳过已处理的字符。
						start = index + 1;
						end = 0;
						break;
					} else {
						code += c2;
					}
				}
			} else {
				end++;
			}
		}
		
		// Appends whatever literal text follows the last closed marker.
		if (start < oldStr.length()) {
			newStr += oldStr.substring(start);
		}
		
		return newStr;
	}

	/**
	 * Follows the same path rules as the '@' case of evaluate, including the fallback to reading a
	 * Map held as a view's data.
	 */
	private Object resolveViewData(String expr, View baseView) {
		String[] subs = expr.split("\\.");
		View v = baseView;

		int index = 0;
		if (baseView == null) {
			v = (View) getViews().get(subs[0]);
			if (v == null) {
				return null;
			}
			index = 1;
		}

		for (int i = index; i < subs.length; i++) {
			String id = subs[i];

			if ("self".equals(id)) {
				continue;
			}

			if ("parent".equals(id)) {
				v = (View) v.getParent();
				continue;
			}

			ArrayList children = new ArrayList();
			for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
				children.add(((ViewGroup) v).getChildAt(j));
			}

			View child = BindingContext.findChildView(id, children);
			if (child == null) {
				ActionView current = (ActionView) v;
				if (current.getData() instanceof Map) {
					String[] queries = (String[]) DRUtil.copyOfRange(subs, i, subs.length);
					return resolveData(DRUtil.joinWithDot(queries), current.getData());
				}
				continue;
			}

			v = child;
		}

		if (v != null) {
			return ((ActionView) v).getData();
		}

		return null;
	}

	/**
	 * Releases the loader's resources first, then cancels every non-null Timer stored in the
	 * timers map.
	 */
	public final void destroy() {
		engine.releaseAll();
		
		for (String key : (Set<String>) this.timers.keySet()) {
			Timer t = (Timer) this.timers.get(key);
			if (t != null) {
				t.cancel();
			}
		}
	}
}
