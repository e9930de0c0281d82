package com.syvolin.shakealltool.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.itemviewlibrary.XItemView;
import com.syvolin.settinglibrary.XSettingActivity;
import com.syvolin.shakealltool.App.MyApplication;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.HttpUtilsXY;
import com.syvolin.shakealltool.Util.PhoneUtil;

public class FragmentSetting extends Fragment {
    private Context mContext;
    private XItemView mVipView;
    private ImageView mVipYes, mVipNo;

    @SuppressLint("ValidFragment")
    public FragmentSetting() {
    }

    @SuppressLint("ValidFragment")
    public FragmentSetting(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A page recreated through the empty constructor takes its host as context.
        if (mContext == null) {
            mContext = getActivity();
        }
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询VIP，按结果显示标识和开通VIP
        HttpUtilsXY.getInstance().findUser(mContext, PhoneUtil.getIMEI(mContext) + "ShakeAllTool", mVipView, mVipYes, mVipNo);
    }

    private void initView(View view) {
        TextView userId = view.findViewById(R.id.id_userid);
        mVipYes = view.findViewById(R.id.id_vip_yse);
        mVipNo = view.findViewById(R.id.id_vip_no);
        mVipView = view.findViewById(R.id.id_vip);
        XItemView settingView = view.findViewById(R.id.id_setting);
        XItemView exitView = view.findViewById(R.id.id_exit);

        userId.setText("ID：" + PhoneUtil.getIMEI(mContext));
        XItemView.onViewClickListener openSetting = new XItemView.onViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(mContext, XSettingActivity.class));
            }
        };
        mVipView.setOnViewClickListener(openSetting);
        settingView.setOnViewClickListener(openSetting);
        exitView.setOnViewClickListener(new XItemView.onViewClickListener() {
            @Override
            public void onViewClick(View v) {
                MyApplication.getInstance().exit();
            }
        });
    }
}
