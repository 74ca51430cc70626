/*
 * Builds and runs a singly linked chain of event checks for an ad response. doFilter stops at the
 * first filter whose result is not the VALID instance and returns that result; otherwise it hands
 * the same event to next. An event that passes every link therefore comes back as VALID. The
 * factory assembles the chain from a bit mask, starting with a StartFilter followed by an
 * EndFilter that passes everything, then appends optional checks in a fixed order.
 */
package com.talmetec.sdk.view.strategy.filter;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.service.ad.entity.AdResponse;

public abstract class EventFilter<T> {
    /**
     * Shared pass-through instance; InputEventHandler compares against it by identity to skip
     * filtering entirely.
     */
    public static final EventFilter NO_FILTER = new EndFilter();
    /**
     * Following filter in the chain; null marks the end.
     */
    protected EventFilter next;

    public static FilterResult getDefaultResult() {
        return FilterResult.DEFAULT;
    }

    public String getName() {
        return "IEFilter";
    }

    public void setNext(EventFilter nextFilter) {
        this.next = nextFilter;
    }

    public EventFilter getNext() {
        return next;
    }

    public FilterResult doFilter(AdResponse adResponse, T inputEvent) {
        if (inputEvent == null) {
            Logger.i("IEFilter", "inputEvent is null");
            return FilterResult.EVENT_NULL;
        }
        FilterResult result = filter(adResponse, inputEvent);
        Logger.i(getClass().getSimpleName(), result.toString());
        // FilterResult does not override equals, so this is an identity check: only the VALID
        // instance continues the chain, while DEFAULT or any result built with of() stops it.
        if (result.equals(FilterResult.VALID)) {
            if (next != null) {
                result = next.doFilter(adResponse, inputEvent);
            }
        }
        return result;
    }

    protected abstract FilterResult filter(AdResponse adResponse, T inputEvent);

    public interface FilterChainFactory {
        public static final FilterChainFactory FACTORY = new FilterChainFactory() {
            @Override
            public EventFilter build(int flags) {
                EventFilter startFilter = new StartFilter();
                EventFilter currentFilter = startFilter;
                currentFilter.next = new EndFilter();
                currentFilter = currentFilter.next;
                // Flag bits choose the appended filters in the order 8, 1, 4, 2; for example flags
                // 10 (8|2) yields
                // SFilter->EFilter->AccessibilityEFilter->MotionEDeviceIdFilter->end.
                if ((flags & 8) != 0) {
                    currentFilter.next = new AccessibilityEventFilter();
                    currentFilter = currentFilter.next;
                }
                if ((flags & 1) != 0) {
                    currentFilter.next = new DeviceIdCheckFilter();
                    currentFilter = currentFilter.next;
                }
                if ((flags & 4) != 0) {
                    currentFilter.next = new DeviceSourceCheckFilter();
                    currentFilter = currentFilter.next;
                }
                if ((flags & 2) != 0) {
                    // This is the last possible link, so currentFilter is not advanced.
                    currentFilter.next = new MotionDeviceIdFilter();
                }
                if (AdConfig.getInstance().isPrintLog()) {
                    Logger.i("IEFilter", startFilter.describe());
                }
                return startFilter;
            }
        };

        EventFilter build(int flags);
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getName()).append("->");

        EventFilter filter;
        for (filter = this.getNext(); filter != null; filter = filter.getNext()) {
            sb.append(filter.getName()).append("->");
        }

        sb.append("end");
        return sb.toString();
    }

    public static class EndFilter extends EventFilter {
        @Override
        protected FilterResult filter(AdResponse adResponse, Object o) {
            return FilterResult.VALID;
        }

        @Override
        public String getName() {
            return "EFilter";
        }
    }

    public static class StartFilter extends EndFilter {

        @Override
        public FilterResult doFilter(AdResponse adResponse, Object inputEvent) {
            Logger.i("StartFilter", "---start---");
            return next != null ? next.doFilter(adResponse, inputEvent) : FilterResult.VALID;
        }

        @Override
        public String getName() {
            return "SFilter";
        }
    }

}
