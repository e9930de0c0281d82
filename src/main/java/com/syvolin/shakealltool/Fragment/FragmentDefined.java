/*
 * Builds a fixed, ordered list of action entries (group headers followed by actions) and shows it
 * in a ListView. Row clicks hand the action's type to DoActionUtil. onCreateView makes sure
 * mContext is set and inflates the layout. onViewCreated then calls initData, which fills the list
 * and attaches the inner adapter. The adapter builds each row from mList, reusing the fragment's
 * mContext for inflation and click handling and cycling bgList colors by list position.
 */
package com.syvolin.shakealltool.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.shakealltool.Bean.ActionBean;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.ClickUtils;
import com.syvolin.shakealltool.Util.Constants;
import com.syvolin.shakealltool.Util.DoActionUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentDefined extends Fragment {
    //自定义一个背景颜色的资源
    private int[] bgList = {
            R.drawable.circle_color01,
            R.drawable.circle_color02,
            R.drawable.circle_color03,
            R.drawable.circle_color04,
            R.drawable.circle_color05,
            R.drawable.circle_color06,
            R.drawable.circle_color07,
            R.drawable.circle_color08,
            R.drawable.circle_color09,
            R.drawable.circle_color10,
    };
    /**
     * Set either by the one-argument constructor or, if still null, from getActivity() in
     * onCreateView. The adapter inflates rows and handles clicks with this field, so rows must not
     * be built before onCreateView has run.
     */
    private Context mContext;

    /**
     * The framework recreates fragments through the empty constructor; onCreateView then takes the
     * host as mContext.
     */
    @SuppressLint("ValidFragment")
    public FragmentDefined() {
    }

    /**
     * Lint's ValidFragment check is suppressed because this argument-taking constructor is not
     * used when the framework recreates the fragment; in that case mContext is filled in later.
     */
    @SuppressLint("ValidFragment")
    public FragmentDefined(Context mContext) {
        // getView inflates with this context and clicks pass it on.
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is only a fallback, so a context passed to the constructor takes
        // precedence.
        if (mContext == null) {
            mContext = getActivity();
        }
        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_defined, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs every time the view is created, so a fresh list and adapter are attached
        // after each view recreation.
        initData(view);
    }

    /**
     * Entries are added in display order, and the adapter relies on that order both for grouping
     * under headers and for choosing background colors.
     */
    private void initData(View view) {
        //展示数据的ListView
        ListView listView = view.findViewById(R.id.id_listview);
        //形成的动作的列表
        List<ActionBean> list = new ArrayList<>();

        //存放数据，类型777为分组标题
        list.add(new ActionBean(Constants.ACTION_TYPE_TITLE, getResources().getDrawable(R.drawable.tool_wx_zxing), "\u5b9e\u7528\u5de5\u5177", ""));
        // Only the type is forwarded when a row is clicked; the label is shown as text, and this
        // fragment never reads the trailing empty string.
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_WX_ZXING, getResources().getDrawable(R.drawable.tool_wx_zxing), "\u5fae\u4fe1\u626b\u4e00\u626b", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_SHORTCUT_TEXT, getResources().getDrawable(R.drawable.tool_text), "\u8bc6\u522b\u5c4f\u5e55\u6587\u5b57", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_ZFB_ZXING, getResources().getDrawable(R.drawable.tool_zfb_zxing), "\u652f\u4ed8\u5b9d\u626b\u4e00\u626b", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_ZFB_COLLECT_MONEY, getResources().getDrawable(R.drawable.tool_zfb_shou), "\u652f\u4ed8\u5b9d\u6536\u94b1", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_ZFB_PAY, getResources().getDrawable(R.drawable.tool_zfb_fu), "\u652f\u4ed8\u5b9d\u4ed8\u94b1", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_CALL, getResources().getDrawable(R.drawable.tool_call), "\u4e00\u952e\u62e8\u53f7", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_SEARCH, getResources().getDrawable(R.drawable.tool_search), "\u767e\u5ea6\u641c\u7d22", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_ENGLISH, getResources().getDrawable(R.drawable.tool_language), "\u767e\u5ea6\u7ffb\u8bd1", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_SHORTCUT, getResources().getDrawable(R.drawable.tool_shortcut), "\u622a\u56fe", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_TOOL_ZXING, getResources().getDrawable(R.drawable.tool_zxing), "\u4e8c\u7ef4\u7801\u626b\u63cf", ""));

        // Like the first header, this entry uses ACTION_TYPE_TITLE, so getView shows only its name
        // and never displays its drawable. It sits at index 11, and headers still count toward
        // each later row's color position.
        list.add(new ActionBean(Constants.ACTION_TYPE_TITLE, getResources().getDrawable(R.drawable.tool_wx_zxing), "\u7cfb\u7edf\u5de5\u5177", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_APP_OPEN, getResources().getDrawable(R.drawable.setting_app), "\u6253\u5f00\u5e94\u7528", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_OPEN, getResources().getDrawable(R.drawable.setting_wifi), "\u6253\u5f00WIFI", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_CLOSE, getResources().getDrawable(R.drawable.setting_wifi), "\u5173\u95edWIFI", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_TOGGLE, getResources().getDrawable(R.drawable.setting_wifi), "WIFI\u5f00\u5173\u5207\u6362", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_OPEN, getResources().getDrawable(R.drawable.setting_blue), "\u6253\u5f00\u84dd\u7259", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_CLOSE, getResources().getDrawable(R.drawable.setting_blue), "\u5173\u95ed\u84dd\u7259", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_TOGGLE, getResources().getDrawable(R.drawable.setting_blue), "\u84dd\u7259\u5f00\u5173\u5207\u6362", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_LED_OPEN, getResources().getDrawable(R.drawable.setting_led), "\u6253\u5f00LED", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_LED_CLOSE, getResources().getDrawable(R.drawable.setting_led), "\u5173\u95edLED", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_LED_TOGGLE, getResources().getDrawable(R.drawable.setting_led), "LED\u5f00\u5173\u5207\u6362", ""));

        // Indices keep counting through the headers: ten actions follow the header at index 11, so
        // this entry is index 22 and gets bgList[22 % 10] = bgList[2].
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM0, getResources().getDrawable(R.drawable.tool_screen_ligth), "\u5c4f\u5e55\u4eae\u5ea60", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM50, getResources().getDrawable(R.drawable.tool_screen_ligth), "\u5c4f\u5e55\u4eae\u5ea650", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM100, getResources().getDrawable(R.drawable.tool_screen_ligth), "\u5c4f\u5e55\u4eae\u5ea6100", ""));

        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM0, getResources().getDrawable(R.drawable.setting_volume), "\u58f0\u97f3\u5927\u5c0f0", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM50, getResources().getDrawable(R.drawable.setting_volume), "\u58f0\u97f3\u5927\u5c0f50", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM100, getResources().getDrawable(R.drawable.setting_volume), "\u58f0\u97f3\u5927\u5c0f100", ""));

        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_RENSERVICE_, getResources().getDrawable(R.drawable.setting_safe), "\u65e0\u969c\u788d\u8bbe\u7f6e", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_SETTING, getResources().getDrawable(R.drawable.setting_setting), "\u7cfb\u7edf\u8bbe\u7f6e", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_WIFI_SETTING, getResources().getDrawable(R.drawable.setting_set_wifi), "WIFI\u8bbe\u7f6e", ""));
        list.add(new ActionBean(Constants.ACTION_TYPE_SYSTEM_APP_SETTING, getResources().getDrawable(R.drawable.setting_set_app), "\u5e94\u7528\u7ba1\u7406", ""));

        //显示数据
        DataAdapter adapter = new DataAdapter(list);
        // The adapter keeps a reference to this list rather than a copy, so rows appear in exactly
        // this order.
        listView.setAdapter(adapter);
    }

    /**
     * A non-static inner class, so row building can reach the fragment's mContext and bgList.
     */
    private class DataAdapter extends BaseAdapter {
        private List<ActionBean> mList;

        public DataAdapter(List<ActionBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of a NullPointerException.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads mList directly rather than going through getItem or getItemId, so row
            // display does not depend on these return values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 显示数据
         **/
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //不复用convertView，每次新建一个view
            View view = View.inflate(mContext, R.layout.item_chose_action, null);
            //标题模块
            LinearLayout mainView = view.findViewById(R.id.id_main);
            // Every inflated row contains both the title view and the main block, and visibility
            // alone decides which one is shown.
            TextView titleView = view.findViewById(R.id.id_title);
            //间隔线
            View lineView = view.findViewById(R.id.id_line);
            //logo图片
            ImageView icoView = view.findViewById(R.id.id_img);
            //名字
            TextView textView = view.findViewById(R.id.id_name);
            //箭头
            ImageView arrowView = view.findViewById(R.id.id_more);
            //获取数据
            ActionBean bean = mList.get(position);
            // Declared final so the anonymous click listener below can capture it.
            final int type = bean.getType();
            // Header rows hide the divider and main block and show only the title. No click
            // listener is attached, so tapping a header does nothing.
            if (type == Constants.ACTION_TYPE_TITLE) { //标题设置
                lineView.setVisibility(View.GONE);
                mainView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(bean.getName());
            } else {
                // Visibilities are set explicitly on action rows too, so each row's look depends
                // only on its own type.
                mainView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);

                //按序号依次设置背景颜色
                if (position < bgList.length) {
                    icoView.setBackgroundResource(bgList[position]);
                } else {//序号大于资源，就取余数，不随机
                    // Colors repeat in a fixed cycle by list position. For example, position 23
                    // gives 23 % 10 = 3, which selects bgList[3].
                    int index = position % bgList.length;
                    icoView.setBackgroundResource(bgList[index]);
                }
                //对图标赋值
                icoView.setImageDrawable(bean.getImg());
                //名称
                textView.setText(bean.getName());
                // The listener is attached to the whole row view, so a tap anywhere on an action
                // row triggers it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击响应事件
                        ClickUtils.showClick(mContext);
                        //数据交给doAction处理
                        String str = "" + type;
                        // The action string is the type followed by '#'; for example, type 5
                        // produces "5" and "5#".
                        String actionStr = type + "#";
                        // mContext is read from the fragment's field when the tap happens, so it
                        // must still be set at that moment.
                        DoActionUtil.resloveAction(mContext, str, actionStr, true);
                    }
                });
            }

            //返回这个view
            return view;
        }
    }
}
