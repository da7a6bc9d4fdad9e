/*
 * Carries one search advertisement string, delivered to IHomeView and ISearchView through
 * updateHotwords.
 */
package com.zaldedor.app.revision.model.home.child;

public class HotwordBean {

    private String searchAdvertisement;

    public String getSearchAdvertisement() {
        return searchAdvertisement;
    }

    public void setSearchAdvertisement(String searchAdvertisement) {
        this.searchAdvertisement = searchAdvertisement;
    }
}
