package com.syvolin.shakealltool.Bean;

/**
 * The user server's answer for one user, read by Gson.
 */
public class UserBean {
    private String isvip;

    public String getIsvip() {
        return isvip;
    }
}
