/*
 * Builds a named tracking event tied to an ad request, carrying a channel error code, an API
 * version and optional ad data. Extra key/value or JSON fields are chained through the inherited
 * appender. The create overloads all funnel into the four-argument factory, which is the only
 * caller of the private constructor.
 */
package ac;

import com.talmetec.sdk.common.helper.Appender;
import com.talmetec.sdk.common.helper.JsonAppender;

import java.util.UUID;

import org.json.JSONObject;

import apimodel.AdData;
import apimodel.ApiError;

public class TrackingEvent extends JsonAppender{

    private String requestId;
    private boolean reported = false;
    private ApiError channel;
    private String eventName;
    private AdData adInfo;
    private String apiVersion = "api2";

    /**
     * Both overrides route through appendField and appendJson, so chained calls return
     * TrackingEvent rather than the base Appender type.
     */
    @Override
    public Appender append(String key, String value) {
        return appendField(key, value);
    }

    @Override
    public Appender append(JSONObject jsonObject) {
        return appendJson(jsonObject);
    }

    public static TrackingEvent create(String event, AdData adInfo){
        // This overload passes "" as the version, which replaces the "api2" field default.
        return TrackingEvent.create(ApiError.UNKNOWN, event, "", adInfo);
    }

    public static TrackingEvent create(ApiError channel, String event){
        return TrackingEvent.create(channel, event, "",  null);
    }

    private TrackingEvent(){
        channel = ApiError.UNKNOWN;
        reported = false;
    }

    public static TrackingEvent create(ApiError channel, String event, String version, AdData adInfo){
        TrackingEvent trackingEvent = new TrackingEvent();
        // With ad data, the event reuses that request's id so it can be matched to the ad request,
        // and adInfo.getRequest() must then be non-null. Without ad data, a random UUID is
        // generated instead.
        if(adInfo != null){
            trackingEvent.requestId = adInfo.getRequest().getRequestId();
        }else{
            trackingEvent.requestId = UUID.randomUUID().toString();
        }
        trackingEvent.apiVersion = version;
        trackingEvent.adInfo = adInfo;
        // A null channel is normalized to UNKNOWN, so the field is never null after create.
        if(channel == null){
            channel = ApiError.UNKNOWN;
        }
        trackingEvent.channel = channel;
        trackingEvent.eventName = event;
        return trackingEvent;
    }

    public TrackingEvent appendField(String name, String value){
        super.append(name, value);
        return this;
    }

    public TrackingEvent appendJson(JSONObject jsonObject){
        super.append(jsonObject);
        return this;
    }

    public void send(){
    }
}
