// Stand-in for the request of Baidu's OCR SDK (com.baidu.ocr.sdk.model.GeneralBasicParams).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File imageFile;

    /**
     * Accepted and not applied: tesseract reads the image as it lies.
     */
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
