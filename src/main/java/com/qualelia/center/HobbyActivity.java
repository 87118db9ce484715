/*
 * Lets the user pick up to five hobbies from a string-array list and submits them to the server.
 * initView builds beans with 1-based ids for the adapter. onItemClick keeps mSelectedHobby, the
 * adapter highlight and the confirm button in step with the list's checked items. The confirm
 * button joins the chosen titles and calls saveUserHobby, which on status 1 updates and persists
 * the cached user model and closes the screen.
 */
package com.qualelia.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.HobbyAdapter;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.HobbyBean;
import com.qualelia.bean.UserModel;
import com.qualelia.constant.Constants;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Logger;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HobbyActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    @BindView(com.qualelia.app.R.id.nav_right)
    TextView mBtnRight;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.list_hobby)
    ListView mListView;

    private List<HobbyBean> mHobbyList = new ArrayList<>();
    private List<String> mHobbyTitles = new ArrayList<>();

    /**
     * Maps bean id to title. Keying by id means re-checking an item overwrites its entry instead
     * of adding a duplicate, and the map's size drives both the cap and the button state.
     */
    private  HashMap<String, String> mSelectedHobby = new HashMap<>();
    private  HobbyAdapter mHobbyAdater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_hobby);
        ButterKnife.bind(this);

        mTitle.setText(getString(com.qualelia.app.R.string.app_hobby));
        mBtnRight.setText(getString(com.qualelia.app.R.string.app_sure));
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Starts disabled so an empty hobby list cannot be submitted; onItemClick enables it once
        // anything is selected.
        mBtnRight.setEnabled(false);

        initView();


    }

    private void initView(){

        String[] strArray = getResources().getStringArray(com.qualelia.app.R.array.hobby);
        mHobbyTitles.addAll(Arrays.asList(strArray));

        for (int i = 0;i < mHobbyTitles.size();i++){
            // Ids are 1-based positions in the array, e.g. the third title gets id "3".
            HobbyBean item = new HobbyBean(String.valueOf(i + 1),mHobbyTitles.get(i));
            mHobbyList.add(item);
        }
        mHobbyAdater = new HobbyAdapter(this, mHobbyList, com.qualelia.app.R.layout.item_hobby);
        mListView.setAdapter(mHobbyAdater);
        mListView.setOnItemClickListener(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        Logger.d("hobby", JSON.toJSONString(mHobbyList));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In CHOICE_MODE_MULTIPLE the ListView flips an item's checked state before calling this
        // listener, so true here means this tap just checked it.
        if (mListView.isItemChecked(position)){

            // The map still holds only the earlier picks here. With five chosen, size 5 > 4, so
            // the sixth tap is undone and a hint is shown; with four chosen, the fifth is
            // accepted.
            if (mSelectedHobby.size() > 4){
                mListView.setItemChecked(position, false);
                showDialog(getString(com.qualelia.app.R.string.app_hint_hobby));
                return;
            }
            mListView.setItemChecked(position, true);
            mHobbyAdater.setItemSelection(position,true);
            mSelectedHobby.put(mHobbyList.get(position).getId(),mHobbyList.get(position).getTitle());
        }else {
            mListView.setItemChecked(position, false);
            mHobbyAdater.setItemSelection(position,false);
            mSelectedHobby.remove(mHobbyList.get(position).getId());
        }

        if (mSelectedHobby.size() > 0){
            mBtnRight.setEnabled(true);
        }else {
            mBtnRight.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case com.qualelia.app.R.id.nav_right:
                StringBuilder sb = new StringBuilder();
                // HashMap iteration order is not selection order, and every title gets a trailing
                // comma, e.g. two picks give "Music,Reading," or "Reading,Music,".
                Iterator iterator = mSelectedHobby.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry entry = (Map.Entry)iterator.next();
                    sb.append(entry.getValue() + ",");
                }
                saveUserHobby(sb.toString());
                break;
        }
    }

    private void saveUserHobby(final String hobby){
        RequestParams params = new RequestParams();
        params.put("hobby",hobby);
        // token is inherited, not set in this class.
        params.put("token",token);
        RequestClient.get("SelfInfoChance",params,new AsyncHttpResponseHandler(){
            private JSONObject obj;
            @Override
            public void onStart() {
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_post));
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The progress dialog opened in onStart is closed on the failure path here and on
                // the success path below.
                dissmissProgressDialog();
                showDialog(getString(com.qualelia.app.R.string.app_change_content_fail));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    obj = new JSONObject(content);
                    showToast(obj.getString("msg"));
                    // Only status 1 changes local data; otherwise the server's msg is still
                    // toasted and the screen stays open.
                    if (obj.getInt("status") == 1){
                        UserModel.getUser().getUserInfoModel().setHobby(hobby);
                        UserModel.getUser().getUserInfoModel().setHobby_isedit("0");
                        // The updated model is written back through the LiteOrm singleton so the
                        // new hobby persists, and isUserChanced is then raised for code that reads
                        // that flag.
                        LiteOrmInstance.getSingleInstance().update(UserModel.getUser().getUserInfoModel());
                        Constants.isUserChanced = true;
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the dialog is still dismissed below.
                    e.printStackTrace();
                }
                dissmissProgressDialog();

            }
        });

    }
}
