/*
 * Channel selection screen with two grids: the user's chosen channels, and the other channels
 * offered by the server. onCreate fills the user list from rows stored through LiteOrm, or from
 * ChannelManage defaults when none are stored, then builds the adapters and requests the other
 * channels. A tap moves a channel from the other grid into the user grid and pushes an existing
 * fourth back. Leaving replaces all stored ChannelItem rows with the user adapter's list.
 */
package com.qualelia.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.DragAdapter;
import com.qualelia.adapter.OtherAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.ChannelItem;
import com.qualelia.constant.NetConstant;
import com.qualelia.home.db.ChannelManage;
import com.qualelia.network.AppRestClient;
import com.qualelia.util.AppUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Logger;
import com.qualelia.widget.DragGrid;
import com.qualelia.widget.OtherGridView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChanelChooseActivity extends  BaseActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener{
	private  ChannelManage channelManger;
	private HomeActivity2 mContext;
	@BindView(com.qualelia.app.R.id.userGridView)
	OtherGridView userGridView;		//用户栏目的GRIDVIEW
	@BindView(com.qualelia.app.R.id.otherGridView)
	OtherGridView otherGridView;		//其它栏目的GRIDVIEW
	@BindView(R.id.back)
	ImageView mBack;
	@BindView(com.qualelia.app.R.id.nav_title)
	TextView mNavTitle;
	@BindView(com.qualelia.app.R.id.btn_edit)
	TextView mBtnEdit;
	@BindView(com.qualelia.app.R.id.other_grid_layout)
	LinearLayout mOtherGridLayout;

	/** 用户栏目中已选的第四个栏目，不再出现在其它栏目中 */
	private ChannelItem mSelectedItem;

	@BindView(com.qualelia.app.R.id.nav_right)
	TextView mBtnRight;
	OtherAdapter otherAdapter;			//其它栏目对应的适配器

	/**
	 * Wraps userChannelList, and the rest of the class reads the current user list back through
	 * getChannnelLst().
	 */
	DragAdapter userAdapter;
	ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

	/**
	 * True while MoveAnim's animation runs; onItemClick ignores taps while it is set.
	 */
	boolean isMove = false;
	/**
	 * Mirrored into userAdapter.isEditing on each change. Only while it is true does tapping the
	 * fourth user channel return that channel to the other grid.
	 */
	boolean isEditing = false;//是否编辑用户栏目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.qualelia.app.R.layout.channel);
		ButterKnife.bind(this);
		channelManger = ChannelManage.getManage(MainApp.getInst()
				.getSQLHelper());
		mBack.setOnClickListener(this);
		mBtnRight.setVisibility(View.GONE);
		mBtnEdit.setOnClickListener(this);
		mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_channel));
		// Reads every stored ChannelItem row.
		List<ChannelItem> channelItems = LiteOrmInstance.getSingleInstance().query(ChannelItem.class);
		if(channelItems!=null&&channelItems.size()>0){
			userChannelList.addAll(channelItems);
		}else {// 获取默认
			List<ChannelItem> defaultUserChannels = channelManger.getDefauleChannels();
			userChannelList.addAll(defaultUserChannels);
		}
		// Only a stored list of exactly four marks its fourth item. The default list never sets
		// mSelectedItem, so nothing is then filtered out of the server list.
		if (channelItems != null && channelItems.size() == 4) {
			mSelectedItem = channelItems.get(3);
		}
		initView();
		// Runs after initView because the response handler calls
		// otherAdapter.notifyDataSetChanged, which needs the adapter to exist.
		getChanelData();

	}

	private void getChanelData() {
	RequestParams params = new RequestParams();
	params.put(NetConstant.APP_DO,NetConstant.APP_SERVER_ARTICLECLASS);
	AppRestClient.execut(params, ChanelChooseActivity.this, "HttpRequestGet", new AsyncHttpResponseHandler() {


		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Logger.d("changeItem", content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				// A response without a "data" key throws JSONException, which is caught below, and
				// the other grid then stays empty.
				String data = jsonObject.getString("data");
				List<ChannelItem> otherItems = JSON.parseArray(data, ChannelItem.class);
				// Walks backwards so that removing the current item does not shift items not yet
				// visited.
				for (int i = otherItems.size() - 1; i >= 0; i--) {
					ChannelItem channelItem = otherItems.get(i);
					// Id and order start at 3 by server position: index 0 gets 3 and index 5 gets
					// 8. They are set before filtering, so a removed item leaves a gap.
					channelItem.setId(i + 3);
					channelItem.setOrderId(i + 3);
					// Drops the channel already kept as the fourth user channel so it does not
					// show in both grids.
					if (mSelectedItem != null) {
						if (channelItem.getClass_id().equals(mSelectedItem.getClass_id())) {
							otherItems.remove(channelItem);
						}
					}
				}
				otherChannelList.addAll(otherItems);
				otherAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
		}
	});

	}

	/** 初始化数据 */
	private void initView() {
		userAdapter = new DragAdapter(this, userChannelList);
		userGridView.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(this, otherChannelList);
		otherGridView.setAdapter(otherAdapter);

		//设置GRIDVIEW的ITEM的点击监听
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
	}

	/** GRIDVIEW对应的ITEM点击监听接口 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,final int position, long id) {

		//如果点击的时候，之前动画还没结束，那么就让点击事件无效
		if(isMove){
			return;
		}
		int parentId = parent.getId();
		// In the user grid only position 3 reacts, and only in edit mode; other taps are ignored.
		if (parentId == com.qualelia.app.R.id.userGridView) {
			if(position==3 && isEditing){
				// 已经选择的频道
				ChannelItem channel = ((DragAdapter) parent.getAdapter()).getItem(position);
				// 如果是已经选择了的频道，则把该频道删除，并添加到其他频道里面
				otherAdapter.addItem(channel);
				userAdapter.removeLastItem(position);
			}
		} else if (parentId == com.qualelia.app.R.id.otherGridView) {
			// getView snapshots the tapped cell into a new bitmap-backed ImageView.
			final ImageView moveImageView = getView(view);
			if(moveImageView != null){
				TextView newTextView = (TextView) view.findViewById(com.qualelia.app.R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);//获取点在相对window的坐标
				final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);//获取选中的数据
				userAdapter.setVisible(false);
				// Caps the user list at four: with [A,B,C,D] and E tapped, D goes back to the
				// other grid and the list becomes [A,B,C,E].
				if(userAdapter.getChannnelLst().size()==4){

					otherAdapter.addItem(userAdapter.getItem(3));
					userAdapter.removeLastItem(3);
				}
				userAdapter.addItem(channel);

				// The 50 ms delay lets the user grid lay out the newly added child before its last
				// visible cell is measured.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							int[] endLocation = new int[2];
							//获取终点的坐标
							userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
							otherAdapter.setRemove(position);
							userAdapter.setVisible(true);
							userAdapter.notifyDataSetChanged();
							otherAdapter.remove();
						} catch (Exception e) {
						}
					}
				}, 50L);
			}
		}
	}

	/**
	 * 点击ITEM移动动画
	 */
	private void MoveAnim(View moveView,int[] startLocation,int[] endLocation,final ChannelItem moveChannel,final GridView clickGridView) {
		// Animates a snapshot inside a window overlay from startLocation to endLocation. On end, a
		// DragGrid clickGridView reveals the other adapter and removes the user adapter's marked
		// item; any other grid does the reverse.
		int[] initLocation = new int[2];
		//获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		//得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		//创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		// Lasts 1 ms, so the move is effectively instant.
		moveAnimation.setDuration(1L);//动画时间
		//动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;//标志当前点动画没有结束，所有GRIDVIEW释放事件
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				if(clickGridView instanceof DragGrid){
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.remove();
				}else{
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}
				// Cleared only after both adapters are updated, so taps stay blocked until both
				// grids have changed.
				isMove = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/** 获取移动的VIEW，放入对应ViewGroup布局容器 **/
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// Margins equal to the window coordinates place the view over its original spot, because
		// the container fills the decor view.
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/** 创建移动的ITEM对应的ViewGroup布局容器 **/
	private ViewGroup getMoveViewGroup() {
		// A full-size LinearLayout on the decor view draws moved views above the activity's
		// content.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的对应View，
	 * @param view
	 * @return
	 */
	private ImageView getView(View view) {
		// Clears any old cache first so the snapshot shows the cell's current state.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		// Copies the cache bitmap, since turning the drawing cache off on the next line releases
		// it.
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Title-bar back saves first: deleting every ChannelItem row and then saving the adapter
		// list replaces the stored selection. While editing, it only leaves edit mode.
		if (id == R.id.back) {
			LiteOrmInstance.getSingleInstance().delete(ChannelItem.class);
			LiteOrmInstance.getSingleInstance().save(userAdapter.getChannnelLst());
			if (isEditing) {
				isEditing = false;
				mOtherGridLayout.setVisibility(View.VISIBLE);
				userAdapter.isEditing = false;
				userAdapter.notifyDataSetChanged();
				mBtnEdit.setText("编辑");
			} else {
				List<ChannelItem> channnelLst = userAdapter.getChannnelLst();
				// With exactly four channels, the fourth one's name is sent as an analytics event.
				if (channnelLst.size() == 4) {
					// 统计用户选择的第四个分类
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("分类", channnelLst.get(channnelLst.size() - 1).getName());
					AppUtils.trackEvent(this, "设置分类", map);
				}
				LiteOrmInstance.getSingleInstance().delete(ChannelItem.class);
				LiteOrmInstance.getSingleInstance().save(userAdapter.getChannnelLst());
				// RESULT_OK tells the caller the selection may have changed.
				setResult(RESULT_OK);
				finish();
			}

		} else if (id == com.qualelia.app.R.id.btn_edit) {
			// Toggles edit mode; the label reads "取消" while editing and "编辑" otherwise.
			if (!isEditing) {
				isEditing = true;
				userAdapter.isEditing = true;
				userAdapter.notifyDataSetChanged();
				mBtnEdit.setText("取消");
			} else {
				isEditing = false;
				userAdapter.isEditing = false;
				userAdapter.notifyDataSetChanged();
				mBtnEdit.setText("编辑");
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Mirrors the title-bar back button, but closes through super.onBackPressed without setResult,
	 * so the caller receives RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {


		userAdapter.getChannnelLst();
		LiteOrmInstance.getSingleInstance().delete(ChannelItem.class);
		LiteOrmInstance.getSingleInstance().save(userAdapter.getChannnelLst());
		if (isEditing) {
			isEditing = false;
			mOtherGridLayout.setVisibility(View.VISIBLE);
			userAdapter.isEditing = false;
			userAdapter.notifyDataSetChanged();
			mBtnEdit.setText("编辑");
		} else {
			LiteOrmInstance.getSingleInstance().delete(ChannelItem.class);
			LiteOrmInstance.getSingleInstance().save(userAdapter.getChannnelLst());
			super.onBackPressed();
		}
	}


}
