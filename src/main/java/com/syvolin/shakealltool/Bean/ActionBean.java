package com.syvolin.shakealltool.Bean;

import android.graphics.drawable.Drawable;

/**
 * One action row: its type (Constants.ACTION_TYPE_*), icon, name and detail.
 */
public class ActionBean {
    private int type;
    private Drawable img;
    private String name;
    private String detail;

    public ActionBean(int type, Drawable img, String name, String detail) {
        this.type = type;
        this.img = img;
        this.name = name;
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public Drawable getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
