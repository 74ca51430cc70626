package com.talmetec.sdk.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The landing page's WebView. It shows the page title in the title view, and records when the
 * first page loaded (0 until then) and whether the user tapped or scrolled in the page.
 */
public class AdWebView extends WebView {
    private TextView titleView;
    private long loadSuccessTime = 0;
    private boolean loadFailed = false;
    private boolean clicked = false;
    private boolean moved = false;
    private boolean gestureMoved = false;
    private float downX;
    private float downY;

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Landing pages run their scripts.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page clears the failure flag, so a later page that loads cleanly can
                // still set the success time.
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors count. A failed image or script leaves the page counted
                // as loaded.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Set once. Later pages do not move it, and a failed first page leaves it 0 until
                // some page loads cleanly.
                if (!loadFailed && loadSuccessTime == 0) {
                    loadSuccessTime = System.currentTimeMillis();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that arrive before setTitleView is called are not shown.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Wall-clock ms at which the first page finished loading without error; 0 until then.
     */
    public long getLoadSuccessTime() {
        return loadSuccessTime;
    }

    /**
     * Stays true once set, for every later gesture.
     */
    public boolean hasClicked() {
        return clicked;
    }

    public boolean hasMoved() {
        return moved;
    }

    /**
     * A gesture that goes farther than the touch slop is a move; one that does not is a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gestureMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is in pixels, scaled to the screen density.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Distance is measured from the down point. With a slop of 24, a move of 15 across
                // and 20 down is 25 away, so it counts as a move.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    gestureMoved = true;
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that ends without ever passing the slop is a click.
                if (!gestureMoved) {
                    clicked = true;
                }
                break;
            default:
                break;
        }
        // The gesture is only recorded, never consumed, so the page still scrolls and follows
        // links.
        return super.onTouchEvent(event);
    }
}
