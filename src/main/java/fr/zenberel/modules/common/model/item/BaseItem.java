/*
 * Holds the fields every item shares, with the position kept as two nullable doubles that are only
 * set together.
 */
package fr.zenberel.modules.common.model.item;

import java.io.Serializable;

/**
 * Base of the items the modules show: an id, a name, and where the item is (position, address or
 * GeoJSON), all optional.
 */
public class BaseItem implements Serializable {

    private long id;
    private String name;
    private String geoJson;
    /**
     * Null latitude or longitude means no position, which is what hasPosition tests.
     */
    private Double latitude;
    private Double longitude;
    private Address address;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoJson() {
        return geoJson;
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
    }

    public boolean hasPosition() {
        return latitude != null && longitude != null;
    }

    public double getLatitude() {
        // Unboxing a null Double throws NullPointerException, so check hasPosition before calling
        // this or getLongitude.
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setPosition(double latitude, double longitude) {
        // Setting both values at once makes hasPosition true from here on.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
