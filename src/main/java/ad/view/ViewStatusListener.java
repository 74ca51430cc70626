/*
 * Receives window and draw callbacks from an ad layout; NativeAdImpl uses onDraw to detect
 * exposure.
 */
package ad.view;

import android.graphics.Canvas;

public interface ViewStatusListener {

    void onWindowVisibilityChanged(int visibility);

    void onDraw(Canvas canvas);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /**
     * 空实现的ViewStatusListener
     */
    ViewStatusListener EMPTY = new ViewStatusListener() {
        // No-op callbacks that are swapped in on recycle so the layout's later calls do nothing.
        @Override
        public void onWindowVisibilityChanged(int visibility) {

        }

        @Override
        public void onAttachedToWindow() {

        }

        @Override
        public void onDetachedFromWindow() {

        }

        @Override
        public void onDraw(Canvas canvas) {

        }
    };

}
