package com.zaldedor.app.bean;

/**
 * Popup of an activity: type 5 is an announcement (title, summary), type 6 a promotion image
 * whose tap runs ActionTools.toAction(action, ext).
 */
public class ActivityPopupDetail extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int type;
    public String image;
    public int action;
    public String ext;
    public String title;
    public String summary;
}
