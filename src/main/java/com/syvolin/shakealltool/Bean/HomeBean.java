package com.syvolin.shakealltool.Bean;

/**
 * One shake row of the home list: its icon, name, switch state and chosen action.
 */
public class HomeBean {
    private int img;
    private String name;
    private boolean open;
    private String action;
    private String detail;

    public HomeBean(int img, String name, boolean open, String action, String detail) {
        this.img = img;
        this.name = name;
        this.open = open;
        this.action = action;
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public String getAction() {
        return action;
    }

    public String getDetail() {
        return detail;
    }
}
