/*
 * Shows a tab strip over a pager whose pages are ChoseFloatFragment instances, one per entry in
 * tabs, each given the shake type from the launching intent and its own page index. Tab titles and
 * the page count both come from the tabs array, so one more string id there adds one more page.
 */
package com.syvolin.shakealltool.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvolin.shakealltool.Fragment.ChoseFloatFragment;
import com.syvolin.shakealltool.R;
import com.syvolin.titlebarlib.TitleBarView;

public class FloatEditActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    private MyPagerAdpater adpater;
    private int mShakeType;
    private int[] tabs = {R.string.kuai, R.string.sys_set, R.string.user_app};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);
        ButterKnife.bind(this);
        // Falls back to -1 when the intent carries no shakeType extra, and that value is passed on
        // unchanged to each page.
        mShakeType = getIntent().getIntExtra("shakeType", -1);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        adpater = new MyPagerAdpater(getSupportFragmentManager());
        // A limit of 4 exceeds the three pages, so every page stays alive once created and swiping
        // never rebuilds one.
        mIdViewpager.setOffscreenPageLimit(4);
        mIdViewpager.setAdapter(adpater);
        // Run after setAdapter so the tabs are built from the adapter's titles straight away.
        mTabLayout.setupWithViewPager(mIdViewpager);
        // Unselected tabs use the gray text color and the selected tab the accent color.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_gray), getResources().getColor(R.color.colorAccent));
        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class MyPagerAdpater extends FragmentPagerAdapter {

        public MyPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so
            // each call builds a fresh page.
            return new ChoseFloatFragment(FloatEditActivity.this, mShakeType, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabs[position]);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }
}
