// Stand-in for a RevenueCat entitlement (billing service): active until its expiration date, if it has one.
package com.revenuecat.purchases;

import java.util.Date;

public class EntitlementInfo {
    private final String productIdentifier;
    private final Date expirationDate;

    EntitlementInfo(String productIdentifier, Date expirationDate) {
        this.productIdentifier = productIdentifier;
        this.expirationDate = expirationDate;
    }

    public boolean isActive() {
        return expirationDate == null || expirationDate.after(new Date());
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }
}
