// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): own code written from the
// app's callers (fr/HomeFragment, fr/MapFragment). One location fix, made by LocationClient.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final double latitude;
    private final double longitude;

    BDLocation(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    /** A code derived from the city name; null when the fix failed. */
    public String getCityCode() {
        return city == null ? null : String.valueOf(Math.abs(city.hashCode() % 1000));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0;
    }
}
