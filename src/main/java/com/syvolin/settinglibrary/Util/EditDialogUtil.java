package com.syvolin.settinglibrary.Util;

import android.content.Context;

// SKELETON: issue 4 fills this class.
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public void edit(Context context, int type, String title, String hint, String text, EditMethod editMethod, boolean notEmpty) {
    }

    public interface EditMethod {
        void edit(String str);
    }
}
