/*
 * A mutable holder pairing two ints, a key value and an action, set by the constructor and
 * replaceable through setters without any checks.
 */
package com.syvolin.intentsdklibrary;

public class KeyClickBean {
    private   int keyName;
    private  int action;

    public  KeyClickBean(int keyName,int action){
        this.keyName=keyName;
        this.action=action;
    }

    public int getKeyName() {
        return keyName;
    }

    public void setKeyName(int keyName) {
        this.keyName = keyName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
