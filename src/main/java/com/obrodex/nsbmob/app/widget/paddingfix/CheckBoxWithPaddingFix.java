/*
 * Adds a fixed extra left padding for the text next to the check box, and only on platform
 * versions below API level 17.
 */
package com.obrodex.nsbmob.app.widget.paddingfix;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWithPaddingFix extends CheckBox {

	public CheckBoxWithPaddingFix(Context context) {
		super(context);
	}

	public CheckBoxWithPaddingFix(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckBoxWithPaddingFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getCompoundPaddingLeft() {
		int padding = super.getCompoundPaddingLeft();
		// Ten dp rounded to pixels: at density 2.0, 10 × 2.0 + 0.5 = 20.5, so 20 pixels are added.
		if (Build.VERSION.SDK_INT < 17)
		{
			final float scale = getResources().getDisplayMetrics().density;
			padding = super.getCompoundPaddingLeft() + (int) (10.0f * scale + 0.5f);
		}
		return padding;
	}
}
