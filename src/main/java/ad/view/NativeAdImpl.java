/*
 * Native ad bound to a host view. It serves creative text and images, turns the first qualifying
 * draw into a one-time exposure report, and turns the first click into tracking plus a deep link,
 * app download or landing page. bindView must run before clicks or draws, because it stores the
 * interaction listener and, for an AdLayout, registers this object for draw callbacks and wraps
 * the layout in an exposure view. The layout's recorded touch data fills URL macros for click,
 * download and install reports. recycle detaches from the layout and the web callback registry,
 * and clicks are ignored once isRecycled reports true.
 */
package ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ad.ClickUrlRequest;
import api.request.MainHandler;
import apimodel.AdData;
import apimodel.AdData.AdItem.AdCreative;
import apimodel.ApiAdUrlDefine;
import apimodel.ApiError;
import ac.ReportHelper;
import ac.TrackingEvent;

import com.talmetec.api2.common.AdRequestRegistry;
import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.common.ApiDownloadHelper2;
import com.talmetec.api2.common.DownloadListener;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.client.view.AdLayout;
import com.talmetec.sdk.common.lifecycle.LifecycleAdData;
import com.talmetec.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @title: 原生广告数据对象
 */
public class NativeAdImpl  extends LifecycleAdData implements NativeAd, ViewStatusListener , View.OnClickListener{
 
	
	/**
	 * Set only when bindView receives an AdLayout; it supplies touch data for macros and is
	 * cleared on recycle.
	 */
	private AdLayout adLayout;

    private AdData adData;
    private AdCreative creative;
    /**
     * Starts as EMPTY so exposure checks fail until bindView wraps a layout.
     */
    private ExposableAd exposableAd = ExposableAd.EMPTY;
    
    /**
     * Caps click handling at one click per ad instance.
     */
    private int clickCount = 0;
	private AdInteractionListener listener;

    /**
     * Keeps exposure from being reported again on every redraw.
     */
    private boolean exposed = false;
    
    private String requestId;

    public NativeAdImpl(AdData adData, AdCreative creative) {
        this.creative = creative;
        this.adData = adData;

        // Code id plus a random UUID; for example, code id 42 gives 42_ followed by the UUID. It
        // also serves as the exposure id.
        this.requestId = adData.getRequest().getCodeId() + "_" +  UUID.randomUUID().toString();
    }

	@Override
	public boolean isAppAd() {
		return creative.isApp();
	}

	public String getRequestId(){
        return requestId;
    }

    
    @Override
    public View bindView(View view, List<View> clickableViews, AdInteractionListener listener) {
        ArrayList<View> clickableViewList = new ArrayList<>();
        this.listener = listener;
        if(clickableViews !=null){
            // The bound view is added first unless the caller already listed it, so this step
            // never gives it two entries.
            boolean addFlag = clickableViews.indexOf(view) == -1 ;
            if(addFlag){
                Logger.i("Recycler","bindView enter, add clickable view");
                clickableViewList.add(view);
            }

            Logger.i("Recycler","bindView enter, view = " + view + " , clickableViews size = " + clickableViews.size());
            clickableViewList.addAll(clickableViews);
        }else{
            // Without a list, the bound view alone is made clickable.
            clickableViewList.add(view);
        }
        setClickListeners(clickableViewList);

        // Only an AdLayout forwards draw callbacks. Other views get click handling but no exposure
        // tracking, and the method returns null for them.
        if (view instanceof AdLayout) {
            createExposableAd(view,true);
            adLayout = (AdLayout) view;
            adLayout.setViewStatusListenerJuHeApi(this);
            createExposableAd(adLayout,true);
            return view;
        } else {
        	return null;
        }

    }

    private void createExposableAd(View view,boolean detachFlag) {
        exposableAd = new NativeAdExposureView(view, this);
    }

    private void setClickListeners(ArrayList<View> clickableViews) {
        for (int i = 0; i < clickableViews.size(); i++) {
            View clickableView = clickableViews.get(i);
            clickableView.setOnClickListener(this);
        }
    }

    @Override
    public String getTitle() {
        return creative.title;
    }

    @Override
    public String getImageUrl() {
        // First entry of the creative's image list, or null when that list is null or empty.
        List<String> imageUrls = creative.getImages();
        if (imageUrls != null && imageUrls.size() > 0) {
            return imageUrls.get(0);
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return creative.getImageUrls();
    }

    @Override
    public String getIconUrl() {
        List<String> imageUrls = creative.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            return imageUrls.get(0);
        }
        return null;
    }

    @Override
    public String getDescription() {
        // Only the first description is used; returns null when there are none.
        List<String> descriptions = creative.getDescriptions();
        if (descriptions != null && descriptions.size() > 0) {
            return descriptions.get(0);
        }
        return null;
    }

    @Override
    public boolean recycle() {
        super.recycle();
        if(null !=  adData){
            // Unregisters the web view callback that startWebActivity registered under this
            // request's id.
            AdRequestRegistry.getInstance().unregister(adData.getRequest().getRequestId());
        }
        if(adLayout != null){
            // Replacing the listener stops the layout from calling onDraw on this object after
            // recycling.
            adLayout.setViewStatusListenerJuHeApi(ViewStatusListener.EMPTY);
        }
        
        adLayout = null;
        // Lets the exposure view release its reference to the layout.
        exposableAd.recycle();
        return true;
    }

    @Override
    public void onClick(View view) {
    	if(this.isRecycled()){
    		return ;
    	}
        // Only the first click proceeds: after it clickCount is 1, so a second click just logs and
        // returns.
        if (clickCount >= 1) {
            Logger.i("AIADITRFCEAPIMPL", "limit click, current(" + clickCount + ")");
            return;
        }
        clickCount++;
        listener.onAdClicked();
      

        // Uses the touch coordinates and view size recorded by the layout, or a fresh object when
        // no layout is bound.
        ApiAdUrlDefine juHeApiAdUrlDefine = adLayout != null ? adLayout.juHeApiAdUrlDefine : new ApiAdUrlDefine();

        Logger.i("AIADITRFCEAPIMPL", "feedsListFrameLayout2 juHeApiAdUrlDefine = " + juHeApiAdUrlDefine);
        Logger.i("AIADITRFCEAPIMPL", "action e x = " + ((float)juHeApiAdUrlDefine.downX )/juHeApiAdUrlDefine.viewWidth + " ,y = " + ((float)juHeApiAdUrlDefine.downY )/juHeApiAdUrlDefine.viewHeight);

        TrackingEvent.create("click",adData).send();

        ReportHelper.processUrls("onAdClick", creative.clickUrls, juHeApiAdUrlDefine);

        // If the request has no context, context stays null and openDeepLink returns false, so the
        // click falls through to download or web.
        Context context = null;
        try {
			context = adData.getRequest().getContext();
		} catch (ApiActivityNullException e) {
			e.printStackTrace();
		}
        // A launched deep link ends click handling; no download or landing page follows.
        boolean result = AdUtils.openDeepLink(context, creative.getDeepLink());
        if(result){
        	return ;
        }
        if (creative.isApp()) {
            // Click type 2 first resolves the click URL asynchronously. The response supplies the
            // real download URL and a click id, and the click id is stored into the shared macro
            // data before downloading.
            if (creative.getClickType() == 2) {
                ClickUrlRequest.request(creative.getClickUrl(), new ClickUrlRequest.ClickUrlCallback() {
                    @Override
                    public void onResult(ClickUrlRequest.ClickUrlResponse response) {
                        if(response.isEmpty()){
                            Logger.i("Recycler","ClickUrlRequestJuHeApi onResult enter, empty");
                        }else{
                            ClickUrlRequest.ClickUrlResponse clickUrlResponse = response;
                            Logger.i("Recycler","ClickUrlRequestJuHeApi onResult enter, clickUrlResponse = " + clickUrlResponse);
                            juHeApiAdUrlDefine.clickId = clickUrlResponse.clickId;
                            downloadApp(clickUrlResponse.downloadUrl, juHeApiAdUrlDefine);
                        }
                    }
                });
            } else {
                // Other app ads download straight from the creative's download URL.
                downloadApp(this.creative.getDownloadUrl(), juHeApiAdUrlDefine);
            }
        } else {
            // Non-app ads open the landing page; a missing context is reported to the listener as
            // ACTIVITY_NULL.
            try{
            	startWebActivity(juHeApiAdUrlDefine);
            }catch(ApiActivityNullException e){
            	e.printStackTrace();
            	listener.onError(ApiError.ACTIVITY_NULL);
            }
        }



    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Only logged; exposure depends on onDraw alone.
        Logger.i("AIADITRFCEAPIMPL","onWindowVisibilityChanged enter , visibility = " + visibility);
    }

    @Override
    public void onAttachedToWindow() {
        Logger.i("AIADITRFCEAPIMPL","onAttachedToWindow enter");
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.i("AIADITRFCEAPIMPL","onDetachedFromWindow enter");
    }

    @Override
    public void onDraw(Canvas canvas) {
    	// Exposure fires once, on the first draw where the wrapped layout passes the visibility
    	// test; later draws only log.
    	if(!exposed && AdUtils.isViewShown(exposableAd)){
    		listener.onAdExposed();
    		
    		// expose_id is this ad's requestId, obtained through NativeAdExposureView.getAdId.
    		TrackingEvent.create("exposure",adData)
    		 .appendField("expose_id",exposableAd.getAdId())  
    		 .send();
    		
    		ReportHelper.sendReports("onAdExposure", creative.exposureUrls);
    		
    		exposed = true;
    		// One second after exposure, the exposure wrapper is rebuilt around the current
    		// layout.
    		MainHandler.get().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					createExposableAd(adLayout,false);
				}
			}, 1000);
    	}

        Logger.i("AIADITRFCEAPIMPL","dispatchDraw enter , SdkHelper.isShown(nativeAdViewExt) = " + AdUtils.isViewShown(exposableAd));
    }

  

    private void startWebActivity(ApiAdUrlDefine juHeApiAdUrlDefine) throws ApiActivityNullException {
        String landingUrl = this.creative.landingUrl;
        // An empty landing URL is reported as JUMP_URL_INVALID, and nothing is opened.
        if (TextUtils.isEmpty(landingUrl)) {
            listener.onError(new ApiError(ApiError.JUMP_URL_INVALID.getErrorCode(), "跳转地址异常"));
            return;
        }
        Logger.i("Recycler","startWebActivity = " + landingUrl);
        // Macros in the landing URL are filled from this click's touch data.
        String finalUrl = ReportHelper.replaceMacros(landingUrl,juHeApiAdUrlDefine);

        Logger.i("Recycler","startWebActivity final = " + finalUrl);
        // The callback is keyed by the request id, the same key that recycle unregisters and that
        // the web activity is started with.
        AdRequestRegistry.getInstance().register(adData.getRequest().getRequestId(), new ApiWebViewActivity.WebViewCallback() {

            @Override
            public void onLoaded() {
            	
            }

			@Override
			public void onDownload(String url) {
				if(adData != null){
					 // Downloads started from the page use fresh macro data, not this click's
					 // data.
					 downloadApp(url, new ApiAdUrlDefine());
				}
			   
			}

			@Override
			public void onReport(Map<String, Long> reportExtras) {
				listener.onReport(reportExtras);
			}
        });
		// getContext may throw ApiActivityNullException, which propagates to onClick.
		ApiWebViewActivity.start(adData.getRequest().getContext(),  this.creative.title,  finalUrl,  adData.getRequest().getRequestId());
   
    }
 

	private void downloadApp(String url, ApiAdUrlDefine juHeApiAdUrlDefine) {
		
			try {
				// An empty URL does nothing and reports no error.
				if(!TextUtils.isEmpty(url)){
				// Each download and install event fires the creative's matching tracking URLs with
				// this click's macros, and failures are forwarded to the listener.
				ApiDownloadHelper2 apiDownloadHelper = new ApiDownloadHelper2(adData.getRequest().getContext().getApplicationContext(), adData, new DownloadListener() {
		
				    @Override
				    public void onStartDownload() {
				        super.onStartDownload();
				        ReportHelper.processUrls("onStartDownload", creative.downloadStartUrls, juHeApiAdUrlDefine);
				    }
		
				    @Override
				    public void onDownloadFailed(long costMS, ApiError error) {
				        super.onDownloadFailed(costMS, error);
				        listener.onDownloadError(new ApiError(error.getErrorCode(), error.getErrorMessage()));
				    }
		
				    @Override
				    public void onApkInstalled(long costMS) {
				        super.onApkInstalled(costMS);
				         ReportHelper.processUrls("onApkInstalled", creative.installedUrls, juHeApiAdUrlDefine);
				    }
		
				    @Override
				    public void onStartApkInstaller(long costMS) {
				        super.onStartApkInstaller(costMS);
				        ReportHelper.processUrls("onStartApkInstaller", creative.getInstallStartUrls(), juHeApiAdUrlDefine);
				    }
		
				    @Override
				    public void onDownloadCompleted(long costMS) {
				        super.onDownloadCompleted(costMS);
				        ReportHelper.processUrls("onDownloadCompleted", creative.downloadCompletedUrls, juHeApiAdUrlDefine);
				    }
		
		
				    @Override
				    public void onDownloading() {
				        super.onDownloading();
				        if(adLayout!=null){
				            // The toast takes its context from the bound layout, so nothing is
				            // shown without one.
				            Toast.makeText(adLayout.getContext(), "正在下载....", Toast.LENGTH_SHORT).show();
				        }
				    }
		
				    @Override
				    public void onInstallFailed(long costMS, ApiError error) {
				        super.onInstallFailed(costMS, error );
				        listener.onDownloadError(error);
				    }
		
				    @Override
				    public boolean isDownloadAllowed() {
				    	// Once recycled, downloads and installs are refused without asking the
				    	// listener.
				    	return NativeAdImpl.this.isRecycled() ? false:listener.isDownloadAllowed();
				    }
		
				    @Override
				    public boolean isInstallAllowed() {
				    	return NativeAdImpl.this.isRecycled() ? false:listener.isInstallAllowed();
				    }
				});
				
				apiDownloadHelper.download(url, creative.packageName, getTitle());
				}
			} catch (Throwable e) {
					e.printStackTrace();
					// Any failure here, including a missing context, is reported as UNKNOWN with
					// the exception's message.
					listener.onDownloadError(new ApiError(ApiError.UNKNOWN.getErrorCode(), e.getMessage()));
			}
	}

 
}
