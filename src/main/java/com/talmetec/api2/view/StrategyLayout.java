/*
 * Frame layout that records where and when a touch starts and ends into its ApiAdUrlDefine, then
 * passes the event on unchanged. A down event fills the start coordinates and time. An up event
 * fills the end coordinates, the end time and the view's current size.
 */
package com.talmetec.api2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import apimodel.ApiAdUrlDefine;

public abstract class StrategyLayout extends FrameLayout {

	public ApiAdUrlDefine juHeApiAdUrlDefine = new ApiAdUrlDefine();

	public StrategyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Move and cancel events leave the fields as they were. getX and getY are relative to this
		// layout and are cast to int, which drops the fraction.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			juHeApiAdUrlDefine.downX = (int) event.getX();
			juHeApiAdUrlDefine.downY = (int) event.getY();
			juHeApiAdUrlDefine.eventStartTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			juHeApiAdUrlDefine.upX = (int) event.getX();
			juHeApiAdUrlDefine.upY = (int) event.getY();
			juHeApiAdUrlDefine.eventEndTime = System.currentTimeMillis();
			juHeApiAdUrlDefine.viewWidth = getWidth();
			juHeApiAdUrlDefine.viewHeight = getHeight();
			break;
		}
		return super.dispatchTouchEvent(event);
	}

}
