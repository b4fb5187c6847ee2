package com.app.supermulti.Activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The home screen after login: one fragment container above five bottom tabs (home, ledger, day
 * book, call us, settings). DashboardFragment is loaded first. The screens it hosts show their
 * messages on the root view, which is published under the names each of them reads.
 */
public class Dashboard extends AppCompatActivity {

    /**
     * The fragment of each bottom tab, by class name: home, ledger, day book, call us, settings. The host
     * names them instead of building them, so it does not depend on the screens it hosts.
     */
    static final String[] TAB_FRAGMENTS = {
            "app.fragments.DashboardFragment",
            "app.fragments.LedgerReportFragment",
            "app.fragments.DaybookFragment",
            "app.fragments.CallUsFragment",
            "com.app.supermulti.fragment.settings"};

    public static View rootView, mainLayout, rootLayout, dashboardLayout, dashboardRoot, parentLayout, messageAnchor;

    /** Set by DashboardFragment to the shimmer placeholder of its product list. */
    public static ShimmerFrameLayout shimmerLayout;
    /** "" until DashboardFragment has requested the ad and category lists for its view, then "yes". */
    public static String productLoadFlag = "";

    public static View homeTabIndicator, secondTabIndicator, thirdTabIndicator, fourthTabIndicator, fifthTabIndicator;
    public static ImageView homeTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon, fifthTabIcon;

    View homeTab, secondTab, thirdTab, fourthTab, fifthTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        View root = findViewById(R.id.dashboard_root);
        rootView = root;
        mainLayout = root;
        rootLayout = root;
        dashboardLayout = root;
        dashboardRoot = root;
        parentLayout = root;
        messageAnchor = root;

        homeTab = findViewById(R.id.tab_home);
        secondTab = findViewById(R.id.tab_ledger);
        thirdTab = findViewById(R.id.tab_daybook);
        fourthTab = findViewById(R.id.tab_callus);
        fifthTab = findViewById(R.id.tab_settings);

        homeTabIndicator = findViewById(R.id.tab_home_line);
        secondTabIndicator = findViewById(R.id.tab_ledger_line);
        thirdTabIndicator = findViewById(R.id.tab_daybook_line);
        fourthTabIndicator = findViewById(R.id.tab_callus_line);
        fifthTabIndicator = findViewById(R.id.tab_settings_line);

        homeTabIcon = findViewById(R.id.tab_home_icon);
        secondTabIcon = findViewById(R.id.tab_ledger_icon);
        thirdTabIcon = findViewById(R.id.tab_daybook_icon);
        fourthTabIcon = findViewById(R.id.tab_callus_icon);
        fifthTabIcon = findViewById(R.id.tab_settings_icon);

        // The home fragment marks its own tab when its view is created.
        homeTab.setOnClickListener(v -> loadTab(0));
        secondTab.setOnClickListener(v -> {
            selectTab(secondTabIndicator, secondTabIcon);
            loadTab(1);
        });
        thirdTab.setOnClickListener(v -> {
            selectTab(thirdTabIndicator, thirdTabIcon);
            loadTab(2);
        });
        fourthTab.setOnClickListener(v -> {
            selectTab(fourthTabIndicator, fourthTabIcon);
            loadTab(3);
        });
        fifthTab.setOnClickListener(v -> {
            selectTab(fifthTabIndicator, fifthTabIcon);
            loadTab(4);
        });

        if (savedInstanceState == null) {
            loadTab(0);
        }
    }

    /** Loads a new instance of the tab's fragment. */
    void loadTab(int tab) {
        loadFragment(getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TAB_FRAGMENTS[tab]));
    }

    /** The settings tab's "My disputes" row (android:onClick in its layout). */
    public void openDisputes(View view) {
        loadFragment(new app.fragments.DisputeListFragment());
    }

    /** Shows the given tab's indicator and tints its icon; the other four are cleared. */
    private void selectTab(View indicator, ImageView icon) {
        View[] indicators = {homeTabIndicator, secondTabIndicator, thirdTabIndicator, fourthTabIndicator, fifthTabIndicator};
        ImageView[] icons = {homeTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon, fifthTabIcon};
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setVisibility(indicators[i] == indicator ? View.VISIBLE : View.INVISIBLE);
            icons[i].setColorFilter(getResources().getColor(icons[i] == icon ? R.color.colorPrimaryDark : R.color.footericon),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /** Replaces the fragment in the container. */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        loadFragment(fragment);
    }

    public void openFragment(Fragment fragment) {
        loadFragment(fragment);
    }

    /** Back from any other fragment returns to the home fragment; back on home leaves the app. */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (current != null && !current.getClass().getName().equals(TAB_FRAGMENTS[0])) {
            loadTab(0);
        } else {
            super.onBackPressed();
        }
    }
}
