/*
 * This fragment is the home screen. It shows the wallet balance, the AEPS balance, a news ticker,
 * a banner carousel and a set of service tiles, and each tile opens another activity. onCreateView
 * fills the screen at once from the "Mypreference" shared preferences, wires every listener and
 * starts the banner timer. onResume calls loadBalance, which saves fresh server values back to
 * those preferences, redraws the screen and may show the unpaid-ID dialog; paying from that dialog
 * runs payActivationFee. Ads and categories load through loadProducts only after the ad section
 * scrolls into view, and Dashboard.productLoadFlag ensures that happens once.
 */
package app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.CategoryAdapter;
import app.api.ApiService;
import org.json.JSONArray;
import org.json.JSONException;
import app.utils.AdPagerAdapter;
import app.utils.BannerPagerAdapter;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.PageTransformer;
import app.utils.PrefKeys;

import com.app.supermulti.R;
import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Google_play;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Activity.MAtm.Activity_mATM;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Notification;
import com.app.supermulti.Activity.Payout;
import com.app.supermulti.Activity.QRCode;
import com.app.supermulti.Activity.Remitter_number;
import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.cms_page;
import com.app.supermulti.Activity.kyc_steps;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Classes.ViewPagerCustomDuration;
import com.app.supermulti.Dto.Request.getbal_dto;
import com.app.supermulti.Dto.Request.payForId_dto;
import com.app.supermulti.Dto.Request.product_req_dto;
import com.app.supermulti.Dto.Response.getbalres_dto;
import com.app.supermulti.Dto.Response.payForIdres_dto;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.spiddekauga.android.ui.showcase.MaterialShowcaseView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment
{

    /**
     * This field is static, so every instance shares it. onCreateView assigns it, and the network
     * callbacks later read from it and commit to it.
     */
    public static SharedPreferences prefs;
    LoadingDialog loadingDialog;
    /**
     * Nothing in this class sets this flag. While it is true, every service tile and the CMS tile
     * ignore taps.
     */
    public static Boolean isBusy = false;

    RelativeLayout bellLayout, notiBadge, rootLayout, rlllLayout, addLayout1, addLayout2, addLayout3, addLayout4;
    TextView balanceText, messageText, aepsBalanceText, amountText1, amountText2, amountText3, amountRangeText;
    ImageView walletIcon;
    RelativeLayout transitionLayout, cardLayout;
    LinearLayout postpaidLayout, cmsLayout, electricityLayout, microAtmLayout, payoutLayout,
            dthServiceLayout, dthConnLayout, dthLayout, landlineLayout, moneyLayout, aepsLayout, prepaidLayout,
            loanLayout, addUserLayout, kycLayout, balanceLayout, gasLayout, cv3Layout, cv4Layout, fastagLayout, insuranceLayout, googlePlayLayout, hotelLayout;

    View rootView;
    NestedScrollView scrollView;
    Handler handler;
    Timer timer;
    ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    ArrayList<HashMap<String, String>> adList = new ArrayList<>();

    /**
     * This is read from preferences when the view is created and reset to 0 when the bell is
     * tapped. The badge is visible only while it is above 0.
     */
    int notificationCount;

    /**
     * revealView sets this to true. It goes back to false only in hideWithReveal's end listener,
     * so during the 400 ms hide animation the card still counts as open.
     */
    Boolean isMenuOpen = false;
    BannerPagerAdapter bannerAdapter;
    AdPagerAdapter adAdapter;
    CmsDialog cmsDialog;
    UnpaidIdDialog unpaidDialog;
    CongratulationDialog congratsDialog;


    /**
     * This is the host activity, cast to Dashboard. loadFragment and DialogUtils.showMessage use
     * it.
     */
    Dashboard dashboardActivity;

    /**
     * These values are cached from preferences in onCreateView. authKey, userId and tokenNumber go
     * into every request this fragment sends, and loadBalance overwrites userName and newsText.
     */
    String userName, currentBalance, aepsBalance, userType, authKey, userId, tokenNumber, parentId, newsText;

    ViewPagerCustomDuration bannerPager;
    WormDotsIndicator dotsIndicator;
    public static View shadowView;


    ViewPager adPager;
    ProgressBar smallLoader;
    LinearLayoutManager layoutManager;
    RecyclerView verticalList;


    /**
     * This holds the most recent body returned by loadProducts, or null if that body was empty.
     */
    productlist_res productList;
    RelativeLayout scanLayout, adLayout;


    /**
     * A Timer thread runs this task, so the page change is posted to the UI thread. It moves one
     * page forward and wraps to the first page after the last one. With 3 banners on page 2, 2 < 2
     * is false, so it jumps to 0 without animation and the animated call then stays on 0. Any
     * exception, such as a missing adapter, is swallowed, and that tick is skipped.
     */
    private class BannerAutoScrollTask extends TimerTask
    {
        @Override
        public void run() {
            //update viewpager by swiping to next position
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            int nextPosition;
                            // With an empty adapter the count is 0, so 0 < -1 is false and the
                            // else branch sets page 0.
                            if (bannerPager.getCurrentItem() < bannerPager.getAdapter().getCount() - 1) {
                                nextPosition = bannerPager.getCurrentItem() + 1;
                            } else {
                                bannerPager.setCurrentItem(0);
                                nextPosition = 0;
                            }
                            bannerPager.setCurrentItem(nextPosition, true);
                        } catch (Exception e) {
                        }
                    }
                });

        }
    }

    /**
     * The order matters. The three dialogs are built first, because lines further down attach
     * listeners to their static views. Then the views are looked up, the cached preferences are
     * shown, the scroll and click listeners are set and the banner timer starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dashboard, container, false);
        // Building these dialogs assigns their static view fields. The listeners set later on
        // UnpaidIdDialog and CmsDialog need those fields to exist.
        unpaidDialog = new UnpaidIdDialog(getContext(), R.style.ThemeDialogCustom);
        congratsDialog = new CongratulationDialog(getContext(), R.style.ThemeDialogCustom);
        cmsDialog = new CmsDialog(getContext(), R.style.ThemeDialogCustom);


        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        bannerPager = rootView.findViewById(R.id.pager);
        messageText = rootView.findViewById(R.id.msg);

        cmsLayout = rootView.findViewById(R.id.cms);

        notiBadge = rootView.findViewById(R.id.noticount);


        verticalList = rootView.findViewById(R.id.vertical_list);
        cv3Layout = rootView.findViewById(R.id.cv3);
        cv4Layout = rootView.findViewById(R.id.cv4);

        notiBadge = rootView.findViewById(R.id.noticount);
        adLayout = rootView.findViewById(R.id.rl_Ad);

        //others
        addUserLayout = rootView.findViewById(R.id.adduser);
        kycLayout = rootView.findViewById(R.id.kyc);

        //payments
        prepaidLayout = rootView.findViewById(R.id.prepaid);
        dthServiceLayout = rootView.findViewById(R.id.dth_ser);
        dthConnLayout = rootView.findViewById(R.id.dth_conn);

        //micro-atm
        microAtmLayout = rootView.findViewById(R.id.microatm);


        //AepsAdd
        aepsBalanceText = rootView.findViewById(R.id.aepsbal);



        scanLayout = rootView.findViewById(R.id.scanll);
        //aeps
        aepsLayout = rootView.findViewById(R.id.aeps);
        electricityLayout = rootView.findViewById(R.id.electricity);
        loanLayout = rootView.findViewById(R.id.loan_);
        balanceLayout = rootView.findViewById(R.id.blnc);
        dthLayout = rootView.findViewById(R.id.dth);
        payoutLayout = rootView.findViewById(R.id.payout);
        gasLayout = rootView.findViewById(R.id.gas);

        // This stores the shimmer container in a static field on the host, where the loadProducts
        // callbacks start and stop it.
        Dashboard.shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);

        landlineLayout = rootView.findViewById(R.id.landline);

        scrollView = rootView.findViewById(R.id.sv);
        moneyLayout = rootView.findViewById(R.id.money);
        rootLayout = rootView.findViewById(R.id.rl);
        rlllLayout = rootView.findViewById(R.id.rlll);
        bellLayout = rootView.findViewById(R.id.bell);

        transitionLayout = rootView.findViewById(R.id.transll);
        cardLayout = rootView.findViewById(R.id.card);
        addLayout1 = rootView.findViewById(R.id.add1);
        addLayout2 = rootView.findViewById(R.id.add2);
        addLayout3 = rootView.findViewById(R.id.add3);
        addLayout4 = rootView.findViewById(R.id.add4);
        amountText1 = rootView.findViewById(R.id.tv1);
        amountText2 = rootView.findViewById(R.id.tv2);
        amountText3 = rootView.findViewById(R.id.tv3);
        postpaidLayout = rootView.findViewById(R.id.postpaid);
        fastagLayout = rootView.findViewById(R.id.fastag_);
        insuranceLayout = rootView.findViewById(R.id.insurance);
        shadowView = rootView.findViewById(R.id.shadowView);
        amountRangeText = rootView.findViewById(R.id.amountRangeTv);
        balanceText = rootView.findViewById(R.id.balance);
        walletIcon = rootView.findViewById(R.id.wallet);
        smallLoader = rootView.findViewById(R.id.loaderSmall);

        adPager = rootView.findViewById(R.id.pager2);
        dotsIndicator = rootView.findViewById(R.id.worm_dots_indicator);

        googlePlayLayout = rootView.findViewById(R.id.googleplay);
        hotelLayout = rootView.findViewById(R.id.hotel);


        dashboardActivity = (Dashboard) getActivity();
        // Clearing the flag lets the scroll listener request products again for this newly created
        // view.
        Dashboard.productLoadFlag = "";
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The key is String.valueOf(PrefKeys.NOTIFICATION_COUNT). The bell handler writes to the
        // same key, so both must stay the same.
        notificationCount = prefs.getInt(String.valueOf(PrefKeys.NOTIFICATION_COUNT), 0);
        if (notificationCount > 0)
            notiBadge.setVisibility(View.VISIBLE);
        else
            notiBadge.setVisibility(View.GONE);

        // Each value is null if it has never been saved. loadBalance writes most of these keys.
        userName = prefs.getString("name", null);
        currentBalance = prefs.getString("currentBalance", null);
        aepsBalance = prefs.getString(PrefKeys.AEPS_BALANCE, null);
        userType = prefs.getString("userType", null);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        parentId = prefs.getString("parentId", null);
        newsText = prefs.getString("news", null);

        // Retailers do not get the add-user tile. This line expects userType to be present in
        // preferences.
        if (userType.contentEquals("Retailer")) {
            addUserLayout.setVisibility(View.GONE);
        }


        layoutManager = new LinearLayoutManager(getContext());
        verticalList.setLayoutManager(layoutManager);


        try {
            //Here getActivity is used to check, fragment is attached to some activity.
            if (getActivity() != null) {

                // The showcase waits 800 ms before it appears. Its single-use id "1" lets the
                // showcase library skip it after it has been dismissed once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new MaterialShowcaseView.Builder(dashboardActivity)
                                .setTarget(walletIcon)
                                .setTitleText("Add Money")
                                .setMaskColour(Color.argb(255, 14, 78, 241))
                                .setContentTextColor(Color.argb(255, 0, 186, 242))
                                .setContentText("Add money to your wallet through UPI/Credit/Debit Card")
                                .setDismissText("Got It")
                                .setSingleUse("1")
                                .show();
                    }
                }, 800);

            }
        } catch (Exception ignored) {
        }

        // getLocalVisibleRect overwrites this rect on every scroll event, so one instance is
        // reused instead of allocating a new one each time.
        final Rect visibleRect = new Rect();
        scrollView.getHitRect(visibleRect);

        // The listener is registered only on API 23 and above. On older devices, scrolling never
        // triggers the lazy product load and the scan button never fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // load the ad and category lists once the ad section scrolls into view
                    if (adLayout.getLocalVisibleRect(visibleRect)) {
                        // The flag is set to "yes" before the request. This stops later scroll
                        // events from sending duplicate calls. loadProducts resets it to "" on
                        // failure, on an empty body or on "Fail", so the next scroll into view
                        // retries.
                        if ((Dashboard.productLoadFlag != null || !Dashboard.productLoadFlag.isEmpty())
                                && !Dashboard.productLoadFlag.contentEquals("yes")) {
                            Dashboard.productLoadFlag = "yes";
                            Dashboard.shimmerLayout.startShimmer();
                            loadProducts();
                        }
                    }

                    // Scrolling down fades the scan button out, and scrolling back to the very top
                    // fades it in. An upward scroll that stops above 0 leaves it unchanged.
                    if (scrollY - oldScrollY > 0) {
                        if (scanLayout.getVisibility() == View.VISIBLE)
                            fadeOut(scanLayout);
                    } else if (scrollY == 0) {
                        if (scanLayout.getVisibility() == View.GONE)
                            fadeIn(scanLayout);
                    }

                }
            });
        }

        // These lines mark the home tab as selected in the host's bottom bar: its indicator is
        // shown and its icon is tinted, while the other four are hidden and greyed.
        Dashboard.homeTabIndicator.setVisibility(View.VISIBLE);
        Dashboard.secondTabIndicator.setVisibility(View.INVISIBLE);
        Dashboard.thirdTabIndicator.setVisibility(View.INVISIBLE);
        Dashboard.fourthTabIndicator.setVisibility(View.INVISIBLE);
        Dashboard.fifthTabIndicator.setVisibility(View.INVISIBLE);

        Dashboard.homeTabIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        Dashboard.fifthTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.thirdTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.secondTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.fourthTabIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);


        // These cached values stay on screen until loadBalance's success path replaces them.
        amountRangeText.setText(userName);
        balanceText.setText("₹ " + currentBalance);
        aepsBalanceText.setText("₹ " + aepsBalance);

        // On API 24 and above, the platform parser keeps the HTML styling. On older versions the
        // result is flattened to a plain string. setSelected(true) is needed for a marquee
        // TextView to scroll. If parsing throws, for example on missing news, the text is left
        // unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                messageText.setText(Html.fromHtml(newsText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                Spanned spanned = HtmlCompat.fromHtml(newsText, HtmlCompat.FROM_HTML_MODE_LEGACY);
                String msg = String.valueOf(spanned);

                messageText.setText(msg);
            }
            messageText.setSelected(true);
        } catch (Exception e) {
        }

        try {
            // "banner_list" is expected to be a JSON array of objects with an "imgUrl" field. On
            // JSONException, the banners added so far are kept and the adapter is still built
            // from them.
            JSONArray banners = new JSONArray(prefs.getString("banner_list", null));

            // Clearing first means the list is rebuilt from scratch rather than appended to.
            if (bannerList != null) {
                bannerList.clear();
            }

            // For example, [{"imgUrl":"a"},{"imgUrl":"b"}] yields two maps, each holding only the
            // key "imgUrl".
            for (int i = 0; i < banners.length(); i++) {
                String imgUrl = banners.getJSONObject(i).getString("imgUrl");
                HashMap<String, String> map = new HashMap<>();
                map.put("imgUrl", imgUrl);
                bannerList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bannerAdapter = new BannerPagerAdapter(getContext(), bannerList);

        // The page transformer and adapter are set before the indicator is bound, so the indicator
        // sees the real page count.
        bannerPager.setPageTransformer(true, new PageTransformer());
        bannerPager.setAdapter(bannerAdapter);


        dotsIndicator.setViewPager(bannerPager);


        dashboardActivity = (Dashboard) getActivity();
        handler = new Handler();

        // The first advance happens after 4 s and then every 6 s at a fixed rate. onDestroyView
        // cancels the timer, and the next onCreateView creates a new one.
        timer = new Timer();
        TimerTask autoScrollTaskBanner = new BannerAutoScrollTask();
        timer.scheduleAtFixedRate(autoScrollTaskBanner, 4000, 6000);

        // A tap toggles the balance card. Closing goes through hideWithReveal, which resets
        // isMenuOpen only when its animation ends.
        balanceLayout.setOnClickListener(v -> {
            if (!isMenuOpen) {
                revealView(cardLayout);
                isMenuOpen = true;
            } else if (isMenuOpen) {
                hideWithReveal(cardLayout);
            }
        });

        // This opens SlabCache inside the host activity rather than starting a new activity.
        addUserLayout.setOnClickListener(v -> {
            SlabCache fragment = new SlabCache();
            dashboardActivity.loadFragment(fragment);
        });

        kycLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), kyc_steps.class);
            startActivity(intent);
        });


        aepsLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), activity_aeps.class);
            startActivity(intent);

        });

        payoutLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Payout.class);
            startActivity(intent);

        });

        scanLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), QRCode.class);
            startActivity(intent);

        });


        // Tapping the overlay that revealView made visible closes the card.
        transitionLayout.setOnClickListener(v -> {
            if (isMenuOpen) {
                hideWithReveal(cardLayout);
            }

        });

        // Each quick-add tile passes its own label text as the "amount" extra to Addmoney.
        addLayout1.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Addmoney.class);
            intent.putExtra("amount", amountText1.getText().toString());
            startActivity(intent);

        });

        addLayout2.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Addmoney.class);
            intent.putExtra("amount", amountText2.getText().toString());
            startActivity(intent);

        });

        addLayout3.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Addmoney.class);
            intent.putExtra("amount", amountText3.getText().toString());
            startActivity(intent);

        });


        // This tile passes a single space as "amount" instead of a label's text.
        addLayout4.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Addmoney.class);
            intent.putExtra("amount", " ");
            startActivity(intent);

        });

        // The count is reset with commit(), a synchronous write, before Notification opens. The
        // badge stays hidden until new notifications raise the stored count.
        bellLayout.setOnClickListener(v -> {

            if (notificationCount > 0) {
                notificationCount = 0;
                prefs.edit().putInt(String.valueOf(PrefKeys.NOTIFICATION_COUNT), notificationCount).commit();
                notiBadge.setVisibility(View.GONE);
            }

            Intent intent = new Intent(getContext(), Notification.class);
            startActivity(intent);
        });

        microAtmLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Activity_mATM.class);
            startActivity(intent);
        });

        moneyLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), Remitter_number.class);
            startActivity(intent);
        });
        // The service tiles follow one pattern: when isBusy is false, start the target activity
        // with a "from_" extra naming the service. Several tiles share Dynamic_operator and differ
        // only in that extra.
        googlePlayLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Google_play.class);
                intent.putExtra("from_", "GooglePlay");
                startActivity(intent);
            }

        });
        prepaidLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Mobile_Recharge.class);
                intent.putExtra("from_", "Prepaid");
                startActivity(intent);
            }

        });

        postpaidLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Mobile_Recharge.class);
                intent.putExtra("from_", "Postpaid");
                startActivity(intent);
            }

        });
        dthLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), operator.class);
                intent.putExtra("from_", "DTH");
                startActivity(intent);
            }

        });
        fastagLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "FASTag");
                startActivity(intent);
            }

        });

        dthServiceLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "DTHService");
                startActivity(intent);
            }

        });
        dthConnLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "DTHConnection");
                startActivity(intent);
            }

        });
        // Opens the CMS choice dialog; its options are wired through CmsDialog's static views
        // below.
        cmsLayout.setOnClickListener(v -> {

            if (!isBusy)
                cmsDialog.show();

        });

        // These static fields hold the views of the most recently built CmsDialog, which is the
        // one created at the top of this method. The tapped option is tinted as selected, the
        // other is greyed, and cms_page opens with TYPE_REF "BILLERS".
        CmsDialog.billerLayout.setOnClickListener(v -> {

            CmsDialog.billerImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
            CmsDialog.refImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);

            Intent intent = new Intent(getActivity(), cms_page.class);
            intent.putExtra("TYPE_REF", "BILLERS");
            startActivity(intent);

        });
        // This option opens the SDK's collection by reference id.
        CmsDialog.refLayout.setOnClickListener(v -> {

            // This mirrors the biller option: the reference option is tinted as selected and
            // TYPE_REF is "REF_ID".
            CmsDialog.refImage.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
            CmsDialog.billerImage.setColorFilter(getResources().getColor(R.color.unselectedcolor), PorterDuff.Mode.SRC_IN);

            Intent intent = new Intent(getActivity(), cms_page.class);
            intent.putExtra("TYPE_REF", "REF_ID");
            startActivity(intent);

        });
        CmsDialog.closeLayout.setOnClickListener(v -> {
            cmsDialog.dismiss();
        });

        electricityLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "Electricity");
                startActivity(intent);
            }

        });

        gasLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "GAS");
                startActivity(intent);
            }

        });

        loanLayout.setOnClickListener(v -> {

            if (!isBusy) {
                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "LoanRepayment");
                startActivity(intent);
            }
        });
        landlineLayout.setOnClickListener(v -> {
            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "Landline");
                startActivity(intent);
            }
        });
        insuranceLayout.setOnClickListener(v -> {

            if (!isBusy) {

                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "Insurance");
                startActivity(intent);
            }


        });

        UnpaidIdDialog.backLayout.setOnClickListener(v -> {
            unpaidDialog.dismiss();

        });
        // The unpaid dialog closes and the loading dialog shows before the request is sent.
        // payActivationFee's callbacks cancel the loading dialog.
        UnpaidIdDialog.payButton.setOnClickListener(v -> {

            unpaidDialog.dismiss();
            loadingDialog.show();
            payActivationFee();


        });
        return rootView;
    }

    /**
     * This sends one asynchronous Retrofit request carrying the auth key in an "Authentication"
     * header and userId, "Yes" and tokenNumber in the body. On Android, Retrofit runs the
     * callbacks on the main thread, so they can update views directly. "Success" saves and shows
     * the new balance, then shows the congratulation screen. "Fail" either forces a new login or
     * shows the server message.
     */
    private void payActivationFee() {


        HashMap<String, String> myHeaders = new HashMap<>();
        myHeaders.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        payForId_dto.MOBILEAPPLICATION mobdata = new payForId_dto.MOBILEAPPLICATION(userId, "Yes", tokenNumber);

        Call<payForIdres_dto> payCall = apiService.payAccountCharge(myHeaders, new payForId_dto(mobdata));
        payCall.enqueue(new Callback<payForIdres_dto>() {
            @Override
            public void onFailure(Call<payForIdres_dto> call, Throwable t) {
                // On a network failure or an empty body, the loader is cleared and the balance row
                // is restored, and nothing else changes.
                loadingDialog.cancel();
                smallLoader.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<payForIdres_dto> call, Response<payForIdres_dto> response) {
                payForIdres_dto payData = response.body();
                if (payData == null) {
                    loadingDialog.cancel();
                    smallLoader.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if (payData.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The balance is committed synchronously, so the next onCreateView shows the
                    // paid balance before loadBalance returns.
                    prefs.edit().putString("currentBalance", payData.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    balanceText.setText("₹ " + payData.getMOBILEAPPLICATION().getCurrentBalance().toString());

                    loadingDialog.cancel();
                    congratsDialog.show();
                    showCongratulation(payData.getMOBILEAPPLICATION().getMessage());
                } else if (payData.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    String message = payData.getMOBILEAPPLICATION().getMessage();
                    Log.d("message3", message);
                    // Only this exact message sends the user to Login. Any other wording is shown
                    // to the user as a message.
                    if (message.equals("Invalid access details please login again.")) {


                        // The pair "false"/"false" is committed before Login starts. The
                        // getContext() check skips the navigation if the fragment has already been
                        // detached.
                        prefs.edit().putString("false", "false").commit();

                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), Login.class);
                            startActivity(intent);
                        }
                    } else {
                        DialogUtils.showMessage(Dashboard.messageAnchor, message, dashboardActivity);
                    }

                    loadingDialog.cancel();
                }

            }
        });
    }

    /**
     * The constructor sets the content view and copies the views into static fields. Each new
     * instance overwrites those fields, so only the latest dialog's views can be reached through
     * them.
     */
    public static class CmsDialog extends Dialog {

        public static ImageView refImage, billerImage;

        public static LinearLayout billerLayout, refLayout;
        public static RelativeLayout closeLayout;

        public CmsDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_cms);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


            billerLayout = findViewById(R.id.biller);
            billerImage = findViewById(R.id.billerimg);
            refImage = findViewById(R.id.refimg);
            refLayout = findViewById(R.id.ref);
            closeLayout = findViewById(R.id.rl);


        }
    }

    /**
     * The constructor turns three drawables into confetti shapes and exposes the message, root and
     * KonfettiView through static fields. showCongratulation reads them.
     */
    public static class CongratulationDialog extends Dialog {
        public static RelativeLayout rootLayout;
        public static TextView messageText;
        public static KonfettiView konfettiView;

        Drawable starDrawable;
        Drawable triangleDrawable;
        Drawable confettiDrawable;

        public static Shape.DrawableShape starShape;
        public static Shape.DrawableShape triangleShape;
        public static Shape.DrawableShape confettiShape;

        public CongratulationDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.congratulation_screen);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            starDrawable = context.getDrawable(R.drawable.ic_star);
            starShape = new Shape.DrawableShape(starDrawable, true);


            triangleDrawable = context.getDrawable(R.drawable.ic_triangle);
            triangleShape = new Shape.DrawableShape(triangleDrawable, true);


            confettiDrawable = context.getDrawable(R.drawable.ic_confetti);
            confettiShape = new Shape.DrawableShape(confettiDrawable, true);


            rootLayout = findViewById(R.id.rl);

            messageText = findViewById(R.id.msg);

            konfettiView = findViewById(R.id.viewKonfetti);

        }
    }

    /**
     * This dialog only holds views. loadBalance fills the four text fields and the pay button
     * label before calling show().
     */
    public static class UnpaidIdDialog extends Dialog {

        public static Button payButton;
        public static TextView requestAmountText, chargeText, totalText, rentalTypeText;
        public static RelativeLayout backLayout;

        public UnpaidIdDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_unpaid_id);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


            payButton = findViewById(R.id.yes);
            backLayout = findViewById(R.id.back);
            requestAmountText = findViewById(R.id.rqamt);
            chargeText = findViewById(R.id.charge);
            totalText = findViewById(R.id.tot);
            rentalTypeText = findViewById(R.id.type);

        }
    }

    /**
     * The card opens in a circular reveal centred at x = getRight(), y = 0. The radius grows from
     * 300 to 1.1 × the larger side. For a 1000×400 card, that is 300 to 1100 over 400 ms. The card
     * and the overlay are made visible before the animator starts, so the reveal is drawn.
     */
    @SuppressLint("ResourceAsColor")
    private void revealView(View v) {
        float finalRadius = Math.max(v.getWidth(), v.getHeight());

        // get the center for the clipping circle
        int cx = v.getRight();
        int cy = 0;

        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, 300, finalRadius * 1.1f);

        anim.setDuration(400);

        // make the view visible and start the animation
        v.setVisibility(View.VISIBLE);
        transitionLayout.setVisibility(View.VISIBLE);
        anim.start();

    }

    /**
     * The circle is centred at x = getRight(), y = getX() and shrinks from 1.1 × the larger side
     * down to 0 over 400 ms.
     */
    private void hideWithReveal(View v)
    {
        float finalRadius = Math.max(v.getWidth(), v.getHeight());
        // get the center for the clipping circle
        int cy = (int) v.getX();
        int cx = v.getRight();

        Animator anim = null;
        // create the animation (the final radius is zero)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, finalRadius * 1.1f, 0);

        anim.setDuration(400);

        // Adding the listener right after start() still works, because the animation cannot end
        // before this method returns on the UI thread.
        anim.start();

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The card and overlay are hidden and the menu flag is cleared only here. A back
                // press or tap during the animation therefore starts another hide.
                v.setVisibility(View.GONE);
                transitionLayout.setVisibility(View.GONE);
                isMenuOpen = false;
            }
        });

    }

    /**
     * The balance is refreshed each time the fragment resumes, including on return from any
     * activity it started. The root view takes focus so its key listener receives key events.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        loadBalance();

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back, on key release, closes the card if it is open and otherwise hands off to
                // the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isMenuOpen) {
                        hideWithReveal(cardLayout);
                    } else if (!isMenuOpen) {
                        getActivity().onBackPressed();
                    }

                }
                // Returning true consumes every key event that reaches the root view, including
                // the down half of Back.
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The result of getView() is cast to ViewGroup, so it must be one.
        FontUtils.applyFont((ViewGroup) getView());
    }

    /**
     * Cancelling the timer stops the banner task from posting page changes to a destroyed view. A
     * cancelled Timer cannot be reused, which is why onCreateView creates a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null)
            timer.cancel();
    }


    /**
     * The alpha animation alone does not change visibility. The view stays VISIBLE for the 500 ms
     * and is set to GONE only at the end.
     */
    private void fadeOut(View view)
    {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOut);
    }

    /**
     * Visibility is set to VISIBLE when the animation starts. A GONE view would not be drawn
     * during the 500 ms fade.
     */
    private void fadeIn(View view)
    {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeIn);
    }

    /**
     * The message is set and the dialog is shown, but confetti waits for layout because the
     * KonfettiView's width is 0 before that. The layout listener removes itself on its first run
     * while the view is visible, so only one stream starts.
     */
    private void showCongratulation(String receivedMessage)
    {
        congratsDialog.messageText.setText(receivedMessage);
        congratsDialog.show();

        congratsDialog.konfettiView.setVisibility(View.VISIBLE);

        congratsDialog.konfettiView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (congratsDialog.konfettiView.getVisibility() == View.VISIBLE) {
                    congratsDialog.konfettiView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The stream emits 120 particles per second for 4000 ms, along a line at y =
                    // -50 from x = 0 to width + 50. Each particle lives 2000 ms and fades out.
                    congratsDialog.konfettiView.build()
                            .addColors(new int[]{getResources().getColor(R.color.yellow2), getResources().getColor(R.color.pink), getResources().getColor(R.color.dgreen2), getResources().getColor(R.color.blue22), getResources().getColor(R.color.orange)})
                            .setDirection(0, 359d)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000L)
                            .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, congratsDialog.starShape, congratsDialog.triangleShape, congratsDialog.confettiShape)
                            .addSizes(new Size(12, 5f))
                            .setPosition(0f, (float) (congratsDialog.konfettiView.getWidth() + 50), -50f, -50f)
                            .streamFor(120, 4000);
                }
            }
        });

        congratsDialog.konfettiView.setOnParticleSystemUpdateListener(new OnParticleSystemUpdateListener() {
            @Override
            public void onParticleSystemStarted(KonfettiView konfettiView, ParticleSystem particleSystem, int activeSystems) {
            }

            @Override
            public void onParticleSystemEnded(KonfettiView konfettiView, ParticleSystem particleSystem, int activeSystems) {
                // close the dialog once the last particle system has finished
                if (activeSystems == 0) {
                    congratsDialog.dismiss();
                }
            }
        });
    }

    /**
     * This sends the category and ad request with the same header and credentials as the other
     * calls. On "Success", it rebuilds adList and binds the ad pager and the category list. On
     * failure, an empty body or "Fail", it clears productLoadFlag and hides the shimmer. On
     * "Success" the flag stays "yes", so the call is not repeated until the view is recreated.
     */
    private void loadProducts()
    {

        HashMap<String, String> myHeaders = new HashMap<>();
        myHeaders.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        product_req_dto.MOBILEAPPLICATION reqMobile = new product_req_dto.MOBILEAPPLICATION(userId, tokenNumber);

        Call<productlist_res> productCall = apiService.getCategoryList(myHeaders, new product_req_dto(reqMobile));
        productCall.enqueue(new Callback<productlist_res>() {
            @Override
            public void onFailure(Call<productlist_res> call, Throwable t) {
                Dashboard.productLoadFlag = "";
                Dashboard.shimmerLayout.stopShimmer();
                Dashboard.shimmerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<productlist_res> call, Response<productlist_res> response) {
                productList = response.body();
                if (productList == null) {
                    Dashboard.productLoadFlag = "";
                    Dashboard.shimmerLayout.stopShimmer();
                    Dashboard.shimmerLayout.setVisibility(View.GONE);
                    return;
                }

                if (productList.getMobileApplication().getResponse().equals("Success"))
                {
                    // Each ad becomes a map with the keys imgUrl, webUrl, title and desc, which
                    // AdPagerAdapter receives.
                    if (adList != null) {
                        adList.clear();
                    }

                    for (int i = 0; i < productList.getMobileApplication().getAddList().size(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("imgUrl", productList.getMobileApplication().getAddList().get(i).getImageUrl());
                        map.put("webUrl", productList.getMobileApplication().getAddList().get(i).getWebUrl());
                        map.put("title", productList.getMobileApplication().getAddList().get(i).getTitle());
                        map.put("desc", productList.getMobileApplication().getAddList().get(i).getDescription());
                        adList.add(map);

                    }

                    if (adList.size() > 0)
                    {
                        try
                        {
                            adAdapter = new AdPagerAdapter(getContext(), adList);
                            adPager.setAdapter(adAdapter);
                            // The side padding is applied only when there are two or more ads.
                            if (adList.size() > 1)
                                adPager.setPadding(10, 0, 60, 0);
                            adPager.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                    } else {
                        // This callback stops the shimmer only when a list is empty or the call
                        // fails. When both lists are filled, the shimmer is left as it is.
                        Dashboard.shimmerLayout.stopShimmer();
                        Dashboard.shimmerLayout.setVisibility(View.GONE);
                    }

                    if (productList.getMobileApplication().getCategoryList().size() > 0)
                    {
                        // The adapter receives the whole response, not only the category list
                        // checked above.
                        CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), productList);
                        categoryAdapter.notifyDataSetChanged();

                        verticalList.setAdapter(categoryAdapter);
                    } else {
                        Dashboard.shimmerLayout.stopShimmer();
                        Dashboard.shimmerLayout.setVisibility(View.GONE);
                    }

                } else if (productList.getMobileApplication().getResponse().equals("Fail")) {
                    Dashboard.productLoadFlag = "";
                    Dashboard.shimmerLayout.stopShimmer();
                    Dashboard.shimmerLayout.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * This refreshes the account state from the server. On "Success", it commits the returned
     * fields under the same keys onCreateView reads, redraws the balances, name, news and banners,
     * and shows the unpaid dialog when the account is unpaid. On "Fail", it restores the balance
     * row and either sends the user to Login or shows the message. On a network failure or an
     * empty body, only the loader and balance row are reset.
     */
    private void loadBalance()
    {
        HashMap<String, String> myHeaders = new HashMap<>();
        myHeaders.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        getbal_dto.MOBILEAPPLICATION mobdata = new getbal_dto.MOBILEAPPLICATION(userId, "Yes", tokenNumber);

        Call<getbalres_dto> balanceCall = apiService.getBalance(myHeaders, new getbal_dto(mobdata));
        balanceCall.enqueue(new Callback<getbalres_dto>() {
            @Override
            public void onFailure(Call<getbalres_dto> call, Throwable t) {
                loadingDialog.cancel();
                smallLoader.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<getbalres_dto> call, Response<getbalres_dto> response) {
                getbalres_dto balData = response.body();
                if (balData == null) {
                    loadingDialog.cancel();
                    smallLoader.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    return;
                }

                if (balData.getMOBILEAPPLICATION().getResponse().equals("Success")) {


                    // The banner array is stored as its toString() text. A few lines below, that
                    // text is read back from preferences and parsed with JSONArray.
                    prefs.edit().putString("currentBalance", balData.getMOBILEAPPLICATION().getCurrentBalance())
                            .putString("dmtBalance", balData.getMOBILEAPPLICATION().getDmtBalance())
                            .putString("outletName", balData.getMOBILEAPPLICATION().getOutletName())
                            .putString("name", balData.getMOBILEAPPLICATION().getName())
                            .putString(PrefKeys.AEPS_BALANCE, balData.getMOBILEAPPLICATION().getAepsBalance())
                            .putString("news", balData.getMOBILEAPPLICATION().getNews())
                            .putString("banner_list", balData.getMOBILEAPPLICATION().getBanner().toString())
                            .putString(PrefKeys.INSTAGRAM_URL, balData.getMOBILEAPPLICATION().getInstagramUrl())
                            .putString(PrefKeys.FACEBOOK_URL, balData.getMOBILEAPPLICATION().getFacebookUrl())
                            .putString(PrefKeys.YOUTUBE_URL, balData.getMOBILEAPPLICATION().getYoutubeUrl())
                            .putString(PrefKeys.TWITTER_URL, balData.getMOBILEAPPLICATION().getTwitterUrl()).commit();

                    balanceText.setText("₹ " + balData.getMOBILEAPPLICATION().getCurrentBalance());
                    aepsBalanceText.setText("₹ " + balData.getMOBILEAPPLICATION().getAepsBalance());

                    userName = balData.getMOBILEAPPLICATION().getName();
                    newsText = balData.getMOBILEAPPLICATION().getNews();
                    amountRangeText.setText(userName);
                    smallLoader.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            messageText.setText(Html.fromHtml(newsText, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            Spanned spanned = HtmlCompat.fromHtml(newsText, HtmlCompat.FROM_HTML_MODE_LEGACY);
                            String msg = String.valueOf(spanned);

                            messageText.setText(msg);
                        }
                        messageText.setSelected(true);
                    } catch (Exception e) {
                    }

                    try {
                        JSONArray banners = new JSONArray(prefs.getString("banner_list", null));

                        if (bannerList != null) {
                            bannerList.clear();
                        }

                        for (int i = 0; i < banners.length(); i++) {
                            String imgUrl = banners.getJSONObject(i).getString("imgUrl");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("imgUrl", imgUrl);
                            bannerList.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The banner adapter is rebuilt only while a context exists. A response that
                    // arrives after detach still updates preferences and the views but skips this
                    // step.
                    if (getContext() != null) {
                        bannerAdapter = new BannerPagerAdapter(getContext(), bannerList);

                        bannerPager.setAdapter(bannerAdapter);

                        dotsIndicator.setViewPager(bannerPager);
                    }


                    // Only the exact value "No" shows the dialog. The pay button shows the total,
                    // so a total of "118" reads "Pay ₹ 118".
                    if (balData.getMOBILEAPPLICATION().getIsPaid().contentEquals("No")) {


                        UnpaidIdDialog.requestAmountText.setText("₹ " + balData.getMOBILEAPPLICATION().getActivationAmount());
                        UnpaidIdDialog.chargeText.setText("₹ " + balData.getMOBILEAPPLICATION().getTransactionAmount());
                        UnpaidIdDialog.totalText.setText("₹ " + balData.getMOBILEAPPLICATION().getTotalAmount());
                        UnpaidIdDialog.rentalTypeText.setText("[" + balData.getMOBILEAPPLICATION().getRentalType() + "]");
                        UnpaidIdDialog.payButton.setText("Pay ₹ " + balData.getMOBILEAPPLICATION().getTotalAmount());

                        unpaidDialog.show();
                    }

                } else if (balData.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // The loader is hidden and the balance row restored before the message is
                    // handled, so the row stays usable whichever branch runs.
                    smallLoader.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);

                    String message = balData.getMOBILEAPPLICATION().getMessage();
                    Log.d("message4", message);

                    if (message.equals("Invalid access details please login again.")) {

                        prefs.edit().putString("false", "false").commit();

                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), Login.class);
                            startActivity(intent);
                        }

                    } else {
                        DialogUtils.showMessage(Dashboard.messageAnchor, message, dashboardActivity);
                    }
                }

            }
        });
    }


}
