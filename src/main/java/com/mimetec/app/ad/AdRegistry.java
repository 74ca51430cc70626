/*
 * Holds one registry whose channel list callers fill through getChannels. Each show method walks
 * the channels in list order and stops at the first that returns true, so an earlier channel wins
 * over a later one for the same item.
 */
package com.mimetec.app.ad;

import android.app.Activity;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdItem;

import java.util.ArrayList;

/**
 * The shared list of channels, asked in order until one starts the item.
 */
public class AdRegistry {

    private static final AdRegistry INSTANCE = new AdRegistry();

    private final ArrayList<AdChannel> channels = new ArrayList<>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so anything added here changes the order that later show
     * calls use.
     */
    public ArrayList<AdChannel> getChannels() {
        return channels;
    }

    public boolean showRewardAd(Activity activity, AdItem ad, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        for (AdChannel channel : channels) {
            // The activity form is asked first. The no-activity form is asked only when that
            // returns false, and the next channel only when both do.
            if (channel.showRewardAd(activity, ad, listener) || channel.showRewardAdNoActivity(ad, listener)) {
                return true;
            }
        }
        // False when the list is empty or no channel served the item.
        return false;
    }

    public boolean showInteractionAd(Activity activity, AdItem ad, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        for (AdChannel channel : channels) {
            if (channel.showExpressAd(activity, ad, listener)) {
                return true;
            }
        }
        return false;
    }
}
