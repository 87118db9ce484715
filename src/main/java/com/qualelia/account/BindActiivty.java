/*
 * Declares an activity that adds no behaviour of its own to BaseActivity.
 */
package com.qualelia.account;

import com.qualelia.base.BaseActivity;

public class BindActiivty extends BaseActivity {
}
