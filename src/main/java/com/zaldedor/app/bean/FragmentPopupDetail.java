package com.zaldedor.app.bean;

/**
 * Which popup to show on which page position. layoutPosition starts at -1 so that no page
 * matches until a popup is configured.
 */
public class FragmentPopupDetail {

    private int id;
    private int layoutPosition = -1;
    private int times;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLayoutPosition() {
        return layoutPosition;
    }

    public void setLayoutPosition(int layoutPosition) {
        this.layoutPosition = layoutPosition;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
