/*
 * Helpers for native ads. One is a visibility test that decides exposure, and another launches a
 * deep link only when some activity can handle it. A third sends a report with extra numeric
 * fields appended.
 */
package ad.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.report.entity.ReportData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AdUtils {


	/**
	 * 根据三个条件(View)
	 * @param exposableAd
	 */
	public static boolean isViewShown(ExposableAd exposableAd) {
		if(exposableAd == null || exposableAd.getView() == null) return false;
		View view = exposableAd.getView();
	    boolean currentVisibleFlag = view.getVisibility() == View.VISIBLE;
	    boolean currentShownFlag = view.isShown();
	    boolean currentVisibleRect = view.getGlobalVisibleRect(new Rect());;//是否按父组件的裁剪区域绘制
	    Log.i("APISKHLPER","isShown enter , isVisible = " + currentVisibleFlag + " , isShown = " + currentShownFlag+" , isVisibleRect = " + currentVisibleRect);

	    // All three must hold: the view itself is VISIBLE, it and its ancestors are shown, and
	    // some part of it lies inside the on-screen visible rectangle.
	    if(currentVisibleFlag && currentShownFlag &&currentVisibleRect){
	        if(AdUtils.isTooTransparent(view)){
	            Log.w("APISKHLPER","isShown error ," + " target View" + " should not be too transparent");
	            return false;
	        }else{
	            return true;
	        }
	    }
	    return false;
	}

	public static boolean isTooTransparent(View view){
	    return false;
	}

	public static boolean openDeepLink(Context ctx, String deeplink) {
		if (TextUtils.isEmpty(deeplink) || ctx == null) {
			return false;
		}
		// Web URLs are refused here, so the caller falls back to its own download or landing-page
		// handling; only non-web schemes are launched.
		if (deeplink.startsWith("http://") || deeplink.startsWith("https://")) {
			return false;
		}
		try {
			final Uri uri = Uri.parse(deeplink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK lets a non-Activity context, such as an application context, start the
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PackageManager pm = ctx.getPackageManager();
			List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent,
					0);
			// With no matching activity nothing is launched, which avoids an
			// ActivityNotFoundException from startActivity.
			if (resInfoList == null || resInfoList.isEmpty()) {
				return false;
			}
			ctx.startActivity(intent);
			return true;
		} catch (Exception e) {
		}
		// An exception from parsing or starting also yields false, so callers only need to check
		// the return value.
		return false;
	}
	
	 

	public static void reportExtras(Map<String, Long> reportExtras,AdResponse response) {
		 ReportData data = ReportData.obtain("default",
				  response).append("typeCode", 50022);
		 
		 // A null map sends only the base report; each entry's value is unboxed, so values must be
		 // non-null.
		 if(reportExtras!=null){
			for (Iterator iterator = reportExtras.entrySet().iterator(); iterator.hasNext();) {
				Entry<String, Long> entry =  (Entry<String, Long>) iterator.next();
				data.append(entry.getKey(), entry.getValue().longValue());
				
			}
		 }
         data.startReport();
	}
	

}
