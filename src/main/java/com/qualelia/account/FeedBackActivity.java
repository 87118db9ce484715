/*
 * Lets a user send feedback text. The submit click reads the text box, rejects empty input with a
 * toast, and posts the text with the user_id stored in shared preferences to the Feedback
 * endpoint. The response JSON decides the outcome: status "1" shows a thanks toast and closes the
 * screen, and any other status shows the server's msg. The back image only closes the screen.
 */
package com.qualelia.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.util.DialogUtils;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.qualelia.app.R.id.feed_back_content)
    EditText mEditContent;
    @BindView(com.qualelia.app.R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_feed_back));
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.btn_submit:
                String content = mEditContent.getText().toString();
                // The keyboard check runs before validation, so focus leaves the box even when the
                // content is empty and the method returns early.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive(mEditContent)) {
                    mEditContent.clearFocus();
                }
                // TextUtils.isEmpty only catches a zero-length string, so text made only of spaces
                // is still sent.
                if (TextUtils.isEmpty(content)) {
                    DialogUtils.showToast(this, com.qualelia.app.R.string.error_empty_content);
                    return;
                }

                saveContent(content);
                break;
        }
    }

    private void saveContent(String content) {
        SharedPreferences sp = MainApp.getSharedPreferences();
        // With no stored user_id the request is still sent, with an empty readerid.
        String readerId = sp.getString("user_id", "");

        RequestParams params = new RequestParams();
        params.put("readerid", readerId);
        params.put("content", content);
        RequestClient.post("Feedback", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e) {

                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("feedback", content);
                try {
                    JSONObject j = new JSONObject(content);
                    String s = j.getString("status");
                    String msg = j.getString("msg");
                    // A missing status or msg key makes getString throw; the exception is caught
                    // and only printed, so no toast appears.
                    if (s.equals("1")) {
                        Toast.makeText(FeedBackActivity.this, "反馈成功!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(FeedBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every successful HTTP response, whether or not it parsed and
                // including an error status, so a rejected message is cleared and must be typed
                // again.
                mEditContent.setText("");
            }
        });
    }
}
