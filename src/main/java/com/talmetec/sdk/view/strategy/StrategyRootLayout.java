package com.talmetec.sdk.view.strategy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container an SDK-drawn ad (the normal splash) lays its views out in.
 */
public class StrategyRootLayout extends RelativeLayout {

    public StrategyRootLayout(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets the layout be inflated from XML.
     */
    public StrategyRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
