/*
 * Carries out one view command from a list whose first element names the action and whose
 * remaining elements are its string arguments. Each action checks its argument count first and
 * returns false on a mismatch or an empty list; otherwise execute returns true. Target ids go
 * through findView, so a leading 'v' scopes the search to the runner's own view and any other id
 * searches from the host's root. The private static helpers repeat single branches, and showView
 * builds a fresh child from a template type and a data object.
 */
package com.sellevo.dr.action;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.pkg.DownloadManager;
import com.sellevo.dr.view.ActionView;
import com.sellevo.dr.view.AnimatedView;
import com.sellevo.dr.view.SelectableView;
import com.sellevo.dr.view.assist.ViewParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ViewCommandHandler extends ActionBase {
    /**
     * Every argument is cast straight to String, so a non-String element at a used position throws
     * ClassCastException rather than returning false.
     */
    @Override
	public boolean execute(ArrayList paramList, ActionRunner runner, Map map) {
	    if (paramList.size() <= 0)
		return false;

	    String action = (String) paramList.get(0);

	    View view;

	    // The third argument is true to hide and false to show: ["hide","vpanel","false"] on a
	    // GONE view fades it in and makes it VISIBLE, while a VISIBLE view given false only has
	    // its faded flag set; INVISIBLE views are left untouched.
	    if ("hide".equals(action)) {
		if (paramList.size() != 3)
		    return false;

		String target = (String) paramList.get(1);
		Logger2.print("drsdk 显示窗口：" + target);
		boolean flag = Boolean.parseBoolean((String) paramList.get(2));
		view = findView(target, runner);

		if (view != null) {
		    if ((view.getVisibility() == View.GONE) && !flag) {
			view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
			view.setVisibility(View.VISIBLE);
			if(view instanceof AnimatedView) {
			    ((AnimatedView)view).setFaded(true);
			}
		    } else if (view.getVisibility() == View.VISIBLE) {
			if (flag) {
			    view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out));
			    view.setVisibility(View.GONE);
			    if(view instanceof AnimatedView) {
				((AnimatedView)view).setFaded(false);
			    }
			} else if(view instanceof AnimatedView) {
			    ((AnimatedView)view).setFaded(true);
			}
		    }
		}
	    } else if ("enable".equals(action)) {
		if (paramList.size() != 3)
		    return false;

		String target = (String) paramList.get(1);
		boolean flag = Boolean.parseBoolean((String) paramList.get(2));
		view = findView(target, runner);

		if (view != null) {
		    // Only clickability changes; an id that finds no view is silently ignored and still
		    // returns true.
		    view.setClickable(flag);
		}

	    } else if ("close".equals(action)) {
		if (paramList.size() != 2 && paramList.size() != 3) // 第三个参数不使用
		    return false;

		String target = (String) paramList.get(1);

		// The id "main" tears down the whole page (host destroyed, closed as a PageLoader,
		// downloads released), and afterwards a view with that id is still looked up and removed.
		if (target.equals("main")) {
		    runner.host.destroy();
		    PageLoader loader = (PageLoader) runner.host;
		    loader.close();
		    DownloadManager.getInstance(loader.getContext()).release();
		}
		Log.d("drsdk", "关闭窗口："+target);
		view = findView(target, runner);
		if (view != null) {
		    ViewGroup parent = (ViewGroup) view.getParent();
		    if(parent != null) {
			// The parent's other children are shown again once the target is detached.
			parent.removeView(view);
			DRUtil.showChildren(parent);
		    }
		}
	    } else if ("bind".equals(action)) {
		if (paramList.size() != 3)
		    return false;

		String target = (String) paramList.get(1);
		String source = (String) paramList.get(2);

		View v = findView(target, runner);
		// The expression is evaluated even when no view was found; a null view or a null value
		// skips setData.
		Object value = runner.host.evaluate(source, '$', v);
		    
		// Any found view is assumed to implement ActionView; otherwise the cast throws.
		if (v != null && value != null) {
		    ((ActionView)v).setData(value);
		}

	    } else if ("select".equals(action)) {
		if (paramList.size() != 3)
		    return false;

		String target = (String) paramList.get(1);
		String source = (String) paramList.get(2);

		View v = findView(target, runner);
		Object value = runner.host.evaluate(source, '$', v);

		// The select flag is true only when the source expression is literally "data.select", and
		// the call happens only for a SelectableView whose evaluated value is a List.
		boolean select = "data.select".equals(source);
		    
		if (v != null && v instanceof SelectableView && value != null && value instanceof List) {
		    ((SelectableView)v).select(value, select);
		}

	    } else if ("script".equals(action)) {
		if (paramList.size() != 3)
		    return false;

		String target = (String) paramList.get(1);
		String script = (String) paramList.get(2);
		
		ActionView v = (ActionView) findView(target, runner);
		// A missing view, a view without runners, or a view without a runner under this script
		// name, is a no-op that still returns true.
		if(v == null || v.getExtras() == null) {
		    return true;
		}
		// The view's extras map script names to ActionRunner instances, and restart runs the named
		// script again.
		ActionRunner r = (ActionRunner) v.getExtras().get(script);
		if (r == null) {
		    return true;
		}
		r.restart();
	    } else if ("show".equals(action)) { // 显示窗口，支持按照已有模版类型显示
		if (paramList.size() != 3 && paramList.size() !=4)
		    return false;

		String target = (String) paramList.get(1);
		String type = (String) paramList.get(2);
		// The data name is optional; with three arguments null is passed, which showView evaluates
		// as an expression rather than treating as "self".
		String dataName = (paramList.size() == 4 ? (String) paramList.get(3) : null);
		Log.d("drsdk", "展示窗口："+target);
		showView(target, type, dataName, runner);
		
	    } else if ("loadani".equals(action)) {
		if (paramList.size() != 3)
		    return false;

		String target = (String) paramList.get(1);
		boolean show = Boolean.parseBoolean((String) paramList.get(2));
		View v = findView(target, runner);
	    } else if ("content".equals(action)) {
		if (paramList.size() != 2)
		    return false;
		
		String string = (String) paramList.get(1);
		// Unlike the other actions, content acts on the runner's own view, interpolating the
		// string against it; that view must be an ActionView.
		View v = runner.view;
		Object value = runner.host.interpolate(string, runner.view);
		Log.d("drsdk", "设置内容："+value);
		((ActionView) v).setData(value);
		
	    } else if ("frame".equals(action)) {
		if (paramList.size() != 5)
		    return false;
		
		ArrayList list = new ArrayList();
		// String.valueOf accepts numeric arguments as well as strings, so ViewParser always
		// receives four strings.
		String p1 = String.valueOf(paramList.get(1));
		String p2 = String.valueOf(paramList.get(2));
		String p3 = String.valueOf(paramList.get(3));
		String p4 = String.valueOf(paramList.get(4));
		
		list.add(p1);
		list.add(p2);
		list.add(p3);
		list.add(p4);
		
		LayoutBounds lb = ViewParser.parseFrame(list);
		ActionView v  = (ActionView) runner.view;
		
		// The parsed frame is merged into the view's data first, then its layout is recomputed
		// from the merged width and height against the parent's size, or the screen bounds when
		// the view has no parent; the parent must be an ActionView.
		v.getViewData().sizeOnly(lb);
		
		v.setViewData(DRUtil.computeLayout(LayoutBounds.sizeOnly(runner.view.getParent() != null ? ((ActionView)runner.view.getParent()).getViewData() : DRUtil.getScreenBounds(((PageLoader)runner.host).getContext())), v.getViewData().getWidth(), v.getViewData().getHeight()));
	    }

	    return true;
	}

    /**
     * Same lookup and restart as the "script" action: a missing view, missing extras or missing
     * runner simply returns.
     */
    private static void runScript(String script, String id, ActionRunner runner) {
	View target = findView(id, runner);
	ActionView v = (ActionView) target;
	if(v == null || v.getExtras() == null) {
	    return;
	}
	
	ActionRunner r = (ActionRunner) v.getExtras().get(script);
	if (r == null) {
	    return;
	}
	r.restart();
    }
    
    /**
     * Same behaviour as the "enable" action.
     */
    private static void setClickable(String id, boolean clickable, ActionRunner runner) {
	View target = findView(id, runner);
	if (target != null)
	    target.setClickable(clickable);
	
    }
    
    /**
     * "vtitle" searches for "title" under runner.view, while "title" searches with a null root; an
     * empty id throws StringIndexOutOfBoundsException at charAt(0).
     */
    private static View findView(String id, ActionRunner runner) {
	// 以 v 开头的 id 在当前视图下查找
	if (id.charAt(0) == 'v') {
	    id = id.substring(1);
	    return runner.host.findView(id, runner.view);
	    
	} else {
	    return runner.host.findView(id, null);
	}
    }

    /**
     * Same behaviour as the "select" action, including the "data.select" flag rule.
     */
    private static void selectData(String location, String data, ActionRunner runner) {
	View v = findView(location, runner);
	Object value = runner.host.evaluate(data, '$', v);

	boolean select = "data.select".equals(data);
		    
	if (v != null && v instanceof SelectableView && value != null && value instanceof List) {
	    ((SelectableView)v).select(value, select);
	}
    }
    
    private static void checkView(String id, ActionRunner runner) {
	View target = findView(id, runner);
    }

    /**
     * Same fade rules as the "hide" action: hide=true fades a VISIBLE view out to GONE, hide=false
     * fades a GONE view in.
     */
    private static void fadeView(String id, boolean hide, ActionRunner runner) {
	View target = findView(id, runner);
	    
	if (target != null) {
	    if (target.getVisibility() == View.GONE && !hide) {
		target.startAnimation(AnimationUtils.loadAnimation(target.getContext(), android.R.anim.fade_in));
		target.setVisibility(View.VISIBLE);
		if(target instanceof AnimatedView) {
		    ((AnimatedView)target).setFaded(true);
		}
		
	    } else if (target.getVisibility() == View.VISIBLE) {
		if (hide) {
		    target.startAnimation(AnimationUtils.loadAnimation(target.getContext(), android.R.anim.fade_out));
		    target.setVisibility(View.GONE);
		    if(target instanceof AnimatedView) {
			((AnimatedView)target).setFaded(false);
		    }
		} else if(target instanceof AnimatedView) {
		    ((AnimatedView)target).setFaded(true);
		}
	    }
	}
    }
    
    /**
     * Same removal as the "close" action, without the special "main" teardown.
     */
    private static void removeView(String id, ActionRunner runner) {
	View view = findView(id, runner);
	    
	if (view != null) {
	    ViewGroup parent = (ViewGroup) view.getParent();
		
	    if (parent != null) {
		parent.removeView(view);
		DRUtil.showChildren(parent);
	    }
	}
    }
    
    /**
     * Same behaviour as the "bind" action.
     */
    private static void bindValue(String id, String data, ActionRunner runner) {
	View v = findView(id, runner);
	Object value = runner.host.evaluate(data, '$', v);
		    
	if (v != null && value != null) {
	    ((ActionView)v).setData(value);
	} 
    }

    /**
     * "self" returns the view's own data; anything else is evaluated in the view's page context
     * with no view scope.
     */
    private static Object resolveData(String data, View view) {
	if("self".equals(data)) {
	    return ((ActionView)view).getData();
	}
	return ((ActionView)view).getPageContext().evaluate(data, '$', null);
    }

    /**
     * The data comes from the runner's own view and must be a Map, because its "ptype" entry, when
     * present, replaces the requested template type; a null result throws NullPointerException at
     * that lookup.
     */
    private static void showView(String id, String type, String data, ActionRunner runner) {
	PageLoader loader = (PageLoader)(runner.host);
	View view = runner.view;
	Object dataView;
	if("self".equals(data)) {
	    dataView = ((ActionView)view).getData();
	} else {
	    dataView = ((ActionView)view).getPageContext().evaluate(data, '$', null);
	}

	String ptype = (String)((Map) dataView).get("ptype");
	if(ptype != null) {
	    type = ptype;
	}

	View targetView = findView(id, runner);

	if(targetView != null && (targetView instanceof ViewGroup)) {
	    ViewGroup vg = (ViewGroup)targetView;

	    // Existing children are hidden with GONE, not removed, so repeated show calls keep adding
	    // children beside the hidden ones.
	    for (int i = 0; i < vg.getChildCount(); i++) {
		View vChild = vg.getChildAt(i);
		
		if (vChild != null) {
		    Logger2.log("testtjt", vChild instanceof SelectableView ? (((SelectableView)vChild).isItemSelected() ? "选中" : "未选择"  ): "类型没有匹配上................");
		    vChild.setVisibility(View.GONE);
		}
	    }
	    // The new view is built with the target as its parent context, given the data, tagged with
	    // Integer 18 and appended last; a target that is not a ViewGroup is left unchanged.
	    ActionView v = (ActionView) loader.getViewBuilder().build(type, targetView);
	    v.setData(dataView);
	    ((View)v).setTag(Integer.valueOf(18));
	    vg.addView((View)v);
	}
    }
}
