/*
 * Fills ad-tracking URL templates with recorded click data and sends each resulting URL as a
 * string request. processUrls is the entry point. It runs every template through replaceMacros,
 * which calls replaceToken once per macro constant, and drops any result that comes back empty. It
 * then hands the remaining URLs to sendReports and returns them. Responses and errors are only
 * logged under the caller's tag, so a failed report is not passed back to the caller.
 */
package ac;

import android.text.TextUtils;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.Logger;

import apimodel.ApiAdUrlDefine;

import java.util.ArrayList;
import java.util.List;

public class ReportHelper {

    /**
     * The returned list holds only the filled URLs, in input order. A null or empty input returns
     * a fresh empty list and sends nothing. clickInfo is read for every non-empty template, so it
     * must be non-null whenever oldUrls has content.
     */
    public static List<String> processUrls(final String tag, List<String> oldUrls, ApiAdUrlDefine clickInfo){
        Logger.i(TAG, "report enter(" + tag + ")");
        List<String> newUrls = new ArrayList<String>();
        if(oldUrls == null || oldUrls.size() == 0){
            return newUrls;
        }
        final int size = oldUrls.size();
        Logger.i(TAG, "report enter(" + tag + "), size = " + size);
        for(int i = 0; i < size; i++){
            final String oldUrl = oldUrls.get(i);
            Logger.i(TAG, "report(" + tag + ") oldUrl = " + oldUrl);
            final String newUrl = replaceMacros(oldUrl, clickInfo);
            // replaceMacros returns null for empty templates; these are filtered out here, so
            // sendReports only sees usable URLs.
            if(!TextUtils.isEmpty(newUrl)){
                newUrls.add(newUrl);
                Logger.i(TAG, "report(" + tag + ") newUrl = " + newUrl);
            }
        }
        // Sending happens before the return, so the caller gets the list only after every request
        // has been queued.
        sendReports(tag, newUrls);
        return newUrls;
    }

    /**
     * 发送上报
     */
    public static void sendReports(final String tag, List<String> reportUrls){
        // Each non-empty URL gets its own request queued through HttpHelper.send. The loop does
        // not wait for replies, and empty entries are skipped silently.
        Logger.i(TAG, "super report enter(" + tag + ")");
        if(reportUrls == null || reportUrls.size() == 0){
            return;
        }
        final int size = reportUrls.size();
        for(int i = 0; i < size; i++){
            final String url = reportUrls.get(i);
            if(!TextUtils.isEmpty(url)){
                // url and tag are captured as finals so the callbacks can log which report
                // succeeded or failed after the loop has moved on.
                StringRequest request = new StringRequest(url
                        , new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        logResponse((String)response);
                    }

                    public void logResponse(String response) {
                        Logger.i(TAG, "onResponse enter(" + tag + ") , reportUrl = " + url);
                    }
                }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.i(TAG, "onErrorResponse enter(" + tag + ") , error.errorCode = " + error.getMessage());
                    }
                });
                HttpHelper.send(request);
            }
        }
    }

    protected static final String TAG = "REPTAIENT";

    /**
     * 上报相关方法--替换url里面的宏
     */
    public static String replaceMacros(String originUrl, ApiAdUrlDefine clickInfo) {
        // Empty or null templates return null rather than an empty string, and processUrls relies
        // on TextUtils.isEmpty to drop them.
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        } else {
            String repUrl = originUrl;
            // Replacements run in a fixed order, each on the previous result, and every field
            // becomes its String.valueOf text. For example, viewWidth 720 turns "w=__WIDTH__" into
            // "w=720".
            repUrl = replaceToken(repUrl, MACRO_WIDTH, String.valueOf(clickInfo.viewWidth));
            repUrl = replaceToken(repUrl, MACRO_HEIGHT, String.valueOf(clickInfo.viewHeight));
            repUrl = replaceToken(repUrl, MACRO_POINT_DOWN_X, String.valueOf(clickInfo.downX));
            repUrl = replaceToken(repUrl, MACRO_POINT_DOWN_Y, String.valueOf(clickInfo.downY));
            repUrl = replaceToken(repUrl, MACRO_POINT_UP_X, String.valueOf(clickInfo.upX));
            repUrl = replaceToken(repUrl, MACRO_POINT_UP_Y, String.valueOf(clickInfo.upY));
            repUrl = replaceToken(repUrl, MACRO_CLICK_ID, String.valueOf(clickInfo.clickId));
            repUrl = replaceToken(repUrl, MACRO_EVENT_START_TIME, String.valueOf(clickInfo.eventStartTime));
            repUrl = replaceToken(repUrl, MACRO_EVENT_END_TIME, String.valueOf(clickInfo.eventEndTime));
            return repUrl;
        }
    }

    /**
     * Each constant is a literal placeholder that may appear any number of times in a template.
     */
    final static String MACRO_WIDTH = "__WIDTH__";
    final static String MACRO_HEIGHT = "__HEIGHT__";
    final static String MACRO_POINT_DOWN_X = "__DOWN_X__";
    final static String MACRO_POINT_DOWN_Y = "__DOWN_Y__";
    final static String MACRO_POINT_UP_X = "__UP_X__";
    final static String MACRO_POINT_UP_Y = "__UP_Y__";
    final static String MACRO_CLICK_ID = "__CLICK_ID__";
    final static String MACRO_EVENT_START_TIME = "__EVENT_TIME_START__";
    final static String MACRO_EVENT_END_TIME = "__EVENT_TIME_END__";

    /**
     * 替换url里面的单个宏
     */
    public static final String replaceToken(String originUrl, String token, String macroValue){
        // String.replace swaps every occurrence of the literal token, with no regex. For example,
        // "a__CLICK_ID__b__CLICK_ID__" with clickId 7 becomes "a7b7". When the token is absent,
        // the input string is returned as is.
        if(originUrl.contains(token)){
            originUrl = originUrl.replace(token, macroValue);
        }
        return originUrl;
    }
}
