/*
 * Pairs an ad id with the view whose visibility decides whether the ad counts as exposed.
 */
package ad.view;

import android.view.View;

/**
 * 含内外监测能力的 Ad
 */
public interface ExposableAd extends AdViewHolder{

    String getAdId();

    /**
     * 空实现的ExposeableAd
     */
    ExposableAd EMPTY = new ExposableAd() {
        @Override
        public String getAdId() {
            return "empty_id";
        }
        @Override
        public View getView() {
            // A null view makes AdUtils.isViewShown return false, so no exposure fires before a
            // real view is bound.
            return null;
        }
        @Override
        public boolean recycle() {
            return false;
        }
        @Override
        public boolean isRecycled() {
            return false;
        }
    };

}
