// Stand-in for one recognised line of Baidu's OCR SDK (com.baidu.ocr.sdk.model.WordSimple).
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
