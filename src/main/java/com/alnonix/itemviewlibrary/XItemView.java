/*
 * A RelativeLayout row that reads its styled attributes once, inflates a fixed child layout into
 * itself, and then hides some of those children according to a numeric type. Icons, tints, text
 * colors and strings come from the attributes, with defaults where none are given. Public setters
 * later change the inflated views directly. Row clicks, enter-arrow clicks and switch changes are
 * forwarded to three optional callbacks held in fields, and an event with no callback set is
 * ignored.
 */
package com.alnonix.itemviewlibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Descibe:
 * 一排文字的横条
 */
public class XItemView extends RelativeLayout {

    /**
     * Values read from the XML attributes in the constructor. The later setters change the child
     * views directly and never write these fields, so they only record the initial state.
     */
    private int mXType;
    private Drawable mXIcon;
    private Drawable mXEnterIcon;
    private int mIconColor;
    private int mEnterColor;
    private int mTextColor;
    private int mDetailColor;
    private int mNowTextColor;
    private String mXTitle;
    private String mXDetail;
    private String mXNowText;

    /**
     * Children looked up in the inflated layout. Every setter and setTypeReal dereferences them
     * without checks, which relies on the constructor having found them.
     */
    private ImageView mIcon;
    private ImageView mEnter;
    private TextView mTitle;
    private TextView mDetail;
    private TextView mNowText;
    private Switch mXSwitch;

    // 事件监听器
    private onViewClickListener mOnViewClickListener;
    /**
     * All three callbacks start as null and stay optional. Each forwarding listener in the
     * constructor checks for null, so events that arrive before a setter is called are dropped.
     */
    private onEnterClickListener mOnEnterClickListener;
    private onSwitchCheckListener mOnSwitchCheckListener;
    /**
     * The forwarding code reads the field on every event, so a replacement takes effect on the
     * next event and passing null switches that event off.
     */
    public void setOnViewClickListener(onViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public void setOnEnterClickListener(onEnterClickListener onEnterClickListener) {
        mOnEnterClickListener = onEnterClickListener;
    }

    public void setOnSwitchCheckListener(onSwitchCheckListener onSwitchCheckListener) {
        mOnSwitchCheckListener = onSwitchCheckListener;
    }

    public interface onViewClickListener {
        void onViewClick(View v);
    }

    public interface onEnterClickListener {
        void onEnterClick(View v);
    }

    public interface onSwitchCheckListener {
        /**
         * Receives only the new checked state, not the Switch view itself.
         */
        void onSwitchCheck(boolean isCheck);
    }


    /**
     * A row built in code takes the same defaults as one from a layout without attributes.
     */
    public XItemView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read first, then the layout is inflated, and only then are they applied.
     * setTypeReal and the view calls below need the children that inflation creates.
     */
    public XItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // 先得到属性
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.XItemView, 0, 0);

        // An absent type reads as 0, which keeps the icon, title and enter arrow and hides the
        // rest.
        mXType = ta.getInteger(R.styleable.XItemView_type, 0);
        mXIcon = ta.getDrawable(R.styleable.XItemView_x_icon);
        mXEnterIcon = ta.getDrawable(R.styleable.XItemView_x_icon_enter);
        mIconColor = ta.getColor(R.styleable.XItemView_x_icon_tint, Color.GRAY);
        mEnterColor = ta.getColor(R.styleable.XItemView_x_icon_enter_tint, Color.GRAY);
        mTextColor = ta.getColor(R.styleable.XItemView_x_text_color, Color.BLACK);
        mDetailColor = ta.getColor(R.styleable.XItemView_x_detail_color, Color.GRAY);
        mNowTextColor = ta.getColor(R.styleable.XItemView_x_nowtext_color, Color.GRAY);

        // getString yields null for an absent attribute, and the later setText(null) then shows an
        // empty label.
        mXTitle = ta.getString(R.styleable.XItemView_x_text);
        mXDetail = ta.getString(R.styleable.XItemView_x_detail);
        mXNowText = ta.getString(R.styleable.XItemView_x_nowtext);
        // Recycling returns the array to a shared pool, so every read has to come before this
        // call.
        ta.recycle();

        // 加载控件
        View view = LayoutInflater.from(context).inflate(R.layout.x_item_view, this, true);

        mIcon = view.findViewById(R.id.id_x_img);
        mEnter = view.findViewById(R.id.id_x_enter);
        mTitle = view.findViewById(R.id.id_x_title);
        mDetail = view.findViewById(R.id.id_x_detail);
        mNowText = view.findViewById(R.id.id_x_text_now);
        mXSwitch = view.findViewById(R.id.id_x_switch);

        // 设置控件属性
        setTypeReal(mXType); // 设置显示类型

        // A missing drawable attribute leaves whatever image the inflated layout already declares.
        if (mXIcon != null) {
            mIcon.setImageDrawable(mXIcon);
        }

        if (mXEnterIcon != null) {
            mEnter.setImageDrawable(mXEnterIcon);
        }

        // Image tint lists need API 21. On older devices the icons keep their own colors and the
        // gray default tints are never applied. ColorStateList.valueOf gives one color for every
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mIcon.setImageTintList(ColorStateList.valueOf(mIconColor));
                mEnter.setImageTintList(ColorStateList.valueOf(mEnterColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mTitle.setTextColor(mTextColor);
        mDetail.setTextColor(mDetailColor);
        mNowText.setTextColor(mNowTextColor);

        mTitle.setText(mXTitle);
        mDetail.setText(mXDetail);
        mNowText.setText(mXNowText);

        // 设置监听
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null)
                    mOnViewClickListener.onViewClick(v);
            }
        });

        // Giving the arrow its own listener makes it clickable, so taps on it reach the enter
        // callback rather than the row callback.
        mEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEnterClickListener != null)
                    mOnEnterClickListener.onEnterClick(v);
            }
        });

        mXSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnSwitchCheckListener != null)
                    mOnSwitchCheckListener.onSwitchCheck(isChecked);
            }
        });
    }

    /**
     * 设置类型
     * @param type 显示类型（0~15），决定隐藏哪些控件
     */
    public void setType(int type) {
        // setTypeReal only hides, so the views an earlier type hid are shown again first.
        mIcon.setVisibility(VISIBLE);
        mEnter.setVisibility(VISIBLE);
        mDetail.setVisibility(VISIBLE);
        mNowText.setVisibility(VISIBLE);
        mXSwitch.setVisibility(VISIBLE);
        setTypeReal(type);
    }

    /**
     * 图标设置
     */
    public void setIcon(Drawable iconDrawable) {
        // A null drawable is ignored, so the current image stays instead of being cleared.
        if (iconDrawable != null)
            mIcon.setImageDrawable(iconDrawable);
    }

    public void setEnter(Drawable enterDrawable) {
        if (enterDrawable != null)
            mEnter.setImageDrawable(enterDrawable);
    }

    /**
     * The context argument is unused. colorId goes straight to ColorStateList.valueOf, so it must
     * be a resolved ARGB color such as Color.RED, not a resource id. Below API 21 the call does
     * nothing.
     */
    public void setIconTint(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mIcon.setImageTintList(ColorStateList.valueOf(colorId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This overload shares the setEnter name but sets the arrow's tint rather than its image,
     * under the same rules as setIconTint.
     */
    public void setEnter(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mEnter.setImageTintList(ColorStateList.valueOf(colorId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 字体颜色设置
     */
    public void setTitleColor(int colorId) {
        // setTextColor(int) takes a color value, so a resource id passed here is used as if it
        // were a color.
        mTitle.setTextColor(colorId);
    }

    public void setDetailColor(int colorId) {
        mDetail.setTextColor(colorId);
    }

    public void setNowColor(int colorId) {
        mNowText.setTextColor(colorId);
    }

    /**
     * 字体内容设置
     */
    public void setTitle(String title) {
        // A null title shows an empty label, the same as an absent x_text attribute.
        mTitle.setText(title);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setNowText(String nowtext) {
        mNowText.setText(nowtext);
    }

    /**
     * 真正的设置类型
     */
    private void setTypeReal(int type) {
        // The type works as four bit flags. Bit 0 shows the switch instead of the enter arrow, bit
        // 1 shows the now-text, bit 2 hides the icon and bit 3 shows the detail, and the title is
        // never hidden. For example, 6 = 4 + 2 hides the icon, detail and switch, leaving the
        // title, now-text and arrow. Values outside 0 to 15 match no case and hide nothing.
        switch (type) {
            case 0:
                mDetail.setVisibility(GONE);
                mXSwitch.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                break;
            case 1:
                mEnter.setVisibility(GONE);
                mDetail.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                break;
            case 2:
                mDetail.setVisibility(GONE);
                mXSwitch.setVisibility(GONE);
                break;
            case 3:
                mEnter.setVisibility(GONE);
                mDetail.setVisibility(GONE);
                break;
            case 4:
                mDetail.setVisibility(GONE);
                mXSwitch.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 5:
                mEnter.setVisibility(GONE);
                mDetail.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 6:
                mDetail.setVisibility(GONE);
                mXSwitch.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 7:
                mEnter.setVisibility(GONE);
                mDetail.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 8:
                mXSwitch.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                break;
            case 9:
                mEnter.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                break;
            case 10:
                mXSwitch.setVisibility(GONE);

                break;
            case 11:
                mEnter.setVisibility(GONE);
                break;
            case 12:
                mXSwitch.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 13:
                mEnter.setVisibility(GONE);
                mNowText.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 14:
                mXSwitch.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 15:
                mEnter.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
        }
    }
}
