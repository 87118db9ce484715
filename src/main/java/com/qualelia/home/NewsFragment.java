/*
 * Fragment for a news list. getInstance stores a title in its arguments, and inflaterView inflates
 * the layout, binds mListView through ButterKnife and adds entries to mNewsList.
 */
package com.qualelia.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.adapter.NewsAdapter;
import com.qualelia.app.R;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.NewsBean;
import com.qualelia.widget.refresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    /**
     * Argument key under which getInstance stores the title.
     */
    public static String NEWS_TITLE = "news_title";
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    XListView mListView;
    private List<NewsBean> mNewsList = new ArrayList<NewsBean>();
    private NewsAdapter mNewsAdapter;

    /**
     * 创建带标题参数的新闻列表Fragment
     */
    public static NewsFragment getInstance(String title) {
        NewsFragment sf = new NewsFragment();
        Bundle b = new Bundle();
        b.putString(NEWS_TITLE, title);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, view);
        // Adds ten default-constructed NewsBean entries on every inflation, so inflating twice
        // leaves twenty in mNewsList.
        for(int i = 0; i < 10;i++){
            NewsBean articleDto=new NewsBean();
            mNewsList.add(articleDto);
        }
        return view;
    }


    @Override
    public void findViewById(View view) {
    }



}
