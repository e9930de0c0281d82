/*
 * Wraps one int shake type, set at construction and readable or replaceable through its accessors.
 */
package com.syvolin.shakealltool.Bean;

public class ResultBean {
    private int shaketype;

    public ResultBean(int shaketype) {
        this.shaketype = shaketype;
    }

    public int getShaketype() {
        return shaketype;
    }

    public void setShaketype(int shaketype) {
        this.shaketype = shaketype;
    }
}
