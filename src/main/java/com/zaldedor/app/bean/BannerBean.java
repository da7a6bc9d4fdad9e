package com.zaldedor.app.bean;

/**
 * One item of the banners shown by BannerView.
 */
public class BannerBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String image;
    public String url;
    public int action;
    public String ext;
    public int is_share;
}
