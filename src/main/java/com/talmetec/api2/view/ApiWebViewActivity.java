/*
 * Shows an ad landing page in an in-app web view and reports back to a per-request callback. start
 * puts the title, URL and request id into the launch intent. onCreate reads them back and looks up
 * the callback registered under that id in AdRequestRegistry, falling back to the no-op EMPTY. It
 * then builds the views and opens the URL. onDestroy gathers stay time, click, move and load
 * figures from the web view, hands them to the callback's onReport, and then tears the web view
 * down.
 */
package com.talmetec.api2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.talmetec.R;
import com.talmetec.api2.common.AdRequestRegistry;
import com.talmetec.sdk.common.view.AdWebView;

import java.util.HashMap;
import java.util.Map;

public class ApiWebViewActivity extends Activity {

     private String clickUrl;
     private AdWebView webView;
     private String title = "";
     private long startTime;
     //广告页面加载耗时
     private long loadDuration;
     /**
      * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context, start
      * this screen. The extra keys must match the ones onCreate reads back.
      */
     public static void start(Context context, String title, String url ,String requestId) {
          Intent intent = new Intent(context, ApiWebViewActivity.class);
          intent.putExtra("mClickUrl", url);
          intent.putExtra("title",title);
          intent.putExtra("requestId",requestId);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // startTime is the base for both stayTime and loadPageTime in onDestroy.
          startTime = System.currentTimeMillis();
          setContentView(R.layout.jhsdk_api_webview_layout);

          clickUrl = getIntent().getStringExtra("mClickUrl");
          title = getIntent().getStringExtra("title");
          String requestId = getIntent().getStringExtra("requestId");
          // When the registry returns null, EMPTY is used instead, so no later call needs a null
          // check.
          WebViewCallback tempWebViewCallback = AdRequestRegistry.getInstance().getCallback(requestId);
          callback = tempWebViewCallback == null? WebViewCallback.EMPTY : tempWebViewCallback;
          // initViews must run before openUrl, because openUrl uses webView and initViews is what
          // assigns it.
          initViews();
          openUrl();

     }

     /**
      * Starts as EMPTY so it is non-null even before onCreate assigns it.
      */
     private WebViewCallback callback = WebViewCallback.EMPTY;
     private void openUrl() {
          try {
               // Only http and https load in the page. Any other scheme goes to the system and
               // this screen closes. A null clickUrl, or a scheme no app handles, throws here; the
               // catch closes the screen too, and onLoaded is not called.
               if (clickUrl.startsWith("http:") || clickUrl.startsWith("https:")) {
                    webView.loadUrl(clickUrl);
               } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    finish();
               }
               // Reached only when nothing threw above. For a non-http scheme it still runs, after
               // finish() has already been requested.
               callback.onLoaded();
          } catch (Exception e) {
               e.printStackTrace();
               finish();
          }

          // The listener is set even when the screen has already been finished above. Downloads
          // are only passed on to the callback, not started here.
          webView.setDownloadListener(new DownloadListener() {
               @Override
               public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    callback.onDownload(url);
               }
          });

     }

     private void initViews() {
          // Back steps through the web view's history first and closes the screen only when no
          // history is left.
          findViewById(R.id.jhsdk_back).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if(webView.canGoBack()){
                         webView.goBack();
                    } else {
                         finish();
                    }
               }
          });
          TextView tv = (TextView)findViewById(R.id.jhsdk_ad_title);
          tv.setText(title);

          webView = (AdWebView)findViewById(R.id.jhsdk_webview);
          webView.setTitleView(tv);
     }


     @Override
     protected void onDestroy() {
         // A negative duration marks the page as not loaded. Example: startTime 1000 and success
         // time 1800 give loadDuration 800, loadPageSuc 1 and loadPageTime 800. A success time of
         // 900 gives -100, so loadPageSuc 0 and loadPageTime 0. Exactly 0 gives loadPageSuc 1 but
         // loadPageTime 0.
         loadDuration = webView.getLoadSuccessTime()-startTime;
         Map<String,Long> map = new HashMap<>();
         map.put("stayTime",System.currentTimeMillis()-startTime);
         // Booleans are sent as 1 or 0 so every value fits the Map<String,Long> shape.
         map.put("hadClick",webView.hasClicked()?1L:0L);
         map.put("hadMove",webView.hasMoved()?1L:0L);
         map.put("loadPageSuc",loadDuration<0?0L:1L);
         map.put("loadPageTime",loadDuration>0?loadDuration:0);
         callback.onReport(map);
          // Teardown runs in a fixed order: stop loading, blank the page, detach from the parent,
          // remove children, then destroy. Clearing the field means no later code reaches the
          // destroyed view.
          if (webView != null) {
               webView.stopLoading();
               webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
               ((ViewGroup)webView.getParent()).removeView(webView);
               webView.removeAllViews();
               webView.destroy();
               webView = null;
          }
          super.onDestroy();


     }

     /**
      * Receives the events for one request: onLoaded after the URL is opened without error,
      * onDownload for each download the page starts, and onReport once from onDestroy. EMPTY
      * implements all three as no-ops.
      */
     public interface WebViewCallback {
          WebViewCallback EMPTY = new WebViewCallback() {
               @Override
               public void onLoaded() {

               }

               @Override
               public void onDownload(String url) {

               }

               @Override
               public void onReport(Map<String,Long> params) {

               }
          };
         void onLoaded();

          void  onReport(Map<String,Long> params);

          void onDownload(String url);
    }

}
