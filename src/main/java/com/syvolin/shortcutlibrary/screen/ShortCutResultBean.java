package com.syvolin.shortcutlibrary.screen;

// SKELETON: issue 7 fills this class.
public class ShortCutResultBean {
    public int getType() {
        return 0;
    }

    public String getImgPath() {
        return null;
    }

    public Object getRecDataBean() {
        return null;
    }
}
