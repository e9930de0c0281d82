package com.baidu.ocr.sdk.model;

// SKELETON: issue 7 fills this class.
public class WordSimple {
    public String getWords() {
        return null;
    }
}
