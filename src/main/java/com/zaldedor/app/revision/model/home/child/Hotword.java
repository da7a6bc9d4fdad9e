/*
 * Search box data: the default search text and the list of hot search words.
 */
package com.zaldedor.app.revision.model.home.child;

import java.util.List;

/**
 * Parsed from the JSON text HotwordBean.getSearchAdvertisement().
 */
public class Hotword {

    private String defaultSearch;
    /**
     * The hot words, in the order the JSON text lists them.
     */
    private List<String> hotSearch;

    public String getDefaultSearch() {
        return defaultSearch;
    }

    public List<String> getHotSearch() {
        return hotSearch;
    }
}
