// Replacement for the called part of Baidu's OCR SDK (com.baidu.ocr.sdk.OCR): recognises text with Debian's tesseract.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Threading: the call runs tesseract on the caller's thread and waits for it; the answer is posted
 * to the main looper, as the SDK answers, so a callback never runs inside the call and always runs
 * on the main thread.
 */
public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * A plain stand-in of the sign-in: no key is checked, every call gets a token.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken("tesseract"));
            }
        });
    }

    /**
     * One WordSimple per non-empty line that tesseract reads (chi_sim+eng); onError with the
     * reason when the image is missing, empty or unreadable, holds no text or tesseract fails.
     */
    public void recognizeGeneralBasic(GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        final List<WordSimple> words = new ArrayList<>();
        String reason = null;
        File file = params.getImageFile();
        if (file == null || !file.isFile()) {
            reason = "图片文件不存在：" + file;
        } else if (file.length() == 0) {
            reason = "图片文件为空：" + file;
        } else {
            try {
                Process process = new ProcessBuilder("tesseract", file.getAbsolutePath(), "stdout", "-l", "chi_sim+eng").start();
                String out = readAll(process.getInputStream());
                String err = readAll(process.getErrorStream());
                if (process.waitFor() != 0) {
                    reason = "图片无法识别：" + err.trim();
                } else {
                    for (String line : out.split("\n")) {
                        if (!line.trim().isEmpty()) {
                            words.add(new WordSimple(line.trim()));
                        }
                    }
                    if (words.isEmpty()) {
                        reason = "图片中没有识别到文字";
                    }
                }
            } catch (IOException | InterruptedException e) {
                reason = "tesseract 运行失败：" + e.getMessage();
            }
        }
        final String error = reason;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(new OCRError(error));
                } else {
                    listener.onResult(new GeneralResult(words));
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
