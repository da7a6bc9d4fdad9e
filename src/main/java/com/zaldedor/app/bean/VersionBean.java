package com.zaldedor.app.bean;

/**
 * Version check result. type 1 is an optional update, 2 a forced one, anything else none.
 * url is relative to the download host.
 */
public class VersionBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public int type;
    public String version;
    public String versionDesc;
    public String url;
    public String md5;
}
