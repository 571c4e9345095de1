package com.daltetia.zm.object;

import java.io.Serializable;

/** A city in the city lists. */
public class SortModel implements Serializable {
    private String name;
    private String citycode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    /** The name, by which the city lists sort. */
    @Override
    public String toString() {
        return name;
    }
}
