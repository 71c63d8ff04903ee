// Stand-in for Segment's Localytics integration, which no registry here serves: a factory keyed
// "Localytics" whose integration forwards nothing, Localytics being an outside analytics service.
package com.segment.analytics.android.integrations.localytics;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public class LocalyticsIntegration extends Integration<Void> {

    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new LocalyticsIntegration();
        }

        @Override
        public String key() {
            return "Localytics";
        }
    };
}
