/*
 * Edits one field of a delivery address in a single text box and hands the saved text back to the
 * host activity. The type argument picks the title, digit-only input and length limits for phone
 * and postal code, and the checks run on save; the content argument pre-fills the box. The host
 * must implement OnAddressChangeListener, since onAttach casts the activity to it. Saving passes
 * the text and the type to that listener, while the back button sends URI_BACK through
 * mActionListener instead. findViewById works on the fields bound in inflaterView, so binding must
 * come first.
 */
package com.qualelia.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.R;
import com.qualelia.base.BaseFragment;
import com.qualelia.constant.Constants;
import com.qualelia.util.ConstantURI;
import com.qualelia.util.StringUtils;

public class AddressEditFragment extends BaseFragment implements OnClickListener {

    @BindView(com.dalrozo.vj.R.id.back)
    ImageView mback;
    @BindView(R.id.nav_title)
    TextView mTitle;
    @BindView(R.id.nav_right)
    TextView mNavRight;

    @BindView(R.id.content)
    EditText mEditText;

    private String content;
    /**
     * One of the ADDRESS_TYPE_* values. A missing argument reads as 0, which matches no case, so
     * the title stays as in the layout and saving only checks for empty text.
     */
    private int type;

    public final static String ADDRESS_TYPE = "address_type";
    /**
     * 联系人姓名
     */
    public final static int ADDRESS_TYPE_NAME = 1;
    /**
     * 联系人手机号
     */
    public final static int ADDRESS_TYPE_TELPHONE = 2;
    /**
     * 邮编
     */
    public final static int ADDRESS_TYPE_POST_CODE = 3;
    /**
     * 省 或 直辖市
     */
    public final static int ADDRESS_TYPE_PROVINCE = 4;
    /**
     * 城市
     */
    public final static int ADDRESS_TYPE_CITY = 5;
    /**
     * 详细地址( 街道 ,镇/乡  ，小区 ，楼栋，楼层，门牌号码)
     */
    public final static int ADDRESS_TYPE_DETAIL_ADDRESS = 6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no Bundle was set, so the fragment must be created with
        // arguments.
        type = getArguments().getInt(ADDRESS_TYPE);
        content = getArguments().getString("content");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // OnAddressChangeListener.
        mAddressListener = (OnAddressChangeListener) activity;
    }

    public OnAddressChangeListener mAddressListener;

    public interface OnAddressChangeListener {
        void onAddressChangedListenr(String content, int type);
    }

    @Override
    public View inflaterView(LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout's root are not applied.
        View view = inflater.inflate(R.layout.app_fragment_address_edit, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void findViewById(View view) {
        // A null content argument shows an empty box.
        mEditText.setText(content);
        mback.setOnClickListener(this);
        mNavRight.setVisibility(View.VISIBLE);
        mNavRight.setOnClickListener(this);
        mNavRight.setText("保存");

        switch (type) {
            case ADDRESS_TYPE_NAME:
                mTitle.setText("姓名");
                break;
            case ADDRESS_TYPE_TELPHONE:
                mTitle.setText("手机号");
                // Accepts only the digits 0 to 9 and asks for a phone keypad; the length filter
                // then caps input at Constants.MOBILE_LEN characters.
                mEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.MOBILE_LEN)});
                break;
            case ADDRESS_TYPE_POST_CODE:
                mTitle.setText("邮政编码");
                mEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_NUMBER;
                    }
                });
                // Six characters at most, so together with the length check on save a typed code
                // must have exactly six digits, e.g. 100080.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            case ADDRESS_TYPE_PROVINCE:
                mTitle.setText("省份");
                break;
            case ADDRESS_TYPE_CITY:
                mTitle.setText("城市");
                break;
            case ADDRESS_TYPE_DETAIL_ADDRESS:
                mTitle.setText("详细地址");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalrozo.vj.R.id.back:
                // URI_BACK asks the host to close this editor without passing a value back.
                mActionListener.onActionListener(ConstantURI.URI_BACK);
                break;
            case R.id.nav_right:
                String data = mEditText.getText().toString();
                // Empty text is never passed to the listener; a toast is shown and the editor
                // stays open.
                if (TextUtils.isEmpty(data)) {
                    mContext.showToast(getString(R.string.error_empty_content));
                    return;
                }
                // A phone number must pass StringUtils.checkMobileNumber before it is returned.
                if (type == ADDRESS_TYPE_TELPHONE) {
                    if (!StringUtils.checkMobileNumber(data)) {
                        mContext.showToast(getString(R.string.error_telphone));
                        return;
                    } else {
                        mAddressListener.onAddressChangedListenr(data, type);
                        return;
                    }
                }

                if (type == ADDRESS_TYPE_POST_CODE) {
                    // Anything shorter than six is rejected, e.g. 10008 (five digits) shows
                    // error_post_code.
                    if (data.length() < 6) {
                        mContext.showToast(getString(R.string.error_post_code));
                        return;
                    } else {
                        mAddressListener.onAddressChangedListenr(data, type);
                        return;
                    }
                }

                // Name, province, city and detail address need only be non-empty.
                mAddressListener.onAddressChangedListenr(data, type);
                break;
        }
    }

}
