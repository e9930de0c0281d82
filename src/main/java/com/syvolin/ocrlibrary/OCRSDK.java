/*
 * A process-wide wrapper around the OCR SDK. init reads a key pair from the app's manifest
 * meta-data and asks the SDK for an access token asynchronously. The startOCR overloads send an
 * image file to general basic recognition and always report through one string callback:
 * recognised lines joined by newlines, the SDK's error message, or a prefixed exception message.
 * Callers cannot tell success from failure by type.
 */
package com.syvolin.ocrlibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;
import java.util.List;

public class OCRSDK {

    /**
     * Created eagerly at class load; the instance holds no fields.
     */
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private OCRSDK() {
    }

    // Reads the API key and secret key from the manifest meta-data
    public void init(Context context){
        // Kept as fallbacks when the lookup below throws; the token request still runs with them.
        String ak = "";
        String sk = "";
        try {
            // If the manifest has no meta-data, appInfo.metaData is null and the resulting
            // NullPointerException is caught below.
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            ak = appInfo.metaData.getString("com.baidu.arc.appkey");
            sk = appInfo.metaData.getString("com.baidu.arc.secretkey");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asynchronous: init returns before the token request completes.
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, context.getApplicationContext(), ak, sk);
    }

    public void startOCR(Context context,File file,OnORCResultListener onORCResultListener){
        try {
            // A fresh buffer per call, captured by the callback, so concurrent recognitions do not
            // share text.
            final StringBuffer sb = new StringBuffer();
            GeneralBasicParams param = new GeneralBasicParams();
            // Asks the service to detect the text orientation of the image.
            param.setDetectDirection(true);
            param.setImageFile(file);
            OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onResult(GeneralResult result) {
                    List<WordSimple> list = result.getWordList();
                    // Each word entry becomes one line with a trailing newline, e.g. entries "A"
                    // and "B" give "A\nB\n"; an empty list gives "".
                    for(WordSimple data:list){
                        sb.append(data.getWords());
                        sb.append("\n");
                    }
                    String value = sb.toString();
                    if(onORCResultListener != null){
                        onORCResultListener.result(value);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    if(onORCResultListener != null){
                        // Appending "" turns a null message into the text "null" rather than
                        // passing null.
                        onORCResultListener.result(error.getMessage()+"");
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and submitting the request land here; failures
            // inside the callbacks are not caught by this block.
            e.printStackTrace();
            if(onORCResultListener != null){
                onORCResultListener.result("识别错误："+e.getMessage());
            }
        }
    }

    /**
     * Same flow as the File overload, starting from a path string.
     */
    public void startOCR(Context context,String path,OnORCResultListener onORCResultListener){
        try {
            File file = new File(path);
            if(!file.exists()){
                file.createNewFile();
            }
            final StringBuffer sb = new StringBuffer();
            GeneralBasicParams param = new GeneralBasicParams();
            param.setDetectDirection(true);
            param.setImageFile(file);
            OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onResult(GeneralResult result) {
                    List<WordSimple> list = result.getWordList();
                    for(WordSimple data:list){
                        sb.append(data.getWords());
                        sb.append("\n");
                    }
                    String value = sb.toString();
                    if(onORCResultListener != null){
                        onORCResultListener.result(value);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    if(onORCResultListener != null){
                        onORCResultListener.result(error.getMessage()+"");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if(onORCResultListener != null){
                onORCResultListener.result("识别错误："+e.getMessage());
            }
        }
    }

    /**
     * One method serves results and errors alike.
     */
    public interface OnORCResultListener{
        void result(String value);
    }
}
