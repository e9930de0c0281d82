package com.syvolin.shortcutlibrary.screen;

import android.graphics.Rect;

/**
 * The result of a cut, posted on EventBus: type 0 is a screenshot saved at imgPath; recDataBean
 * is the cut area of the screen.
 */
public class ShortCutResultBean {
    private int type;
    private String imgPath;
    private Rect recDataBean;

    public ShortCutResultBean(int type, String imgPath, Rect recDataBean) {
        this.type = type;
        this.imgPath = imgPath;
        this.recDataBean = recDataBean;
    }

    public int getType() {
        return type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public Rect getRecDataBean() {
        return recDataBean;
    }
}
