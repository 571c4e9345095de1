/* Stand-in for the location SDK's result (see LocationClient). */
package com.baidu.location;

public class BDLocation {
    private final String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
