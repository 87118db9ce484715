/*
 * Interface with three callbacks: adjustScroll receives a scroll height and a header height, and
 * the other two pass on list or scroll view scroll events with a page position.
 */
package com.qualelia.widget;

import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight, int headerHeight);

    void onListViewScroll(AbsListView view, 
    		int pagePosition, 
    		int firstVisibleItem, 
    		int visibleItemCount, 
    		int totalItemCount);

    void onScrollViewScroll(ScrollView srcollView, 
    		int left, 
    		int top, 
    		int oldLeft,
    		int oldTop, 
    		int pagePosition);

}
