// Stand-in for the Baidu location SDK (com.baidu.location), a device-location stand-in: BDLocation, written from the app's calls.
package com.baidu.location;

/** One location report: a position and, when it could be looked up, its city and country. */
public class BDLocation {
    /** The report carries no position. */
    public static final int TypeServerError = 167;
    /** The report carries a position. */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String city;
    private String country;

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
}
