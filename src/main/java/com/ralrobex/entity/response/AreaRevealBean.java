/*
 * Nests a region tree: a province code and name, its cities, and for each City a list of Country
 * entries holding a countyCode and countyName. All fields are public, and any list may be null.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class AreaRevealBean implements Serializable {
    public List<City> cities;
    public String provinceCode;
    public String provinceName;

    public static class City implements Serializable {
        public String cityCode;
        public String cityName;
        public List<Country> counties;
    }

    public static class Country implements Serializable {
        public String countyCode;
        public String countyName;
    }
}
