package com.mimetec.app.deliver;

import com.commonbusiness.v1.db.model.AdItem;

/**
 * Records each delivered ad item when it closes.
 */
public class AdDeliverRecorder {

    /**
     * A null item still reports, with no item parameters.
     */
    public static void onAdClose(AdItem ad) {
        EventReporter.report("ad_deliver", AdListener.params(ad));
    }
}
