package com.zaldedor.app.bean;

public class AppConfigBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public ActivityPopup activityPopup;

    public String platformContactPhone;

    public boolean hasActivityPopup() {
        return activityPopup != null;
    }

    /**
     * Which popup shows on which page position (0 = Home), and at most maxTimes a day.
     */
    public static class ActivityPopup extends BaseBean {

        private static final long serialVersionUID = 1L;

        public int id;
        public int layoutPosition;
        public int maxTimes;
    }
}
