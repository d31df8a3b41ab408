/*
 * Draws one station marker as a circle whose colour, stroke width, radius, fill style and station
 * type come from layout attributes. The constructors read attributes first and then build the
 * single Paint that onDraw uses, so that order must hold. The view measures itself as a padded
 * square of twice the radius and centres the circle in whatever size it is given.
 * StationViewWrapper reads the type, radius, stroke width and colour through the getters to place
 * and colour the route lines.
 */
package com.obrodex.nsbmob.app.widget.stationline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrodex.nsbmob.app.AppResources;

public class StationCircleView extends View {

    private int radius;
    private int strokeWidth;
    private int color;
    private Style style;
    private StationType stationType;
    private Paint paint;

    /**
     * Maps the integer attribute value to a paint style; fromId throws IllegalArgumentException
     * for any id other than 1 or 2.
     */
    private enum Style{
        stroke (1),
        fill (2);

        int id;

        Style(int id) {
            this.id = id;
        }

        static Style fromId(int id) {
            for (Style knownId : Style.values()) {
                if (knownId.id == id) return knownId;
            }

            throw new IllegalArgumentException();
        }
    }

    public StationCircleView(Context context) {
        super(context);
        // Without attributes, strokeWidth keeps Java's zero default and style and stationType stay
        // null, so initPaint falls through to a plain stroke.
        radius=50;
        color = Color.RED;
        initPaint();
    }

    public StationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public StationCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().
                obtainStyledAttributes(attrs,
                        AppResources.Styleable.StationCircleView,
                        0,
                        0);

        try {
            // Indices are positions in the StationCircleView styleable array; the defaults are raw
            // pixels.
            radius = a.getDimensionPixelSize(1, 50);
            strokeWidth = a.getDimensionPixelSize(2, 5);
            color = a.getColor(0, Color.RED);
            style = Style.fromId(a.getInt(3, Style.stroke.id));
            stationType = StationType.fromId(a.getInt(4, 1));

        }finally {
            // The TypedArray is recycled in finally, so it is returned even when fromId throws on
            // a bad style value.
            a.recycle();
        }
    }

    private void initPaint(){
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // Fill mode uses FILL_AND_STROKE so the stroke still widens the edge; every other style
        // only outlines.
        if(style==Style.fill){
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }else{
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; with radius 50 and padding of 8 on each side the view
        // asks for 116 by 116 pixels.
        int   widthSize  = radius*2 + getPaddingRight() + getPaddingLeft();
        int   heightSize = radius*2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Shrinks the path by the stroke width so the stroke, which is centred on the path, stays
        // inside the radius: radius 50 and stroke 5 draw at 45, with the outer edge at 47.5.
        float rr = radius-strokeWidth;
        canvas.drawCircle(cx, cy, rr, paint);
    }

    public StationType getStationType() {
        return stationType;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getColor() {
        return color;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * The Paint is rebuilt because it captured the old colour. requestLayout lets an enclosing
     * StationViewWrapper lay out again and re-collect the colour, since its links copy it only at
     * layout time.
     */
    public void setColor(int color) {
        this.color = color;
        initPaint();
        invalidate();
        requestLayout();
    }
}
