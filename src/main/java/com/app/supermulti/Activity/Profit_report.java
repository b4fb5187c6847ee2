/*
 * Hosts three profit-report fragments (Prepaid, mATM, DMT) in swipeable tabs. onCreate stores the
 * root view in both static fields and creates the fragments once, in a fixed array. A
 * FragmentPagerAdapter serves them by position, and the TabLayout takes over the adapter's titles
 * through setupWithViewPager.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

import app.fragments.ProfitPrepaidFragment;
import app.fragments.ProfitReportFragment;
import app.fragments.ProfitReportFragment2;

/**
 * The profit reports in three tabs: Prepaid, mATM and DMT. Each tab's fragment loads its report when it
 * becomes the visible tab. parentLayout and rootLayout anchor the tabs' messages.
 */
public class Profit_report extends AppCompatActivity {
    /**
     * Both statics hold the same R.id.rl view and are reassigned on every onCreate.
     */
    public static View parentLayout, rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_report);
        parentLayout = findViewById(R.id.rl);
        rootLayout = parentLayout;
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // tabs and titles are matched by index, so both arrays must keep the same length and
        // order; getCount uses tabs.length only.
        final Fragment[] tabs = {new ProfitPrepaidFragment(), new ProfitReportFragment(), new ProfitReportFragment2()};
        final String[] titles = {"Prepaid", "mATM", "DMT"};
        ViewPager pager = findViewById(R.id.viewpager);
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the pager calls setUserVisibleHint on the fragments
        // as the selected tab changes.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
    }
}
