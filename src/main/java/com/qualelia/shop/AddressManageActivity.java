/*
 * Shows and edits the user's delivery address as six text rows: name, phone, province, city,
 * postal code and detail address. onCreate binds the views and, when the network is up, loads the
 * saved address with a token-bearing GET to ProductAddress and fills the rows. Tapping a row opens
 * AddressEditFragment with that row's type and current text. The fragment's save comes back
 * through onAddressChangedListenr, which pops it and writes the row, and its back button comes
 * back through onActionListener. The rows are the only working copy: save reads them, validates
 * them and posts them to ProductAddressChange, closing the screen on success.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.service.OnActionListener;
import com.qualelia.shop.AddressEditFragment.OnAddressChangeListener;
import com.qualelia.util.ConstantURI;
import com.qualelia.util.StringUtils;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManageActivity extends BaseActivity implements OnClickListener, OnAddressChangeListener,OnActionListener{
    @BindView(com.dalrozo.vj.R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.layout_reciver_name)
    RelativeLayout mLayoutReceiverName;
    @BindView(com.qualelia.app.R.id.layout_receiver_city)
    RelativeLayout mLayoutReceiverCity;
    @BindView(com.qualelia.app.R.id.layout_receiver_telphone)
    RelativeLayout mLayoutReceiverTelphone;
    @BindView(com.qualelia.app.R.id.layout_receiver_post_code)
    RelativeLayout mLayoutReceiverpostCode;
    @BindView(com.qualelia.app.R.id.layout_receiver_province)
    RelativeLayout mLayoutReceiverProvince;
    @BindView(com.qualelia.app.R.id.layout_receiver_detail_area)
    RelativeLayout mLayoutReceiverDetailArea;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    @BindView(com.qualelia.app.R.id.btn_save)
    Button mBtnSave;
    @BindView(com.qualelia.app.R.id.receiver_name)
    TextView receiver_name;
    @BindView(com.qualelia.app.R.id.receiver_city)
    TextView receiver_city;
    @BindView(com.qualelia.app.R.id.receiver_telphone)
    TextView receiver_telphone;
    @BindView(com.qualelia.app.R.id.receiver_post_code)
    TextView receiver_post_code;
    @BindView(com.qualelia.app.R.id.receiver_province)
    TextView receiver_province;
    @BindView(com.qualelia.app.R.id.receiver_detail_address)
    TextView receiver_detail_adress;

    /**
     * Filled only by a load that returns status 1 and read only by initData; later edits are kept
     * in the rows, not here.
     */
    private AddressBean mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_address_manage);
        // Binding must follow setContentView and precede initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        // Without a network nothing is loaded and the rows keep their layout text; the save path
        // checks the network again before posting.
        if(!isNetAvaiable()){
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            return;
        }
        getAddress();
    }

    /**
     * Loads the address for the current token. The progress dialog is shown in onStart and
     * dismissed in both onFailure and onSuccess.
     */
    private void getAddress() {

        RequestParams params = new RequestParams();
        params.put("token", token);
        RequestClient.get("ProductAddress", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dissmissProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                dissmissProgressDialog();
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    int status = object.getInt("status");
                    // Status 1 parses data with fastjson into AddressBean and fills the rows.
                    // Status -1 shows the app_title_other_logined dialog with an Intent for
                    // AccountActivity. Any other status is ignored.
                    if (status == 1) {
                        mAddress = JSON.parseObject(object.getString("data"), AddressBean.class);
                        initData();
                    } else if (object.getInt("status") == -1) {
                        Intent intent = new Intent(AddressManageActivity.this, AccountActivity.class);
                        showDialog(getString(com.qualelia.app.R.string.app_title_other_logined), intent);
                    }
                } catch (JSONException e) {
                    // Reached on malformed JSON or a missing status or data key; the rows stay as
                    // they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog();
                super.onStart();
            }
        });
    }

    /**
     * Assumes mAddress is non-null; it is called only right after a successful parse.
     */
    protected void initData() {
        receiver_name.setText(mAddress.getUsername());
        receiver_city.setText(mAddress.getCity());
        receiver_province.setText(mAddress.getProvince());
        receiver_telphone.setText(mAddress.getPhone());
        receiver_detail_adress.setText(mAddress.getAddress());
        receiver_post_code.setText(mAddress.getPostcode());
    }

    /**
     * The back button, the six rows and the save button all route to onClick.
     */
    private void initView() {
        mBack.setOnClickListener(this);
        mLayoutReceiverName.setOnClickListener(this);
        mLayoutReceiverCity.setOnClickListener(this);
        mLayoutReceiverDetailArea.setOnClickListener(this);
        mLayoutReceiverpostCode.setOnClickListener(this);
        mLayoutReceiverProvince.setOnClickListener(this);
        mLayoutReceiverTelphone.setOnClickListener(this);
        mTitle.setText(getString(com.qualelia.app.R.string.app_title_address));
        mBtnSave.setOnClickListener(this);
    }

    /**
     * A row case opens the editor for that field, back finishes the activity, and save validates
     * and posts.
     */
    @Override
    public void onClick(View v) {
        AddressEditFragment f = new AddressEditFragment();
        Bundle b = new Bundle();
        switch (v.getId()) {
            // This id comes from com.dalrozo.vj.R, the R class imported here.
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.layout_reciver_name:
                b.putInt(AddressEditFragment.ADDRESS_TYPE, AddressEditFragment.ADDRESS_TYPE_NAME);
                // The keys match what AddressEditFragment reads: ADDRESS_TYPE for the field and
                // content for the pre-filled text.
                b.putString("content", receiver_name.getText().toString());
                f.setArguments(b);
                switchToForgment(f);
                break;
            case com.qualelia.app.R.id.layout_receiver_city:
                b.putInt(AddressEditFragment.ADDRESS_TYPE, AddressEditFragment.ADDRESS_TYPE_CITY);
                b.putString("content", receiver_city.getText().toString());
                f.setArguments(b);
                switchToForgment(f);
                break;
            case com.qualelia.app.R.id.layout_receiver_post_code:
                b.putInt(AddressEditFragment.ADDRESS_TYPE, AddressEditFragment.ADDRESS_TYPE_POST_CODE);
                b.putString("content", receiver_post_code.getText().toString());
                f.setArguments(b);
                switchToForgment(f);
                break;
            case com.qualelia.app.R.id.layout_receiver_province:
                b.putInt(AddressEditFragment.ADDRESS_TYPE, AddressEditFragment.ADDRESS_TYPE_PROVINCE);
                b.putString("content", receiver_province.getText().toString());
                f.setArguments(b);
                switchToForgment(f);
                break;
            case com.qualelia.app.R.id.layout_receiver_telphone:
                b.putInt(AddressEditFragment.ADDRESS_TYPE, AddressEditFragment.ADDRESS_TYPE_TELPHONE);
                b.putString("content", receiver_telphone.getText().toString());
                f.setArguments(b);
                switchToForgment(f);
                break;
            case com.qualelia.app.R.id.layout_receiver_detail_area:
                b.putInt(AddressEditFragment.ADDRESS_TYPE, AddressEditFragment.ADDRESS_TYPE_DETAIL_ADDRESS);
                b.putString("content", receiver_detail_adress.getText().toString());
                f.setArguments(b);
                switchToForgment(f);
                break;
            case com.qualelia.app.R.id.btn_save:
                // Values come from the rows, so edits returned by the editor are what gets saved.
                String name = receiver_name.getText().toString();
                String city = receiver_city.getText().toString();
                String province = receiver_province.getText().toString();
                String postCode = receiver_post_code.getText().toString();
                String detailAddress = receiver_detail_adress.getText().toString();
                String telphone = receiver_telphone.getText().toString();
                // The network is checked only after validation, so a bad form reports its field
                // error even when offline.
                if (validate(name, telphone, city, province, postCode, detailAddress)) {
                    if(!isNetAvaiable()){
                        showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                        return;
                    }
                    saveAddress(name, telphone, city, province, postCode, detailAddress);
                }
                break;
        }

    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false, so only one
     * message shows at a time. For example, a name with an empty phone gives error_empty_telphone
     * before the phone format or the city is looked at. The postal code is not checked here, so an
     * empty one is sent.
     */
    private boolean validate(String name, String telphone, String city, String province, String postCode, String detailAddress) {
        if (TextUtils.isEmpty(name)) {
            showToast(getString(com.qualelia.app.R.string.error_empty_name));
            return false;
        }
        if (TextUtils.isEmpty(telphone)) {
            showToast(getString(com.qualelia.app.R.string.error_empty_telphone));
            return false;
        }
        // A non-empty phone must also pass checkMobileNumber, the same check the editor uses on
        // save.
        if (!StringUtils.checkMobileNumber(telphone)) {
            showToast(getString(com.qualelia.app.R.string.error_telphone));
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            showToast(getString(com.qualelia.app.R.string.error_empty_city));
            return false;
        }
        if (TextUtils.isEmpty(province)) {
            showToast(getString(com.qualelia.app.R.string.error_empty_province));
            return false;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            showToast(getString(com.qualelia.app.R.string.error_empty_detail_adress));
            return false;
        }
        return true;
    }

    /**
     * Sends the six validated values and the token as a POST; the progress dialog follows the
     * request's start and end.
     */
    private void saveAddress(String name, String telphone, String city, String province, String postCode, String detailAddress) {
        popCurrentFragment();
        RequestParams params = new RequestParams();
        // Parameter names are the server's: postcode for the postal code and mobile for the phone.
        params.put("token", token);
        params.put("username", name);
        params.put("province", province);
        params.put("city", city);
        params.put("postcode", postCode);
        params.put("address", detailAddress);
        params.put("mobile", telphone);
        RequestClient.post("ProductAddressChange", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                dissmissProgressDialog();
                // The error text is shown in a toast only when a Throwable is given.
                if (error != null) {
                    showToast(error.toString());
                }
                super.onFailure(error);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                dissmissProgressDialog();
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    // msg is read before status, so a reply without msg throws, and the screen
                    // neither closes nor shows a toast.
                    String msg = object.getString("msg");
                    int status = object.getInt("status");
                    // Status 1 closes the screen. The server's msg is shown in a toast for every
                    // reply that parses, success or not.
                    if (status == 1) {
                        finish();
                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActionListener(int action) {
        // Only URI_BACK, back from the editor, is handled. Other values are ignored.
        if (action == ConstantURI.URI_BACK) {
            popCurrentFragment();
        }

    }

    /**
     * Receives the text the editor accepted on save; for example, ADDRESS_TYPE_TELPHONE writes
     * receiver_telphone.
     */
    @Override
    public void onAddressChangedListenr(String content, int type) {
        // The editor is popped first, then its text is written into the row chosen by type; an
        // unknown type only pops.
        popCurrentFragment();
        switch (type) {
            case AddressEditFragment.ADDRESS_TYPE_NAME:
                receiver_name.setText(content);
                break;
            case AddressEditFragment.ADDRESS_TYPE_TELPHONE:
                receiver_telphone.setText(content);
                break;
            case AddressEditFragment.ADDRESS_TYPE_CITY:
                receiver_city.setText(content);
                break;
            case AddressEditFragment.ADDRESS_TYPE_DETAIL_ADDRESS:
                receiver_detail_adress.setText(content);
                break;
            case AddressEditFragment.ADDRESS_TYPE_POST_CODE:
                receiver_post_code.setText(content);
                break;
            case AddressEditFragment.ADDRESS_TYPE_PROVINCE:
                receiver_province.setText(content);
                break;
        }

    }
}
