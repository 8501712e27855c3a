/*
 * Holds the three optional parts of a postal address and builds a one-line label from the parts
 * that have text, as StringUtils.hasLength decides.
 */
package fr.zenberel.modules.common.model.item;

import fr.zenberel.modules.common.utils.StringUtils;

import java.io.Serializable;

/**
 * A postal address; filled when any of its parts has text.
 */
public class Address implements Serializable {

    private final String street;
    private final String zipCode;
    private final String city;

    public Address(String street, String zipCode, String city) {
        this.street = street;
        this.zipCode = zipCode;
        this.city = city;
    }

    public boolean isFilled() {
        return StringUtils.hasLength(street) || StringUtils.hasLength(zipCode) || StringUtils.hasLength(city);
    }

    /**
     * "street, zip city", leaving out the empty parts.
     */
    public String toFormattedString() {
        StringBuilder town = new StringBuilder();
        // Zip code and city join with a single space, so street "S", zip "Z" and no city give "S,
        // Z".
        for (String part : new String[]{zipCode, city}) {
            if (StringUtils.hasLength(part)) {
                town.append(town.length() > 0 ? " " : "").append(part);
            }
        }
        // Without a street, the town part alone is returned, which is empty when no part has text.
        if (!StringUtils.hasLength(street)) {
            return town.toString();
        }
        return town.length() > 0 ? street + ", " + town : street;
    }
}
