package com.syvolin.shakealltool.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;

// SKELETON: issue 8 fills this class.
public class FragmentSetting extends Fragment {
    private Context mContext;

    @SuppressLint("ValidFragment")
    public FragmentSetting(Context context) {
        mContext = context;
    }
}
