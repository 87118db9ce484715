/*
 * Lets the user pick a job or a hobby from a fixed list, then saves the choice on the server and
 * in the cached user profile. buildIntent puts the list kind under the type key, initData reads it
 * to fill the list, and an item click sends SelfInfoChance with the token and the picked text. On
 * success the UserModel's profile field is updated, its edit flag set to "0", the profile stored
 * through LiteOrm and Constants.isUserChanced set. On failure an error dialog is shown, and the
 * screen closes in both cases.
 */
package com.qualelia.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.adapter.JobAdapter;
import com.qualelia.app.R;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.UserModel;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.util.DialogUtils;
import com.qualelia.util.LiteOrmInstance;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mNavTitle;
    /**
     * The values of the "type" extra.
     */
    public static final int USER_JOB = 1;
    public static final int USER_HOBBY = 2;
    /**
     * Extra key shared by buildIntent and initData; when the extra is missing the type reads as 0,
     * which matches neither list, so the list stays empty.
     */
    private static String typeStr = "type";
    ImageView mBack;
    ListView mListView;
    private List<String> mJobList = new ArrayList<>();
    private int typeInt;
    /**
     * List positions match indexes in these arrays because each adapter is built from the same
     * array, so item clicks index them directly.
     */
    private
    String[] job = {"自由职业", "公务员", "学生", "教师", "企业职员或管理者", "农民", "工人", "个体经营", "军人",
            "其他"};

    private
    String[] hobby = {"文化/艺术", "运动/健身", "旅游/休闲", "饮食/烹饪", "IT产品/网络游戏", "汽车/电器", "投资/理财", "服装/饰品", "亲子/学习"
            , "收藏/鉴赏", "社交/娱乐", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_moretype_new);
        initView();
        initData();
    }

    private void initData() {
        typeInt = getIntent().getIntExtra(typeStr, 0);
        if (typeInt == USER_JOB) {
            mJobList.clear();
            mJobList.addAll(Arrays.asList(job));
            JobAdapter adapter = new JobAdapter(this, mJobList, R.layout.app_list_item_text2);
            mListView.setAdapter(adapter);
            mNavTitle.setText("职业");
        } else if (typeInt == USER_HOBBY) {
            // Only the job list sets the title.
            mListView.setAdapter(new ArrayAdapter(this, R.layout.app_list_item_text2, hobby));
        }

    }

    private void initView() {
        mBack = (ImageView) findViewById(com.dalrozo.vj.R.id.back);
        mBack.setOnClickListener(this);
        mNavTitle = (TextView) findViewById(R.id.nav_title);
        mListView = (ListView) findViewById(R.id.lv_more_type);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                RequestParams params = new RequestParams();
                params.put("do", "SelfInfoChance");
                params.put("token", token);
                // Example: a click at position 2 in the job list sends professional=job[2].
                String mContent = null;
                if (typeInt == USER_JOB) {
                    mContent = job[position];
                    params.put("professional", mContent);
                } else if (typeInt == USER_HOBBY) {
                    mContent = hobby[position];
                    params.put("hobby", hobby[position]);
                }
                // Copied to a final local because the anonymous handler below captures it.
                final String finalMContent = mContent;
                AppRestClient.execut(params, ChangeInfoActivity.this, "HttpRequestGet", new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        DialogUtils.getInstance().displayMessageDialog(ChangeInfoActivity.this, R.string.app_change_content_fail);
                        finish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // finish() does not end the method, so the profile updates after it still
                        // run.
                        finish();
                        if (typeInt == USER_JOB) {
                            UserModel.getUser().getUserInfoModel().setProfessional(finalMContent);
                            UserModel.getUser().getUserInfoModel().setProfessional_isedit("0");
                            LiteOrmInstance.getSingleInstance().update(UserModel.getUser().getUserInfoModel());
                        } else if (typeInt == USER_HOBBY) {
                            UserModel.getUser().getUserInfoModel().setHobby(finalMContent);
                            UserModel.getUser().getUserInfoModel().setHobby_isedit("0");
                            LiteOrmInstance.getSingleInstance().update(UserModel.getUser().getUserInfoModel());
                        }
                        Constants.isUserChanced = true;
                    }
                });


            }
        });

    }

    /**
     * Pass USER_JOB or USER_HOBBY; any other value opens an empty list.
     */
    public static Intent buildIntent(Context context, int type) {
        Intent intent = new Intent(context, ChangeInfoActivity.class);
        intent.putExtra(typeStr, type);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.dalrozo.vj.R.id.back) {
            finish();
        }
    }
}
