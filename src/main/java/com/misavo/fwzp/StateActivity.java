/*
 * Builds a read-only screen from its Intent extras and closes itself when the back button is
 * tapped.
 */
package com.misavo.fwzp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/** Shows the state of one job and the extras that it is started with. */
public class StateActivity extends Activity {
	/**
	 * Indexed by the state extra. Outside 0 to 4 the title falls back to the raw number, so a
	 * state of 7 shows as 7.
	 */
	private static final String[] STATES = {"未申请", "已通过", "已拒绝", "已申请", "已接受"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_state);
		Intent i = getIntent();
		// A missing state extra counts as 0, and missing string extras appear as the text null
		// after concatenation.
		int state = i.getIntExtra("state", 0);
		((TextView) findViewById(R.id.title_tv)).setText("状态：" + (state >= 0 && state < STATES.length ? STATES[state] : String.valueOf(state)));
		((TextView) findViewById(R.id.desc)).setText("编号：" + i.getStringExtra("code")
				+ "\n名称：" + i.getStringExtra("name")
				+ "\n地址：" + i.getStringExtra("address")
				+ "\n面试时间：" + i.getStringExtra("time"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
