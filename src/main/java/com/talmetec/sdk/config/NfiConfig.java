package com.talmetec.sdk.config;

import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's server init config: the switches of ServerExtConfigKeys, loaded from the init JSON.
 */
public class NfiConfig extends ServerConfigStore {
    /**
     * AdDataRequester compares against this instance by identity to tell that no config is loaded.
     * fromJson therefore always builds a new one.
     */
    public static final NfiConfig DEFAULT = new NfiConfig();

    /**
     * A null json gives an empty config.
     */
    public static NfiConfig fromJson(JSONObject json) {
        NfiConfig config = new NfiConfig();
        config.loadFromJson(json);
        return config;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NfiConfig{");
        List<String> keys = ServerExtConfigKeys.keys;
        for (int i = 0; i < keys.size(); i++) {
            // Switches are printed as key=value in ServerExtConfigKeys order, separated by commas.
            sb.append(i == 0 ? "" : ", ").append(keys.get(i)).append('=').append(getInt(keys.get(i), -1));
        }
        return sb.append('}').toString();
    }
}
