// Stand-in for the result of Baidu's OCR SDK (com.baidu.ocr.sdk.model.GeneralResult).
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {
    private List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
