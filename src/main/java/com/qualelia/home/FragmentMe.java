package com.qualelia.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.account.AccountActivity;
import com.qualelia.account.FeedBackActivity;
import com.qualelia.account.SettingActivity;
import com.qualelia.account.UserInfoActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.bean.UserModel;
import com.qualelia.center.FansActiviy;
import com.qualelia.center.MessageActivity;
import com.qualelia.center.WalletActivity;
import com.qualelia.network.RequestListerImpl;
import com.qualelia.network.UserManager;
import com.qualelia.service.SocialService;
import com.qualelia.shop.MissionDetailActivity;
import com.qualelia.util.AppUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Logger;
import com.qualelia.util.StringUtils;
import com.qualelia.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" screen: it shows login state, the unread message badge, fans count and wallet balance,
 * and routes taps to the account, wallet, message and QQ group screens.
 */
public class FragmentMe extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_setting)
    ImageView mBtnSetting;
    @BindView(R.id.btn_msg)
    ImageView mBtnMsg;
    @BindView(R.id.msg_num)
    TextView mMsgNum;
    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.btn_login)
    TextView mLoginBtn;
    @BindView(R.id.me_rate_bar)
    RatingBar mRateBar;
    @BindView(R.id.me_wallet_remain)
    TextView mRemainMoney;
    @BindView(R.id.me_fans_num)
    TextView mFansNum;

    // one of the items : person info
    @BindView(R.id.layout_me_info)
    LinearLayout mLayoutMeInfo;

    @BindView(R.id.layout_me_tip)
    LinearLayout mLayoutMeTip;

    @BindView(R.id.layout_me_proxy)
    LinearLayout mLayoutMeProxy;

    @BindView(R.id.layout_me_publish)
    LinearLayout mLayoutMePublish;

    @BindView(R.id.layout_me_feedback)
    LinearLayout mLayoutMeFeedBack;

    @BindView(R.id.layout_me_qq)
    LinearLayout mLayoutMeQQ;
    @BindView(R.id.layout_me_qq_text)
    LinearLayout mLayoutMeQQText;

    @BindView(R.id.offcial_qq_group)
    TextView officialQQGroup;

    private UserManager manager;

    private UserInfoModel mUserInfo;
    @BindView(R.id.offcial_qq_group_btn)
    Button offcial_qq_group_btn;
    private SocialService socialService;
    private String userName;
    private String userIcon;

    @Override
    public View inflaterView(LayoutInflater inflater) {
        // ButterKnife fills the @BindView fields from this view; findViewById dereferences them,
        // so binding has to happen first.
        View view = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first cached UserInfoModel row is used. An empty table leaves mUserInfo null,
        // which initData treats as logged out.
        manager = new UserManager(mContext);
        userIcon = MainApp.getSharedPreferences().getString("USER_ICON", "");
        List<UserInfoModel> userInfos = LiteOrmInstance.getSingleInstance().query(UserInfoModel.class);
        if (userInfos.size()>0) mUserInfo = userInfos.get(0);
        socialService = new SocialService(mContext);
    }


    @Override
    public void findViewById(View view) {
        mBtnSetting.setOnClickListener(this);
        mBtnMsg.setOnClickListener(this);
        mLayoutMeInfo.setOnClickListener(this);
        mRemainMoney.setOnClickListener(this);
        mLayoutMeTip.setOnClickListener(this);
        mLayoutMePublish.setOnClickListener(this);
        mFansNum.setOnClickListener(this);
        mLayoutMeProxy.setOnClickListener(this);

        mLayoutMeFeedBack.setOnClickListener(this);
        mLayoutMeQQ.setOnClickListener(this);
        offcial_qq_group_btn.setOnClickListener(this);
        mLayoutMeQQText.setOnClickListener(this);
        // The login button gets its own listener, so its id is not handled in onClick.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntent(AccountActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached "msg_num" is shown right away and the server reply overwrites it later. A
        // cached zero hides the badge with INVISIBLE, which keeps its space; a server zero uses
        // GONE.
        getMsgNum();
        String token = MainApp.getSharedPreferences().getString("token", "");
        int msgNum = MainApp.getSharedPreferences().getInt("msg_num", 0);
        if (msgNum > 0) {
            mMsgNum.setVisibility(View.VISIBLE);
            mMsgNum.setText(String.valueOf(msgNum));
        } else {
            mMsgNum.setVisibility(View.INVISIBLE);
        }

        LiteOrmInstance.getSingleInstance().query(UserInfoModel.class);
        // With no stored token the logged-out placeholders are drawn without any request;
        // otherwise the server reply redraws the view.
        if (!TextUtils.isEmpty(token)) {
            getUserInfo(token);
        } else {

            String fansText = StringUtils.getFormatText(getActivity(),
                    R.string.app_one_item_fans_num, "0");
            mFansNum.setText(fansText);

            // Zero goes through the same formatter as a real balance, so both states render alike.
            String moneyText = StringUtils.getFormatText(getActivity(),
                    R.string.app_one_item_wallet_money2,
                    Util.formatMoney(Float.valueOf(0)));
            mRemainMoney.setText(moneyText);

            mUserHead.setImageResource(R.drawable.icon_default_user_head);
            mUserName.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the user's profile from the server, caches some of it and refreshes the view.
     */
    public void getUserInfo(String token) {

        // When offline this returns with no UI change, and the view keeps whatever it showed
        // before.
        if (!mContext.isNetAvaiable())
            return;

        manager.getUserInfoFromServer(token,
                new RequestListerImpl<UserInfoModel>() {
                    @Override
                    public <T> void onRequestSuccess(T data) {
                        super.onRequestSuccess(data);
                        // The listener is typed for UserInfoModel, so the cast matches what
                        // getUserInfoFromServer delivers.
                        mUserInfo = (UserInfoModel) data;
                        SharedPreferences.Editor editor = MainApp
                                .getSharedPreferences().edit();
                        editor.putString("fb", mUserInfo.getFb());
                        editor.putString("money", mUserInfo.getMoney());
                        // commit writes "fb" and "money" synchronously before the view is redrawn.
                        editor.commit();
                        // The shared UserModel is updated before initData, so other screens see
                        // the same profile.
                        UserModel.getUser().setmUserInfoModel(mUserInfo);
                        initData(UserModel.getUser().getUserInfoModel());
                    }
                });
    }

    protected void initData(UserInfoModel infoModel) {

        // Either a missing profile or an empty token on the host activity shows the login button
        // and zero counts.
        if (mUserInfo == null
                || TextUtils.isEmpty(mContext.token)) {

            mLoginBtn.setVisibility(View.VISIBLE);
            mUserName.setVisibility(View.GONE);

            String fansText = StringUtils.getFormatText(getActivity(),
                    R.string.app_one_item_fans_num, "0");
            mFansNum.setText(fansText);

            String moneyText = StringUtils.getFormatText(getActivity(),
                    R.string.app_one_item_wallet_money2,
                    Util.formatMoney(Float.valueOf(0)));
            mRemainMoney.setText(moneyText);

        } else {
            mLoginBtn.setVisibility(View.GONE);
            mUserName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mUserInfo.getTruename())) {
                mUserName.setText(mUserInfo.getTruename());
            } else {
                mUserName.setText(mUserInfo.getTruename());
            }
            // The icon URL is read from preferences on each render, so a value stored elsewhere
            // appears on the next refresh.
            String url = MainApp.getSharedPreferences().getString(
                    "USER_ICON", "");

            // Load errors are logged and swallowed so a bad URL cannot crash the screen; the
            // default head is the placeholder while loading.
            try {
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(getActivity()).load(url).placeholder(R.drawable.icon_default_user_head).into(mUserHead);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.icon_default_user_head).into(mUserHead);
                }
            } catch (Exception e) {
                Logger.d("imageExcepteion", "url==" + url + "----" + e.toString());
                e.printStackTrace();
            }

            String fansText = StringUtils.getFormatText(getActivity(),
                    R.string.app_one_item_fans_num, mUserInfo.getFans_count());
            mFansNum.setText(fansText);

            String moneyText = StringUtils.getFormatText(getActivity(),
                    R.string.app_one_item_wallet_money2,
                    Util.formatMoney(Float.valueOf(mUserInfo.getMoney())));
            mRemainMoney.setText(moneyText);
        }
        // The official QQ group text comes from app config and is set in both branches.
        officialQQGroup.setText(mContext.appConfigEntity.getOfficial_qq());
    }


    @Override
    public void onClick(View v) {
        // Fans, wallet, profile and feedback need a valid login; without one the user goes to
        // AccountActivity and the target is not opened. The other items open without a check.
        switch (v.getId()) {
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_msg:
                setIntent(MessageActivity.class);
                break;
            case R.id.me_fans_num:
                if (!mContext.isLoginValid(mContext.token)) {
                    setIntent(AccountActivity.class);
                    return;
                }
                setIntent(FansActiviy.class);
                break;
            case R.id.me_wallet_remain:
                if (!mContext.isLoginValid(mContext.token)) {
                    setIntent(AccountActivity.class);
                    return;
                }
                setIntent(WalletActivity.class);
                break;

            case R.id.layout_me_info:
                if (!mContext.isLoginValid(mContext.token)) {
                    setIntent(AccountActivity.class);
                    return;
                }
                AppUtils.trackEvent(mContext, "查看个人信息");
                setIntent(UserInfoActivity.class);
                break;
            case R.id.layout_me_tip:
                setIntent(MissionDetailActivity.class);
                break;
            case R.id.layout_me_proxy:
                setIntent(ProxyActivity.class);
                break;
            case R.id.layout_me_publish:
                setIntent(PublishActivity.class);
                break;

            case R.id.layout_me_feedback:
                if (!mContext.isLoginValid(mContext.token)) {
                    setIntent(AccountActivity.class);
                    return;
                }
                setIntent(FeedBackActivity.class);
                break;

            // Three separate views all join the same QQ group using the key from app config.
            case R.id.layout_me_qq:
                Log.d("QQGroup","starting qq");
                socialService.joinQQGroup(mContext.appConfigEntity.getOfficial_qq_key());
                break;

            case R.id.offcial_qq_group_btn:
                Log.d("QQGroup","starting qq by btn");
                socialService.joinQQGroup(mContext.appConfigEntity.getOfficial_qq_key());
                break;
            case R.id.layout_me_qq_text:
                Log.d("QQGroup","starting qq by text");
                socialService.joinQQGroup(mContext.appConfigEntity.getOfficial_qq_key());
                break;
        }
    }

    /**
     * Starts the activity with no extras and no flags.
     */
    private void setIntent(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void getMsgNum() {
        RequestParams params = new RequestParams();
        // The token is added only when present; the request still goes out without it.
        if (!TextUtils.isEmpty(mContext.token)) {
            params.put("token", mContext.token);
        }
        RequestClient.get("NoreadNums", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {

                        try {
                            JSONObject jObj = new JSONObject(data);
                            int status = jObj.getInt("status");
                            // Only status 1 updates the badge. Other statuses and malformed JSON
                            // leave it unchanged.
                            if (status == 1) {
                                JSONObject object = jObj.getJSONObject("data");

                                int num = object.getInt("notice_nums");

                                if (num > 0) {
                                    mMsgNum.setVisibility(View.VISIBLE);
                                    mMsgNum.setText(String.valueOf(num));
                                } else {
                                    mMsgNum.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The superclass handler runs after the badge update, even when parsing
                        // failed.
                        super.onSuccess(data);
                    }
                });
    }
}
