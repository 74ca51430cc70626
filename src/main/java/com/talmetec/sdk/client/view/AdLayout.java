package com.talmetec.sdk.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ad.view.ViewStatusListener;

import com.talmetec.api2.view.StrategyLayout;

/**
 * The layout an app puts a feed ad in. Besides recording touches, it tells its
 * ViewStatusListener when it is drawn, attached, detached and when its window's visibility
 * changes.
 */
public class AdLayout extends StrategyLayout {
    /**
     * This starts as EMPTY so the overrides need no null check. Setting null makes them throw.
     */
    private ViewStatusListener viewStatusListener = ViewStatusListener.EMPTY;

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewStatusListenerJuHeApi(ViewStatusListener listener) {
        viewStatusListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This is called after super, so the listener sees a canvas that already has the children
        // drawn on it.
        viewStatusListener.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are reported after super, once the view's own state has changed.
        viewStatusListener.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewStatusListener.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // visibility is View.VISIBLE, INVISIBLE or GONE, as given for the window.
        viewStatusListener.onWindowVisibilityChanged(visibility);
    }
}
