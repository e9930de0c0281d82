package com.baidu.ocr.sdk.model;

import java.io.File;

// SKELETON: issue 7 fills this class.
public class GeneralBasicParams {
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageFile(File imageFile) {
    }
}
