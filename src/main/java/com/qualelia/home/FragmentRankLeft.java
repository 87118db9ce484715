/*
 * Shows a ranking list plus a highlighted summary line for the current user, reloading it each
 * time the fragment resumes. inflaterView inflates the layout and binds the views, and
 * findViewById attaches a RankAdapter that reads mRankList. getRankList sends the stored token to
 * the "Rank" request and shows a progress dialog until a reply arrives. On status 1 it refills
 * mRankList in place and builds the summary text. On status -1 it shows the server message and
 * opens AccountActivity.
 */
package com.qualelia.home;

import android.content.Intent;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.RankAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.RankBean;
import com.qualelia.bean.RankEntity;
import com.qualelia.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排名
 *
 */
public class FragmentRankLeft extends BaseFragment {

	@BindView(R.id.rank_left)
	TextView mRankLeft;
	@BindView(R.id.list_rank)
	ListView mListView;

	protected RankEntity mRankEntity;

	/**
	 * The adapter is given this same list instance, so replies must clear and refill it rather
	 * than assign a new list, or the adapter would keep showing the old rows.
	 */
	private List<RankBean> mRankList = new ArrayList<RankBean>();
	private RankAdapter mAdapter;

	@Override
	public View inflaterView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_rank_left, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A request is sent on every resume, so coming back to this screen reloads the ranking.
		getRankList();
	}

	@Override
	public void findViewById(View view) {
		// mListView must already have been bound by ButterKnife.bind in inflaterView when this
		// runs.
		mAdapter = new RankAdapter(getActivity(), mRankList, R.layout.item_rank);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 获取收益数据
	 */
	private void getRankList() {
		RequestParams params = new RequestParams();

		params.put("token", mContext.token);

		RequestClient.get("Rank", params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				mContext.showProgressDialog();
				super.onStart();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// The dialog is closed before the resumed check so that it is closed even when the
				// reply is otherwise ignored.
				mContext.dissmissProgressDialog();
				// The reply can arrive after the fragment has left the foreground, so the toast
				// is only shown while it is resumed.
				if (isResumed()) {
					mContext
							.showToast(getString(R.string.errcode_network_timeout_exception));
				}
			}

			@Override
			public void onSuccess(String resultStr) {
				super.onSuccess(resultStr);
				mContext.dissmissProgressDialog();

				// Late replies are dropped after the dialog closes, so views are not updated while
				// the fragment is not resumed.
				if (!isResumed())
					return;

				try {
					JSONObject root = new JSONObject(resultStr);
					int status = root.getInt("status");
					// Only status 1 and -1 are handled; any other status leaves the list and
					// summary unchanged, with no message.
					if (status == 1) {
						mRankEntity = JSON.parseObject(root.getString("data"),
								RankEntity.class);
						mRankList.clear();
						mRankList.addAll(mRankEntity.getList_info());
						mAdapter.notifyDataSetChanged();
						String app_one_item_total_income = getString(R.string.app_one_item_total_income);

						// The user's harvest and order values from mycount are merged into the
						// app_one_item_total_income template by StringUtils.getRedFont.
						Spanned spanned = StringUtils.getRedFont(mRankEntity
								.getMycount().getHarvest(),
								mRankEntity.getMycount().getOrder(),
								app_one_item_total_income);
						mRankLeft.setText(spanned);
					} else if (status == -1) {
						mContext.showToast(root
								.getString("msg"));
						// Status -1 is answered by showing the server's msg text and starting
						// AccountActivity.
						Intent intent = new Intent(getActivity(),
								AccountActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing status or data key is only logged, and the
					// previous rows stay on screen.
					e.printStackTrace();
				}
			}
		});
	}
}
