/*
 * Draws a route diagram over sibling views. Each anchor names a start view and an end view, and
 * buildConnections turns them into connections whose positions are resolved against the parent,
 * using the views' current sizes, and keeps only the valid ones. onMeasure then sizes the view to
 * cover every endpoint. onDraw paints a coloured line between the centres of each pair, a dotted
 * link from one connection's end to the next one's start, and a filled dot on every endpoint.
 * Anchors must be added and the views laid out before buildConnections, and connections must be
 * built before measuring.
 */
package com.obrodex.nsbmob.app.widget.stationDot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.PathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.obrodex.nsbmob.app.widget.stationDot.model.StationAnchor;
import com.obrodex.nsbmob.app.widget.stationDot.model.StationConnection;
import com.obrodex.nsbmob.app.widget.stationDot.model.StationPoint;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") 
public class GraficalStationLineView extends FrameLayout implements StationLineHost{

	private Paint paint=new Paint();

	private int lineColor;
	private float strokeWidth;
	private float dashStrokeWidth;

	private final Context context;

	private List<StationAnchor> anchors=new ArrayList<StationAnchor>();
	private List<StationConnection> connections=new ArrayList<StationConnection>();

	//dashes between stations
	final DashPathEffect dashEffect = new DashPathEffect(new float[]{1,10},0);
	private boolean dashesEnabled=true;
	private int dashColor;



	public GraficalStationLineView(Context context) {
		super(context);

		this.context=context;
		init();
	}

	public GraficalStationLineView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context=context;
		init();

	}

	public GraficalStationLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context=context;
		init();

	}

	private void init(){

		//set initial values
		lineColor=Color.RED;

		// Stroke widths are given in density-independent pixels, so 3 and 2 dp are converted to
		// pixels for this screen.
		strokeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,getResources().getDisplayMetrics());
		dashStrokeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,getResources().getDisplayMetrics());

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		// A background, even a transparent one, lets this FrameLayout run its own onDraw.
		this.setBackgroundColor(Color.TRANSPARENT);
		dashColor=0xFF888888;
	}

	@Override
	public final void addAnchor(StationAnchor anchor) {
		this.anchors.add(anchor);
	}


	public final void buildConnections(){
		//first clean the connections
		this.connections.clear();
		//get the parent (if any)
		View parent=(View) this.getParent();

		PositionResolver resolver=new PositionResolver(); 
		for(StationAnchor anchor:anchors){
			//check that both view are available
			if(parent!=null && anchor!=null){
				StationPoint start=resolver.resolve(anchor.getStartView(), parent);
				StationPoint end=resolver.resolve(anchor.getEndView(), parent);
				// Reads the views' current widths and heights, so it only gives useful results
				// after they have been laid out.
				StationConnection connection=new StationConnection(start, anchor.getStartView().getWidth(),anchor.getStartView().getHeight(),end,anchor.getEndView().getWidth(),anchor.getEndView().getHeight(),anchor.getColor());
				//only keep valid connections
				if(connection.isValid()){
					connections.add(connection);
				}
			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//size to fit all connections
		int maxWidth=0;
		int maxHeight=0;
		for(StationConnection connection:connections){
			// Measure specs are ignored; the size is the farthest endpoint edge plus 1, so a start
			// view at x 10 with width 20 needs 31 px. With no connections the view measures 0 by
			// 0.
			int width=connection.getStart().getX()+(int)connection.getStartWidth()+1;
			if(width>maxWidth)
				maxWidth=width;
			width=connection.getEnd().getX()+(int)connection.getEndWidth()+1;
			if(width>maxWidth)
				maxWidth=width;

			int height=connection.getStart().getY()+(int)connection.getStartHeight()+1;
			if(height>maxHeight)
				maxHeight=height;
			height=connection.getEnd().getY()+(int)connection.getEndHeight()+1;
			if(height>maxHeight)
				maxHeight=height;
		}
		this.setMeasuredDimension(maxWidth, maxHeight);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//draw lines in between views

		PathEffect backupEffect = paint.getPathEffect();

		paint.setColor(lineColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(backupEffect);
		paint.setStrokeCap(Cap.SQUARE);

		//draw lines
		for(StationConnection connection:connections){
			// Each line takes its connection's colour, so the lineColor set above applies only
			// until this loop starts.
			paint.setColor(connection.getColor());
			canvas.drawLine(
					connection.getStart().getX()+connection.getStartWidth()/2f,
					connection.getStart().getY()+connection.getStartHeight()/2f,
					connection.getEnd().getX()+connection.getEndWidth()/2f,
					connection.getEnd().getY()+connection.getEndHeight()/2f,
					paint);
		}

		if(this.dashesEnabled){
		    paint.setStrokeWidth(dashStrokeWidth);
		    paint.setStyle(Paint.Style.STROKE);
		    // Intervals of 1 on and 10 off with a round cap draw a row of dots.
		    paint.setPathEffect(dashEffect);
		    paint.setStrokeCap(Cap.ROUND);
		    paint.setColor(this.dashColor);
		    // Links consecutive connections in anchor order, from the end of one to the start of
		    // the next; fewer than two connections draw no link.
		    for(int i=1;i<connections.size();i++){
			StationConnection before=connections.get(i-1);
			StationConnection current=connections.get(i);
			float startX=before.getEnd().getX()+before.getEndWidth()/2f;
			float startY=before.getEnd().getY()+before.getEndHeight()/2f;
			float endX=current.getStart().getX()+current.getStartWidth()/2f;
			float endY=current.getStart().getY()+current.getStartHeight()/2f;
			canvas.drawLine(startX,startY,endX,endY,paint);
		    }
		}
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(backupEffect);
		paint.setStrokeCap(Cap.SQUARE);

		//draw points
		for(StationConnection connection:connections){
			paint.setColor(connection.getColor());
			float pointx=connection.getStart().getX()+connection.getStartWidth()/2f;
			float pointy=connection.getStart().getY()+connection.getStartHeight()/2f;
			float size=connection.getStartWidth();
			if(connection.getStartHeight()<size)
				size=connection.getStartHeight();
			canvas.drawCircle(pointx, pointy, size/2, paint);

			pointx=connection.getEnd().getX()+connection.getEndWidth()/2f;
			pointy=connection.getEnd().getY()+connection.getEndHeight()/2f;
			size=connection.getEndWidth();
			if(connection.getEndHeight()<size)
				size=connection.getEndHeight();
			canvas.drawCircle(pointx, pointy, size/2, paint);
		}

	}

	public final void clearAnchors() {
		// Connections stay until buildConnections runs again.
		this.anchors.clear();

	}

	public final void disableDashes() {
		// Takes effect on the next draw; no redraw is requested here.
		dashesEnabled=false;

	}

}
