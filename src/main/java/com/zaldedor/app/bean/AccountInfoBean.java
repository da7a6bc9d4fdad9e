/*
 * A read-only view of the account, since its fields have getters but no setters here.
 */
package com.zaldedor.app.bean;

/**
 * The logged-in user as the server returns it; handed whole to UserSession.setUser.
 */
public class AccountInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String token;
    private String userId;
    private String mobile;
    private String username;
    private String avatar;

    /**
     * An empty or null token makes UserSession.setUser keep the stored one.
     */
    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    /**
     * This may be a relative path, which UserSession.getUserAvatar prefixes with a host.
     */
    public String getAvatar() {
        return avatar;
    }
}
