package com.talmetec.sdk.common.helper;

import com.talmetec.sdk.common.lifecycle.LifecycleAdData;

import java.util.HashMap;
import java.util.Map;

/**
 * A store of boolean options by name; recycle clears it.
 */
public class ExtraOptions extends LifecycleAdData implements OptionsAppender {
    private final Map<String, Boolean> options = new HashMap<String, Boolean>();

    @Override
    public OptionsAppender append(String key, boolean value) {
        options.put(key, value);
        return this;
    }

    /**
     * Copies the other store's options into this one.
     */
    public OptionsAppender append(ExtraOptions other) {
        // Names already present take the other store's value. A null other throws
        // NullPointerException.
        options.putAll(other.options);
        return this;
    }

    @Override
    public boolean recycle() {
        // The map is cleared before super.recycle runs, so the options are already empty by then.
        options.clear();
        return super.recycle();
    }
}
