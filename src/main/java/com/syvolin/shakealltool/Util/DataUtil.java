/*
 * Reads and writes app settings in the private SharedPreferences file "DataUtil_1". Each setter
 * calls commit, so the value is written before the setter returns. The free-use count is also
 * mirrored as plain text to a file on external storage by saveFile, and getFreeNum prefers that
 * file once the stored count is 10 or more. Per-slot keys are formed by appending an int type to a
 * fixed prefix. Action slots hold strings in the "<code>#<extra>" form that Constants.resloveName
 * labels.
 */
package com.syvolin.shakealltool.Util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 数据工具
 */

public class DataUtil {
    public static void setUserRetistShake(Context context, boolean falg) {
        // commit writes to disk on the calling thread. Its boolean result is not checked.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setUserRetistShake", falg).commit();
    }

    public static boolean getUserRetistShake(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setUserRetistShake", false);
    }

    //Vip配置
    public static void setShakeVip(Context context, boolean falg) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakeVip", falg).commit();
    }

    public static boolean getShakeVip(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakeVip", false);
    }

    public static void setIsRunning(Context context, boolean falg) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setIsRunning", falg).commit();
    }

    public static boolean getIsRunning(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setIsRunning", false);
    }

    //设置是否为正常识别
    public static void setUseNormal(Context context, boolean falg) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setUseNormal", falg).commit();
    }

    public static boolean getUseNormal(Context context) {
        // Unlike most flags here, this one reads as true when it has never been set. getHelpLayout
        // and getOpenByeType also default to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setUseNormal", true);
    }

    //免费体验次数
    public static void setFreeNum(Context context, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setFreeNum", num).commit();
        // The number is written as decimal text and replaces the whole file, so the file only ever
        // holds the latest count.
        saveFile("" + num);
    }

    /**
     * Reads 50 when the count has never been stored. Below 10 the preference value is returned as
     * is. At 10 or more the file wins if it exists and is not empty. For example, with the
     * preference at 50 and the file holding "7", this returns 7. With the preference at 3, it
     * returns 3 whatever the file says.
     */
    public static int getFreeNum(Context context) {
        int num =  context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setFreeNum", 50);
        if (num<10){
            return num;
        }else {
            String readText = ReadTxtFile();
            if (TextUtils.isEmpty(readText)){
                return num;
            }
            // trim removes the "\n" that ReadTxtFile adds after every line. Text that is still not
            // a number makes parseInt throw.
            return Integer.parseInt(readText.trim());
        }
    }


    public static boolean isSreenON = true;

    /**
     * Creates the folder and then the file under the external storage root, then overwrites the
     * contents. mkdir creates only that last folder level. Any exception, for example a missing
     * storage permission, is printed and swallowed, so the caller cannot tell whether the write
     * happened.
     */
    public static void saveFile(String str) {  //保存数据文件；
        try {
            //创建文件夹
            File file1 = new File(Environment.getExternalStorageDirectory() + "/" + "systemLData");
            if (!file1.exists()) {
                file1.mkdir();
            }
            //创建文件
            File file = new File(Environment.getExternalStorageDirectory() + "/" + "systemLData", "syestdata"+".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream without the append flag truncates the file, so this replaces the
            // old count.
            FileOutputStream fileOutputStreamAd = new FileOutputStream(file);
            fileOutputStreamAd.write(str.getBytes());
            fileOutputStreamAd.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every line of the file, each followed by "\n". It returns "" if the file does not
     * exist or an Exception occurs. For any other Throwable it returns whatever was read up to
     * that point.
     */
    public static String ReadTxtFile() {

        String read = "";

        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + "systemLData", "syestdata"+".txt");
            if (file.exists()) {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    read += line + "\n";
                }
                instream.close();
            }
        } catch (Exception e) {
            Log.d("TestFile", "The File doesn't not exist.");
            return "";
        } catch (Throwable e) {
            return read;
        }
        return read;
    }

    //摇一摇次数
    public static void setShakeNum(Context context, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setShakeNum", num).commit();

    }

    public static int getShakeNum(Context context) {
        // Reads 18 when the value has never been stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setShakeNum", 18);
    }


    //首页介绍引导
    public static void setHelpLayout(Context context, boolean falg) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().
                putBoolean("setHelpLayout", falg).commit();
    }

    public static boolean getHelpLayout(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHelpLayout", true);
    }

    /**
     * Keeps one boolean per type by appending the type to the key, so type 2 uses
     * "setOpenByeType2". Types that were never set read as true.
     */
    public static void setOpenByeType(Context context, int type, boolean flag) {
       context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setOpenByeType"+type, flag).commit();

    }

    public static boolean getOpenByeType(Context context, int type) {
       return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setOpenByeType"+type, true);
    }

    /**
     * Saves actionType and posi joined by '#'. For example, 4 and "10086" become "4#10086", which
     * resloveName shows as a dial label with that number. A null posi is stored as the text
     * "null".
     */
    public static void setActionByeType(Context context, int type, int actionType, String posi) {
        Log.d("DataUtil:",actionType+"#"+posi);
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setActionByeType"+type, actionType+"#"+posi).commit();

    }

    public static String getActionByeType(Context context, int type) {
        // The default "8#" splits to the single piece "8", which resolves to code 8.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setActionByeType"+type, "8#");
    }
}
