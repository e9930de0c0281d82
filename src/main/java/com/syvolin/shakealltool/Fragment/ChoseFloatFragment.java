/*
 * Lists the actions a user can assign to one shake type and saves the tapped one through DataUtil.
 * The mode picks the rows: a fixed tool list, a fixed system-setting list, installed apps with a
 * name filter, or an empty custom page. App rows arrive later as an "AppList" PostBean on the
 * EventBus, which also carries "changeData" so every registered instance redraws after a save. A
 * tap stores the choice, asks for a phone number first for the dial action, then finishes the host
 * activity. The type and mode survive recreation through the saved state.
 */
package com.syvolin.shakealltool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvolin.lodingdialoglibrary.LoadingDialog;
import com.syvolin.settinglibrary.Util.EditDialogUtil;
import com.syvolin.shakealltool.Bean.ActionBean;
import com.syvolin.shakealltool.Bean.AppBean;
import com.syvolin.shakealltool.Bean.PostBean;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.ApplicationInfoUtil;
import com.syvolin.shakealltool.Util.Constants;
import com.syvolin.shakealltool.Util.DataUtil;
import com.syvolin.shakealltool.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择功能fragment
 */
@SuppressLint("ValidFragment")
public class ChoseFloatFragment extends Fragment {
    /**
     * Bundle key for the int array {shakeType, mode}; onCreate reads index 0 as the type and index
     * 1 as the mode, so writer and reader must keep that order.
     */
    private static String DATAKEY = "STATE";
    /**
     * The six view fields below are filled by the generated binder in onCreateView and set to null
     * in onDestroyView, so code that can run without a view must test them for null.
     */
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_search_layout)
    LinearLayout mIdSearchLayout;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_add_bt)
    TextView mIdAddBt;
    @Bind(R.id.id_detail)
    TextView mIdDetail;
    @Bind(R.id.id_empty_layout)
    LinearLayout mIdEmptyLayout;
    /**
     * Chooses the list initView builds: 0 tools, 1 system settings, 2 installed apps with search,
     * 3 custom; any other value builds no list. The adapter also uses it to pick the icon view.
     */
    private int mModel = 0;
    /**
     * Used to inflate rows and to read and save the selection, and cast to Activity to finish the
     * host after every save, so it has to be an Activity.
     */
    private Context mContext;
    /**
     * The adapter now on the list; each page build or "AppList" event replaces it, and search and
     * "changeData" act on whichever one is current.
     */
    private ObjAdapter mObjAdapter;
    /**
     * Search text shared by the watcher and the adapter; null or empty means rows show plain names
     * without highlighting.
     */
    private String mSearchName;
    private int mShakeType;
    private String mActionDetail;

    /**
     * Used when the system recreates the page; onCreate then fills type, mode, context and
     * selection from the saved state and the host.
     */
    @SuppressLint("ValidFragment")
    public ChoseFloatFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChoseFloatFragment(Context context, int shakeType, int model) {
        mContext = context;
        mShakeType = shakeType;
        mModel = model;
        // The saved selection for this shake type, compared by rows as "<type>#<detail>". It is
        // read only here and in a recreated page's onCreate, so rows redrawn after changeData
        // still compare against this value.
        mActionDetail = DataUtil.getActionByeType(mContext, mShakeType);
        Log.d("ChoseFloatFragment", mActionDetail);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the empty constructor, the page takes its type and mode back from the
        // saved state and its context from the host.
        if (savedInstanceState != null) {
            int[] state = savedInstanceState.getIntArray(DATAKEY);
            mShakeType = state[0];
            mModel = state[1];
            mContext = getActivity();
            mActionDetail = DataUtil.getActionByeType(mContext, mShakeType);
        }
        // The page stays registered from onCreate to onDestroy, so events also reach it between
        // onDestroyView and onDestroy, when no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(DATAKEY, new int[]{mShakeType, mModel});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied; binding must
        // come before initView, which uses the bound views.
        View mView = inflater.inflate(R.layout.item_float_chose, null);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs from onCreateView each time the view is rebuilt. Modes 0 to 2 hide the empty layout,
     * mode 3 leaves it to showUserDefinde, and only mode 2 shows the search bar.
     */
    public void initView() {
        switch (mModel) {
            case 0:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.GONE);
                showKuai();
                break;
            case 1:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.GONE);
                showSetting();
                break;
            case 2:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                // No adapter is set here; the rows appear when onMessageEvent handles an "AppList"
                // event, which also hides the loading dialog.
                ApplicationInfoUtil.getAppList(mContext);
                break;
            case 3://自定义
                mIdSearchLayout.setVisibility(View.GONE);
                showUserDefinde();
                break;
        }
    }

    //设置页面
    private void showSetting() {
        // Rows appear in the order they are added. If any step throws, the trace is printed and
        // the list keeps its previous adapter, or none.
        try {
            List<ActionBean> resultBeanList = new ArrayList<>();

            // Setting rows carry an empty detail, so each is saved with its type alone and matched
            // against "<type>#".
            ActionBean resultBeanWifiOn = new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_OPEN, getResources().getDrawable(R.drawable.setting_wifi), "打开WIFI", "");
            resultBeanList.add(resultBeanWifiOn);
            ActionBean resultBeanWifiOff = new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_CLOSE, getResources().getDrawable(R.drawable.setting_wifi), "关闭WIFI", "");
            resultBeanList.add(resultBeanWifiOff);
            ActionBean resultBeanWifiChange = new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_TOGGLE, getResources().getDrawable(R.drawable.setting_wifi), "WIFI开关切换", "");
            resultBeanList.add(resultBeanWifiChange);


            ActionBean resultBeanBlueOn = new ActionBean(Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_OPEN, getResources().getDrawable(R.drawable.setting_blue), "打开蓝牙", "");
            resultBeanList.add(resultBeanBlueOn);
            ActionBean resultBeanBlueoff = new ActionBean(Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_CLOSE, getResources().getDrawable(R.drawable.setting_blue), "关闭蓝牙", "");
            resultBeanList.add(resultBeanBlueoff);
            ActionBean resultBeanBluechange = new ActionBean(Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_TOGGLE, getResources().getDrawable(R.drawable.setting_blue), "蓝牙开关切换", "");
            resultBeanList.add(resultBeanBluechange);

            ActionBean resultBeanLightOn = new ActionBean(Constants.ACTION_TYPE_SYSTEM_LED_OPEN, getResources().getDrawable(R.drawable.setting_led), "打开LED", "");
            resultBeanList.add(resultBeanLightOn);
            ActionBean resultBeanLightOff = new ActionBean(Constants.ACTION_TYPE_SYSTEM_LED_CLOSE, getResources().getDrawable(R.drawable.setting_led), "关闭LED", "");
            resultBeanList.add(resultBeanLightOff);
            ActionBean resultBeanLightChange = new ActionBean(Constants.ACTION_TYPE_SYSTEM_LED_TOGGLE, getResources().getDrawable(R.drawable.setting_led), "LED开关切换", "");
            resultBeanList.add(resultBeanLightChange);


            ActionBean screenBg0 = new ActionBean(Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM0, getResources().getDrawable( R.drawable.tool_screen_ligth), "屏幕亮度0", "");
            resultBeanList.add(screenBg0);
            ActionBean screenBg50 = new ActionBean(Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM50, getResources().getDrawable( R.drawable.tool_screen_ligth), "屏幕亮度50", "");
            resultBeanList.add(screenBg50);
            ActionBean screenBg100 = new ActionBean(Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM100, getResources().getDrawable( R.drawable.tool_screen_ligth), "屏幕亮度100", "");
            resultBeanList.add(screenBg100);

            ActionBean volume0 = new ActionBean(Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM0, getResources().getDrawable( R.drawable.setting_volume), "声音大小0", "");
            resultBeanList.add(volume0);
            ActionBean volume50 = new ActionBean(Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM50, getResources().getDrawable( R.drawable.setting_volume), "声音大小50", "");
            resultBeanList.add(volume50);
            ActionBean volume100 = new ActionBean(Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM100, getResources().getDrawable( R.drawable.setting_volume), "声音大小100", "");
            resultBeanList.add(volume100);


            ActionBean resultBeanSetAce = new ActionBean(Constants.ACTION_TYPE_SYSTEM_RENSERVICE_, getResources().getDrawable(R.drawable.setting_safe), "无障碍设置", "");
            resultBeanList.add(resultBeanSetAce);

            ActionBean resultBeanSet = new ActionBean(Constants.ACTION_TYPE_SYSTEM_SETTING, getResources().getDrawable(R.drawable.setting_setting), "系统设置", "");
            resultBeanList.add(resultBeanSet);

            ActionBean resultBeanSetWIFI = new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_SETTING, getResources().getDrawable(R.drawable.setting_set_wifi), "WIFI设置", "");
            resultBeanList.add(resultBeanSetWIFI);

            ActionBean resultBeanSetAPP = new ActionBean(Constants.ACTION_TYPE_SYSTEM_APP_SETTING, getResources().getDrawable(R.drawable.setting_set_app), "应用管理", "");
            resultBeanList.add(resultBeanSetAPP);
            mObjAdapter = new ObjAdapter(resultBeanList);
            mIdListview.setAdapter(mObjAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //快捷工具页面
    private void showKuai() {
        // Tool rows also carry empty details; the dial row gets its number from a dialog when
        // tapped, and its check mark ignores the saved number.
        List<ActionBean> resultBeanList = new ArrayList<>();
        ActionBean resultBeanWeixin = new ActionBean(Constants.ACTION_TYPE_TOOL_WX_ZXING, getResources().getDrawable(R.drawable.tool_wx_zxing), "微信扫一扫", "");
        resultBeanList.add(resultBeanWeixin);

        ActionBean resultBeanOrc = new ActionBean(Constants.ACTION_TYPE_TOOL_SHORTCUT_TEXT, getResources().getDrawable(R.drawable.tool_text), "识别屏幕文字", "");
        resultBeanList.add(resultBeanOrc);


        ActionBean resultBeanZfbZxing = new ActionBean(Constants.ACTION_TYPE_TOOL_ZFB_ZXING, getResources().getDrawable(R.drawable.tool_zfb_zxing), "支付宝扫一扫", "");
        resultBeanList.add(resultBeanZfbZxing);
        ActionBean resultBeanZfbCollect = new ActionBean(Constants.ACTION_TYPE_TOOL_ZFB_COLLECT_MONEY, getResources().getDrawable(R.drawable.tool_zfb_shou), "支付宝收钱", "");
        resultBeanList.add(resultBeanZfbCollect);
        ActionBean resultBeanZfbPay = new ActionBean(Constants.ACTION_TYPE_TOOL_ZFB_PAY, getResources().getDrawable(R.drawable.tool_zfb_fu), "支付宝付钱", "");
        resultBeanList.add(resultBeanZfbPay);

        ActionBean resultBeanOneKeyCall = new ActionBean(Constants.ACTION_TYPE_TOOL_CALL, getResources().getDrawable(R.drawable.tool_call), "一键拨号", "");
        resultBeanList.add(resultBeanOneKeyCall);
        ActionBean resultBeanBaiduSearch = new ActionBean(Constants.ACTION_TYPE_TOOL_SEARCH, getResources().getDrawable(R.drawable.tool_search), "百度搜索", "");
        resultBeanList.add(resultBeanBaiduSearch);

        ActionBean resultBeanBaidulanug = new ActionBean(Constants.ACTION_TYPE_TOOL_ENGLISH, getResources().getDrawable(R.drawable.tool_language), "百度翻译", "");
        resultBeanList.add(resultBeanBaidulanug);
        ActionBean resultBeanCut = new ActionBean(Constants.ACTION_TYPE_TOOL_SHORTCUT, getResources().getDrawable(R.drawable.tool_shortcut), "截图", "");
        resultBeanList.add(resultBeanCut);
        ActionBean resultBeanErcode = new ActionBean(Constants.ACTION_TYPE_TOOL_ZXING, getResources().getDrawable(R.drawable.tool_zxing), "二维码扫描", "");
        resultBeanList.add(resultBeanErcode);
        mObjAdapter = new ObjAdapter(resultBeanList);
        mIdListview.setAdapter(mObjAdapter);

    }

    //自定义页面，列表为空时显示空布局
    private void showUserDefinde() {
        List<ActionBean> list = new ArrayList<>();
        if (list.size() > 0) {
            mIdEmptyLayout.setVisibility(View.GONE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }
        mObjAdapter = new ObjAdapter(list);
        mIdListview.setAdapter(mObjAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; onMessageEvent tests mIdListview for this.
        ButterKnife.unbind(this);
    }

    /**
     * The generated binder's listener also calls this. The add button only shows a message.
     */
    @OnClick(R.id.id_add_bt)
    public void onViewClicked() {
        ToastUtil.ToastMessage(mContext, "即将开放……");
    }

    //接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostBean postBean) {
        // This runs for every PostBean, "changeData" included, so any event hides the loading
        // dialog.
        LoadingDialog.hidden();
        switch (postBean.getType()) {
            case "AppList":
                // Outside mode 2 an "AppList" event is ignored, so it never replaces another
                // page's rows; so is one that arrives after the view was destroyed.
                if (mModel == 2 && mIdListview != null) {
                    List<AppBean> list = postBean.getAppBeanList();
                    List<ActionBean> mActionBeanList = new ArrayList<>();
                    //将获得的数据转换成ActionBean
                    if (list.size() > 0) {
                        for (AppBean mAppBean : list) {
                            // Each app becomes an open-app row whose detail is its package name,
                            // which the check mark compares and a tap saves.
                            ActionBean mResultBean = new ActionBean(Constants.ACTION_TYPE_SYSTEM_APP_OPEN, mAppBean.getAppIcon(), mAppBean.getAppName(), mAppBean.getPackageName());
                            mActionBeanList.add(mResultBean);
                        }
                    }
                    // The watcher and the adapter get the same unfiltered list, so clearing the
                    // search brings back every app.
                    setFind(mActionBeanList);
                    mObjAdapter = new ObjAdapter(mActionBeanList);
                    mIdListview.setAdapter(mObjAdapter);
                }
                break;
            // Every save posts this, including this page's own, so all registered instances redraw
            // their rows.
            case "changeData":
                if (mObjAdapter != null) {
                    mObjAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    //设置查找
    private void setFind(final List<ActionBean> list) {
        //进行查询
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before filtering so getView highlights the same text; setData then stores
                // it again, or stores null when the text is empty.
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    if (mObjAdapter != null) {
                        mObjAdapter.setData(list, null);
                    }
                } else {
                    List<ActionBean> newList = new ArrayList<>();
                    // With no source rows, the adapter is left as it was.
                    if (list != null && list.size() > 0) {
                        for (ActionBean mCommonInfoItem : list
                                ) {
                            // contains is case-sensitive and matches anywhere in the name: with
                            // "Map" typed, "Maps" stays and "map tool" is dropped.
                            if (mCommonInfoItem.getName().contains(mSearchName)) {
                                newList.add(mCommonInfoItem);
                            }
                        }
                        if (mObjAdapter != null) {
                            mObjAdapter.setData(newList, mSearchName);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Draws ActionBean rows and turns a tap into a saved selection. getItem returns null and
     * getItemId 0, so taps go through a listener set on each row view, not through the list's item
     * callbacks.
     */
    private class ObjAdapter extends BaseAdapter {
        private List<ActionBean> mLIst;

        public ObjAdapter(List<ActionBean> list) {
            mLIst = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mLIst == null ? 0 : mLIst.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled view is ignored and a fresh row is inflated each time, so no listener
            // or visibility state carries over from another position.
            convertView = View.inflate(mContext, R.layout.item_chose, null);
            ImageView imageView = convertView.findViewById(R.id.id_img);
            ImageView imageApp = convertView.findViewById(R.id.id_img_app);
            ImageView imageChecked = convertView.findViewById(R.id.id_checked);
            ImageView imageUnchecked = convertView.findViewById(R.id.id_unchecked);
            TextView textView = convertView.findViewById(R.id.id_name);
            final ActionBean mActionBean = mLIst.get(position);
            // App rows show their icon in the separate app image view; the other modes use the
            // plain one.
            if (mModel == 2) {
                imageView.setVisibility(View.GONE);
                imageApp.setVisibility(View.VISIBLE);
                imageApp.setImageDrawable(mActionBean.getImg());
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(mActionBean.getImg());
                imageApp.setVisibility(View.GONE);
            }
            String name = mActionBean.getName();
            final int actionType = mActionBean.getType();
            if (TextUtils.isEmpty(mSearchName)) {
                textView.setText(name);
            } else {
                // The name and the search text are both HTML-escaped before replace, so they match
                // in the same encoding and markup characters stay literal. For name "A&B" and
                // search "&", "A&amp;B" becomes "A<font color='#FF0000'>&amp;</font>B". replace
                // marks every match and is case-sensitive.
                String search = TextUtils.htmlEncode(mSearchName);
                textView.setText(Html.fromHtml(TextUtils.htmlEncode(name).replace(search, "<font color='#FF0000'>" + search + "</font>")));
            }
            // split drops trailing empty strings, so the length is 0 only when the saved value is
            // made only of '#' characters, such as "#". An empty string still yields one element
            // and goes on to the match test below.
            if (mActionDetail.split("#").length == 0) {
                imageChecked.setVisibility(View.GONE);
                imageUnchecked.setVisibility(View.VISIBLE);
            } else {
                // A row is checked only on an exact match, such as "104#" for 打开WIFI or
                // "100#a.b.c" for an app; the dial row whatever number was saved with it.
                if (mActionDetail.equals(actionType + "#" + mActionBean.getDetail()) || (actionType == Constants.ACTION_TYPE_TOOL_CALL && mActionDetail.startsWith(Constants.ACTION_TYPE_TOOL_CALL + "#"))) {
                    imageChecked.setVisibility(View.VISIBLE);
                    imageUnchecked.setVisibility(View.GONE);

                } else {
                    imageChecked.setVisibility(View.GONE);
                    imageUnchecked.setVisibility(View.VISIBLE);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same test as the check mark: with an all-'#' saved value, a tap saves
                    // directly and skips the test for a repeat tap on the saved row.
                    if (mActionDetail.split("#").length == 0) {
                        if (actionType == Constants.ACTION_TYPE_TOOL_CALL) {
                            //为一件拨号，配置电话号码
                            EditDialogUtil.getInstance().edit(mContext, 3, getString(R.string.kcall), getString(R.string.ipnum), "", new EditDialogUtil.EditMethod() {
                                @Override
                                public void edit(String text) {
                                    DataUtil.setActionByeType(mContext, mShakeType, Constants.ACTION_TYPE_TOOL_CALL, text);
                                    EventBus.getDefault().post(new PostBean("changeData", null));
                                    ObjAdapter.this.notifyDataSetChanged();
                                    ((Activity) mContext).finish();
                                }
                            }, true);
                        } else {
                            // Every save path takes the same steps in order: store the choice,
                            // post "changeData" to the other pages, redraw this list, finish the
                            // host activity.
                            DataUtil.setActionByeType(mContext, mShakeType, actionType, mActionBean.getDetail());
                            EventBus.getDefault().post(new PostBean("changeData", null));
                            ObjAdapter.this.notifyDataSetChanged();
                            ((Activity) mContext).finish();
                        }


                    } else {
                        //判断是否相同
                        if (mActionDetail.equals(actionType + "#" + mActionBean.getDetail())) {
                            //设置当前没有相应的类型
                            DataUtil.setActionByeType(mContext, mShakeType, actionType, "");
                            // Reached when the tapped row exactly matches the saved value; its
                            // type was just stored with an empty detail, so an app row loses its
                            // package name.
                            EventBus.getDefault().post(new PostBean("changeData", null));
                            ObjAdapter.this.notifyDataSetChanged();
                            ((Activity) mContext).finish();
                        } else {
                            // Reached when the row is not an exact match. For the dial row with a
                            // number saved, such as ACTION_TYPE_TOOL_CALL + "#123", the compare is
                            // against ACTION_TYPE_TOOL_CALL + "#", so the number dialog opens
                            // again even though the row shows as checked.
                            if (actionType == Constants.ACTION_TYPE_TOOL_CALL) {
                                EditDialogUtil.getInstance().edit(mContext, 2, getString(R.string.kcall), getString(R.string.ipnum), "", new EditDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String text) {
                                        DataUtil.setActionByeType(mContext, mShakeType, Constants.ACTION_TYPE_TOOL_CALL, text);
                                        EventBus.getDefault().post(new PostBean("changeData", null));
                                        ObjAdapter.this.notifyDataSetChanged();
                                        ((Activity) mContext).finish();
                                    }
                                }, true);
                            } else {
                                DataUtil.setActionByeType(mContext, mShakeType, actionType, mActionBean.getDetail());
                                EventBus.getDefault().post(new PostBean("changeData", null));
                                ObjAdapter.this.notifyDataSetChanged();
                                ((Activity) mContext).finish();
                            }

                        }

                    }
                }
            });
            return convertView;
        }

        /**
         * Replaces the rows and the search text together, so getView's highlighting always matches
         * the filtered list; a null text turns highlighting off.
         */
        public void setData(List<ActionBean> list, String s) {
            mLIst = list;
            mSearchName = s;
            notifyDataSetChanged();
        }
    }
}
