/*
 * A vertical LinearLayout that inflates a layout holding a ScrollableView, a header image and a
 * content container, and drives the ScrollableView itself: that view's own scrolling is turned
 * off, and touches go through a GestureDetector whose scroll and fling callbacks move it. While
 * the inner view sits at scrollY 0, each scroll step is first offered to stretchHeader, which
 * resizes the image through its margins and, if it changes them, consumes the step. Child views
 * added through addView land in the content container, and the inner view's scroll changes are
 * passed on to an optional listener.
 */
package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.util.DisplayUtil;

public class StretchHeaderView extends LinearLayout implements GestureDetector.OnGestureListener, OnBeforeYScrollListener, OnYScrollChangedListener{
	
	/**
	 * When false, gestures move the inner view only for negative deltas while contentViewCallback
	 * reports its content at the top, so that callback must be set before then.
	 */
	private boolean canScroll= true;
	
	
	private ScrollableView scrollView;
	private ImageView headerImage;
	private LinearLayout contentContainer;
	private OnMeasureCompletedListener measureListener;
	private GestureDetector gestureDetector;

	private int screenHeight;
	private int headerOffset;
	
	/**
	 * Set by onScroll and cleared by onDown; while true, dispatchTouchEvent turns events into
	 * ACTION_CANCEL for the children.
	 */
	private boolean isScrolling = false;
	private boolean isStretching = false;
	private OnYScrollChangedListener yScrollListener;
	private ContentViewCallback contentViewCallback;
	private Scroller scroller;
	
	public StretchHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.include_stretchheader, this);
		screenHeight = DisplayUtil.getScreenHeight(context);
		headerOffset = DisplayUtil.getScreenHeight(context) - screenHeight;
		scroller = new Scroller(context,new AccelerateInterpolator());
		gestureDetector = new GestureDetector(context,this);
		scrollView = (ScrollableView)findViewById(R.id.scrollableview);
		headerImage = (ImageView)findViewById(R.id.header_image);
		contentContainer = (LinearLayout)findViewById(R.id.stretchheader_content_container);
		scrollView.setCanScroll(false);
		scrollView.setOnYScrollChangedListener(this);
		scrollView.setOnBeforeYScrollListener(this);
	}
	
	public StretchHeaderView(Context context) {
		this(context, null);
	}
	
	// Grows or shrinks the header by moving both image margins by half of the length
	private boolean stretchHeader(int length){
		boolean stretched = false;
		// Runs only with the image not GONE and a non-negative current length, and a growing step
		// only below screenHeight. The clamps keep the result within 0..screenHeight, e.g.
		// screenHeight 1000, current 900, length 300 gives 100.
		if(headerImage.getVisibility() != View.GONE && (length <= 0 || getStretchHeaderLength() < screenHeight) && getStretchHeaderLength() >= 0){
			if(getStretchHeaderLength() + length > screenHeight){
				length = screenHeight - getStretchHeaderLength();
			}
			if(getStretchHeaderLength() + length < 0){
				length = -getStretchHeaderLength();
			}
			if( length != 0  ){
				MarginLayoutParams params = (MarginLayoutParams)headerImage.getLayoutParams();
				params.topMargin += length/2;
				params.bottomMargin = params.topMargin;
				headerImage.setLayoutParams(params);
				stretched = true;
			}
		}
		return stretched;
	}
	
	private int getStretchHeaderLength(){
		MarginLayoutParams params = (MarginLayoutParams)headerImage.getLayoutParams();
		// Screen height minus the absolute sum of both margins, e.g. 1000 with margins -200 and
		// -200 gives 600.
		return DisplayUtil.getScreenHeight(getContext()) - Math.abs(params.topMargin + params.bottomMargin);
	}
	
	public void setOnMeasureCompletedListener(OnMeasureCompletedListener listener){
		measureListener = listener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The listener is called after super.onMeasure, so measured sizes are already set when it
		// reads them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(measureListener != null){
			measureListener.onMeasureCompleted();
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		isScrolling=false;
		isStretching=false;
		ScrollableView view = scrollView;
		// Stopping the inner fling makes a new touch halt any motion still in progress.
		if(!view.scroller.isFinished()){
			view.scroller.forceFinished(true);
		}
		return false;
	}
	
	@Override
	 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(canScroll || (velocityY <0 && contentViewCallback.isContentAtTop()) ){
			// Only mostly vertical flings count, e.g. velocityX 100 and velocityY 80 passes since
			// 100 < 160.
			if(Math.abs(velocityX) < Math.abs(velocityY) * 2){
				 scrollView.fling(-(int)velocityY);
			} 
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if(canScroll || (distanceY < 0 && contentViewCallback.isContentAtTop())){
			scrollView.scrollTo(0, scrollView.getScrollY() + (int) distanceY);
			isScrolling = true;
			return true;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void computeScroll() {
		if(scroller.computeScrollOffset()){
			int scrollLength = scroller.getCurrX();
			// Each animation frame turns this scroller's X values into a header length change for
			// stretchHeader.
			stretchHeader(scroller.getFinalX() - getStretchHeaderLength() - scrollLength);
			postInvalidate();
		}
		super.computeScroll();
	}
	
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}
	
	@Override
	public final boolean onBeforeYScroll(int dy, int scrollY) {
		boolean isConsumed = false;
		// At the top, the step is reversed and capped, e.g. with 50dp as 150px, dy -400 becomes a
		// stretch of 150; returning true keeps the inner view from scrolling.
		if(scrollY == 0 && stretchHeader(-calculateScrollLength(dy))){
			isConsumed = true;
		}  
		return isConsumed;
	}
	
	private int calculateScrollLength(int scroll){
		int minScroll = DisplayUtil.dipToPx(getContext(), 50.0F);
		// Keeps the sign and caps the size at 50dp; 0 gives 0 without dividing, since the
		// condition is then false.
		return Math.abs(scroll) > minScroll ?  scroll/Math.abs(scroll)*minScroll : scroll;
	}

	public void setOnYScrollChangedListener(OnYScrollChangedListener listener){
		this.yScrollListener = listener;
	}
	
	@Override
	public final void onYScrollChanged(int scrollY, int oldScrollY) {
		if(yScrollListener != null){
			yScrollListener.onYScrollChanged(scrollY, oldScrollY);
		}
	}
	
	@Override
	public void addView(View v){
		// A null view is ignored; other views go into the content container, not this layout.
		if(v != null){
			contentContainer.addView(v);
		}
	}
	
	@Override
	public void removeView(View v){
		if(v != null){
			contentContainer.removeView(v);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isDispatched = false;
		// While this view's scroller runs, every event is claimed and none reaches the children.
		if(!scroller.isFinished()){
			isDispatched = true;
		}else {
			isDispatched = gestureDetector.onTouchEvent(ev); 
			if(isStretching){
				MotionEvent cancelEvent = ev;
				if(getStretchHeaderLength() > 0 && ev.getAction() != MotionEvent.ACTION_CANCEL){
					cancelEvent.getAction();
				}
				// The incoming event itself is changed to ACTION_CANCEL, so children drop their
				// pressed state once a drag is under way.
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				isDispatched = super.dispatchTouchEvent(cancelEvent);
			}else if(isScrolling){
				MotionEvent cancel = ev;
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				isDispatched = super.dispatchTouchEvent(cancel);
			}else if (!isDispatched) {
				isDispatched = super.dispatchTouchEvent(ev);
			}
		}
		return isDispatched;
	}
	
	public  void setContentViewCallback(ContentViewCallback contentViewCallback){
		this.contentViewCallback = contentViewCallback;
	}
	
	public void setImageHeaderVisibility(boolean isVisibility){
		if(isVisibility){
			headerImage.setVisibility(View.VISIBLE);
		}else {
			// GONE also stops all stretching, because stretchHeader checks the image's visibility.
			headerImage.setVisibility(View.GONE);
		}
	}
}
