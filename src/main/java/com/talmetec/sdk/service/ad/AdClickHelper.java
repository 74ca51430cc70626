package com.talmetec.sdk.service.ad;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.service.report.entity.ReportData;

/**
 * Runs the click strategy of a request: its click is reported under the request's code id.
 */
public class AdClickHelper {

    public static void handleClickStrategy(AdRequest adRequest) {
        // Each call sends another report.
        ReportData.obtain(adRequest.getCodeId(), "click_strategy").startReport();
    }
}
