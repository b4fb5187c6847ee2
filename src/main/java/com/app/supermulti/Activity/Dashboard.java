package com.app.supermulti.Activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.supermulti.R;
import com.app.supermulti.fragment.settings;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.fragments.CallUsFragment;
import app.fragments.DashboardFragment;
import app.fragments.DaybookFragment;
import app.fragments.LedgerReportFragment;

/**
 * The home screen after login: one fragment container above five bottom tabs (home, ledger, day
 * book, call us, settings). DashboardFragment is loaded first. The screens it hosts show their
 * messages on the root view, which is published under the names each of them reads.
 */
public class Dashboard extends AppCompatActivity {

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

    /** Loads a new instance of the tab's fragment: home, ledger, day book, call us, settings. */
    void loadTab(int tab) {
        loadFragment(tab == 1 ? new LedgerReportFragment() : tab == 2 ? new DaybookFragment()
                : tab == 3 ? new CallUsFragment() : tab == 4 ? new settings() : new DashboardFragment());
    }

    /** The settings tab's "My disputes" row (android:onClick in its layout). */
    public void openDisputes(View view) {
        loadFragment(new app.fragments.DisputeListFragment());
    }

    /** The home screen's "PAN Card" tile in its "Others" section (android:onClick in its layout). */
    public void openPanCard(View view) {
        startActivity(new android.content.Intent(this, Pan_card.class));
    }

    /** The settings tab's "Contact us" row (android:onClick in its layout). */
    public void openContactUs(View view) {
        startActivity(new android.content.Intent(this, contactus.class));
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

    /** The settings tab's "Transaction history" row (android:onClick in its layout). */
    public void openTransactionHistory(View view) {
        startActivity(new android.content.Intent(this, Transaction_history.class));
    }

    /** The settings tab's "Profit report" row (android:onClick in its layout). */
    public void openProfitReport(View view) {
        startActivity(new android.content.Intent(this, Profit_report.class));
    }

    /** The settings tab's "Today's summary" row (android:onClick in its layout). */
    public void openSummary(View view) {
        startActivity(new android.content.Intent(this, Summary.class));
    }

    /** Back from any other fragment returns to the home fragment; back on home leaves the app. */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (current != null && !(current instanceof DashboardFragment)) {
            loadTab(0);
        } else {
            super.onBackPressed();
        }
    }
}
