package com.talmetec.sdk.service.ad.entity;

import com.talmetec.sdk.exception.AdSdkException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's strategy for a code id: the ordered third-party configs (the first is tried first,
 * retries take the next), whether a sync API may be tried after them, how many retries, the feed
 * fill type and cache switch, and replacement images. Its data source is the first config's:
 * 22 is the sync API, any other known source an SDK.
 */
public class ResponseData implements Serializable {
    /**
     * This is compared with the source of the first config only.
     */
    public static final int SOURCE_API = 22;
    static final int FILL_TEMPLATE = 1;
    static final int FILL_SELF_RENDER = 2;

    private List<Sdk3rdConfig> sdkConfigList = new ArrayList<>();
    private boolean syncApi;
    private int canRetryCount;
    private int fillType;
    private boolean useFeedlistCache;
    private List<ReplaceImg> replaceImg;

    /**
     * Absent fields read as none, false or 0.
     */
    public static ResponseData fromJson(JSONObject json) {
        ResponseData data = new ResponseData();
        JSONArray configs = json.optJSONArray("configs");
        // A missing configs array leaves the list empty, so getDataSource gives -1.
        for (int i = 0; configs != null && i < configs.length(); i++) {
            data.sdkConfigList.add(new Sdk3rdConfig(configs.optJSONObject(i)));
        }
        data.syncApi = json.optBoolean("sync_api");
        data.canRetryCount = json.optInt("can_retry");
        // A missing fill_type gives 0, which is neither template nor self-render.
        data.fillType = json.optInt("fill_type");
        data.useFeedlistCache = json.optBoolean("use_feedlist_cache");
        JSONArray images = json.optJSONArray("replace_img");
        if (images != null) {
            // With replace_img absent, getReplaceImg returns null. With it present but empty, it
            // returns an empty list.
            data.replaceImg = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                data.replaceImg.add(new ReplaceImg(images.optJSONObject(i).optString("img_url")));
            }
        }
        return data;
    }

    private ResponseData() {
    }

    /**
     * A copy with its own config list; configs and images are shared.
     */
    public ResponseData(ResponseData other) {
        sdkConfigList = new ArrayList<>(other.sdkConfigList);
        syncApi = other.syncApi;
        canRetryCount = other.canRetryCount;
        fillType = other.fillType;
        useFeedlistCache = other.useFeedlistCache;
        replaceImg = other.replaceImg;
    }

    /**
     * -1 when there is no config.
     */
    public int getDataSource() {
        return sdkConfigList.isEmpty() ? -1 : sdkConfigList.get(0).getSource();
    }

    public boolean isApiSource() {
        return getDataSource() == SOURCE_API;
    }

    public boolean isSdkSource() {
        // An empty list (-1) or a source of 0 is neither SDK nor API.
        return getDataSource() > 0 && !isApiSource();
    }

    public boolean isSyncApi() {
        return syncApi;
    }

    /**
     * Null past the end.
     */
    public Sdk3rdConfig getConfigAt(int index) {
        // A negative index also gives null.
        return index >= 0 && index < sdkConfigList.size() ? sdkConfigList.get(index) : null;
    }

    public int getCanRetryCount() {
        return canRetryCount;
    }

    public List<Sdk3rdConfig> getSdkConfigList() {
        return sdkConfigList;
    }

    public void setSdkConfigList(List<Sdk3rdConfig> sdkConfigList) {
        // The list is held as given, not copied. It must not be null: getDataSource and
        // getValidConfigBeans read it.
        this.sdkConfigList = sdkConfigList;
    }

    /**
     * The config to load with: the first one.
     */
    public Sdk3rdConfig getValidConfigBeans() throws AdSdkException {
        if (sdkConfigList.isEmpty()) {
            // An empty list is the one failure this method reports.
            throw new AdSdkException("no third-party config");
        }
        return sdkConfigList.get(0);
    }

    public List<ReplaceImg> getReplaceImg() {
        return replaceImg;
    }

    public boolean isUseFeedlistCache() {
        return useFeedlistCache;
    }

    public boolean isTemplateFillType() {
        return fillType == FILL_TEMPLATE;
    }

    public boolean isSelfRenderFillType() {
        return fillType == FILL_SELF_RENDER;
    }

    @Override
    public String toString() {
        return "ResponseData{configs=" + sdkConfigList + ", syncApi=" + syncApi + ", canRetry=" + canRetryCount
                + ", fillType=" + fillType + ", useFeedlistCache=" + useFeedlistCache + ", replaceImg=" + replaceImg + "}";
    }
}
