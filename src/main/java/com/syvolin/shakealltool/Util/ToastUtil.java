package com.syvolin.shakealltool.Util;

/**
 * Adds nothing to the settings library's ToastUtil; the app's classes call it under this name.
 */
public class ToastUtil extends com.syvolin.settinglibrary.Util.ToastUtil {
}
