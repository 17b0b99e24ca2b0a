/*
 * Keeps only a position, a location id and address fields, all set through plain setters; the
 * package-private copy constructor leaves the address fields null unless withAddress is true.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (the SDK is not served): a position with its address.
 * Built with the setters by whoever sets the device location (LocationClient.setDeviceLocation).
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String locationID;
    private String country;
    private String countryCode;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String adCode;
    private String addrStr;

    public BDLocation() {
    }

    /** A copy; without the address its address fields stay null. */
    BDLocation(BDLocation src, boolean withAddress) {
        latitude = src.latitude;
        longitude = src.longitude;
        locationID = src.locationID;
        if (withAddress) {
            country = src.country;
            countryCode = src.countryCode;
            province = src.province;
            city = src.city;
            cityCode = src.cityCode;
            district = src.district;
            street = src.street;
            adCode = src.adCode;
            addrStr = src.addrStr;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
