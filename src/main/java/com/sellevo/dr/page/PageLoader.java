/*
 * Extends BindingContext with loading and showing a page inside a RelativeLayout. show checks the
 * container and the SDK interface, stores the screen size in Config, and requests the page through
 * AdTracker with a LoadCallback. That callback builds a PageLoader and calls loadPage, which shows
 * a progress dialog and asks the engine to load the page with this loader as Listener. onSuccess
 * parses the data into ViewNodes stored in the variables map, builds the "main" view sized to the
 * container, attaches it and notifies the SDK interface. onFailure only dismisses the dialog and
 * reports null. The context, container and SDK interface must be set before loadPage, because the
 * dialog and the callbacks use them.
 */
package com.sellevo.dr.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.http.Listener;
import com.sellevo.dr.report.AdTracker;
import com.sellevo.dr.sdk.DRSdk;
import com.sellevo.dr.sdk.DRSdkInterface;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.view.ActionView;
import com.sellevo.dr.view.assist.ViewBuilder;
import com.sellevo.dr.view.assist.ViewNode;
import com.sellevo.dr.view.assist.ViewParser;

import java.util.ArrayList;

/**
 * 页面设计文件载入及页面绑定器。 使用者可以创建该类的新实例，并将页面元素数据载入，载入后得PageLoader包含所有的页面元素。
 * 使用者通过该PageLoader可以对所有的页面元素进行管理、操作及个性化绑定处理等。
 */
public final class PageLoader extends BindingContext implements Listener {

	private ViewParser viewParser = null;
	private ViewBuilder viewBuilder = null;
	private View rootView = null;

	private RelativeLayout container = null;

	private int pageId = -1;// 页面id.
	private Context context = null;

	private int tagId = -1;
	private ProgressDialog loadingDialog;

	public PageLoader() {
		super();

		this.viewParser = new ViewParser();
		this.viewBuilder = new ViewBuilder(this);
	}

	public static void show(int pid, RelativeLayout container, Context context,
			DRSdkInterface sdkInterface, int tagId) {
		if (container == null) {
			Logger2.logError("drsdk", " 传进来的view is not RelativeLayout 类型");
			return;
		}

		if (sdkInterface == null) {
			Logger2.logError("drsdk", "delegate没有实现DRSdkInterface接口");
			return;
		}

		// Screen bounds go into global Config fields before the request, so they are set by the
		// time the page is built.
		LayoutBounds bounds = DRUtil.getScreenBounds(context);
		Config.screenWidth = bounds.width;
		Config.screenHeight = bounds.height;

		AdTracker.requestPage(pid, context,
				new LoadCallback(context, pid, container, sdkInterface, tagId));
	}

	public final View getRootView() {
		return this.rootView;
	}

	private void setRootView(View v) {
		this.rootView = v;
	}

	public final ViewBuilder getViewBuilder() {
		return this.viewBuilder;
	}

	private void setViewBuilder(ViewBuilder viewBuilder) {
		this.viewBuilder = viewBuilder;
	}

	/**
	 * Returns false for empty data or when the parser yields no root node. Only the root's direct
	 * children are registered, keyed by name, so a repeated name keeps the last node.
	 */
	private boolean registerViews(Object data) {
		if (DRUtil.isEmpty(data)) {
			return false;
		}

		ViewNode rootNode = this.viewParser.parse(data);
		if (rootNode == null) {
			return false;
		}

		for (ViewNode n : (ArrayList<ViewNode>) rootNode.getChildren()) {
			this.getVariables().put(n.getName(), n);
		}
		return true;
	}

	/**
	 * Shows a loading dialog, then starts the load with this as listener, so onSuccess or
	 * onFailure follows. Any exception is logged and returns false.
	 */
	boolean loadPage(String expr) {
		try {
			// The Holo light dialog theme needs API 11; older versions use the default dialog.
			if (Build.VERSION.SDK_INT >= 11) {
				loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT); 
			} else {
				loadingDialog = new ProgressDialog(context);
			}
			loadingDialog.setMessage("数据加载中，请稍后...");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			getEngine().load(expr, this);
			return true;
		} catch (Exception e) {
			Logger2.error(DRUtil.getStackTraceString(e));
			return false;
		}
	}

	@TargetApi(17)
	private static boolean isActivityValid(Context ctx) {  
        Activity activity = (ctx instanceof Activity) ? (Activity) ctx : null;  
        if (activity == null) {  
            return false;  
        }  
        if (Build.VERSION.SDK_INT >= 17) {  
            if (activity.isDestroyed() || activity.isFinishing()) {  
            	Logger2.error("Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());  
            	return false;  
            }  
        } else if (activity.isFinishing()) {
        	Logger2.error("Activity is invalid. isFinishing-->" + activity.isFinishing());
        	return false;  
        }  
        return true;  
    }  
	
	/**
	 * The scales take the screen density, for example 2.0 on a density of 2.0. The values are
	 * global to Config.
	 */
	static void applyDensity(Context context) {
		DisplayMetrics dm = DRUtil.getDisplayMetrics(context);
		Config.scale = Config.scaleY = Config.scaleX = dm.density;
	}
	
	@TargetApi(11)
	private void showLoadingDialog() {
		if (Build.VERSION.SDK_INT >= 11) {
			loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT); 
		} else {
			loadingDialog = new ProgressDialog(context);
		}
		loadingDialog.setMessage("数据加载中，请稍后...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
	
	private void dismissLoadingDialog() {
		// Dismissal is skipped when the activity is finishing or destroyed, leaving its window
		// alone.
		if (isActivityValid(context)) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	/**
	 * Builds and attaches the page the same way onSuccess does, using the container's bounds for
	 * the "main" view.
	 */
	private void attachMainView() {
		LayoutBounds bounds = DRUtil.getLayoutBounds(this.container);
		View v = this.viewBuilder.buildByIdBounds("main", bounds);
		if(v == null){
			// 视图创建失败时不保存为根视图。
			getSdkInterface().didViewOpen(null);
			return;
		}
		
		this.rootView = v;
		this.rootView.setTag(Integer.valueOf(this.tagId));
		if (this.container != null) {
			this.container.addView(v);
			
			// The built root must be an ActionView; its load action, if set, fires only after the
			// view is added to the container.
			if (((ActionView) v).getLoadAction() != null) {
				DRUtil.notifyLoad(v);// fire the load action.
			}

			if (getSdkInterface() != null) {
				getSdkInterface().didViewOpen(v);
				// The screen layout runs after the SDK interface has been told the view is open.
				DRSdk.layoutScreen(context);
			}
		}
	}
	
	private RelativeLayout getContainer() {
		return this.container;
	}

	private int getPageId() {
		return pageId;
	}

	
	private int getTagId() {
		return tagId;
	}

	public final void setPageId(int pid) {
		this.pageId = pid;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setContainer(RelativeLayout container) {
		this.container = container;
	}

	@Override
	public final void onSuccess(String url, Object datas) {

		// Parsing must succeed before anything is built; the dialog is dismissed in both branches
		// so it never stays open after a result arrives.
		if (registerViews(datas)) {
			dismissLoadingDialog();
			
			LayoutBounds bounds = DRUtil.getLayoutBounds(this.container);
			// "main" names the root node to build, and the container's bounds give its size.
			View v = this.viewBuilder.buildByIdBounds("main", bounds);
			if(v == null){
				// 视图创建失败时不保存为根视图。
				getSdkInterface().didViewOpen(null);
				return;
			}
			
			rootView = v;
			// The root view is tagged with tagId as an Integer, which attachMainView does the same
			// way.
			rootView.setTag(Integer.valueOf(this.tagId));
			if (this.container != null) {
				this.container.addView(v);
				
				if (((ActionView) v).getLoadAction() != null) {
					DRUtil.notifyLoad(v);// fire the load action.
				}

				if (getSdkInterface() != null) {
					getSdkInterface().didViewOpen(v);
					DRSdk.layoutScreen(context);
				}
			}
		} else {
			dismissLoadingDialog();
			// A load with unusable data is reported as an open with a null view, the same as a
			// failure.
			getSdkInterface().didViewOpen(null);
		}
		
	}

	@Override
	public final void onFailure(Throwable t) {
		dismissLoadingDialog();
		getSdkInterface().didViewOpen(null);
	}

	public final void setTagId(int tagId) {
		this.tagId = tagId;
	}

	/**
	 * 关闭当前页面显示
	 */
	public final void close() {
		// Requires a root view that onSuccess has attached, since both rootView and its parent are
		// used without null checks. The view is detached, dropped from Config.openViews, and then
		// reported closed.
		ViewGroup container = (ViewGroup) (this.rootView.getParent());
		container.removeView(this.rootView);
		
		//remove the view.
		Config.openViews.remove(rootView);
		
		getSdkInterface().didViewClose(rootView);
	}

    public final Context getContext() {
    	return context;
	}
}
