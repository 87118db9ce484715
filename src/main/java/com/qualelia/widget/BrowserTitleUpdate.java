package com.qualelia.widget;

/**
 * Callback for passing a new screen title up to the hosting Activity.
 */
public interface BrowserTitleUpdate {

	/**
	 * 修改Activitiy中的界面的title
	 * @param title 
	 * title 界面的标题
	 */
    void updateTitle(String title);
}
