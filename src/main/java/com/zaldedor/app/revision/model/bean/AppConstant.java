/*
 * Holds the platform's about-us text and two logo paths. Each logo getter prepends a fixed storage
 * prefix to the stored path and returns whatever withApiHost makes of that string.
 */
package com.zaldedor.app.revision.model.bean;

import android.text.TextUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;

public class AppConstant {
    private String aboutUs;
    private String aboutUsLogo;
    private String homePageLogo;

    /**
     * TextUtils.isEmpty is true for both null and "", so null comes back as "" and a value such as
     * "x" comes back unchanged.
     */
    public String getAboutUs() {
        return TextUtils.isEmpty(aboutUs) ? "" : aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    /**
     * Example: a stored "x.png" becomes the fixed prefix followed by "x.png", and that string goes
     * through withApiHost; store only the path, or the prefix is added twice.
     */
    public String getHomePageLogo() {
        return MyRetrofitCreateHelper.withApiHost("http://oss.example/" + homePageLogo);
    }

    public void setHomePageLogo(String homePageLogo) {
        this.homePageLogo = homePageLogo;
    }

    public String getAboutUsLogo() {
        return MyRetrofitCreateHelper.withApiHost("http://oss.example/" + aboutUsLogo);
    }

    public void setAboutUsLogo(String aboutUsLogo) {
        this.aboutUsLogo = aboutUsLogo;
    }
}
