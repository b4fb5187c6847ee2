package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragments.AddressDetailsForm;
import app.fragments.OnboardingFormFragment;
import app.fragments.PersonalDetailsForm;
import app.fragments.ShopDetailsForm;

/**
 * Pages of the AEPS onboarding step form (stepform): personal details, address, shop, bank. Each page's
 * Next button moves {@link #pager} to the following page; the bank page submits the whole form.
 */
public class FormPager extends FragmentPagerAdapter {

    /** The step form's pager, set by stepform. */
    public static ViewPager pager;

    public FormPager(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PersonalDetailsForm();
            case 1:
                return new AddressDetailsForm();
            case 2:
                return new ShopDetailsForm();
            default:
                return new OnboardingFormFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
