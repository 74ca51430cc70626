/*
 * Carries a filter outcome as a numeric code and reason text. VALID and EVENT_NULL are sentinel
 * instances that callers recognise by identity, since equals is not overridden, and they print
 * fixed names instead of the code and reason.
 */
package com.talmetec.sdk.view.strategy.filter;

import android.support.annotation.NonNull;

public class FilterResult {
    static final FilterResult DEFAULT = new FilterResult();
    public static final FilterResult VALID = new FilterResult() {
        @NonNull
        @Override
        public String toString() {
            return "FilterResult_VALID";
        }
    };
    public static final FilterResult EVENT_NULL = new FilterResult() {
        @NonNull
        @Override
        public String toString() {
            return "FilterResult_EVENT_NULL";
        }
    };

    public static FilterResult of(int code, String reason) {
        return new FilterResult(code, reason);
    }

    public int code;
    public String reason;

    public FilterResult() {
    }

    public FilterResult(int reasonCode, String reasonMessage) {
        this.code = reasonCode;
        this.reason = reasonMessage;
    }

    @NonNull
    @Override
    public String toString() {
        // For example of(6, "VIEW_CLICKED") prints 6_VIEW_CLICKED, and DEFAULT, with no reason
        // set, prints 0_null.
        return String.valueOf(code) + "_" + reason;
    }

}
