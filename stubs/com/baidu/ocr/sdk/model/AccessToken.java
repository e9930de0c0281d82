package com.baidu.ocr.sdk.model;

// SKELETON: issue 7 fills this class.
public class AccessToken {
    public String getAccessToken() {
        return null;
    }
}
