/*
 * Static helpers shared across the SDK: emptiness checks, a cache-age test against ConfigStore,
 * service and toast shortcuts, and report requests through ResourceLoader. It also converts JSON
 * to maps and lists, copies lists and arrays, and does layout math that turns node sizes into
 * pixels with Config scale factors. applyStyle builds a GradientDrawable for color, border and
 * radius, which a background image may later replace. notifyLoad walks a view tree depth first.
 */
package com.sellevo.dr.store;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellevo.dr.cache.ConfigStore;
import com.sellevo.dr.cache.ResourceLoader;
import com.sellevo.dr.config.Config;
import com.sellevo.dr.http.Listener;
import com.sellevo.dr.view.ActionView;
import com.sellevo.dr.view.assist.Background;
import com.sellevo.dr.view.assist.Border;
import com.sellevo.dr.view.assist.ViewNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * SDK工具方法。
 */
public final class DRUtil {

	private DRUtil() {
	}

	/** null、空串、空集合、空表为空。 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return ((CharSequence) o).length() == 0;
		}
		if (o instanceof java.util.Collection) {
			return ((java.util.Collection) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map) o).isEmpty();
		}
		// Other types, including numbers and arrays, are never empty here.
		return false;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isServiceRunning(Context context, Class cls) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares full class names across all running services; the Integer.MAX_VALUE limit asks
		// for every one.
		for (ActivityManager.RunningServiceInfo s : am.getRunningServices(Integer.MAX_VALUE)) {
			if (s.service.getClassName().equals(cls.getName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			// Any installed version counts; only NameNotFoundException means the package is
			// absent.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 地址(不计查询串)以图片扩展名结尾。 */
	public static boolean isImageUrl(String url) {
		if (url == null) {
			return false;
		}
		String p = url.toLowerCase(Locale.US);
		// The text is lowercased and the query cut off before the extension test, so "a.PNG?v=2"
		// counts as an image.
		int q = p.indexOf('?');
		if (q >= 0) {
			p = p.substring(0, q);
		}
		return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
				|| p.endsWith(".bmp") || p.endsWith(".webp");
	}

	/** 上次取回的时间早于 Config.imageTime 秒前，或从未取过。 */
	public static boolean isCacheExpired(String url) {
		// The stored time is epoch milliseconds as text. A missing or non-numeric value counts as
		// expired.
		String time = ConfigStore.readProperty(url, "time");
		if (isEmpty(time)) {
			return true;
		}
		try {
			// imageTime is in seconds. With 60, an age of 61,000 ms exceeds 60,000 and is expired;
			// with 0, any positive age is expired.
			return System.currentTimeMillis() - Long.parseLong(time) > Config.imageTime * 1000L;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	public static void startServiceByClass(Context context, Class cls) {
		context.startService(new Intent(context, cls));
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 请求上报地址，不用其结果。 */
	public static void report(String url) {
		if (!isEmpty(url)) {
			// The listener overrides nothing, so both success and failure are dropped.
			ResourceLoader.getInstance().loadWithDefaultTimeout(url, new Listener() {
			});
		}
	}

	/**
	 * JSON文本转为 HashMap / ArrayList，整数保持 Integer(或 Long)。不是文本时原样返回，解析失败返回 null。
	 */
	public static Object parseJson(Object data) {
		// Maps and lists that are already parsed are returned as they are, so a second call on a
		// result returns it unchanged.
		if (!(data instanceof String)) {
			return data;
		}
		try {
			// nextValue reads only the first JSON value; any text after it is not examined.
			return fromJson(new JSONTokener((String) data).nextValue());
		} catch (JSONException e) {
			Logger2.error("drsdk json 解析失败：" + e);
			return null;
		}
	}

	private static Object fromJson(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			// LinkedHashMap keeps keys in the order the JSONObject iterates them.
			Map map = new LinkedHashMap();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				map.put(k, fromJson(o.get(k)));
			}
			return map;
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList list = new ArrayList(a.length());
			for (int i = 0; i < a.length(); i++) {
				list.add(fromJson(a.get(i)));
			}
			return list;
		}
		// JSONObject.NULL becomes null; strings, numbers and booleans pass through as the tokener
		// produced them.
		return v == JSONObject.NULL ? null : v;
	}

	public static String getStackTraceString(Throwable t) {
		return Log.getStackTraceString(t);
	}

	public static ArrayList copyFrom(ArrayList list, int start) {
		// A start past the size gives an empty list instead of throwing; a negative start still
		// throws.
		return new ArrayList(list.subList(Math.min(start, list.size()), list.size()));
	}

	public static Object copyOfRange(String[] arr, int from, int to) {
		return Arrays.copyOfRange(arr, from, to);
	}

	public static String joinWithDot(String[] arr) {
		return TextUtils.join(".", arr);
	}

	public static String[] tokenize(String s, String delims) {
		StringTokenizer st = new StringTokenizer(s, delims);
		// countTokens sizes the array first, and each token is trimmed, so tokenize("a, b", ",")
		// gives ["a", "b"].
		String[] out = new String[st.countTokens()];
		for (int i = 0; i < out.length; i++) {
			out[i] = st.nextToken().trim();
		}
		return out;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	public static LayoutBounds getScreenBounds(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		// Position 0,0 with the display's current pixel size, which follows orientation.
		return new LayoutBounds(0, 0, dm.widthPixels, dm.heightPixels);
	}

	/** 视图当前的大小；尚未布局时取屏幕大小。 */
	public static LayoutBounds getLayoutBounds(View v) {
		// A view that is not laid out yet reports 0 for its size, so the screen size is used
		// instead.
		if (v.getWidth() > 0 && v.getHeight() > 0) {
			return new LayoutBounds(0, 0, v.getWidth(), v.getHeight());
		}
		return getScreenBounds(v.getContext());
	}

	/**
	 * 按父视图大小求宽高：0 为占满父视图，绝对值不大于 1 为父视图的比例("50%" 即 0.5)，其余按屏幕密度换算。
	 */
	public static LayoutBounds computeLayout(LayoutBounds parent, float w, float h) {
		// With parent width 400: w 0.5 gives 200, w 0 gives 400, and w 20 with scaleX 2 gives 40.
		return new LayoutBounds(0, 0, w == 0 ? parent.width : dimension(w, parent.width, Config.scaleX),
				h == 0 ? parent.height : dimension(h, parent.height, Config.scaleY));
	}

	/** 比例(绝对值不大于 1)乘以 size，其余乘以 scale。 */
	public static float dimension(float v, float size, float scale) {
		// Values from -1 to 1 are fractions, so 1 means the full size rather than one unit. A
		// scale of 0 or below leaves v unscaled.
		return Math.abs(v) <= 1 ? v * size : v * (scale > 0 ? scale : 1);
	}

	private static float dp(float v) {
		// Uses scaleX for borders and corners on both axes.
		return v * (Config.scaleX > 0 ? Config.scaleX : 1);
	}

	public static void applyLayoutParams(View v, LayoutBounds b) {
		// Sizes and margins are rounded, so 10.5 becomes 11. x and y become the left and top
		// margins, so the parent must be a RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Math.round(b.width), Math.round(b.height));
		lp.leftMargin = Math.round(b.x);
		lp.topMargin = Math.round(b.y);
		v.setLayoutParams(lp);
	}

	/** 背景色、边框、圆角与背景图。 */
	public static void applyStyle(final View v, ViewNode node) {
		if (node == null) {
			return;
		}
		Background bg = node.getBackground();
		Border border = node.getBorder();
		// A drawable is built only for a color, a border or a positive radius; otherwise the
		// view's current background stays.
		if ((bg != null && bg.getColor() != null) || border != null || node.getRadius() > 0) {
			GradientDrawable d = new GradientDrawable();
			// With a border but no color, the fill is 0, which is fully transparent.
			d.setColor(bg != null && bg.getColor() != null ? bg.getColor() : 0);
			if (border != null) {
				d.setStroke(Math.round(dp(border.getWidth())), border.getColor());
			}
			d.setCornerRadius(dp(node.getRadius()));
			v.setBackground(d);
		}
		// The image loads later and, if it arrives as a Bitmap, replaces the drawable together
		// with its border and corners.
		if (bg != null && !isEmpty(bg.getImage())) {
			ResourceLoader.getInstance().loadImage(bg.getImage(), new Listener() {
				@Override
				public void onImageLoaded(String url, Object result) {
					// Any other result, such as null, leaves the current background in place.
					if (result instanceof Bitmap) {
						v.setBackground(new BitmapDrawable(v.getResources(), (Bitmap) result));
					}
				}
			});
		}
	}

	/** 执行视图及其子视图的 loadscript。 */
	public static void notifyLoad(View v) {
		// The view's own loadscript runs before its children's, which run in child index order.
		if (v instanceof ActionView) {
			((ActionView) v).runLoadScript();
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				notifyLoad(g.getChildAt(i));
			}
		}
	}

	public static void notifyScreenChanged(View v) {
		// requestLayout asks for a new measure and layout; invalidate asks for a redraw.
		v.requestLayout();
		v.invalidate();
	}

	public static void showChildren(ViewGroup g) {
		// Only direct children are shown; deeper descendants keep their visibility.
		for (int i = 0; i < g.getChildCount(); i++) {
			g.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}
}
