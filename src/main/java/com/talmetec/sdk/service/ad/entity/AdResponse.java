/*
 * Holds the client request together with the strategy the server returned for it. It is built once
 * in AdDataRequester, and its toString feeds the log and reports.
 */
package com.talmetec.sdk.service.ad.entity;

import com.talmetec.sdk.client.AdRequest;

/**
 * The server's answer to one client request: which sources serve it, and how.
 */
public class AdResponse {
    /**
     * Both references are final, but ResponseData itself can still be changed through its setter.
     */
    private final AdRequest clientRequest;
    private final ResponseData responseData;

    public AdResponse(AdRequest clientRequest, ResponseData responseData) {
        this.clientRequest = clientRequest;
        this.responseData = responseData;
    }

    public AdRequest getClientRequest() {
        return clientRequest;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    @Override
    public String toString() {
        return "AdResponse{request=" + clientRequest + ", data=" + responseData + "}";
    }
}
