// Stand-in for the RevenueCat entitlements of a purchaser (billing service), keyed by entitlement name.
package com.revenuecat.purchases;

import java.util.HashMap;
import java.util.Map;

public class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    EntitlementInfos(Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    public Map<String, EntitlementInfo> getActive() {
        Map<String, EntitlementInfo> active = new HashMap<>();
        for (Map.Entry<String, EntitlementInfo> e : all.entrySet())
            if (e.getValue().isActive()) active.put(e.getKey(), e.getValue());
        return active;
    }

    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }
}
