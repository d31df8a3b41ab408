/*
 * Draws a round badge whose fill grows down from the top as progress climbs from 0 to 100, with an
 * optional centred image and a white ring. Each frame is drawn into a square off-screen bitmap,
 * cut to a circle with a DST_IN mask, and then copied onto the view canvas. startDownload stores
 * the callback, works out the bar step from the width and posts updateRunnable; the static
 * updateProgress and stopRunning helpers change a badge's state from outside the instance.
 */
package com.obrodex.nsbmob.app.widget.badge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.AttrStyleables;

/**
 * Round badge that fills with a progress bar while a ticket downloads
 */
public class DownloadingTicketBadge extends View {

	private int size;
	private Paint backgroundPaint;
	private Paint progressPaint;
	private Paint circlePaint;
	private Paint borderPaint;
	private Paint bitmapPaint;
	private Bitmap image;

	/**
	 * Current step, raised by one per updateProgress call and capped at 100; multiplied by
	 * pixelsPerUpdate it gives the bar height in pixels.
	 */
	int progress;
	int backgroundColor,progressColor,imageResId;

	Handler handler=new Handler();
	int updateDelay; //milliseconds
	/**
	 * Bar growth per progress step; it stays 0 until startDownload runs, so no bar is drawn before
	 * then.
	 */
	private int pixelsPerUpdate;

	DownloadCallback callback;

	boolean running,finished;

	/**
	 * Clears the badge's running flag; the return value is always false.
	 */
	static boolean stopRunning(DownloadingTicketBadge badge){
		badge.running=false;
		return false;
	}

	static void updateProgress(DownloadingTicketBadge badge){
		if(badge.progress<100){
			badge.progress++;
			badge.postInvalidate();
		}
		// Checked after the increment, so the call that reaches 100 starts the completion
		// animation at once.
		if(badge.progress==100){
			//play the completion animation
			Animation animation=AnimationUtils.loadAnimation(badge.getContext(), R.anim.download_complete_animation);
			badge.startAnimation(animation);
			animation.setAnimationListener(new CompletionAnimationListener(badge));
		}
	}

	/**
	 * Without an AttributeSet readAttributes is skipped: both colours stay 0, which is fully
	 * transparent in ARGB, and no image is loaded.
	 */
	public DownloadingTicketBadge(Context context) {
		super(context);
		initPaints();
	}

	public DownloadingTicketBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before initPaints, which copies backgroundColor, progressColor and imageResId
		// into the paints and the image.
		readAttributes(context,attrs);
		initPaints();
	}

	public DownloadingTicketBadge(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context,attrs);
		initPaints();
	}

	public final void startDownload(DownloadCallback callback){
		running=true;
		this.callback=callback;
		updateDelay=100;
		//determine size
		if(getWidth()>0){
			// Rounds width/100 up so the bar covers the whole side by step 100: a width of 250
			// gives 2 plus 1 for the remainder, so 3 px per step and 300 px at 100, with the
			// excess cut off at the buffer edge.
			pixelsPerUpdate=getWidth()/100;
			if(getWidth()%100>0) //round up
				pixelsPerUpdate++;
		}else{
			pixelsPerUpdate=2;
		}

		handler.postDelayed(updateRunnable,updateDelay);
	}

	public final void markFinished(){
		finished=true;
	}

	@Override
	protected void onDraw(Canvas mRenderer)  {
		super.onDraw(mRenderer);
		size=getWidth();
		if(size<=0){
			// Before layout the width is 0 and createBitmap rejects a zero size, so a 100 px
			// square is used.
			size=100;
		}
		Resources res=getResources();
		//create a new bitmap buffer
		Bitmap pixelBuffer=Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			pixelBuffer.setHasAlpha(true);
		}
		Canvas renderer=new Canvas(pixelBuffer);
		//draw the background
		Rect background=new Rect();
		background.set(0, 0, size, size);
		renderer.drawRect(background, backgroundPaint);

		//draw the progress bar
		Rect progressBar=new Rect();
		// The bar is anchored at the top edge and grows downward: progress 40 at 3 px per step
		// covers rows 0 to 120.
		int progHeight=progress*pixelsPerUpdate;
		Log.d("spotlight","progress: " + progress + ", pixelsPerUpdate: " + pixelsPerUpdate + ", progressheight" + progHeight);
		progressBar.set(0,0,size,progHeight);
		renderer.drawRect(progressBar,progressPaint);

		if(image!=null){
			// Centres the image: a 200 px badge with a 64 px wide image gives left = 100 - 32 =
			// 68.
			int left=size/2-image.getWidth()/2;
			int top=size/2-image.getHeight()/2;
			//draw the image onto the center
			renderer.drawBitmap(image, left,top, bitmapPaint);
		}

		//create a circle mask bitmap
		res=getResources();
		Bitmap circleBuffer=Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
		Canvas circleMask=new Canvas(circleBuffer);
		circleMask.drawCircle(size/2, size/2, size/2, circlePaint); 

		//use the circle mask on top of the square bitmap
		res=getResources();
		BitmapFactory.Options opt=new BitmapFactory.Options();
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			opt.inMutable=true;
		}
		opt.inPreferredConfig=Bitmap.Config.ARGB_8888;
		Bitmap modifiablePixelBuffer; 
		if(pixelBuffer.isMutable()){
			modifiablePixelBuffer=pixelBuffer;
		}else{
			modifiablePixelBuffer=pixelBuffer.copy(Bitmap.Config.ARGB_8888, true);
			pixelBuffer.recycle();
		}
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			modifiablePixelBuffer.setHasAlpha(true);
		}
		Canvas pixelBufferRenderer=new Canvas(modifiablePixelBuffer);
		Paint paint=new Paint(); 
		// DST_IN keeps each buffer pixel only where the disc is opaque, so the square's corners
		// become transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); 
		pixelBufferRenderer.drawBitmap(circleBuffer, 0f, 0f, paint); 

		//actually draw
		mRenderer.drawBitmap(modifiablePixelBuffer, 0,0,bitmapPaint);
		// The ring is drawn on the view canvas after the masked bitmap, so it sits on top of it;
		// its 5 px stroke is centred on the radius.
		mRenderer.drawCircle(size/2, size/2, size/2, borderPaint);
	}

	@SuppressLint("NewApi") 
	private void initPaints(){
		backgroundPaint=new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Style.FILL);

		progressPaint=new Paint();
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Style.FILL);

		circlePaint=new Paint();
		circlePaint.setColor(Color.BLACK);
		circlePaint.setStyle(Style.FILL);

		borderPaint=new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(5f);
		borderPaint.setStyle(Style.STROKE);

		// Only a nonzero resource id from the attributes loads an image; otherwise image stays
		// null and onDraw skips it.
		if(imageResId>0){
			BitmapFactory.Options opt=new BitmapFactory.Options();
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				opt.inMutable=true;
			}
			opt.inPreferredConfig=Bitmap.Config.ARGB_8888;
			image=BitmapFactory.decodeResource(getResources(), imageResId,opt);
		}

		bitmapPaint=new Paint();
	}


	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrStyleables.downloadingTicketBadge, 0, 0);

		try {
			// Indexes follow AttrStyleables.downloadingTicketBadge: 0 is background, 1 is progress
			// and 2 is image; the defaults are white, red and no image.
			backgroundColor = a.getColor(0, Color.WHITE);
			progressColor=a.getColor(1, Color.RED);
			imageResId=a.getResourceId(2, 0);
		} finally {
			a.recycle();
		}
	}

	private Runnable updateRunnable=new ProgressUpdater(this);

	public final boolean isRunning() {
		return running;
	}
}
