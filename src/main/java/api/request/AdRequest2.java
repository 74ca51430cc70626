/*
 * Ad request settings, created only through Builder, plus the entry points that tag the ad type
 * and pass the request to AdLoader. The Activity and container are held weakly, so their getters
 * can come back empty once those objects are collected, while the context is held strongly. Each
 * request gets its own random request id, which ad objects use as a registry key. Boolean extra
 * options gathered on the Builder are handed to the request when it is built.
 */
package api.request;

import ad.AdLoader;
import ad.SplashAdListener;
import ad.view.InformationFlowAd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.common.ApiAdType;
import com.talmetec.api2.rewardvideo.RewardVideoAd;
import com.talmetec.sdk.common.data.DataProvider;
import com.talmetec.sdk.common.helper.ExtraOptions;
import com.talmetec.sdk.common.helper.OptionsAppender;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AdRequest2  extends ExtraOptions {
	/**
	 * Private so that Builder.build is the only way to create a request.
	 */
	private AdRequest2(){}
   
    

  

    private String requestId = UUID.randomUUID().toString();
    private String codeId;
    private int timeoutMs = 5_000;
    private WeakReference<Activity> activityRef;
    private Context context;
    private WeakReference<ViewGroup> containerRef;
    private ApiAdType adType = ApiAdType.UNKNOWN;
    private int retries =1;
    private boolean enabled = true;
    private int extra;
    private AdRetryPolicy handler;
    private Bundle extras = new Bundle();
    
    

	public AdRetryPolicy getHandler() {
		// Falls back to AdRetryPolicy.EMPTY so callers never receive null.
		return handler== null? AdRetryPolicy.EMPTY:handler;
	}

	public String getRequestId(){
        return requestId;
    }

    public String getCodeId(){
        return codeId;
    }
    
    public boolean isEnabled() {
		return enabled;
	}

    
    public int getExtra() {
		return extra;
	}
    
    /**
     * Throws when no Activity was given to the Builder or the Activity has been collected.
     */
    public Activity getActivity() throws ApiActivityNullException {
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if(activity!=null){
				return  activity;
			}
		}
		throw new ApiActivityNullException("Activity not set or GC ?");
	}
    
    

	/**
	 * Throws only when the Builder got no context; build prefers the Activity's application
	 * context.
	 */
	public Context getContext() throws ApiActivityNullException {
		if(context==null){
			throw new ApiActivityNullException("Context not set or GC ?");
		}
		return context;
	}

	public int getTimeoutMs(){
        return timeoutMs;
    }

    /**
     * build always sets this reference, so this returns null rather than failing when no container
     * was set.
     */
    public ViewGroup getContainer(){return containerRef.get();}

    
    
    public ApiAdType getAdType() {
		return adType;
	}

	
    /**
     * Each load method sets adType before handing off, so AdLoader sees the matching type.
     */
    public void loadSplash(SplashAdListener listener){
        adType = ApiAdType.SPLASH;
        AdLoader.load(this, listener);
    }
    
    public void loadRewardVideo(RewardVideoAd listener){
        adType = ApiAdType.REWARD_VIDEO;
        AdLoader.load(this, listener);
    }
    
  
    public void loadInformationFlow(InformationFlowAd listener){
    	  adType = ApiAdType.INFORMATION_FLOW;
    	  AdLoader.load(this, listener);
    }

    @Override
    public boolean recycle() {
        if(super.recycle()){
        	return true;
        }
       
        return false;
    }

    @Override
    public String toString() {
        return "ApiRequest{" +
                "requestId='" + requestId + '\'' +
                ", codeId='" + codeId + '\'' +
                ", activityWeak=" + activityRef +
                ", timeoutMs=" + timeoutMs +
                ", adContainerWeak=" + containerRef +
                ", adType=" + adType +
                '}';
    }

	public AdRequest2 appendOption(String key, boolean value) {
		super.append(key, value);
    	return this;
        
    }
    
	/**
	 * Routes the parent's boolean append through appendOption, so chained calls keep returning
	 * this request.
	 */
	@Override
	public OptionsAppender append(String key, boolean value) {
		return appendOption(key, value);
	}
    
    
	public static class Builder extends ExtraOptions {

		private int timeoutMs = 5_000;
	
		private String codeId;
	
		private Activity activity;
	
		private Context context;
	
		private ViewGroup container;
		private int retries = 1;
		private boolean enabled = true;
		private int extra;
		private AdRetryPolicy handler;
		
		
		@Override
		public OptionsAppender append(String key, boolean value) {
			// Same routing as the request's append, so chaining on the Builder stays typed as
			// Builder.
			return appendOption(key, value);
		}
	
		public Builder(Activity activity) {
			this.activity = activity;
		}
	
		/**
		 * Building from a plain Context leaves no Activity, so getActivity on the built request
		 * throws.
		 */
		public Builder(Context context) {
			this.context = context;
		}
	
	
	
		public Builder setCodeId(String codeId) {
			this.codeId = codeId;
			return this;
		}
	
		
	
		public Builder appendOption(String key, boolean value) {
			super.append(key, value);
	
			return this;
		}
	
		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}
	
	
	
		public Builder setRetries(int retries) {
			this.retries = retries;
			return this;
		}
	
		public Builder setTimeoutMs(int timeoutMs) {
			this.timeoutMs = timeoutMs;
			return this;
		}
		
		public Builder setContainer(ViewGroup container) {
			this.container = container;
			return this;
		}
		
		public Builder setHandler(AdRetryPolicy handler) {
			this.handler = handler;
			return this;
		}
	
	
	
		/**
		 * Reads the setter values at call time, so all setters must be called before build.
		 */
		public AdRequest2 build() {
	
			AdRequest2 adRequest = new AdRequest2();
			// Wrapped even when null, so getActivity throws instead of hitting a null reference.
			adRequest.activityRef = new WeakReference<Activity>(activity) ;
			// An Activity contributes its application context, which outlives the Activity itself.
			adRequest. context = activity != null? activity.getApplicationContext():context;
			
			adRequest.codeId = codeId;
			adRequest.timeoutMs = timeoutMs;
			adRequest.containerRef = new WeakReference<ViewGroup>(container) ;
	
			// Initialises the default data provider with that context on every build.
			DataProvider.initDefault(adRequest.context);
			adRequest.retries = retries;
			adRequest.enabled = enabled;
			adRequest.extra = extra;
			adRequest.handler = handler;
			// Hands the Builder's collected extra options to the new request.
			adRequest.append(this);
			return adRequest;
		}
	
	}

}
