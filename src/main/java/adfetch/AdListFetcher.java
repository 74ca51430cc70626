package adfetch;

import com.commonbusiness.v1.db.model.AdItem;
import com.talmetec.sdk.common.http.Request;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.config.ServerEnvConfig;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tv.yixia.component.third.net.model.NetException;

/**
 * Fetches the ad items of an ad position: GET /app/ads/{posId} on the server of the ad.server
 * setting answers a JSON array of items. The result reaches the callback on the main thread.
 */
public class AdListFetcher {

    /**
     * The error code of a fetch that failed: no answer, an HTTP error status or an unreadable list.
     */
    private static final int ERROR_FETCH = -1;

    private final Callback callback;

    public AdListFetcher(Callback callback) {
        this.callback = callback;
    }

    public void fetch(int posId) {
        // posId goes into the path as its decimal number.
        String url = ServerEnvConfig.base() + "/app/ads/" + posId;
        HttpHelper.send(new Request<List<AdItem>>(url, new Response.Listener<List<AdItem>>() {
            @Override
            public void onResponse(List<AdItem> ads) {
                // Success always passes a null err; the list is empty when the server answers an
                // empty array.
                callback.onResult(ads, null);
            }
        }, new Response.ErrorListener() {
            // onError always gets a null list here.
            @Override
            public void onErrorResponse(VolleyError error) {
                // The http layer hands on no status code.
                callback.onError(null, new NetException(ERROR_FETCH, 0, error.getMessage()));
            }
        }) {
            @Override
            public List<AdItem> parseResponse(byte[] data) throws Exception {
                // The body is read as UTF-8; a body that is not a JSON array, or an element that
                // is not an object, throws here.
                JSONArray items = new JSONArray(new String(data, StandardCharsets.UTF_8));
                List<AdItem> ads = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    // Missing keys take fromJson's defaults, e.g. request num 1 and open true.
                    ads.add(AdItem.fromJson(items.getJSONObject(i)));
                }
                return ads;
            }
        });
    }

    public interface Callback {
        void onResult(List<AdItem> ads, String err);

        void onError(List<AdItem> ads, NetException e);
    }
}
