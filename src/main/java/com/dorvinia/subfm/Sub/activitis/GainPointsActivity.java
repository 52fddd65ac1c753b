package com.dorvinia.subfm.Sub.activitis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.util.ActivityIntentBuilder;

import lorrotix.fangfa.R;

/**
 * Description: 赚取积分界面（推荐应用列表的数据来源尚未接入，目前只显示标题）
 */
public class GainPointsActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		return new ActivityIntentBuilder(context, GainPointsActivity.class).intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_gain_point_activity);
		findViewById(R.id.sub_gain_point_share_btn).setOnClickListener(new ShareProgramClickListener(this));
	}
}
