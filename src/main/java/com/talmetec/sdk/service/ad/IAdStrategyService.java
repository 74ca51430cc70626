package com.talmetec.sdk.service.ad;

import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * Records the click strategy of an ad.
 */
public interface IAdStrategyService {
    /**
     * The click strategy ("RC") was hit for this response.
     */
    void onRCHit(AdResponse adResponse);
}
