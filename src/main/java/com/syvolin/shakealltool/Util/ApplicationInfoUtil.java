/*
 * Lists installed packages as AppBean entries that hold label, package name, version name, version
 * code and icon. getAllApp builds its list on the calling thread and returns it. getUserApp,
 * getAppList and getSysApp each build theirs on a new thread and post it as a PostBean over
 * EventBus, tagged "user", "AppList" or "system" so subscribers can tell the lists apart. findApp
 * looks up the label of one package.
 */
package com.syvolin.shakealltool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvolin.shakealltool.Bean.AppBean;
import com.syvolin.shakealltool.Bean.PostBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用信息类
 */
public class ApplicationInfoUtil {
    /**
     * 默认
     */
    public static final int DEFAULT = 0;
    /**
     * 系统应用
     */
    public static final int SYSTEM_APP = 1;
    /**
     * 非系统应用
     */
    public static final int NONSYSTEM_APP = 2;

    /**
     * 获取应用
     * @param context
     * @return
     */
    public static ArrayList<AppBean> getAllApp(Context context){
        ArrayList<AppBean> appList = new ArrayList<AppBean>();
        //获得所有的应用程序
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        // Flags 0 asks for basic package info, which includes the applicationInfo used for the
        // label and icon; loading both for each package makes the cost grow with the number of
        // packages, all on the caller's thread here.
        for(int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            AppBean tmpInfo =new AppBean(
                    packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                    packageInfo.packageName,packageInfo.versionName,packageInfo.versionCode,packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
            appList.add(tmpInfo);
        }
        return appList;
    }


    /**
     * 获取已安装的用户程序
     * @param context
     * @return
     */
    public static void getUserApp(final Context context){
        // Returns at once; the list arrives later as a PostBean tagged "user", so callers must be
        // registered EventBus subscribers to get it.
        new Thread(){
            @Override
            public void run() {
                ArrayList<AppBean> appList = new ArrayList<AppBean>();
                //获得所有的应用程序
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                for(int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    // The bean, with its label and icon, is built before the system-flag test, so
                    // skipped packages still cost a load.
                    AppBean tmpInfo = new AppBean(
                            packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                            packageInfo.packageName,packageInfo.versionName,packageInfo.versionCode,packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                    // FLAG_SYSTEM is a single bit, so the & keeps only that bit; a result of 0
                    // marks a package that is not a system app, and the package is kept.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {//非系统程序
                        appList.add(tmpInfo);
                    }
                }
                // Posted from the worker thread; a subscriber that updates the UI has to ask
                // EventBus for the main thread.
                EventBus.getDefault().post(new PostBean("user",appList));
            }
        }.start();
    }
    /**
     * 获取已安装的应用程序
     * @param context
     * @return
     */
    public static void getAppList(final Context context){
        new Thread(){
            @Override
            public void run() {
                ArrayList<AppBean> appList = new ArrayList<AppBean>();
                //获得所有的应用程序
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                for(int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    AppBean tmpInfo =new AppBean(
                            packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                            packageInfo.packageName,packageInfo.versionName,packageInfo.versionCode,packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                    appList.add(tmpInfo);
                }
                // Unfiltered, so this list holds every package that getUserApp and getSysApp split
                // between them.
                EventBus.getDefault().post(new PostBean("AppList",appList));
            }
        }.start();
    }
    /**
     * 获取已安装的系统程序
     * @param context
     * @return
     */
    public static void getSysApp(final Context context){
        new Thread(){
            @Override
            public void run() {
                ArrayList<AppBean> appList = new ArrayList<AppBean>();
                //获得所有的应用程序
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                for(int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    AppBean tmpInfo =new AppBean(
                            packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                            packageInfo.packageName,packageInfo.versionName,packageInfo.versionCode,packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                    // This is the opposite test to getUserApp's: a set FLAG_SYSTEM bit keeps the
                    // package, so for the same installed packages the two lists share no entries.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {//系统程序
                        appList.add(tmpInfo);
                    }
                }
                EventBus.getDefault().post(new PostBean("system",appList));
            }
        }.start();
    }
    /**
     * 查询应用给包名
     * @param context
     * @param pn  包名
     * @return
     */
    public static String findApp(Context context,String pn){
        try {
            PackageManager pm = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for a package that is not installed;
            // that or any other exception makes the method return "" instead.
            ApplicationInfo info = pm.getApplicationInfo(pn, 0);
            return info.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
