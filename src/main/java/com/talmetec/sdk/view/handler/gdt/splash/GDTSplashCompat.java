/*
 * Shows a GDT splash ad through an implementation picked once, when the class loads, from the SDK
 * version code. The static entry points log which implementation is active and hand their
 * arguments to it. Each fetch builds a new SplashAD whose callbacks go through a
 * ForwardingSplashListener, which logs each event and passes it on to the caller's listener. Both
 * version classes inherit the same fetch logic and differ only in their log label.
 */
package com.talmetec.sdk.view.handler.gdt.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.common.log.Logger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

/**
 * 针对广点通SDK版本之间差异性进行隔离
 */

public final class GDTSplashCompat {

    /**
     * Set once by the static initializer and shared by every static call below.
     */
    static SplashImpl impl;

    static {
        // A version code of 100 or more selects the V100 class; for example, 99 falls through to
        // V90.
        if (SDKStatus.getSDKVersionCode() >= 100) {
            impl = new SplashImplV100();
        } else {
            impl = new SplashImplV90();
        }
    }

    /**
     * Overrides no fetch method, so its behavior is SplashImpl's; only the label used in log lines
     * changes.
     */
    static class SplashImplV90 extends SplashImpl {

        @Override
        public String toString() {
            return "GDTV90";
        }
    }

    /**
     * Extends V90, so it inherits the same fetch behavior under a different label.
     */
    static class SplashImplV100 extends SplashImplV90 {

        @Override
        public String toString() {
            return "GDTV100";
        }

    }

    public static class SplashImpl {

        /**
         * Creates the ad with a caller-supplied skip view and starts fetching into the container
         * right away; it returns true whenever construction does not throw, and the outcome
         * arrives through the wrapped listener.
         */
        public boolean fetchAndShowIn(
                Activity activity, ViewGroup adContainer, View skipView, String appId,
                String posId, ForwardingSplashListener listener, int fetchDelay) {
            new SplashAD(
                    activity,
                    skipView,
                    appId,
                    posId,
                    wrapListener(listener),
                    fetchDelay).fetchAndShowIn(adContainer);
            return true;
        }

        /**
         * Same flow as above, but without a custom skip view.
         */
        public boolean fetchAndShowInNoView(
                Activity activity, ViewGroup adContainer, String appId, String posId,
                ForwardingSplashListener listener, int fetchDelay) {
            new SplashAD(
                    activity,
                    appId,
                    posId,
                    wrapListener(listener),
                    fetchDelay).fetchAndShowIn(adContainer);
            return true;
        }

        /**
         * Wraps the caller's listener as the delegate of a fresh forwarder; a null listener yields
         * a forwarder that only logs.
         */
        public SplashADListener wrapListener(ForwardingSplashListener listener) {
            return new ForwardingSplashListener(listener);
        }
    }

    /**
     * 重定向listener
     */
    public static class ForwardingSplashListener implements SplashADListener {

        /**
         * Target of every forwarded callback; when null, callbacks are logged and dropped.
         */
        ForwardingSplashListener delegate;

        /**
         * Leaves the delegate null, for subclasses that override the callbacks directly.
         */
        public ForwardingSplashListener() {
        }

        ForwardingSplashListener(ForwardingSplashListener listener) {
            this.delegate = listener;
        }

        /**
         * Every callback follows the same order: log first, then forward only if a delegate
         * exists.
         */
        @Override
        public void onADDismissed() {
            Logger.i("GDTSplashCompat", "onADDismissed enter");
            if (this.delegate != null) {
                this.delegate.onADDismissed();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Logger.i("GDTSplashCompat", "onNoAD enter");
            if (this.delegate != null) {
                this.delegate.onNoAD(adError);
            }
        }

        @Override
        public void onADPresent() {
            Logger.i("GDTSplashCompat", "onADPresent enter");
            if (this.delegate != null) {
                this.delegate.onADPresent();
            }
        }

        @Override
        public void onADClicked() {
            Logger.i("GDTSplashCompat", "onADClicked enter");
            if (this.delegate != null) {
                this.delegate.onADClicked();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Logger.i("GDTSplashCompat", "onADTick enter");
            if (this.delegate != null) {
                this.delegate.onADTick(millisUntilFinished);
            }
        }

        @Override
        public void onADExposure() {
            Logger.i("GDTSplashCompat", "onADExposure enter");
            if (this.delegate != null) {
                this.delegate.onADExposure();
            }
        }

        /**
         * The expiry timestamp is passed through unchanged.
         */
        @Override
        public void onADLoaded(long expireTimestamp) {
            Logger.i("GDTSplashCompat", "onADLoaded enter");
            if (this.delegate != null) {
                this.delegate.onADLoaded(expireTimestamp);
            }
        }
    }

    /**
     * Logs the active implementation's label before delegating, so logs show which version path
     * ran.
     */
    public static boolean fetchAndShowIn(
            Activity activity, ViewGroup adContainer, View skipView, String appId,
            String posId, ForwardingSplashListener listener, int fetchDelay) {
        Logger.i("GDTSplashCompat", "fetchAndShowIn#1 enter , IMPL = "+impl.toString());
        return impl.fetchAndShowIn(activity, adContainer, skipView, appId, posId, listener, fetchDelay);
    }

    public static boolean fetchAndShowInNoView(
            Activity activity, ViewGroup adContainer, String appId, String posId,
            ForwardingSplashListener listener, int fetchDelay) {
        Logger.i("GDTSplashCompat", "fetchAndShowIn#2 enter , IMPL = "+impl.toString());
        return impl.fetchAndShowInNoView(activity, adContainer, appId, posId, listener, fetchDelay);
    }
}
