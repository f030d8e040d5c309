/*
 * A vertical, centred LinearLayout that inflates its own image and text children and lets callers
 * set the icon, the label and the label's colour.
 */
package com.misavo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavo.fwzp.R;

/** A tab button: an image over a text. */
public class MyImgBtn extends LinearLayout {
	private ImageView img;
	private TextView text;

	public MyImgBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// attachToRoot true adds the inflated views to this layout, which the two findViewById
		// calls below depend on.
		LayoutInflater.from(context).inflate(R.layout.myimgbtn_layout, this, true);
		img = (ImageView) findViewById(R.id.img);
		text = (TextView) findViewById(R.id.text);
	}

	public void setImageResource(int resId) {
		img.setImageResource(resId);
	}

	public void setText(String content) {
		text.setText(content);
	}

	public void setTextColor(int color) {
		text.setTextColor(color);
	}
}
