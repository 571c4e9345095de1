/* Stand-in for the location SDK's options (see LocationClient); it only keeps them. */
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String addrType;
    private String coorType;
    private int priority;
    private boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }
}
