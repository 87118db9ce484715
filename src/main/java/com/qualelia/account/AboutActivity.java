/*
 * Shows the about screen. onCreate inflates the layout, binds the views with ButterKnife, sets the
 * title from a string resource and makes this activity the back image's click listener. onClick
 * then finishes the activity.
 */
package com.qualelia.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.base.BaseActivity;
import com.dalrozo.vj.R;

/**
 * description:关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    /**
     * Bound by an id from com.dalrozo.vj.R, unlike the title. onClick compares against the same
     * constant, so both places must change together.
     */
    @BindView(R.id.back)
    ImageView mBack;

    private final String url = "https://api.app.example/api.php?do=AboutUs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_about_new);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // window and would not be found earlier.
        ButterKnife.bind(this);
        mTitle.setText(getString(com.qualelia.app.R.string.app_title_about));
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; a click from any other view falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
