package com.talmetec.sdk.view.strategy;

import android.graphics.Rect;

import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * An ad view's target on screen: the response it shows (null when none) and its bounds.
 */
public class ViewTarget {
    /**
     * Public and unchecked, so readers must handle a null response and null bounds.
     */
    public AdResponse adResponse;
    public Rect bounds;
}
