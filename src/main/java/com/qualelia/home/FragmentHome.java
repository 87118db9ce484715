/*
 * Runs the home screen: a pull-to-refresh news list whose header holds a banner carousel, a
 * scrolling withdrawal notice and shortcut tiles. inflaterView builds and binds the views, and
 * findViewById, which relies on the fields set there, wires the listeners and starts the first
 * refresh, the banner fetch and the platform config fetch. onRefresh and onLoadMore both go
 * through requestData, which pages articles with the mPrevId cursor into mNewsList, the list shown
 * by the adapter. onResume starts a location client and onLocationChanged stores the new city and
 * province, which every list request sends, before refreshing again.
 */
package com.qualelia.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.NewsAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.AppConfigEntity;
import com.qualelia.bean.BannerBean;
import com.qualelia.bean.ChannelItem;
import com.qualelia.bean.NewsBean;
import com.qualelia.bean.NewsListBean;
import com.qualelia.bean.TodayWithdrawEntity;
import com.qualelia.center.InviteActivity;
import com.qualelia.center.MessageActivity;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.network.HttpUrlUtil;
import com.qualelia.parse.NewsListParse;
import com.qualelia.service.HomeService;
import com.qualelia.service.OnRequestSuccessListener;
import com.qualelia.shop.DuoBaoActivity;
import com.qualelia.util.AppUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.LocationManager;
import com.qualelia.util.Logger;
import com.qualelia.util.ScreenUtils;
import com.qualelia.util.Util;
import com.qualelia.widget.Banner;
import com.qualelia.widget.BannerPagerAdapter;
import com.qualelia.widget.ScrollTextView;
import com.qualelia.widget.refresh.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AMapLocationListener {
	@BindView(R.id.btn_msg)
	ImageView mBtnMsg;
	@BindView(R.id.msg_num)
	TextView mMsgNum;
	@BindView(R.id.listview)
	XListView mListView;
	@BindView(R.id.nav_title)
	TextView mTitle;
	/**
	 * These header views belong to item_header, which ButterKnife does not bind, so inflaterView
	 * looks them up by hand.
	 */
	LinearLayout mLayoutSign;
	LinearLayout mLayoutInvite;
	LinearLayout mLayoutRank;
	private LinearLayout mLayoutActivity;
	Banner bannerHeader;
	ScrollTextView mProfitNotice;
	private NewsAdapter mAdapter;
	private NewsBean mNewsBean;
	private NewsListBean mNewsListBean;
	private ChannelItem mSelectedChannel;
	private TodayWithdrawEntity mTodayEntity;
	/**
	 * Matched in onActivityResult together with RESULT_OK.
	 */
	private static final int REQUEST_CHANEL_CHOOSE = 6;
	/**
	 * Sent only by initData, and only for the ArticleList request.
	 */
	private int page_length = 2;
	/**
	 * Paging cursor taken from prev_id in each successful requestData response; "0" means no
	 * cursor, so load-more omits article_id.
	 */
	public String mPrevId = "0";
	public String mNextId = "0";
	/**
	 * Set when a load-more request is sent and cleared on its failure or any response, so
	 * onLoadMore drops a second pull while one is in flight.
	 */
	private boolean isLoadingMore = false;

	private List<String> mNewsType = new ArrayList<String>();
	/**
	 * Index 3 holds the name of the fourth stored channel, or "" when there isn't one.
	 */
	private String[] mTitles = {"精选", "阅读", "转发", ""};
	private int typeclass = 1;
	private String url = "/v1/api/ArticleListV2";

	@Override
	public View inflaterView(LayoutInflater inflater) {
		String[] mbarnames = this.getResources().getStringArray(R.array.news_title);
		View fragmentHomeLayout = inflater.inflate(R.layout.fragment_home, null);
		View header = inflater.inflate(R.layout.item_header, null);
		mLayoutInvite = (LinearLayout) header.findViewById(R.id.home_invite);
		mLayoutSign = (LinearLayout) header.findViewById(R.id.home_sign);
		mLayoutRank = (LinearLayout) header.findViewById(R.id.home_rank);
		mLayoutActivity = (LinearLayout) header.findViewById(R.id.home_activity);
		bannerHeader = (Banner) header.findViewById(R.id.item_banner);
		mLayoutActivity.setOnClickListener(this);

		// Binds only the fields in fragment_home, which must be set before mListView is used
		// below.
		ButterKnife.bind(this, fragmentHomeLayout);
		// Posted so it runs once the banner is attached; the height is a fifth of the screen, e.g.
		// 1920 px tall gives a 384 px banner.
		bannerHeader.post(new Runnable() {

			@Override
			public void run() {
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearParams.height = ScreenUtils.getScreenHeight(getActivity()) / 5;
				bannerHeader.setLayoutParams(linearParams);
			}
		});
		mProfitNotice = (ScrollTextView) header.findViewById(R.id.home_profit_notice);
		// This header and the refresh header sit above the news rows, which is the offset
		// onItemClick subtracts.
		mListView.addHeaderView(header);
		// The adapter is given mNewsList itself; requestData edits that list and then calls
		// notifyDataSetChanged.
		mAdapter = new NewsAdapter(getActivity(), mNewsList, R.layout.item_news2);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		// Stays off until a response with a non-empty list_data turns it on.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(this);
		// These two channel names hide the partner tile at once; loadPlatform may also hide it,
		// and nothing shown here makes it visible again.
		if (AppUtils.getChannelName(mContext).equals("nowallhasduobao") || AppUtils.getChannelName(mContext).equals("noduobaonowall")){
			mLayoutActivity.setVisibility(View.GONE);
		}
		return fragmentHomeLayout;
	}

	/**
	 * Runs after inflaterView has bound the views. It sets the listeners, copies mTitles into
	 * mNewsType and starts the first list refresh.
	 */
	@Override
	public void findViewById(View view) {
		mProfitNotice.setClickable(false);
		mBtnMsg.setOnClickListener(this);
		mLayoutInvite.setOnClickListener(this);
		mLayoutRank.setOnClickListener(this);
		mLayoutActivity.setOnClickListener(this);
		mLayoutSign.setOnClickListener(this);
		mTitle.setText(getString(R.string.app_title_home));
		// addAll copies the current titles, so later writes to mTitles[3] do not reach mNewsType.
		mNewsType.addAll(Arrays.asList(mTitles));
		mListView.setAutoLoadEnable(true);
		mListView.autoRefresh();
		// The banner and platform requests run alongside the list refresh, each filling its own
		// part of the header.
		getBanner();

		/** 判断运营平台有没有开启*/
		loadPlatform();
	}

	/**
	 * Created in requestData, which is the only caller of getTodayProfit, so it is set whenever
	 * that runs.
	 */
	private HomeService homeService;

	private void getTodayProfit() {
		homeService.getTodayWithdraw(new OnRequestSuccessListener() {
			@Override
			public void onSuccess(Object entity) {
				Log.d("getTodayWithdrawList", "CALLBACK DATA");
				mTodayEntity = (TodayWithdrawEntity) entity;
				if (mTodayEntity != null) {
					StringBuilder builder = new StringBuilder();
					// Each record adds "time 用户phone成功提现money, ", so two records give two such
					// segments with a trailing comma. An empty list leaves the text empty.
					for (int i = 0; i < mTodayEntity.getData().size(); i++) {
						builder.append(mTodayEntity.getData().get(i).getPasstime() + " " + "用户" + mTodayEntity.getData().get(i).getPhone() + "成功提现" + mTodayEntity.getData().get(i).getMoney() + ", ");
					}
					mProfitNotice.setText(builder);
					Log.d("getTodayWithdrawList", builder.toString());
					mProfitNotice.startScroll();
				} else {
					Log.d("getTodayWithdrawList", "NO TODAY ENTITY");
					// INVISIBLE keeps the notice's space in the header.
					mProfitNotice.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	protected BannerPagerAdapter mBannerAdapter;

	private void getBanner() {

		// Reads data.list_info from the response as a list of BannerBean, one page per banner.
		RequestClient.get("shop", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Logger.d("bannerList", content);
				try {
					final List<BannerBean> bannerList = JSON.parseArray(
							new JSONObject(content).getJSONObject("data").getString("list_info"), BannerBean.class);

					mBannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
					bannerHeader.setAdapter(mBannerAdapter);
					// 有了页面再开始轮播（没有适配器时轮播任务一出错就停了）
					bannerHeader.start();
					mBannerAdapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {

						@Override
						public void OnViewClick(View view, int position) {
							HashMap<String, Object> hashMap = new HashMap<>();
							hashMap.put("Banner编号", bannerList.get(position).getTitle());
							AppUtils.trackEvent(getActivity(), "点击Banner", hashMap);
							// Dispatches on the internal_link code. "yd" and "zf" both treat
							// linkurl as an article id for getArticleDetails, while links with no
							// known code open linkurl as a web page.
							if (bannerList.get(position).getInternal_link().equals("yydb")){
								Intent intent = new Intent(getActivity(), DuoBaoActivity.class);
								startActivity(intent);
							}else if (bannerList.get(position).getInternal_link().equals("yd")){		//阅读
								getArticleDetails(bannerList.get(position).getLinkurl());
							}else if(bannerList.get(position).getInternal_link().equals("zf")){		//转发
								getArticleDetails(bannerList.get(position).getLinkurl());
							}else if(bannerList.get(position).getInternal_link().equals("yq")){		//邀请好友
								Intent intent = new Intent(mContext,InviteActivity.class);
								startActivity(intent);
							}else if(bannerList.get(position).getInternal_link().equals("qd")){	//签到页面
								Intent intent = new Intent(mContext,SignActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
								intent.putExtra("news_url", bannerList.get(position).getLinkurl());
								intent.putExtra("title", bannerList.get(position).getTitle());
								startActivity(intent);
							}
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// All tiles except the message button need a valid login; without one the account screen
		// opens and the method returns before tracking the event.
		switch (v.getId()) {

			case R.id.btn_msg: {
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.home_invite: {
				if (!mContext.isLoginValid(mContext.token)) {
					startActivity(new Intent(mContext, AccountActivity.class));
					return;
				}
				AppUtils.trackEvent(mContext, "邀请好友");
				Intent intent = new Intent(mContext, InviteActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.home_rank: {
				if (!mContext.isLoginValid(mContext.token)) {
					startActivity(new Intent(mContext, AccountActivity.class));
					return;
				}
				AppUtils.trackEvent(mContext, "查看排行榜");
				Intent intent = new Intent(mContext, RankActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.home_sign: {
				if (!mContext.isLoginValid(mContext.token)) {
					startActivity(new Intent(mContext, AccountActivity.class));
					return;
				}
				AppUtils.trackEvent(mContext, "签到");
				Intent intent = new Intent(mContext, SignActivity.class);
				startActivity(intent);
				break;
			}
			// 合作平台
			case R.id.home_activity: {
				if (!mContext.isLoginValid(mContext.token)) {
					startActivity(new Intent(mContext, AccountActivity.class));
					return;
				}
				AppUtils.trackEvent(mContext, "合作平台");
				Intent intent = new Intent(mContext, CooperationPlatformActivity.class);
				// The platform map picked in loadPlatform is handed over as JSON. Before that
				// response arrives, it is still the empty map.
				intent.putExtra("platform",new Gson().toJson(platform));
				startActivity(intent);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Backing rows for the list: cleared on a refresh that brings data, appended to on load-more.
	 */
	private List<NewsListBean> mNewsList = new ArrayList<NewsListBean>();
	/**
	 * Empty until onResume reads the cached values or onLocationChanged supplies a fix; sent with
	 * every list request.
	 */
	private String city = "";
	private String province = "";

	/**
	 * Refreshing sends sort=asc, while loading more sends sort=desc with the cursor. For example,
	 * after a refresh sets mPrevId to "512", the next load-more sends sort=desc&article_id=512.
	 */
	public void requestData(String url, final boolean isRefreshing) {
		// A new service is made on each call, so getTodayProfit below has one to use.
		homeService = new HomeService(mContext);
		RequestParams params = new RequestParams();
		if (mContext.token != null) {
			params.put("token", mContext.token);
		}
		if (isRefreshing) {
			params.put("sort", "asc");
			// With an empty list, a refresh omits article_id altogether.
			if (mNewsList != null && !mNewsList.isEmpty()) {
				params.put("article_id", "0");
			}
		} else {
			params.put("sort", "desc");
			if (mNewsList != null && !mNewsList.isEmpty() && !mPrevId.equals("0")) {
				params.put("article_id", mPrevId);
			}
			// Set before the request goes out, so onLoadMore ignores pulls until a response or
			// failure.
			isLoadingMore = true;
		}
		params.put("province_name", province);
		params.put("city_name", city);
		RequestClient.getNew(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				if (isRefreshing) {
					mListView.stopRefresh();
				} else {
					mListView.stopLoadMore();
					isLoadingMore = false;
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Logger.d("homeNews", content);
				// A null body or one containing "Connection refused" counts as no response; only
				// the load-more guard is cleared.
				if (content == null || content.contains("Connection refused")) {
					if (!isRefreshing) {
						isLoadingMore = false;
					}
					return;
				}
				// The indicators stop before parsing, so a JSON error still ends the animation.
				if (isRefreshing) {
					mListView.stopRefresh();
				} else {
					mListView.stopLoadMore();
					isLoadingMore = false;
				}
				try {
					// Android's getString turns a numeric status into text, so status 1 and "1"
					// both pass. Any other value shows the server's msg as a toast.
					boolean isSuccess = new JSONObject(content).getString("status").equals("1");
					if (isSuccess) {
						String jsonStr = new JSONObject(content).getString("data");
						// An empty data array leaves mNewsList unchanged. Only the adapter is
						// notified.
						if (jsonStr.equals("[]")) {
							mAdapter.notifyDataSetChanged();
							return;
						}
						// Data without "list_data" is ignored, leaving the list, the cursor and
						// pull-load unchanged.
						if (!jsonStr.contains("list_data")) {
							return;
						}
						mNewsBean = new NewsListParse().parseJSON(jsonStr);

						// Pull-load is on only while the last page had rows, so an empty page
						// stops further load-more pulls.
						if (mNewsBean.getList_data() == null || mNewsBean.getList_data().isEmpty()) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}

						// The old rows go only once a page with list_data has arrived. Both
						// branches move the cursor to the newest prev_id.
						if (isRefreshing) {
							mNewsList.clear();
							mAdapter.notifyDataSetChanged();

							mPrevId = mNewsBean.getPrev_id();
						} else {
							mPrevId = mNewsBean.getPrev_id();
						}

						if (mNewsBean.getList_data() != null && mNewsBean.getList_data().size() > 0) {
							mNewsList.addAll(mNewsBean.getList_data());
							mAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(getActivity(), new JSONObject(content).getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The config result is only logged.
		homeService.getAppConfig(new OnRequestSuccessListener() {
			@Override
			public void onSuccess(Object entity) {
				AppConfigEntity mConfigEntity;
				mConfigEntity = (AppConfigEntity) entity;
				Log.d("getAppConfig", "SUCCESS");
				Log.d("getAppConfig", "QQ:" + mConfigEntity.getOfficial_qq());
				Log.d("getAppConfig", "QQ KEY:" + mConfigEntity.getOfficial_qq_key());
			}
		});
		getTodayProfit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Takes the fourth channel only when exactly four are stored; otherwise the title is left
		// for onResume to reset.
		if (requestCode == REQUEST_CHANEL_CHOOSE && resultCode == mContext.RESULT_OK) {
			List<ChannelItem> userList = LiteOrmInstance.getSingleInstance().query(ChannelItem.class);
			if (userList.size() == 4) {
				mSelectedChannel = userList.get(3);
				mTitles[3] = mSelectedChannel.getName();
			}
		}
	}

	/**
	 * Builds the article request from channel_id. "13" asks for ArticleExclusive and adds token
	 * and class_id only when a token exists. Any other non-empty id asks for ArticleList with
	 * token and class_id, and an empty id sends an empty class_id. Only ArticleList sends
	 * page_length.
	 */
	public void initData(String channel_id, final boolean isRefreshing) {
		RequestParams params = new RequestParams();
		params.put("type_class", String.valueOf(typeclass));
		params.put("province_name", province);
		params.put("city_name", city);
		if (!TextUtils.isEmpty(channel_id) && channel_id.equals("13")) {
			params.put("do", "ArticleExclusive");
			if (mContext.token != null) {
				params.put("token", mContext.token);
				params.put("class_id", channel_id);
			}
		} else {
			params.put("do", "ArticleList");
			if (!TextUtils.isEmpty(channel_id)) {
				params.put("token", mContext.token);
				params.put("class_id", channel_id);
			} else {
				params.put("class_id", "");
			}
			params.put("page_length", String.valueOf(page_length));
		}
		AppRestClient.execut(params, getActivity(), "HttpRequestGet", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				if (isRefreshing) {
					mListView.stopRefresh();
				} else {
					mListView.stopLoadMore();
				}
			}

			@Override
			public void onStart() {
				// The start callback reaches the base handler only for button-started loads;
				// onSuccess clears the flag again.
				if (isClickButton) {
					super.onStart();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Logger.d("homeNews", content);
				if (isClickButton) {
					isClickButton = false;
				}
				if (content == null) {
					return;
				}
				if (isRefreshing) {
					mListView.stopRefresh();
				} else {
					mListView.stopLoadMore();
				}
				try {
					boolean isSuccess = new JSONObject(content).getString("status").equals("1");
					if (isSuccess) {
						String jsonStr = new JSONObject(content).getString("data");
						if (jsonStr.equals("[]")) {
							mAdapter.notifyDataSetChanged();
							return;
						}
						// Needs "list_info" in the data. Pull-load then follows list_data, while
						// the rows added come from list_info.
						if (!jsonStr.contains("list_info")) {
							return;
						}
						mNewsBean = new NewsListParse().parseJSON(jsonStr);
						if (mNewsBean.getList_data() == null || mNewsBean.getList_data().isEmpty()) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						if (isRefreshing) {
							mNewsList.clear();
							mAdapter.notifyDataSetChanged();
						}
						if (mNewsBean.getList_info().size() > 0) {
							mNewsList.addAll(mNewsBean.getList_info());
							mAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(getActivity(), new JSONObject(content).getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	protected boolean isClickButton = false;
	protected boolean isRefreshing = true;

	/**
	 * Called on a pull, from onResume after a login, and from onLocationChanged. With no network
	 * it only stops the indicator.
	 */
	@Override
	public void onRefresh() {
		mAdapter.notifyDataSetChanged();
		if (!mContext.isNetAvaiable()) {
			mListView.stopRefresh();
		} else {
			mListView.setRefreshTime(Util.getCurrentTime());
			requestData(url, true);
		}
	}

	@Override
	public void onResume() {
		// The login flag triggers one refresh and is then cleared, so later resumes do not refresh
		// again.
		if (Constants.isUserLogined) {
			onRefresh();
			Constants.isUserLogined = false;
		}
		getMsgNum();

		/** 定位*/
		mLocationManager = new LocationManager(getActivity());
		mLocationManager.init(this);
		// The cached region is used only until a fix has filled city.
		if (TextUtils.isEmpty(city)){
			city = MainApp.getSharedPreferences().getString("city", "");
			province = MainApp.getSharedPreferences().getString("province", "");
		}
		super.onResume();
		List<ChannelItem> userList = LiteOrmInstance.getSingleInstance().query(ChannelItem.class);
		// With anything other than exactly four stored channels, the custom slot is cleared.
		if (userList.size() == 4) {
			mSelectedChannel = userList.get(3);
			mTitles[3] = mSelectedChannel.getName();
		} else {
			mSelectedChannel = null;
			mTitles[3] = "";
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume starts a new location client each time
		mLocationManager.stopLocation();
	}

	@Override
	public void onLoadMore() {
		if (!mContext.isNetAvaiable()) {
			mListView.stopLoadMore();
		} else {
			// With no rows there is no cursor to page from, so the pull just ends.
			if (mNewsList == null || mNewsList.isEmpty()) {
				mListView.stopLoadMore();
				return;
			}
			if (isLoadingMore) {
				mListView.stopLoadMore();
				return;
			}
			requestData(url, false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		if (pos >= 0) {
			// The list has two rows above the first news row (the pull-refresh header and the
			// item_header view), so tapping row 5 opens mNewsList[3]. Row 1 maps to item 0 here, and
			// row 0 is clamped to item 0 below.
			int position = pos - 2;
			if (position == -1) {
				position = pos - 1;
			}
			if (position < 0) {
				position = 0;
			}
			// A tap past the last news row (the load-more footer) is ignored. For example, with 10
			// items the footer at row 12 maps to 10 and returns.
			if (position == mNewsList.size()) {
				return;
			}
			mNewsListBean = mNewsList.get(position);
			RequestParams params = new RequestParams();
			params.put("do", "ArticleInfo");
			params.put("article_id", mNewsListBean.getArticle_id());
			if (!TextUtils.isEmpty(mContext.token)) {
				params.put("token", mContext.token);
			}
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("文章id", mNewsListBean.getArticle_id());
			hashMap.put("文章标题", mNewsListBean.getTitle());
			AppUtils.trackEvent(mContext, "查看文章", hashMap);
			// Articles of type "4" open with sharing turned off.
			boolean shouldShare = "4".equals(mNewsListBean.getArticle_type()) ? false : true;
			getActivity().startActivity(NewsDetailActivity.buildIntent(getActivity(), HttpUrlUtil.formatUrl(params), "文章详情", true,
					mNewsListBean.getArticle_id(), mNewsListBean.getTitle(), mNewsListBean.getLogo(), shouldShare,
					mNewsListBean));
		}
	}

	/**
	 * 获取文章详情
	 */
	private void getArticleDetails(final String id) {
		RequestParams params = new RequestParams();
		params.put("id",id);
		// A successful response goes to loadToArticle, and any exception it throws is caught and
		// printed. A failed request does nothing.
		RequestClient.getNew("article/detail.json",params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					loadToArticle(content,id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}
		});
	}

	/**
	 * 加载到文章详情页面
	 */
	private void loadToArticle(String content,String articleId)  {
		JSONObject jsonObject;
		NewsListBean newsListBean = null;
		try {
			jsonObject = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		// The data object is mapped by fastjson, then its id is replaced with the requested one so
		// the detail URL uses that id.
		newsListBean = JSON.parseObject(jsonObject.optString("data"), NewsListBean.class);
		newsListBean.setArticle_id(articleId);
		RequestParams params = new RequestParams();
		params.put("do", "ArticleInfo");
		params.put("article_id", newsListBean.getArticle_id());
		// The token comes from the stored preferences, not from mContext.token as in onItemClick.
		String token = MainApp.getSharedPreferences().getString("token", "");
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		boolean shouldShare = "4".equals(newsListBean.getArticle_type()) ? false : true;
		Intent intent = NewsDetailActivity.buildIntent(getActivity(), HttpUrlUtil.formatUrl(params), "文章详情", true,
				newsListBean.getArticle_id(), newsListBean.getTitle(), newsListBean.getLogo(), shouldShare,
				newsListBean);
		// The flags let an open detail screen at the top be reused instead of stacked again.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getActivity().startActivity(intent);
	}

	/** 获取通知消息*/
	public void getMsgNum() {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(mContext.token)) {
			params.put("token", mContext.token);
		}

		RequestClient.get("NoreadNums", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// With status 1 the badge shows the unread count when above zero and hides
					// otherwise; any other status leaves the badge as it was.
					if (jsonObject.getInt("status")==1){
						JSONObject ob = jsonObject.getJSONObject("data");
						int notice_nums = ob.getInt("notice_nums");
						if (notice_nums>0){
							mMsgNum.setVisibility(View.VISIBLE);
							mMsgNum.setText(String.valueOf(notice_nums));
						}else {
							mMsgNum.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				super.onSuccess(content);
			}
		});
	}

	private LocationManager mLocationManager;

	@Override
	public void onLocationChanged(AMapLocation locationInfo) {
		// Failed fixes and zero coordinates are dropped, so the region keeps its last good value.
		if (locationInfo == null || locationInfo.getErrorCode() != 0
				|| locationInfo.getLatitude() == 0 || locationInfo.getLongitude() == 0) {
			return;
		}
		city = locationInfo.getCity();
		province = locationInfo.getProvince();
		// Saved so the next onResume has a region to send before any new fix arrives.
		SharedPreferences.Editor mEditor = MainApp.getSharedPreferences().edit();
		mEditor.putString("city", city);
		mEditor.putString("province", province);
		mEditor.commit();
		//如果得到正确定位，停止定位
		mLocationManager.stopLocation();
		// Refreshes so the list is requested again with the new region.
		onRefresh();
	}

	/**
	 * Starts empty and is replaced by the config for this channel or for "other"; it becomes null
	 * when neither key exists.
	 */
	private Map<String,Integer> platform = new HashMap<>();
	private void loadPlatform(){
		RequestClient.getNew("v1/api/taskConfig",new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				Gson gson = new Gson();
				// Expects channel names mapped to string-to-int settings. For example,
				// {"other":{"show":0}} with no entry for this channel picks {"show":0} and hides
				// the tile.
				Map<String, Map<String, Integer>> map = gson.fromJson(content, new TypeToken<Map<String, Map<String, Integer>>>(){}.getType());
				if (map == null) {
					return;
				}
				String channelName = AppUtils.getChannelName(mContext);

				if (map.containsKey(channelName)){
					platform = map.get(channelName);
				}else {
					platform = map.get("other");
				}
				// Only an explicit show of 0 hides the tile; a missing key or any other value
				// leaves its visibility unchanged.
				if (platform != null && Integer.valueOf(0).equals(platform.get("show"))){
					mLayoutActivity.setVisibility(View.GONE);
				}
			}
		});
	}
}
