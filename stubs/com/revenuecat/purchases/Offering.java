// Stand-in for the RevenueCat offering (billing service).
package com.revenuecat.purchases;

import java.util.List;

/**
 * Only the package list is kept here; RevenueCat's Offering also carries an identifier and a
 * server description.
 */
public class Offering {
    private final List<Package> availablePackages;

    Offering(List<Package> availablePackages) {
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
