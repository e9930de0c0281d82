/*
 * Builds a fixed title bar in code: a square back button pinned left, a centred title and a square
 * menu button pinned right. The constructor first adds the three views, then fills them from the
 * TitleBarView styled attributes, and last wires each click to one settable listener. Each click
 * handler reads the listener field at click time and does nothing while it is null, so the
 * listener may be set or replaced at any point after construction.
 */
package com.syvolin.titlebarlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of every screen: back icon on the left, title in the middle, menu icon on the
 * right. Layouts give the title and the icons by the attributes tb_title, tb_title_color, tb_back and tb_menu.
 */
public class TitleBarView extends RelativeLayout {
    private ImageView mIvBack;
    private ImageView mIvMenu;
    private TextView mTvTitle;
    private onItemClickListener mOnItemClickListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels, with a quarter of it as padding; at density 3.0 each button is 144 px
        // square with 36 px padding.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        mIvBack = new ImageView(context);
        mIvBack.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mIvBack, backParams);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(18);
        mTvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, titleParams);
        mIvMenu = new ImageView(context);
        mIvMenu.setPadding(padding, padding, padding, padding);
        LayoutParams menuParams = new LayoutParams(size, size);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        addView(mIvMenu, menuParams);
        // Keeps the bar at least one button tall even when the title is short or empty.
        setMinimumHeight(size);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mTvTitle.setText(a.getString(R.styleable.TitleBarView_tb_title));
        // With no tb_title_color the title is opaque white.
        mTvTitle.setTextColor(a.getColor(R.styleable.TitleBarView_tb_title_color, 0xFFFFFFFF));
        // Both icons fall back to resource id 0 when their attribute is missing.
        mIvBack.setImageResource(a.getResourceId(R.styleable.TitleBarView_tb_back, 0));
        int menuIcon = a.getResourceId(R.styleable.TitleBarView_tb_menu, 0);
        mIvMenu.setImageResource(menuIcon);
        // The menu button is hidden unless tb_menu names an icon; showIvMenu can change this
        // later.
        mIvMenu.setVisibility(menuIcon == 0 ? GONE : VISIBLE);
        a.recycle();

        // Each button hands its own view to the matching listener method, so one listener serves
        // all three parts.
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBackClick(v);
                }
            }
        });
        mTvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTitleClick(v);
                }
            }
        });
        mIvMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMenuClick(v);
                }
            }
        });
    }

    /**
     * Passing null turns off all three callbacks.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the back icon that tb_back chose.
     */
    public void setImgBack(int drawable) {
        mIvBack.setImageResource(drawable);
    }

    public void showIvMenu(boolean show) {
        mIvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Callbacks for the three parts; each method is called from the click handler of its own view.
     */
    public interface onItemClickListener {
        void onTitleClick(View v);

        void onBackClick(View v);

        void onMenuClick(View v);
    }
}
