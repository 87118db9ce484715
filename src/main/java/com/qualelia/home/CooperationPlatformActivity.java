package com.qualelia.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelia.base.BaseActivity;
import com.qualelia.cooperate.OfwowActivity;
import com.dalrozo.vj.R;
import com.sellevo.dr.sdk.DRActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合作平台：列出 taskConfig 的 platform 中开启的任务墙，点击打开
 */
public class CooperationPlatformActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** platform 中的任务墙开关及其名称 */
	private static final String[] PLATFORM_KEYS = {"ofwow", "dr"};
	private static final String[] PLATFORM_NAMES = {"Ofwow 任务墙", "DR 任务墙"};

	private Map<String, Integer> mPlatform;
	private List<String> mKeys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.qualelia.app.R.layout.app_activity_cooperation);
		findViewById(R.id.back).setOnClickListener(this);
		setTitle(getString(com.qualelia.app.R.string.app_title_cooperation));
		mPlatform = new Gson().fromJson(getIntent().getStringExtra("platform"),
				new TypeToken<Map<String, Integer>>() {}.getType());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < PLATFORM_KEYS.length; i++) {
			Integer open = mPlatform.get(PLATFORM_KEYS[i]);
			if (open != null && open != 0) {
				mKeys.add(PLATFORM_KEYS[i]);
				names.add(PLATFORM_NAMES[i]);
			}
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setEmptyView(findViewById(com.qualelia.app.R.id.platform_empty));
		listView.setAdapter(new ArrayAdapter<String>(this, com.qualelia.app.R.layout.item_platform,
				com.qualelia.app.R.id.platform_name, names));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String key = mKeys.get(position);
		if ("ofwow".equals(key)) {
			startActivity(new Intent(this, OfwowActivity.class));
		} else {
			// 积分墙 SDK 的页面，type 为 platform 中 dr 的值
			Intent intent = new Intent(this, DRActivity.class);
			intent.putExtra("type", mPlatform.get(key).intValue());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
