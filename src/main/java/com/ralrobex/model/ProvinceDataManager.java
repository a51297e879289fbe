/*
 * Process-wide cache of a province → city → county tree, loaded once through ProvinceDataFetcher
 * and then queried in memory. Code lookups build display names joined with "·". Keyword searches
 * turn matches into GdDistrictBean lists using substring matching. Until the init callback stores
 * data, lookups return "" and searches return empty lists. Provinces in directCityCodes drop the
 * province name from find. The list is written under lock but read without it.
 */
package com.ralrobex.model;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.response.AreaRevealBean;
import com.ralrobex.entity.response.GdDistrictBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ProvinceDataManager {
    private static final String TAG = "ProvinceDataManager";


    /**
     * Null until init's success callback stores the fetched list, which is then replaced as a
     * whole.
     */
    private List<AreaRevealBean> provinces;
    private final Object lock = new Object();
    /**
     * Assigned a fixed-size list from Arrays.asList in the static block, so add or remove on it
     * throws UnsupportedOperationException.
     */
    public static List<String> directCityNames = new ArrayList<>();

    /**
     * Province codes whose find results omit the province name and start at the city.
     */
    private static List<String> directCityCodes = new ArrayList<>();


    static {
        try {
            directCityCodes = Arrays.asList("500000", "310000", "110000", "120000");
        } catch (Exception e) {
            Logger.t(TAG).e("directCity init fail");
        }
        try {
            directCityNames = Arrays.asList("重庆市", "上海市", "北京市", "天津市");
        } catch (Exception e) {
            Logger.t(TAG).e("directCity init fail");
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ProvinceDataManager INSTANCE = new ProvinceDataManager();
    }

    private ProvinceDataManager() {
    }

    public static ProvinceDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public List<AreaRevealBean> getProvinceList() {
        return provinces;
    }

    public void init() {
        // Loading is skipped only when a non-empty list is present, so after a failed or empty
        // load a later call fetches again.
        if (provinces != null && !provinces.isEmpty()) {
            Logger.t(TAG).e("province info already init");
            return;
        }
        ProvinceDataFetcher provinceDataFetcher = new ProvinceDataFetcher();
        provinceDataFetcher.setAreaRevealListener(new ProvinceDataFetcher.IGetAreaRevealListener() {
            @Override
            public void onSuccess(List<AreaRevealBean> provinces) {
                synchronized (lock) {
                    ProvinceDataManager.this.provinces = provinces;
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
        provinceDataFetcher.getAreaReveal();
    }

    /**
     * Returns "" for an empty code or unloaded data, and null when no province matches. Example
     * for a normal province "P" with city "C" and county "K": "P·C·K". With no county match it
     * gives "P·C", and with no city match just "P".
     */
    public String find(String provinceCode, String cityCode, String countyCode) {
        if (TextUtils.isEmpty(provinceCode)) {
            return "";
        }
        if (provinces != null && !provinces.isEmpty()) {
            for (AreaRevealBean provinceBean : provinces) {
                if (provinceBean != null && !TextUtils.isEmpty(provinceBean.provinceCode)
                        && provinceCode.equals(provinceBean.provinceCode)) {
                    List<AreaRevealBean.City> cities = provinceBean.cities;
                    if (cities != null && !cities.isEmpty()) {
                        String cityName = findCityName(cityCode, countyCode, cities);
                        // For a direct-city province only the city part is returned, for example
                        // "C·K". This can be null when the city code is empty or not found.
                        if (directCityCodes.contains(provinceBean.provinceCode)) {
                            return cityName;
                        } else {
                            return TextUtils.isEmpty(cityName) ?
                                    provinceBean.provinceName :
                                    provinceBean.provinceName + "·" + cityName;
                        }

                    } else {
                        return provinceBean.provinceName;
                    }
                }
            }
        } else {
            return "";
        }
        // Null rather than "", which separates "data loaded but code unknown" from "no data yet".
        return null;
    }

    public String findProvinceName(String provinceCode) {
        if (TextUtils.isEmpty(provinceCode)) {
            return "";
        }
        if (provinces != null && !provinces.isEmpty()) {
            for (AreaRevealBean provinceBean : provinces) {
                if (provinceBean != null &&
                        !TextUtils.isEmpty(provinceBean.provinceCode) &&
                        provinceCode.equals(provinceBean.provinceCode)) {
                    return provinceBean.provinceName;
                }
            }
        } else {
            return "";
        }
        return null;
    }

    /**
     * Null for an empty city code or no match. The county name is appended after "·" only when
     * findCountyName finds one.
     */
    private String findCityName(String cityCode, String countyCode, List<AreaRevealBean.City> cities) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        for (AreaRevealBean.City cityBean : cities) {
            if (cityBean != null &&
                    !TextUtils.isEmpty(cityBean.cityCode) &&
                    cityCode.equals(cityBean.cityCode)) {
                List<AreaRevealBean.Country> counties = cityBean.counties;
                if (counties != null && !counties.isEmpty()) {
                    String countyName = findCountyName(countyCode, counties);
                    if (TextUtils.isEmpty(countyName)) {
                        return cityBean.cityName;
                    } else {
                        return cityBean.cityName + "·" + countyName;
                    }
                } else {
                    return cityBean.cityName;
                }
            }
        }
        return null;
    }

    /**
     * Linear search by county code; returns the first match's name, or null.
     */
    private String findCountyName(String countyCode, List<AreaRevealBean.Country> counties) {
        if (TextUtils.isEmpty(countyCode)) {
            return null;
        }
        for (AreaRevealBean.Country countryBean : counties) {
            if (countryBean != null &&
                    !TextUtils.isEmpty(countryBean.countyCode) &&
                    countyCode.equals(countryBean.countyCode)) {
                return countryBean.countyName;
            }
        }
        return null;
    }

    /**
     * Like find but without the direct-city rule, and it keeps only the most specific name under
     * the province. Example: "P·K" when the county matches, "P·C" when only the city does, "P"
     * when neither does.
     */
    public String findProvinceAndCounty(String provinceCode, String cityCode, String countyCode) {
        if (TextUtils.isEmpty(provinceCode)) {
            return "";
        }
        if (provinces != null && !provinces.isEmpty()) {
            for (AreaRevealBean provinceBean : provinces) {
                if (provinceBean != null && !TextUtils.isEmpty(provinceBean.provinceCode)
                        && provinceCode.equals(provinceBean.provinceCode)) {
                    List<AreaRevealBean.City> cities = provinceBean.cities;
                    if (cities != null && !cities.isEmpty()) {
                        String cityName = findCityOrCountyName(cityCode, countyCode, provinceBean.cities);
                        return TextUtils.isEmpty(cityName) ? provinceBean.provinceName : provinceBean.provinceName + "·" + cityName;
                    } else {
                        return provinceBean.provinceName;
                    }
                }
            }
        } else {
            return "";
        }
        return null;
    }

    /**
     * Returns the county name alone when found, otherwise the city name, instead of joining the
     * two.
     */
    private String findCityOrCountyName(String cityCode, String countyCode, List<AreaRevealBean.City> cities) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        for (AreaRevealBean.City cityBean : cities) {
            if (cityBean != null &&
                    !TextUtils.isEmpty(cityBean.cityCode) &&
                    cityCode.equals(cityBean.cityCode)) {
                List<AreaRevealBean.Country> counties = cityBean.counties;
                if (counties != null && !counties.isEmpty()) {
                    String countyName = findCountyName(countyCode, counties);
                    return TextUtils.isEmpty(countyName) ? cityBean.cityName : countyName;
                } else {
                    return cityBean.cityName;
                }
            }
        }
        return null;
    }

    /**
     * Searches in three tiers and stops at the first that finds anything. First it takes every
     * county across all provinces whose name contains the keyword. Then it takes all counties of
     * the first city whose name matches. Last it takes all cities of the first province whose name
     * matches.
     */
    public List<GdDistrictBean> searchByKeyWord(String name) {
        List<GdDistrictBean> districts = new ArrayList<>();
        if (TextUtils.isEmpty(name))
            return districts;
        if (provinces != null && !provinces.isEmpty()) {
            for (AreaRevealBean provinceBean : provinces) {
                if (provinceBean != null && !TextUtils.isEmpty(provinceBean.provinceCode)) {
                    if (provinceBean.cities != null) {
                        for (AreaRevealBean.City city : provinceBean.cities) {
                            List<GdDistrictBean> tempCounties = collectCounties(name, city, provinceBean);
                            if (tempCounties != null && !tempCounties.isEmpty()) {
                                districts.addAll(tempCounties);
                            }
                        }
                    }
                }
            }
            if (districts.isEmpty()) {
                for (AreaRevealBean provinceBean : provinces) {
                    if (provinceBean == null || TextUtils.isEmpty(provinceBean.provinceCode)) {
                        continue;
                    }
                    List<GdDistrictBean> searchResults = searchCounties(name, provinceBean.cities, provinceBean);
                    if (searchResults == null || searchResults.isEmpty()) {
                        continue;
                    }
                    // Only the first province with a city hit is returned; matches in later
                    // provinces are not included.
                    return searchResults;
                }
                return searchByProvinceName(name);
            } else {
                return districts;
            }
        } else {
            return districts;
        }
    }

    /**
     * Returns the cities of the first province whose name contains the keyword and has a non-empty
     * city list, otherwise an empty list.
     */
    private List<GdDistrictBean> searchByProvinceName(String name) {
        List<GdDistrictBean> districts = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return districts;
        }
        if (provinces != null && !provinces.isEmpty()) {
            for (AreaRevealBean provinceBean : provinces) {
                if (provinceBean == null || TextUtils.isEmpty(provinceBean.provinceCode)) {
                    continue;
                }
                if (provinceBean.provinceName.contains(name)) {
                    if (provinceBean.cities != null && !provinceBean.cities.isEmpty()) {
                        return provinceBean.cities.stream()
                                .map(gdProvinceCity -> toProvinceCityBean(provinceBean, gdProvinceCity))
                                .collect(Collectors.toList());
                    }
                }
            }
            if (districts.isEmpty()) {
                districts = new ArrayList<>();
            }
            return districts;
        } else {
            return districts;
        }
    }

    /**
     * Province-level bean: the province supplies parent name and adcode, and the city supplies
     * name and citycode; the province field is left unset.
     */
    private static GdDistrictBean toProvinceCityBean(AreaRevealBean provinceBean, AreaRevealBean.City gdProvinceCity) {
        GdDistrictBean district = new GdDistrictBean();
        district.setParentName(provinceBean.provinceName);
        district.setAdcode(provinceBean.provinceCode);
        district.setName(gdProvinceCity.cityName);
        district.setCitycode(gdProvinceCity.cityCode);
        return district;
    }

    /**
     * Returns the counties of the first city whose name contains the keyword and that has
     * counties. It returns an empty list for empty input and null when no city qualifies, and the
     * caller treats both the same.
     */
    private List<GdDistrictBean> searchCounties(String name, List<AreaRevealBean.City> cities, AreaRevealBean provinceBean) {
        ArrayList<GdDistrictBean> gdDistrictBeans = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return gdDistrictBeans;
        }
        if (cities == null || cities.isEmpty()) {
            return gdDistrictBeans;
        }
        for (AreaRevealBean.City city : cities) {
            if (city == null || TextUtils.isEmpty(city.cityName)) {
                continue;
            }
            if (city.cityName.contains(name)) {
                if (city.counties == null || city.counties.isEmpty()) {
                    continue;
                }
                return city.counties.stream()
                        .map(gdCounty -> toCountyBean(city, provinceBean, gdCounty))
                        .collect(Collectors.toList());
            }
        }
        return null;
    }

    /**
     * County-level bean: the city supplies parent name and adcode, the county's own code goes into
     * citycode, and the province name is recorded.
     */
    private static GdDistrictBean toCountyBean(AreaRevealBean.City city, AreaRevealBean provinceBean, AreaRevealBean.Country gdCounty) {
        GdDistrictBean district = new GdDistrictBean();
        district.setParentName(city.cityName);
        district.setAdcode(city.cityCode);
        district.setName(gdCounty.countyName);
        district.setCitycode(gdCounty.countyCode);
        district.setProvince(provinceBean.provinceName);
        return district;
    }

    /**
     * Collects every county of one city whose name contains the keyword, using the same field
     * mapping as toCountyBean; the result is never null.
     */
    private List<GdDistrictBean> collectCounties(String name, AreaRevealBean.City city, AreaRevealBean provinceBean) {
        List<GdDistrictBean> districts = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return districts;
        }
        if (city == null || city.counties == null) {
            return districts;
        }
        for (AreaRevealBean.Country county : city.counties) {
            if (county == null || TextUtils.isEmpty(county.countyName)) {
                continue;
            }
            if (county.countyName.contains(name)) {
                GdDistrictBean district = new GdDistrictBean();
                district.setParentName(city.cityName);
                district.setAdcode(city.cityCode);
                district.setName(county.countyName);
                district.setCitycode(county.countyCode);
                district.setProvince(provinceBean.provinceName);
                districts.add(district);
            }
        }
        return districts;
    }
}
