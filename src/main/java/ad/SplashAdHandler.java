/*
 * Shows a splash ad bitmap inside the request's container, tracks touches on it, and drives the ad
 * to an exit. show2 inflates the layout and hands off to showImage, which binds the click handler,
 * sets the image and starts the skip countdown through showSkipButton. Countdown expiry, a
 * successful skip tap, a direct download, a non-empty click-URL response and a loaded landing page
 * each end in reportExposure followed by finishAd. clickData is the one click record shared by the
 * touch listener, every macro-filled URL and the click-URL response.
 */
package ad;

import ac.ReportHelper;
import ac.TrackingEvent;
import ad.view.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apimodel.AdData;
import apimodel.ApiAdUrlDefine;
import apimodel.ApiError;

import com.talmetec.R;
import com.talmetec.api2.common.AdRequestRegistry;
import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.common.ApiDownloadHelper2;
import com.talmetec.api2.common.DownloadListener;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.common.helper.DensityUtil;
import com.talmetec.sdk.common.log.Logger;

import java.util.Map;

public class SplashAdHandler {
    final static String TAG = SplashAdHandler.class.getSimpleName();
    private Activity activity;
    /**
     * Filled by ClickTouchListener and later by the click-URL response's clickId. It is read
     * whenever macros are replaced.
     */
    private ApiAdUrlDefine clickData = new ApiAdUrlDefine();
    private AdInteractionListener listener;
    private AdData adData;
    private AdData.AdItem.AdCreative adItem;
    private Context context;

    /**
     * adData must carry a request with a live activity and container, and at least one item. A
     * null creative or a resource that is not a Bitmap reports error 50000 and shows nothing.
     */
    public void show2(AdData adData, AdInteractionListener listener) throws ApiActivityNullException {
        Logger.i(TAG, "handle enter");
        this.adData = adData;
        this.listener = listener;
        activity = adData.getRequest().getActivity();
        context = activity.getApplicationContext();
        ViewGroup container = adData.getRequest().getContainer();
        adItem = adData.items.get(0).getCreative();
        if(adItem == null || adData.resource == null || !(adData.resource instanceof Bitmap)){
            AdLoader.notifyError(listener, new ApiError(50000, "广告数据异常"));
        }else{
            Bitmap adResource = (Bitmap) adData.resource;
            ViewGroup containerView = this.adData.getRequest().getContainer();
            // Inflating with the container as root attaches the layout to it and returns the
            // container itself. Later findViewById calls therefore search the whole container.
            View containerImageview = activity.getLayoutInflater()
                    .inflate(R.layout.juhe_api_splash_ad_imageview, containerView);
            ImageView imageView = containerImageview.findViewById(R.id.juhe_dsp_ad_img);
            Logger.i(TAG, "imageView = " + imageView
                    + " ,w = " + containerView.getWidth()
                    + " , h = " + containerView.getHeight());
            showImage(adResource, imageView, container, containerImageview);
            return;
        }
    }

    private void showImage(Bitmap bitmap, ImageView imageView, ViewGroup container, View containerImageview) {
        // Checks run in order: missing bitmap, destroyed activity, then an image view that is not
        // visible. Each failure reports an error and leaves the ad unshown.
        if(bitmap == null){
            AdLoader.notifyError(listener, ApiError.IMAGE_LOAD_FAILED);
            return;
        } else if(DensityUtil.isActivityDestroyed(activity)){
            AdLoader.notifyError(listener, ApiError.CONTAINER_DESTROYED);
            return;
        } else if(imageView.getVisibility() == View.VISIBLE){
            Logger.i(TAG, "isDownload = " + adItem.isDownload()
                    + " , downType = " + adItem.getDownType()
                    +  " , downloadUrl = " + adItem.getDownloadUrl());
            ClickTouchListener.bind(imageView, new ClickTouchListener.ClickCallback() {
                @Override
                public void onClicked(View v, ApiAdUrlDefine clickInfo) {
                    // Stopping the countdown first keeps its finish callback from dismissing the
                    // ad while a click outcome is still pending. Click reports go out before any
                    // navigation is attempted.
                    cancelCountDown();
                    reportClick();
                    // When the deep link opens, nothing further happens here: there is no exposure
                    // report and no dismiss.
                    if(AdUtils.openDeepLink(context, adItem.getDeepLink())){
                            //跳转到广告
                    } else if(adItem.isDownload()){
                            //转化URL
                            if(adItem.getDownType() == 2){
                                //可能是转化URL
                                ClickUrlRequest.request(adItem.getClickUrl(), new ClickUrlRequest.ClickUrlCallback() {
                                    @Override
                                    public void onResult(ClickUrlRequest.ClickUrlResponse clickUrlResponse) {
                                        // An empty response is only logged. No download starts,
                                        // and the ad is not dismissed on this path.
                                        if(clickUrlResponse.isEmpty()){
                                            Logger.i(TAG, "ClickUrlRequestJuHeApi onResult enter, empty");
                                        } else {
                                            Logger.i(TAG, "ClickUrlRequestJuHeApi onResult enter, clickUrlResponse = " + clickUrlResponse);
                                            // The click id is stored before the download starts,
                                            // so every later download-stage report fills
                                            // __CLICK_ID__ with it.
                                            clickData.clickId = clickUrlResponse.clickId;
                                            startDownload(clickUrlResponse.downloadUrl);
                                            reportExposure();
                                            finishAd();
                                        }
                                    }
                                });
                            } else {
                                // Other download types use the creative's own download URL
                                // directly, with no prior request.
                                startDownload(adItem.getDownloadUrl());
                                reportExposure();
                                finishAd();
                            }
                    } else {
                        //普通落地页
                        openWebPage();
                    }

                }
            }, clickData);
            imageView.setImageBitmap(bitmap);
            showSkipButton(containerImageview);
        } else {
            AdLoader.notifyError(listener, ApiError.CONTAINER_DESTROYED);
        }
    }

    private void openWebPage(){
        final String url = adItem.landingUrl;
        // An empty landing URL reports JUMP_URL_INVALID and opens nothing.
        if(TextUtils.isEmpty(url)){
            AdLoader.notifyError(listener, ApiError.JUMP_URL_INVALID);
        }else {
            Logger.i(TAG, "startWebActivity = " + url);
            // The landing URL gets the same macro substitution as the report URLs, using the click
            // just recorded.
            final String finalUrl = ReportHelper.replaceMacros(url, clickData);
            Logger.i(TAG, "startWebActivity final = " + finalUrl);
            // The callback is registered under the same request id that ApiWebViewActivity.start
            // receives below.
            AdRequestRegistry.getInstance().register(adData.getRequest().getRequestId(), new ApiWebViewActivity.WebViewCallback() {
                @Override
                public void onLoaded() {
                    // The ad is dismissed only once the landing page reports it has loaded, not
                    // when the activity starts.
                    reportExposure();
                    finishAd();
                }

                @Override
                public void onDownload(String url) {
                    if(adData != null) {
                        startDownload(url);
                    }
                }

                @Override
                public void onReport(Map<String, Long> timeMap) {
                    listener.onReport(timeMap);
                }
            });
            ApiWebViewActivity.start(context, adItem.title, finalUrl, adData.getRequest().getRequestId());
        }
    }

    /**
     * 进入广告下载流程
     */
    private void startDownload(final String url){
        // Any Throwable from building or starting the download is printed and swallowed, so
        // failures do not propagate into the click handler. An empty URL does nothing.
        try {
            if(!TextUtils.isEmpty(url)){
                DownloadListener callback = new DownloadListener(){
                    @Override
                    public void onStartDownload() {
                        super.onStartDownload();
                        // Each download stage fires its own list of tracking URLs through
                        // processUrls with the current clickData.
                        ReportHelper.processUrls("onStartDownload", adItem.getStartDownloadUrls(), clickData);
                    }

                    @Override
                    public void onDownloadFailed(long costMs, ApiError error) {
                        super.onDownloadFailed(costMs, error);
                        // Download and install failures only reach the listener. The ad's state is
                        // not changed here.
                        listener.onDownloadError(error);
                    }

                    @Override
                    public void onApkInstalled(long costMs) {
                        super.onApkInstalled(costMs);
                        ReportHelper.processUrls("onApkInstalled", adItem.getInstalledUrls(), clickData);
                    }

                    @Override
                    public void onStartApkInstaller(long costMs) {
                        super.onStartApkInstaller(costMs);
                        ReportHelper.processUrls("onStartApkInstaller", adItem.getStartInstallUrls(), clickData);
                    }

                    @Override
                    public void onDownloadCompleted(long costMs) {
                        super.onDownloadCompleted(costMs);
                        ReportHelper.processUrls("onDownloadCompleted", adItem.getDownloadCompletedUrls(), clickData);
                    }

                    @Override
                    public void onDownloading() {
                        super.onDownloading();
                        Toast.makeText(context, "正在下载....", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onInstallFailed(long costMs, ApiError error) {
                        super.onInstallFailed(costMs, error);
                        listener.onDownloadError(error);
                    }

                    @Override
                    public boolean shouldConfirmDownload() {
                        // Both confirmation decisions are delegated to the host listener.
                        return listener.shouldConfirmDownload();
                    }

                    @Override
                    public boolean shouldConfirmInstall() {
                        return listener.shouldConfirmInstall();
                    }
                };

                // The context comes from the request's activity rather than the activity field,
                // which finishAd clears. A download triggered from the web page after dismissal
                // therefore still gets a context.
                new ApiDownloadHelper2(adData.getRequest().getActivity().getApplicationContext(), adData, callback)
                        .download(url, adItem.getPackageName(), adItem.appName);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 跳过按钮计时器
     */
    private SkipCountDownTimer countDownTimer = null;
    /**
     * Nulling the field after cancelling makes a second call a no-op.
     */
    private void cancelCountDown(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 显示跳过按钮
     */
    private void showSkipButton(final View containerImageview){
        // The show report fires first, so onAdShow precedes any countdown tick or click.
        reportShow();
        TextView skipText = containerImageview.findViewById(R.id.juhe_api_dsp_tv_close);
        countDownTimer = new SkipCountDownTimer(skipText
                , new SkipCountDownTimer.FinishCallback() {
            @Override
            public void onCountdownFinish() {
                reportExposure();// 上报曝光
                finishAd();
            }
        }, adData.getRequest().getTimeoutMs() + 200, 1000);
        countDownTimer.start();
        skipText.setVisibility(View.VISIBLE);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = containerImageview.findViewById(R.id.juhe_dsp_ad_img);
                // The skip tap checks the drawable's bounds. Bounds larger than 1x1 dismiss the
                // ad; anything smaller reports IMAGE_LOAD_FAILED_ALT and leaves the countdown
                // running.
                Rect rect = imageView.getDrawable().getBounds();
                final int width = rect.width();
                final int height = rect.height();
                if(width > 1 && height > 1){
                    cancelCountDown();
                    reportExposure();
                    finishAd();
                } else {
                    listener.onAdError(ApiError.IMAGE_LOAD_FAILED_ALT);
                }
            }
        });
    }

    /**
     * 上报展示
     */
    private void reportShow(){
        listener.onAdShow();
        TrackingEvent.create("show", adData).send();
    }

    /**
     * 结束广告
     */
    private void finishAd(){
        // finishAd does not stop the countdown. Every caller other than the countdown's own finish
        // has already cancelled it in the click or skip handler.
        listener.onAdDismissed();
        TrackingEvent.create("dismiss", adData).send();
        // Clearing the field drops the handler's hold on the activity. show2 sets it again for the
        // next ad.
        activity = null;
    }

    /**
     * 上报点击
     */
    private void reportClick(){
        // Click trackers fire before the listener hears of the click.
        ReportHelper.processUrls("onAdClick", adItem.getClickReportUrls(), clickData);
        listener.onAdClicked();
        TrackingEvent.create("click", adData).send();
    }

    /**
     * 上报曝光
     */
    private void reportExposure(){
        // Exposure is reported at the ad's exits, right before finishAd, not when the image first
        // appears; reportShow covers the display itself.
        ReportHelper.processUrls("onAdExposure", adItem.getExposureReportUrls(), clickData);
        listener.onAdExposure();
        TrackingEvent.create("exposure", adData).send();
    }
}
