/*
 * Home page of the shake tool: a list whose first row holds the help panel, the mode switch and
 * the shake-sensitivity bar, and whose rows 1 to 5 each show one shake type with its enable
 * switch, its configured action and a settings button. Every setting is read from and written to
 * DataUtil through mContext, so mContext must be set before onViewCreated runs initData. The title
 * bar's back button starts or stops the speed sensor service and flips the stored running flag.
 * onResume redraws the play/stop icon and the free-use banner, and changeData reloads the row data
 * for the host to call after actions change.
 */
package com.syvolin.shakealltool.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.syvolin.sensorlibrary.SensorSDK;
import com.syvolin.settinglibrary.Pay.Config;
import com.syvolin.settinglibrary.Pay.MiniPayUtils;
import com.syvolin.settinglibrary.Util.DialogUtils;
import com.syvolin.settinglibrary.Util.PhoneUtil;
import com.syvolin.shakealltool.Activity.FloatEditActivity;
import com.syvolin.shakealltool.Bean.HomeBean;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.Constants;
import com.syvolin.shakealltool.Util.DataUtil;
import com.syvolin.shakealltool.Util.ToastUtil;
import com.syvolin.titlebarlib.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends Fragment {
    private Context mContext;
    private TitleBarView mTitleBarView;
    /**
     * Stays null until initData builds it, which is why checkShowHelp and changeData test it
     * before use.
     */
    private DataAdapter mDataAdapter;
    /**
     * Index 0 is the help row and indices 1 to 5 hold SHAKE_NORMAL, SHAKE_DIRECT_H,
     * SHAKE_DIRECT_LEFT, SHAKE_DIRECT_RIGHT and SHAKE_DIRECT_V in that order; every position
     * switch in getView depends on this order.
     */
    private List<HomeBean> mHomeBeanList;
    /**
     * Rebuilt on each settings-icon click, so it only ever holds the intent of the last row
     * clicked.
     */
    private Intent mIntent;
    /**
     * Holds the latest VIP dialog; showVipDialog dismisses a still-showing one before replacing
     * it, so only one is on screen at a time.
     */
    private Dialog mDialog;
    private LinearLayout mVipLayout;
    /**
     * Found in initData; checkFreeNum uses them from onResume, which the fragment lifecycle runs
     * after onViewCreated.
     */
    private TextView mVipNum, mVipSet;

    /**
     * Leaves mContext null; onCreateView then takes the hosting activity instead.
     */
    @SuppressLint("ValidFragment")
    public FragmentHome() {


    }

    /**
     * Every storage, sensor and dialog call in this class reads mContext; a page recreated through
     * the no-argument constructor takes its host in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public FragmentHome(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The running flag is stored rather than held in a field, so it is read again on every
        // resume to keep the icon matching the stored state.
        if (DataUtil.getIsRunning(mContext)) {
            mTitleBarView.setImgBack(R.drawable.s_stop);

        } else {
            mTitleBarView.setImgBack(R.drawable.s_play);
        }
        checkFreeNum();
    }

    /**
     * Only non-VIP users are checked, so for a VIP the banner keeps whatever visibility the layout
     * gives it. A stored count of 10 shows the banner with 10 in red, while 11 or more hides it.
     */
    private void checkFreeNum() {
        if (!DataUtil.getShakeVip(mContext)) {
            int mFreeNum = DataUtil.getFreeNum(mContext);
            if (mFreeNum < 11) {
                mVipLayout.setVisibility(View.VISIBLE);
                // The font tag is rendered by Html.fromHtml, so only the remaining count is shown
                // in red.
                String mValue = "您当前免费剩余使用次数：<font color='#FF0000'>" + mFreeNum + "</font>次";
                mVipNum.setText(Html.fromHtml(mValue));
            } else {
                mVipLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initData(View view) {
        mTitleBarView = view.findViewById(R.id.id_title_bar);
        mVipLayout = view.findViewById(R.id.id_home_vip_layout);
        mVipNum = view.findViewById(R.id.id_home_vip_num);
        mVipSet = view.findViewById(R.id.id_home_vip_set);
        mVipSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVipDialog();
            }
        });

        // Each toggle writes the running flag and swaps the icon before starting or stopping the
        // sensor service, so onResume redraws the same state the click chose.
        mTitleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                if (DataUtil.getIsRunning(mContext)) {
                    DataUtil.setIsRunning(mContext, false);
                    mTitleBarView.setImgBack(R.drawable.s_play);
                    SensorSDK.getInstance().stopSpeedSensorService(mContext);

                    ToastUtil.ToastMessage(mContext, "已停止检测！");
                } else {
                    DataUtil.setIsRunning(mContext, true);
                    mTitleBarView.setImgBack(R.drawable.s_stop);
                    SensorSDK.getInstance().startSpeedSensorService(mContext);
                    ToastUtil.ToastMessage(mContext, "开始检测！");
                }

            }

            @Override
            public void onMenuClick(View v) {
                // Setting the help flag and calling checkShowHelp hides the menu icon and redraws
                // row 0 with its help panel visible.
                DataUtil.setHelpLayout(mContext, true);
                checkShowHelp();

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // getDataList must run before the adapter is built because it creates mHomeBeanList, and
        // checkShowHelp runs last so both the menu icon and the adapter refresh reflect the stored
        // help flag.
        ListView mListView = view.findViewById(R.id.id_listview);
        getDataList();
        mDataAdapter = new DataAdapter(mHomeBeanList);
        mListView.setAdapter(mDataAdapter);
        checkShowHelp();
    }

    private void showVipDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Any earlier dialog was dismissed above, so this reference always points at the dialog
        // the listeners below close.
        mDialog = DialogUtils.createCenterDialog(mContext, R.layout.dialog_vip);
        TextView mCopyText = mDialog.findViewById(R.id.id_copy);
        TextView mSureText = mDialog.findViewById(R.id.tv_sure);
        TextView mCancelText = mDialog.findViewById(R.id.tv_cancel);

        // The label shows the IMEI between the resource prefix and closing marks, but the click
        // handler copies only the bare IMEI to the clipboard.
        mCopyText.setText(getString(R.string.cpd)+PhoneUtil.getIMEI(mContext)+"《《");
        mCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(PhoneUtil.getIMEI(mContext)); // 复制
                com.syvolin.settinglibrary.Util.ToastUtil.ToastLongMessage(mContext, getString(R.string.hcp));
            }
        });
        mSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay setup is launched and the dialog closed in the same click; nothing here
                // waits for a payment result or refreshes the banner.
                Config config = new Config.Builder(1, "YOUR_PAY_APP_ID", R.drawable.zhifu_pay, R.drawable.wx_pay).build();
                MiniPayUtils.setupPay(mContext, config, "paynow");
                mDialog.dismiss();
            }
        });
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Builds the six rows from stored data: for each shake type the saved action string is passed
     * through Constants.resloveName to get its display label.
     */
    private void getDataList() {

        String mNormalAction = DataUtil.getActionByeType(mContext, Constants.SHAKE_NORMAL);
        String mHorizontalAction = DataUtil.getActionByeType(mContext, Constants.SHAKE_DIRECT_H);
        String mLeftAction = DataUtil.getActionByeType(mContext, Constants.SHAKE_DIRECT_LEFT);
        String mRightAction = DataUtil.getActionByeType(mContext, Constants.SHAKE_DIRECT_RIGHT);
        String mHUpAction = DataUtil.getActionByeType(mContext, Constants.SHAKE_DIRECT_V);

        String mNormalString = "";
        String mHorizontalString = "";
        String mLeftString = "";
        String mRightString = "";
        String mHUpString = "";
        // String.split drops trailing empty parts, so this test is false only for strings made
        // solely of '#', such as "#" or "##", which then keep an empty label. An empty string
        // still splits to one part and goes to resloveName.
        if (mNormalAction.split("#").length > 0) {
            mNormalString = Constants.resloveName(mContext, mNormalAction);
        }
        if (mHorizontalAction.split("#").length > 0) {
            mHorizontalString = Constants.resloveName(mContext, mHorizontalAction);
        }
        if (mLeftAction.split("#").length > 0) {
            mLeftString = Constants.resloveName(mContext, mLeftAction);
        }
        if (mRightAction.split("#").length > 0) {
            mRightString = Constants.resloveName(mContext, mRightAction);
        }
        if (mHUpAction.split("#").length > 0) {
            mHUpString = Constants.resloveName(mContext, mHUpAction);
        }

        // A new list is made on each call, so changeData must hand it to the adapter through
        // setData for the rows to change.
        mHomeBeanList = new ArrayList<>();
        // Placeholder for the help row; getView shows only its help and settings controls and
        // never reads these fields.
        mHomeBeanList.add(new HomeBean(R.drawable.shake_bg, "help", true, "", ""));
        mHomeBeanList.add(new HomeBean(R.drawable.shake_bg, "普通摇一摇", DataUtil.getOpenByeType(mContext, Constants.SHAKE_NORMAL), mNormalString, "说明：检测到手机摇一摇即可触发"));
        mHomeBeanList.add(new HomeBean(R.drawable.img_h, "水平摇一摇", DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_H), mHorizontalString, "说明：手机保持水平且正面向上，任意方向摇一摇即可触发"));
        mHomeBeanList.add(new HomeBean(R.drawable.img_left, "左侧摇一摇", DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_LEFT), mLeftString, "说明：手机保持正面向左，任意方向摇一摇即可触发"));
        mHomeBeanList.add(new HomeBean(R.drawable.img_right, "右侧摇一摇", DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_RIGHT), mRightString, "说明：手机保持正面向右，任意方向摇一摇即可触发"));
        mHomeBeanList.add(new HomeBean(R.drawable.img_v, "垂直摇一摇", DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_V), mHUpString, "说明：手机保持竖直，任意方向摇一摇即可触发"));
    }

    /**
     * The menu icon is hidden while the help panel is shown and shown while it is hidden. The
     * adapter refresh makes row 0 read the help flag again.
     */
    private void checkShowHelp() {
        if (DataUtil.getHelpLayout(mContext)) {
            mTitleBarView.showIvMenu(false);
        } else {
            mTitleBarView.showIvMenu(true);
        }
        if (mDataAdapter != null) {
            mDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so rows cannot be looked up through the
     * ListView; getView reads mList directly.
     */
    private class DataAdapter extends BaseAdapter {
        private List<HomeBean> mList;

        public DataAdapter(List<HomeBean> list) {
            mList = list;

        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so listeners never
            // carry over from a recycled row, at the cost of one inflate per row drawn.
            View mView = View.inflate(mContext, R.layout.item_home, null);
            LinearLayout mHelpLayout = mView.findViewById(R.id.id_help_layout);
            TextView mKnowText = mView.findViewById(R.id.id_know);
            Switch mModelSwitch = mView.findViewById(R.id.id_model_switch);
            final TextView mModelText = mView.findViewById(R.id.id_model);
            SeekBar mSeekBar = mView.findViewById(R.id.id_seekbar);
            final TextView mSeekbarNum = mView.findViewById(R.id.id_seekbar_num);
            View mEnableView = mView.findViewById(R.id.id_enable_view);
            RelativeLayout mMainLayout = mView.findViewById(R.id.id_main_layout);

            ImageView mImageView = mView.findViewById(R.id.id_img);
            TextView mName = mView.findViewById(R.id.id_name);
            final TextView mState = mView.findViewById(R.id.id_state);
            TextView mAction = mView.findViewById(R.id.id_action);
            TextView mDetail = mView.findViewById(R.id.id_detail);
            Switch mSwitch = mView.findViewById(R.id.id_switch);
            ImageView mSettingImg = mView.findViewById(R.id.id_setting);
            HomeBean mBean = mList.get(position);
            String mActionName = mBean.getName();
            // Row 0 hides the main row layout and shows the mode and sensitivity controls. Its
            // help panel shows only while the stored help flag is true.
            if (position == 0) {
                mKnowText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag and calling checkShowHelp hides this panel on redraw
                        // and brings the menu icon back.
                        DataUtil.setHelpLayout(mContext, false);
                        checkShowHelp();
                    }
                });
                mMainLayout.setVisibility(View.GONE);
                if (DataUtil.getHelpLayout(mContext)) {
                    mHelpLayout.setVisibility(View.VISIBLE);
                } else {
                    mHelpLayout.setVisibility(View.GONE);
                }
                // A change stores the mode, relabels it (single mode when checked, direction mode
                // otherwise) and redraws every row so that rows 1 to 5 update their mode overlay.
                mModelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        DataUtil.setUseNormal(mContext, isChecked);
                        mModelText.setText(isChecked ? "模式切换：单一模式" : "模式切换：方向模式");
                        DataAdapter.this.notifyDataSetChanged();
                    }
                });
                mModelSwitch.setChecked(DataUtil.getUseNormal(mContext));
                mModelText.setText(DataUtil.getUseNormal(mContext) ? "模式切换：单一模式" : "模式切换：方向模式");
                // fromUser is not checked, so the setProgress call below also runs this listener
                // and writes the stored value back unchanged.
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        DataUtil.setShakeNum(mContext, progress);
                        mSeekbarNum.setText("设置摇一摇精度：" + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                mSeekBar.setProgress(DataUtil.getShakeNum(mContext));
                mSeekbarNum.setText("设置摇一摇精度：" + DataUtil.getShakeNum(mContext));
            } else {
                mHelpLayout.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
                // Read once per row draw; the mode switch's notifyDataSetChanged is what makes
                // rows pick up a new value.
                boolean mUseNormal = DataUtil.getUseNormal(mContext);
                mImageView.setImageResource(mBean.getImg());
                mName.setText(mActionName);
                mState.setText(mBean.isOpen() ? "是否启用：已启用" : "是否启用：已关闭");
                mAction.setText(Html.fromHtml("配置动作：<font color='#FF0000'>" + mBean.getAction() + "</font>"));
                mDetail.setText(mBean.getDetail());
                // While this view is visible, clicking it shows a toast asking the user to switch
                // mode first instead of using the row.
                mEnableView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.ToastMessage(mContext, "请先切换模式再使用");
                    }
                });
                // The listener is attached before the setChecked calls below, so the initial check
                // also runs it, setting the state label and writing the stored flag back.
                // Positions outside 1 to 5 write nothing.
                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mState.setText(isChecked ? "是否启用：已启用" : "是否启用：已关闭");
                        switch (position) {
                            case 1:
                                DataUtil.setOpenByeType(mContext, Constants.SHAKE_NORMAL, isChecked);
                                break;
                            case 2:
                                DataUtil.setOpenByeType(mContext, Constants.SHAKE_DIRECT_H, isChecked);
                                break;
                            case 3:
                                DataUtil.setOpenByeType(mContext, Constants.SHAKE_DIRECT_LEFT, isChecked);
                                break;
                            case 4:
                                DataUtil.setOpenByeType(mContext, Constants.SHAKE_DIRECT_RIGHT, isChecked);
                                break;
                            case 5:
                                DataUtil.setOpenByeType(mContext, Constants.SHAKE_DIRECT_V, isChecked);
                                break;
                        }


                    }
                });
                // In single mode (mUseNormal true) row 1 hides the overlay and rows 2 to 5 show
                // it. In direction mode it is the reverse: row 1 shows it and rows 2 to 5 hide it.
                switch (position) {
                    case 1:
                        mEnableView.setVisibility(mUseNormal ? View.GONE : View.VISIBLE);
                        mSwitch.setChecked(DataUtil.getOpenByeType(mContext, Constants.SHAKE_NORMAL));
                        break;
                    case 2:
                        mEnableView.setVisibility(mUseNormal ? View.VISIBLE : View.GONE);
                        mSwitch.setChecked(DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_H));
                        break;
                    case 3:
                        mEnableView.setVisibility(mUseNormal ? View.VISIBLE : View.GONE);
                        mSwitch.setChecked(DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_LEFT));
                        break;
                    case 4:
                        mEnableView.setVisibility(mUseNormal ? View.VISIBLE : View.GONE);
                        mSwitch.setChecked(DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_RIGHT));
                        break;
                    case 5:
                        mEnableView.setVisibility(mUseNormal ? View.VISIBLE : View.GONE);
                        mSwitch.setChecked(DataUtil.getOpenByeType(mContext, Constants.SHAKE_DIRECT_V));
                        break;
                }
                // The chosen shake type is passed as the "shakeType" extra so FloatEditActivity
                // knows which action to edit. The activity is started from mContext, not from the
                // fragment.
                mSettingImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent = new Intent(mContext, FloatEditActivity.class);
                        switch (position) {
                            case 1:
                                mIntent.putExtra("shakeType", Constants.SHAKE_NORMAL);
                                break;
                            case 2:
                                mIntent.putExtra("shakeType", Constants.SHAKE_DIRECT_H);
                                break;
                            case 3:
                                mIntent.putExtra("shakeType", Constants.SHAKE_DIRECT_LEFT);
                                break;
                            case 4:
                                mIntent.putExtra("shakeType", Constants.SHAKE_DIRECT_RIGHT);
                                break;
                            case 5:
                                mIntent.putExtra("shakeType", Constants.SHAKE_DIRECT_V);
                                break;
                        }
                        mContext.startActivity(mIntent);
                    }
                });
            }
            return mView;
        }

        /**
         * Swaps in the list reference without copying it and redraws all rows.
         */
        public void setData(List<HomeBean> data) {
            mList = data;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the rows from storage, for example after an action is edited. If the view is not
     * yet built, only mHomeBeanList is replaced, and initData later wraps that new list.
     */
    public void changeData() {
        getDataList();
        if (mDataAdapter != null) {
            mDataAdapter.setData(mHomeBeanList);
        }
    }

}
