package com.baidu.ocr.sdk.model;

import java.util.List;

// SKELETON: issue 7 fills this class.
public class GeneralResult {
    public List<WordSimple> getWordList() {
        return null;
    }
}
