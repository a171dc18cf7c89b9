/*
 * A click flips the checked flag, redraws the platform's on or off check-box image to match, and
 * then tells the listener, if one is set, the new state. The constructor draws the image once, so
 * the view starts unchecked.
 */
package com.ekstended.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that works as a check box: a click toggles it, and the listener hears the new state.
 */
public class CheckBoxImageView extends ImageView {
	private boolean checked;
	private IV_CB_OnCheckedChangeListener listener;

	public interface IV_CB_OnCheckedChangeListener {
		void onCheckedChanged(CheckBoxImageView buttonView, boolean isChecked);
	}

	public CheckBoxImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prikaziStanje();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipped before the redraw and the callback, so both see the new state.
				checked = !checked;
				prikaziStanje();
				if (listener != null)
					listener.onCheckedChanged(CheckBoxImageView.this, checked);
			}
		});
	}

	public void setOnCheckedChangeListener(IV_CB_OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	private void prikaziStanje() {
		setImageResource(checked ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
	}
}
