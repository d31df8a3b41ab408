/*
 * Shows a carriage map image with seat and facility overlays and lets the user pick up to maxSeats
 * seats by tapping. loadCarrage decodes the map and makes one SeatItem per seat, attaching the
 * available-seat specification with the same number, plus one FacilityMarker per facility.
 * onMeasure sizes the view to a whole multiple of the map width and pushes the resulting scale to
 * every overlay; onDraw then paints the overlays over the image. Touches change seat states and
 * report completeness to the listener, and getSelectedSeats and getMinAvailablePrice read the
 * states back.
 */
package com.obrodex.nsbmob.app.widget.seatselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.singleticket.SeatSelectorListener;
import com.obrodex.nsbmob.app.model.seatselector.CarrageInfo;
import com.obrodex.nsbmob.app.model.seatselector.FacilityDto;
import com.obrodex.nsbmob.app.model.seatselector.MetaSeatSpesificationDto;
import com.obrodex.nsbmob.app.model.seatselector.SeatAllocationResponse;
import com.obrodex.nsbmob.app.model.seatselector.SeatSpecificationDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SeatSelectorView extends ImageView {

	List<SeatItem> seats=new ArrayList<SeatItem>();
	/**
	 * Selection in tap order; its first entry is the one dropped when a new seat is picked at the
	 * limit.
	 */
	List<SeatItem> selectedSeats=new ArrayList<SeatItem>();
	List<FacilityMarker> facilities=new ArrayList<FacilityMarker>();
    private float scale;
	int maxSeats;
	
	SeatSelectorListener listener;

    /**
     * Created when the view is attached to a window and released when it is detached.
     */
    MediaPlayer flushPlayer;


	public SeatSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeatSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatSelectorView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(flushPlayer==null){
			flushPlayer=MediaPlayer.create(getContext(), R.raw.toilet_flush);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(flushPlayer!=null){
			flushPlayer.release();
			flushPlayer=null;
		}
		super.onDetachedFromWindow();
	}

    private Bitmap mapBitmap;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       if(mapBitmap!=null){
    	   int width = MeasureSpec.getSize(widthMeasureSpec);
    	   // Trims the width to a whole multiple of the map width: 1080 px available and a 400 px
    	   // map give 800 px, a height of twice the map height and a scale of 2.0. Less room than
    	   // the map width yields 0.
    	   width-=width%mapBitmap.getWidth();
    	   int height=(width*mapBitmap.getHeight())/mapBitmap.getWidth();
           setMeasuredDimension(width, height);
           int bitmapWidth=mapBitmap.getWidth();
           Log.d("seat", "view width " + width +"," + bitmapWidth);
           Log.d("seat","view creen width " + this.getWidth() + "," + this.getHeight());
           //calculate scale
           float scale= ((float)width)/((float)bitmapWidth);
           // Overlays and the listener are updated only when the scale actually changes, so
           // repeated measure passes don't rescale or redraw.
           if(this.scale!=scale){
               this.scale=scale;
               Log.d("seat","scale" + scale );
               for(SeatItem seat:seats){
            	   seat.setScale(scale);
               }
               for(FacilityMarker marker:facilities){
            	   marker.setScale(scale);
               }
               this.invalidate();
               if(this.listener!=null)
            	   listener.onScaleChanged();
           }
       }else{
           // Until a carriage is loaded, the ImageView measures itself as usual.
           super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       }


    }

    public final void setMaxSeats(int maxSeats){
    	this.maxSeats=maxSeats;
    }
    
    public final void setListener(SeatSelectorListener listener){
    	this.listener=listener;
    }
    
	public final void loadCarrage(CarrageInfo carrage, SeatAllocationResponse allocation) throws IOException {
		//decode the bitmap
		byte[] bytes=carrage.getDecodedImage();
		mapBitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		//set the image onto self
		this.setImageBitmap(mapBitmap);
		//create the seats and attach the available ones
		for(MetaSeatSpesificationDto dto:carrage.getCarrageDto().getSeats()){
			SeatItem item=new SeatItem(dto,getContext());
			for(SeatSpecificationDto specDto:allocation.getAvailableSeats()){
				// The first available entry with the same seat number wins; a seat with no match
				// gets no specification.
				if(specDto.getSeatNumber()==dto.getSeatNumber()){
					item.setSpecification(specDto);
					break;
				}
			}
			seats.add(item);
		}
		for(FacilityDto dto:carrage.getCarrageDto().getFacilities()){
			FacilityMarker marker=new FacilityMarker(dto,this.getContext());
			facilities.add(marker);
		}

	}
	
    @Override
    protected void onDraw(Canvas mRenderer) {
        super.onDraw(mRenderer);
        for(SeatItem item:seats){
            item.draw(mRenderer);
        }
        for(FacilityMarker marker:facilities){
            marker.draw(mRenderer);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(event.getAction()==MotionEvent.ACTION_DOWN){
    		//count taps on the facilities
            for (FacilityMarker marker:facilities){
                // A facility hit does not end the handling, so a tap over both a facility and a
                // seat also reaches the seat loop.
                if(marker.bounds.contains((int)event.getX(), (int)event.getY())){
                    marker.tapCount++;
                    boolean flush=false;
                    // The count resets once it passes 10, so the sound plays on every 11th tap on
                    // the same marker.
                    if(marker.tapCount>10){
                        marker.tapCount=0;
                        flush=true;
                    }

                    if(flush && flushPlayer!=null){
                        // start throws IllegalStateException when the player is in an invalid
                        // state; the error is logged and the tap carries on.
                        try{
                            flushPlayer.start();
                        }catch (IllegalStateException e){
                            Log.e("NSB",e.getMessage());
                        }

                    }
                }
            }
    		//verify if we touched any of the seats
    		for(SeatItem item:seats){
    			if(item.bounds.contains((int)event.getX(), (int)event.getY())){
    				if(item.state==SeatState.AVAILABLE){
    					//mark as selected
    					if(selectedSeats.size()<maxSeats){
    						item.setState(SeatState.SELECTED);
    						this.invalidate(item.bounds);
    						selectedSeats.add(item);
    					}else{
    						//get rid of previous seat
    						item.setState(SeatState.SELECTED);
    						this.invalidate(item.bounds);
    						selectedSeats.add(item);
    						SeatItem first=selectedSeats.remove(0);
    						first.setState(SeatState.AVAILABLE);
    						this.invalidate(first.bounds);
    					}
    					
    				}else if(item.state==SeatState.SELECTED){
    					//unselect
    					item.setState(SeatState.AVAILABLE);
    					this.invalidate(item.bounds);
    					selectedSeats.remove(item);
    				}
    				//notify about the change
    				if(listener!=null){
    					// Runs for any tapped seat, whatever its state, so the listener hears
    					// complete only when exactly maxSeats seats are selected.
    					if(selectedSeats.size()==maxSeats){
    						listener.onSelectionComplete();
    					}else{
    						listener.onSelectionIncomplete();
    					}
    				}
    				// Only the first seat containing the point is handled; misses and other
    				// actions fall through to ImageView.
    				return true;
    			}
    		}
    	}
    	return super.onTouchEvent(event);
    }

	public final List<SeatSpecificationDto> getSelectedSeats() {
		List<SeatSpecificationDto> selected=new ArrayList<SeatSpecificationDto>();
		// Built from seat states rather than from selectedSeats, so the order follows the carriage
		// list, not the tap order.
		for(SeatItem item:seats){
			if(item.state==SeatState.SELECTED){
				selected.add(item.getSpecification());
			}
		}
		return selected;
	}

	public final int getMinAvailablePrice() {
		int lowestPrice=0;
		for(SeatItem item:seats){
			if(item.state==SeatState.AVAILABLE){
				// Zero doubles as nothing found yet, so the result is 0 when no seat is available.
				if(lowestPrice>item.price || lowestPrice==0){
					lowestPrice=item.price;
				}
			}
		}
		return lowestPrice;
	}
}
