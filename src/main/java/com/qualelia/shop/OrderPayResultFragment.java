/*
 * Shows the outcome of a paid order from the PayResultBean under the "result" argument.
 * inflaterView inflates the layout and binds the fields, and findViewById fills those fields, so
 * it depends on inflaterView having run first. onClick then either opens the records screen or
 * finishes the host activity; both paths leave the payment screen.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.R;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.PayResultBean;
import com.qualelia.util.StringUtils;

/**
 * The page shown over OrderPayActivity after a paid buy-in: the round, the shares bought and the
 * numbers handed out (argument "result"). Both buttons close the payment screen.
 */
public class OrderPayResultFragment extends BaseFragment implements View.OnClickListener {
    @BindView(com.dalrozo.vj.R.id.back)
    ImageView mBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.btn_duobao)
    Button mBtnDuoBao;
    @BindView(R.id.btn_check_records)
    Button mBtnCheckRecords;
    @BindView(R.id.product_name)
    TextView mProcuctName;
    @BindView(R.id.attend_num)
    TextView mAttend_num;
    @BindView(R.id.issue_number)
    TextView mProcuctNum;
    @BindView(R.id.product_number)
    TextView mDuoBaoNum;
    @BindView(R.id.my_attend_records_hint)
    TextView myAttendHint;

    @Override
    public View inflaterView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout params on the layout's root are not resolved
        // against any container.
        View view = inflater.inflate(R.layout.app_fragment_order_pay_result, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void findViewById(View view) {
        // The "result" argument must be set, as OrderPayActivity does. Without it this gives null
        // and the first getter call fails.
        PayResultBean result = (PayResultBean) getArguments().getSerializable("result");
        mNavTitle.setText(getString(R.string.app_title_pay_result));
        mProcuctName.setText(result.getTitle());
        mProcuctNum.setText(StringUtils.getFormatText(getActivity(), R.string.app_title_duobao_issue_num, result.getIssue()));
        mAttend_num.setText(StringUtils.getRedFont(result.getJoin_num(), getString(R.string.app_one_attend_pepole_num3)));
        mDuoBaoNum.setText(StringUtils.getRedFont(result.getProduct_num(), getString(R.string.app_one_item_duo_bao_num)));
        myAttendHint.setText(getString(R.string.app_hint_my_attend_records));
        mBack.setOnClickListener(this);
        mBtnDuoBao.setOnClickListener(this);
        mBtnCheckRecords.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_records:
                // The records screen starts before the host finishes, so going back from it lands
                // on whatever was below the payment screen.
                startActivity(new Intent(getActivity(), MyDuoBaoActivity.class));
                getActivity().finish();
                break;
            default:
                // Back and "continue": the cart and the detail screen are closed, so this returns
                // to the list.
                getActivity().finish();
                break;
        }
    }
}
