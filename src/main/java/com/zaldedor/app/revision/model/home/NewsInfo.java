package com.zaldedor.app.revision.model.home;

/**
 * A feed item. Type 1 is a news article; any other type is an activity opened by its url.
 * viewsTxt is a whole number or a text containing "万".
 */
public class NewsInfo {

    private int id;
    private int type;
    private String title;
    private String desc;
    private String home_pic;
    private String viewsTxt;
    private int isExclusive;
    private String url;
    private int is_share;
    private int show_calculator;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public String getViewsTxt() {
        return viewsTxt;
    }

    public void setViewsTxt(String viewsTxt) {
        this.viewsTxt = viewsTxt;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_share() {
        return is_share;
    }

    public int getShow_calculator() {
        return show_calculator;
    }
}
