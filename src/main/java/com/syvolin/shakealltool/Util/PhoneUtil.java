package com.syvolin.shakealltool.Util;

/**
 * Adds nothing to the settings library's PhoneUtil; the app's classes call it under this name.
 */
public class PhoneUtil extends com.syvolin.settinglibrary.Util.PhoneUtil {
}
