/*
 * Frames its child views and draws route lines between the StationCircleView markers found
 * anywhere beneath it. On each layout it walks the descendant tree depth-first, turns every circle
 * into a StationPoint in this view's coordinates, and pairs neighbouring points into forward
 * (start to stop) and backward (stop to start) links. dispatchDraw then paints backward links as
 * gap lines under the children and forward links as route lines over them. The link lists are
 * created only in onLayout, so drawing depends on a layout pass having run first.
 */
package com.obrodex.nsbmob.app.widget.stationline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrodex.nsbmob.app.AppResources;

import java.util.ArrayList;
import java.util.List;

public class StationViewWrapper extends FrameLayout {



    private int strokeWidth;
    private int reverseInset;
    private int lineOffset;
    private int routeColor;
    private int dashMode;
    private int dashGap;
    private int gapColor;
    private Paint gapPaint;
    private boolean showGaps;

    private List<StationLink> forwardLinks;
    private List<StationLink> backwardLinks;
    Paint routePaint;



    public StationViewWrapper(Context context) {
        super(context);
        strokeWidth = 5;
        // Fields not set here, such as lineOffset, dashMode and dashGap, keep zero, which gives
        // solid lines with no end offset.
        reverseInset = 5;
        routeColor = Color.RED;
        gapColor = Color.GRAY;
        showGaps = true;
        initPaints();
    }

    public StationViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public StationViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().
                obtainStyledAttributes(attrs,
                        AppResources.Styleable.StationViewWrapper,
                        0,
                        0);

        try {
            // Indices are positions in the StationViewWrapper styleable array; dimension defaults
            // are raw pixels.
            strokeWidth = a.getDimensionPixelSize(3, 5);
            reverseInset = a.getDimensionPixelSize(7, 5);
            routeColor = a.getColor(0, Color.RED);
            gapColor = a.getColor(6, Color.RED);
            showGaps = a.getBoolean(5, true);
            lineOffset = a.getDimensionPixelSize(2, 0);
            dashMode = a.getInt(4, 0);
            dashGap = a.getDimensionPixelSize(1, 0);
        }finally {
            a.recycle();
        }
    }

    private void initPaints() {
        // Clears the ViewGroup default that skips this view's own drawing.
        setWillNotDraw(false);
        routePaint = new Paint();
        // A pattern of 1 pixel on and dashGap off, combined with round caps, draws the route as a
        // row of dots when dashMode is 1; any other mode gives a solid line with square caps.
        DashPathEffect dotLine = new DashPathEffect(new float[] {1, dashGap}, 0);
        if(this.dashMode == 1) {
            routePaint.setPathEffect(dotLine);
            routePaint.setStrokeCap(Paint.Cap.ROUND);
        }else
            routePaint.setStrokeCap(Paint.Cap.SQUARE);

        routePaint.setStrokeWidth(strokeWidth);
        routePaint.setStyle(Paint.Style.STROKE);
        routePaint.setColor(routeColor);

        gapPaint = new Paint();
        gapPaint.setStrokeWidth(strokeWidth);
        gapPaint.setStyle(Paint.Style.STROKE);
        gapPaint.setStrokeCap(Paint.Cap.ROUND);
        gapPaint.setColor(gapColor);
        gapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        List<StationPoint> stationPoints = new ArrayList<StationPoint>();
        // getDisplay exists only from API 17, so the size logging is guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = getDisplay();
            Point size = new Point();
            display.getSize(size);
            Log.d("WRAPPER", "window size:" + size.x + ", " + size.y);
            Log.d("WRAPPER", "Top:" + this.getTop());
        }

        // Positions start at 0,0 and root is true, so the points come out relative to this view
        // rather than its parent.
        collectStations(stationPoints, this, 0, 0, true);
        buildLinks(stationPoints);
    }

    /**
     * Only adjacent points in tree order are paired. For start, stop, start, stop it builds
     * forward links 0 to 1 and 2 to 3 plus a backward link 1 to 2; two neighbours of the same type
     * give no link.
     */
    private void buildLinks(List<StationPoint> stationPoints) {
        forwardLinks = new ArrayList<StationLink>();
        backwardLinks = new ArrayList<StationLink>();
        for (int i = 0; i < stationPoints.size(); i++) {
            Log.d("WRAPPER", stationPoints.get(i).toString());
            if (i + 1 < stationPoints.size()) {
                StationPoint start = stationPoints.get(i);
                StationPoint stop = stationPoints.get(i + 1);
                if (start.getStationType() == StationType.start && stop.getStationType() == StationType.stop) {
                    forwardLinks.add(new StationLink(start, stop));
                } else if (start.getStationType() == StationType.stop && stop.getStationType() == StationType.start) {
                    backwardLinks.add(new StationLink(start, stop));
                }
            }
        }
    }

    private void collectStations(List<StationPoint> stationPoints, View v, int x, int y, boolean root) {
        // Each level adds its left and top, so x and y build up the offset from the wrapper. The
        // root is skipped because its own left and top are relative to its parent.
        if (!root) {
            x = x + v.getLeft();
            y = y + v.getTop();
        }

        if (v instanceof StationCircleView) {
            StationCircleView cv = (StationCircleView)v;
            int xpos = (x + cv.getWidth() / 2);
            int ypos;
            // A start anchors at the circle's bottom edge and a stop at its top edge, each moved
            // half a stroke inward: a start at top 100, height 100, stroke 10 anchors at y 195.
            if(cv.getStationType() == StationType.start)
                ypos = (y + v.getHeight() - cv.getStrokeWidth() / 2);
            else
                ypos = (y + cv.getStrokeWidth() / 2);
            StationPoint sp = new StationPoint(cv.getStationType(), xpos, ypos, cv.getRadius(), cv.getColor());
            stationPoints.add(sp);
        } else if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup)v;
            if (vp.getChildCount() > 0) {
                for (int i = 0; i < vp.getChildCount(); i++) {
                    collectStations(stationPoints, vp.getChildAt(i), x, y, false);
                }
            }

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Gap lines are drawn before the children so the circles cover them; route lines come
        // after super.dispatchDraw so they lie on top.
        if(showGaps) {
            for (StationLink link : backwardLinks) {
                Log.d("WRAPPER", link.toString());
                // Both ends are pulled inward, the start downward and the end upward; with
                // reverseInset 5 and a height of 10 each end moves 25 pixels.
                int radialOffset = reverseInset + 2*link.from.getHeight();
                canvas.drawLine(link.from.x, link.from.y + radialOffset, link.to.x, link.to.y - radialOffset, gapPaint);

            }
        }
        super.dispatchDraw(canvas);

        for (StationLink link : forwardLinks) {
            Log.d("WRAPPER", link.toString());
            int linear = lineOffset;
            // Each segment takes the colour of its start circle, which replaces the routeColor set
            // from attributes.
            routePaint.setColor(link.from.getColor());

            canvas.drawLine(link.from.x, link.from.y + linear, link.to.x, link.to.y - linear, routePaint);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
