package com.zaldedor.app.bean;

/**
 * Launch-screen advert. A status above 2 means there is no advert; image is relative to the
 * image host.
 */
public class AdvBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int id;
    public int status;
    public String image;
}
