/*
 * A mutable holder for one string, set in the constructor and replaceable through its setter. Null
 * is stored as given.
 */
package com.syvolin.intentsdklibrary;

public class NoticTextBean {
    private  String noticText;

    public NoticTextBean(String noticText){
        this.noticText=noticText;
    }

    public String getNoticText() {
        return noticText;
    }

    public void setNoticText(String noticText) {
        this.noticText = noticText;
    }
}
