package com.talmetec.sdk.client.media;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a native ad's video plays in.
 */
public class MediaAdView extends FrameLayout {

    /**
     * Only this code constructor exists, so the view cannot be inflated from an XML layout.
     */
    public MediaAdView(Context context) {
        super(context);
    }
}
