package com.baidu.ocr.sdk.exception;

// SKELETON: issue 7 fills this class.
public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
