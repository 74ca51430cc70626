/*
 * Shows a splash ad built from a single fixed image URL. The bitmap is fetched over HTTP. On
 * success, the UI thread adds the image and a skip button to the ad container, sends a "show"
 * event and starts a once-a-second countdown; the countdown sends "ad_tick" events and, at zero,
 * "exposure" then "dismiss". Clicking the image may run the click strategy and always opens a web
 * page, while a failed load sends a retryable "error" event and shows nothing. skipButton, timer
 * and countdown are shared between the UI thread and the timer thread.
 */
package com.talmetec.sdk.view.handler.splash.normal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.BitmapRequest;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.ThreadExecutor;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ServiceManager;
import com.talmetec.sdk.service.ad.AdClickHelper;
import com.talmetec.sdk.service.ad.IAdStrategyService;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.AdViewStrategy;
import com.talmetec.sdk.view.strategy.StrategyRootLayout;
import com.talmetec.sdk.view.strategy.click.AdViewCacheManager;

import java.util.Timer;
import java.util.TimerTask;

public class NormalSplashHandler extends BaseServiceHandler {

    /**
     * Created in the image callback and must exist before startCountdown, which sets its text
     * right away.
     */
    private Button skipButton;

    /**
     * Assigned in startCountdown during the same UI-thread run that attaches the skip button. A
     * skip click, handled later on that thread, therefore finds it set.
     */
    private Timer timer;

    /**
     * Written on the timer thread and read by the UI runnable; volatile makes each new value
     * visible there.
     */
    private volatile int countdown;

    private boolean clicked = false;

    @Override
    protected void onHandleAd(final AdResponse response, final AdListeneable listeneable, Sdk3rdConfig sdk3rdConfig) throws AdSdkException {
        final int timeoutMs = adRequest.getTimeoutMs();
        final AdStrategy strategy = new AdViewStrategy(response, adRequest.getActivity());

        Logger.i("SplashDebugImpl", "onHandleAd enter , config = " + sdk3rdConfig);

        // The container must be a StrategyRootLayout; any other view makes this cast throw
        // ClassCastException.
        final StrategyRootLayout rootLayout = (StrategyRootLayout) adRequest.getAdContainer();
        final ImageView imageView = new ImageView(adRequest.getActivity());
            // The bitmap request passes 0 as width, the container's height at this moment as
            // height, and ARGB_8888 pixels. A container not yet laid out reports height 0.
            HttpHelper.send(
                    new BitmapRequest("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587376713676&di=353f764f3acc173999d0c5ebc98519ec&imgtype=0&src=http%3A%2F%2F2d.zol-img.com.cn%2Fproduct%2F87_501x2000%2F57%2FcexT3OprKpcz.png",
                        new Response.Listener(){
                            @Override
                            public void onResponse(Object o) {
                                // Views may only be changed on the UI thread, so showImage posts
                                // the work there instead of touching them from this callback.
                                showImage((Bitmap)o);
                            }
                            public void showImage(final Bitmap bitmap){
                                ThreadExecutor.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       Logger.i("SplashDebugImpl","image load success");
                                       imageView.setImageBitmap(bitmap);
                                       // The image fills the container, less a 10 pixel right
                                       // margin.
                                       RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
                                       lp.rightMargin=10;
                                       rootLayout.addView(imageView,lp);
                                       // "show" goes out once the image is attached, before the
                                       // skip button and countdown exist.
                                       EventScheduler.dispatch(Event.obtain("show",response));
                                       skipButton = new Button(adRequest.getContext());
                                       skipButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               timer.cancel();
                                               EventScheduler.dispatch(Event.obtain("exposure", response));
                                               // Skip stops the countdown and sends exposure then
                                               // dismiss with clk_ad_type 1. The countdown's end
                                               // sends the same pair with 2, so listeners tell a
                                               // skip from a timeout by that value.
                                               EventScheduler.dispatch(Event.obtain("dismiss", response).append("clk_ad_type", 1));
                                           }
                                       });
                                       rootLayout.addView(skipButton);
                                       startCountdown(timeoutMs);
                                       imageView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               Logger.i("SplashDebugImpl", "handleSplashWithNormal onADClicked()");
                                               clicked = true;
                                               AdViewCacheManager.exposeAdView(strategy);
                                               AdRequestParams.getStringParameter(response.getClientRequest(), "move2clk", "false");
                                               String strCLK = AdRequestParams.getStringParameter(response.getClientRequest(), "clk_ste", "false");

                                               // A "show" value of -1 leaves showMargin at -1.
                                               // Otherwise it is the elapsed milliseconds: shown at
                                               // 1000 and clicked at 3500 gives 2500.
                                               long showTime = AdRequestParams.getLongParameter(adRequest, "show");
                                               int showMargin = -1;
                                               if (showTime != -1) {
                                                   showMargin = (int) (System.currentTimeMillis() - showTime);
                                               }
                                               // The click strategy runs only when clk_ste is the
                                               // string "true"; an absent value defaults to "false"
                                               // and skips it.
                                               if ("true".equals(strCLK)) {
                                                   IAdStrategyService adStrategyService = ServiceManager.getService(IAdStrategyService.class);
                                                   adStrategyService.onRCHit(response);
                                                   // Errors from the click strategy are printed and
                                                   // swallowed, so the web page below still opens.
                                                   try {
                                                       AdClickHelper.handleClickStrategy(adRequest);
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                               // The web page opens on every image click, whatever
                                               // clk_ste holds.
                                               ApiWebViewActivity.start(adRequest.getActivity(), "测试", "https://www.baidu.com/", adRequest.getRequestId());
                                           }
                                       });
                                   }
                                });
                            }

                        },0,rootLayout.getHeight(), Bitmap.Config.ARGB_8888, new Response.ErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Logger.i("SplashDebugImpl","image load fail");
                                // On failure no image, skip button or countdown is created. The
                                // error carries code 140000 and retry set to true.
                                EventScheduler.dispatch(Event.obtain("error", response, new AdError(140000, "图片加载失败")).append("retry", true));
                            }
                        }),true);
    }


    private void startCountdown(int timeoutMs) {
        // Integer division drops the remainder: 3500 ms gives 3, and anything under 1000 gives 0.
        countdown = timeoutMs / 1000;
        skipButton.setText(countdown + "");
        timer = new Timer();
        // Zero delay makes the first tick run at once. From 3 the ticks send 2, 1 and 0, so
        // dismiss comes about two seconds after the start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                ThreadExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first label is the bare number; every tick replaces it with the
                        // prefixed text.
                        skipButton.setText("SDK开屏(" + countdown + ")");
                    }
                });
                // Each tick sends the remaining count, with reporting disabled for the event.
                EventScheduler.dispatch(Event.obtain("ad_tick", adResponse, countdown).disableReport());
                // Testing <= rather than == catches a start of 0, where the first tick yields -1
                // and dismisses at once.
                if (countdown <= 0) {
                    EventScheduler.dispatch(Event.obtain("exposure", adResponse));
                    EventScheduler.dispatch(Event.obtain("dismiss", adResponse).append("clk_ad_type", 2));
                    // Cancelling from inside the task lets this run finish and stops all later
                    // runs.
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }
}
