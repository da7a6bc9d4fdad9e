/*
 * Parses one province entry for a picker. The province name is its picker label, and each city
 * holds its own name and a list of area names.
 */
package com.zaldedor.app.revision.model.bean.personal;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of province.json: {"name":..,"city":[{"name":..,"area":[..]}]}.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * The text a picker row shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
