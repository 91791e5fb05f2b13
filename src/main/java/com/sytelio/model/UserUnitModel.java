/*
 * One unit setting for the update-user-units request, fixed when it is built. There are no
 * setters, so changing a unit means building a new entry.
 */
package com.sytelio.model;

/**
 * One entry of the update-user-units request, e.g. ("LENGTH", "METER_FEET", "Meter").
 */
public class UserUnitModel {

    private String type;
    private String unit_key;
    private String unit_value;

    /**
     * All three arguments are Strings, so the compiler cannot catch a swapped order. The order is
     * type, key, value.
     */
    public UserUnitModel(String type, String unit_key, String unit_value) {
        this.type = type;
        this.unit_key = unit_key;
        this.unit_value = unit_value;
    }

    public String getType() {
        return type;
    }

    public String getUnit_key() {
        return unit_key;
    }

    public String getUnit_value() {
        return unit_value;
    }
}
