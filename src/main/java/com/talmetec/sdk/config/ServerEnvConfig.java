package com.talmetec.sdk.config;

/**
 * The SDK's server endpoints. Their base address is the system property ad.server (read on each
 * call); unset, the release server is used.
 */
public class ServerEnvConfig {
    public static final String DEFAULT_BASE = "http://api.adserver.example:8100";

    /**
     * The base address the SDK and the app build their server URLs on.
     */
    public static String base() {
        // Read on every call, so setting ad.server at run time redirects URLs built afterwards. A
        // value ending in "/" gives paths with a double slash.
        return System.getProperty("ad.server", DEFAULT_BASE);
    }

    /**
     * 0 (release) on the default server, 1 (test) when ad.server points elsewhere.
     */
    public int getEnvType() {
        // Any value set counts as test, even one equal to DEFAULT_BASE.
        return System.getProperty("ad.server") == null ? 0 : 1;
    }

    public String getLogServer() {
        return base() + "/sdk/log";
    }

    public String getQueryServer() {
        return base() + "/sdk/query";
    }

    public String getInitUrl() {
        return base() + "/sdk/init";
    }

    public String getNfiDataUrl() {
        return base() + "/sdk/nfi";
    }

    public String getFloatDataUrl() {
        return base() + "/sdk/float";
    }

    public String getInstallDataUrl() {
        return base() + "/sdk/install";
    }

    @Override
    public String toString() {
        return "ServerEnvConfig{envType=" + getEnvType() + ", base=" + base() + "}";
    }
}
