/*
 * Arranges visible children left to right in rows, starting a new row whenever the next child
 * would pass the right edge. Spacing is kept both in dp and in pixels, and initSpacing converts
 * the dp values to pixels after the constructors and the setters change them. onMeasure measures
 * the children, finds the row height and sizes the view. It stores the row height in a field that
 * onLayout then reuses to place children in the same wrapping order.
 */
package com.obrodex.nsbmob.app.widget.layout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.obrodex.nsbmob.app.AppResources;

public class FlowLayout extends ViewGroup {

	/**
	 * Pixel spacing added after each child and to each row's height; derived from the dp fields
	 * below.
	 */
	private float horizontalSpacingPx;
	private float verticalSpacingPx;

	/**
	 * Spacing in dp, filled from the style attributes or the setters.
	 */
	private float horizontalSpacing;
	private float verticalSpacing;

	/**
	 * Tallest visible child's height plus vertical spacing, set by onMeasure; onLayout moves every
	 * row down by this same amount.
	 */
	private int rowHeight;

	public FlowLayout(Context context) {
		super(context);
		initSpacing();
	}
	/**
	 * Converts the dp spacing to pixels with the display density; a value of zero or less leaves
	 * the pixel field as it was.
	 */
	private void initSpacing() {
		final Resources resources = getResources();
		if ( verticalSpacing > 0 ) {
			verticalSpacingPx = (float)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacing, resources.getDisplayMetrics());
		}
		if ( horizontalSpacing > 0 ) {
			horizontalSpacingPx = (float)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacing, resources.getDisplayMetrics());
		}
	}
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray sAttr = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.FlowLayout, 0, 0);
		try {
			final float density = context.getResources().getDisplayMetrics().density;
			// getDimension returns pixels, so dividing by density stores dp, which initSpacing
			// turns back into pixels.
			horizontalSpacing = sAttr.getDimension(0, 0) / density;
			verticalSpacing = sAttr.getDimension(3, 0) / density;
		} finally {
			sAttr.recycle();
		}
		initSpacing();
	}
	public float getHorizontal_spacing() {
		return horizontalSpacing;
	}
	/**
	 * Takes whole dp, then recomputes pixels and asks for a new measure, layout and redraw.
	 */
	public void setHorizontal_spacing(int horizontal_spacing) {
		this.horizontalSpacing = horizontal_spacing;
		initSpacing();
		invalidate();
		requestLayout();
	}
	public float getVertical_spacing() {
		return verticalSpacing;
	}
	public void setVertical_spacing(int vertical_spacing) {
		this.verticalSpacing = vertical_spacing;
		initSpacing();
		invalidate();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int widthUsed = getPaddingLeft();
		int heightUsed = getPaddingTop();

		int rowHeight = 0;

		int count = getChildCount();

		int childHeightMesureSpec;

		// Children may be as tall as the parent allows under AT_MOST; in every other mode their
		// height is unbounded.
		if ( heightMode == MeasureSpec.AT_MOST ) {
			childHeightMesureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		} else {
			childHeightMesureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		for ( int i = 0; i < count; i++ ) {
			final View child = getChildAt(i);

			if ( child.getVisibility() != View.GONE ) {
				child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMesureSpec);
				final int childWith = child.getMeasuredWidth();

				rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + (int)verticalSpacingPx);

				// With a content width of 300, no padding, 120-wide children and spacing 10, the
				// third child sees 260 + 120 > 300 and wraps.
				if ( widthUsed + childWith > widthSize ) {
					widthUsed = getPaddingLeft();
					heightUsed += rowHeight;
				}
				widthUsed += childWith + horizontalSpacingPx;

			}
		}
		this.rowHeight = rowHeight;
		int actualHeight;
		// UNSPECIFIED adds the last row, AT_MOST adds it but caps at the available height, EXACTLY
		// takes the given height.
		if ( heightMode == MeasureSpec.UNSPECIFIED ) {
			actualHeight = heightUsed + rowHeight;
		} else if ( heightMode == MeasureSpec.AT_MOST ) {
			heightUsed += rowHeight;
			if (heightUsed < heightSize) {
				actualHeight = heightUsed;
			} else {
				actualHeight = heightSize;
			}
		} else {
			actualHeight = heightSize;
		}
		// The width reported is the content width, after padding has been taken away.
		setMeasuredDimension(widthSize, actualHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();
		int widthSize = r - l;
		int x = this.getPaddingLeft();
		int y = this.getPaddingTop();
		for ( int i = 0; i < count; i++ ) {
			View child = getChildAt(i);
			if ( child.getVisibility() != View.GONE ) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// Uses the same wrapping test as onMeasure, so rows break at the same children.
				if ( x + childWidth > widthSize ) {
					x = this.getPaddingLeft();
					y += rowHeight;
				}
				child.layout(x, y, x+childWidth, y+childHeight);
				x += childWidth + horizontalSpacingPx;
			}
		}
	}
}
