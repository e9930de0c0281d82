/*
 * Carries an event type string and a list of AppBean entries. ChoseFloatFragment switches on the
 * type and reads the list only for "AppList" events; its own "changeData" posts pass a null list.
 */
package com.syvolin.shakealltool.Bean;

import java.util.List;

public class PostBean {
    private String type;
    private List<AppBean> mAppBeanList;

    public PostBean(String type, List<AppBean> mAppBeanList) {
        this.type = type;
        this.mAppBeanList = mAppBeanList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AppBean> getAppBeanList() {
        return mAppBeanList;
    }

    public void setAppBeanList(List<AppBean> mAppBeanList) {
        this.mAppBeanList = mAppBeanList;
    }
}
