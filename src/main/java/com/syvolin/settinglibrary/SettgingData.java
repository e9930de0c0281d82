/*
 * Mutable static defaults for the settings library: a save-folder name, two drawable ids, share
 * and server addresses, display texts and a VIP flag. None are final, so any assignment changes
 * the value for every reader in the process.
 */
package com.syvolin.settinglibrary;

public class SettgingData {
    public static String imgSaveFile = "XSettingFile";
    public static int gonImg = R.drawable.gon;
    public static int qqImg = R.drawable.qq_qun;

    public static String shareAPPUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.alnonix.autotool&apkCode=33";
    public static String nickName = "demoUser";
    public static String userServerUrl = "http://203.0.113.10/UserControl/RegistUtil";
    public static String vipDetail = "VIP特权：永久免费，免广告，支持备份，解锁全部功能";
    public static String defined01 = "1.需要批量开通VIP功能（>50）；\n2.对现有软件进行简单OEM；\n3.现有自动化动作不能满足需求；\n4.针对某个应用场景无法完全适用；";
    public static String defined02 = "1.批量开通VIP价格，7元/个；\n2.增加动作，200元/个起（看复杂程度）；\n3.简单OEM及其他商务上的合作，详谈；";
    public static String questionTitle = "《免ROOT自动化助手》问题反馈";
    public static boolean isVip = false;
}
