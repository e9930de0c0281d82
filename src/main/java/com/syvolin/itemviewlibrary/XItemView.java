package com.syvolin.itemviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class XItemView extends RelativeLayout{
    /**
     * Attribute values cached from XML; after the constructor has applied them to the children,
     * nothing in this class reads them again.
     */
    private Drawable mXIcon;
    private Drawable mXIconRight;
    private Drawable mXIconRight2;
    private Drawable mXEnterIcon;
    private int mTextColor;
    private int mDetailColor;
    private int mNowTextColor;
    private String mXTitle;
    private String mXDetail;
    private String mXNowText;

    private ImageView mIcon;
    private ImageView mIconRight;
    private ImageView mIconRight2;
    private ImageView mEnter;
    private TextView mTitle;
    private TextView mDetail;
    private TextView mNowText;
    private Switch mXSwitch;

    /**
     * Null until set, in which case row clicks are silently dropped.
     */
    private onViewClickListener mOnViewClickListener;
    /**
     * Passing null turns forwarding off again; the handler checks the field on each click.
     */
    public void setOnViewClickListener(onViewClickListener mOnViewClickListener){
        this.mOnViewClickListener = mOnViewClickListener;
    }
    public interface onViewClickListener {
        void onViewClick(View view);
    }

    /**
     * Null until set, in which case switch changes are not reported.
     */
    private onSwitchCheckListener mOnSwitchCheckListener;
    public void setOnSwitchCheckListener(onSwitchCheckListener mOnSwitchCheckListener){
        this.mOnSwitchCheckListener = mOnSwitchCheckListener;
    }
    public interface onSwitchCheckListener {
        void onSwitchCheck(boolean check);
    }

    /**
     * Code-created instances get default attribute values only, so the caller must reveal parts
     * with the show* methods.
     */
    public XItemView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and binds the child views; without attributes every part is hidden.
     */
    public XItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // defStyleAttr and defStyleRes are 0, so values come only from the XML attributes or the
        // theme; the array must be recycled, which happens before inflation below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.XItemView, 0, 0);

        // Every flag defaults to false, so any part not enabled in XML ends up GONE.
        boolean showIcon = typedArray.getBoolean(R.styleable.XItemView_showIcon,false);
        boolean showIconRight = typedArray.getBoolean(R.styleable.XItemView_showIconRight,false);
        boolean showIconRight2 = typedArray.getBoolean(R.styleable.XItemView_showIconRight2,false);
        boolean showEnter = typedArray.getBoolean(R.styleable.XItemView_showEnter,false);
        // The title's visibility is driven by the showText attribute.
        boolean showTitle = typedArray.getBoolean(R.styleable.XItemView_showText,false);
        boolean showDetail = typedArray.getBoolean(R.styleable.XItemView_showDetail,false);
        boolean showNowText = typedArray.getBoolean(R.styleable.XItemView_showNowText,false);
        boolean showSwitch = typedArray.getBoolean(R.styleable.XItemView_showSwitch,false);

        // getDrawable returns null when the attribute is absent; the null checks below then keep
        // whatever image the layout itself declares.
        mXIcon = typedArray.getDrawable(R.styleable.XItemView_x_icon);
        mXIconRight = typedArray.getDrawable(R.styleable.XItemView_x_icon_right);
        mXIconRight2 = typedArray.getDrawable(R.styleable.XItemView_x_icon_right2);
        mXEnterIcon = typedArray.getDrawable(R.styleable.XItemView_x_icon_enter);
        // Colours are packed ARGB ints; the title defaults to black (0xFF000000), while detail and
        // now-text default to the same grey.
        mTextColor = typedArray.getColor(R.styleable.XItemView_x_text_color, Color.BLACK);
        mDetailColor = typedArray.getColor(R.styleable.XItemView_x_detail_color, Color.parseColor("#494949"));
        mNowTextColor = typedArray.getColor(R.styleable.XItemView_x_nowtext_color, Color.parseColor("#494949"));
        // A missing string gives null, and setText(null) shows empty text.
        mXTitle = typedArray.getString(R.styleable.XItemView_x_text);
        mXDetail = typedArray.getString(R.styleable.XItemView_x_detail);
        mXNowText = typedArray.getString(R.styleable.XItemView_x_nowtext);
        typedArray.recycle();

        // With attachToRoot true, inflate returns the root, which is this view, so the click
        // listener below covers the whole row.
        View view = LayoutInflater.from(context).inflate(R.layout.x_item_view,this,true);
        mIcon =  view.findViewById(R.id.id_x_img);
        mIconRight =  view.findViewById(R.id.id_x_img_right);
        mIconRight2 =  view.findViewById(R.id.id_x_img_right02);
        mEnter =  view.findViewById(R.id.id_x_enter);
        mTitle =  view.findViewById(R.id.id_x_title);
        mDetail =  view.findViewById(R.id.id_x_detail);
        mNowText =  view.findViewById(R.id.id_x_text_now);
        mXSwitch =  view.findViewById(R.id.id_x_switch);

        // Skipping null keeps the layout's default image instead of clearing it.
        if(mXIcon != null){
            mIcon.setImageDrawable(mXIcon);
        }
        if(mXEnterIcon != null){
            mEnter.setImageDrawable(mXEnterIcon);
        }
        if(mXIconRight != null){
            mIconRight.setImageDrawable(mXIconRight);
        }
        if(mXIconRight2 != null){
            mIconRight2.setImageDrawable(mXIconRight2);
        }
        mTitle.setTextColor(mTextColor);
        mDetail.setTextColor(mDetailColor);
        mNowText.setTextColor(mNowTextColor);
        mTitle.setText(mXTitle);
        mDetail.setText(mXDetail);
        mNowText.setText(mXNowText);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnViewClickListener != null){
                    mOnViewClickListener.onViewClick(view);
                }
            }
        });
        // Forwards the new checked state b unchanged.
        mXSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(mOnSwitchCheckListener != null){
                    mOnSwitchCheckListener.onSwitchCheck(b);
                }
            }
        });

        // Applied after content so the final state is set; GONE also removes the child's space
        // from the RelativeLayout, unlike INVISIBLE.
        mIcon.setVisibility(showIcon? View.VISIBLE:View.GONE);
        mIconRight.setVisibility(showIconRight? View.VISIBLE:View.GONE);
        mIconRight2.setVisibility(showIconRight2? View.VISIBLE:View.GONE);
        mEnter.setVisibility(showEnter? View.VISIBLE:View.GONE);
        mTitle.setVisibility(showTitle? View.VISIBLE:View.GONE);
        mDetail.setVisibility(showDetail? View.VISIBLE:View.GONE);
        mNowText.setVisibility(showNowText? View.VISIBLE:View.GONE);
        mXSwitch.setVisibility(showSwitch? View.VISIBLE:View.GONE);

    }

    /**
     * Same true-to-VISIBLE, false-to-GONE mapping as the constructor.
     */
    public void showIcon(boolean showIcon){
        mIcon.setVisibility(showIcon? View.VISIBLE:View.GONE);
    }

    public void showIconRight(boolean show){
        mIconRight.setVisibility(show? View.VISIBLE:View.GONE);
    }

    public void showEnter(boolean show){
        mEnter.setVisibility(show? View.VISIBLE:View.GONE);
    }

    public void showTitle(boolean show){
        mTitle.setVisibility(show? View.VISIBLE:View.GONE);
    }

    public void showDetail(boolean show){
        mDetail.setVisibility(show? View.VISIBLE:View.GONE);
    }

    public void showNowText(boolean show){
        mNowText.setVisibility(show? View.VISIBLE:View.GONE);
    }

    public void showSwitch(boolean show){
        mXSwitch.setVisibility(show? View.VISIBLE:View.GONE);
    }

    /**
     * A null drawable is ignored, so this method cannot clear the current image.
     */
    public void setIcon(Drawable drawable){
        if(drawable != null){
            mIcon.setImageDrawable(drawable);
        }
    }

    public void setEnter(Drawable drawable){
        if(drawable != null){
            mEnter.setImageDrawable(drawable);
        }
    }

    /**
     * Expects a colour int such as Color.RED, not a colour resource id.
     */
    public void setTitleColor(int color){
        mTitle.setTextColor(color);
    }

    public void setDetailColor(int color){
        mDetail.setTextColor(color);
    }

    public void setNowColor(int color){
        mNowText.setTextColor(color);
    }

    /**
     * Replaces the text from the x_text attribute; null shows an empty title.
     */
    public void setTitle(String text){
        mTitle.setText(text);
    }

    public void setDetail(String text){
        mDetail.setText(text);
    }

    public void setNowText(String text){
        mNowText.setText(text);
    }

}
