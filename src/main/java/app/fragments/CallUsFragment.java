/*
 * Shows two contact numbers read from the "Mypreference" store under "mob1" and "mob2". Buttons
 * dial either number, add either number as a new contact, or go back. The numbers are read once
 * when the view is built, and the click handlers read the displayed text at click time rather than
 * the preferences. On start the root view takes focus so it can catch the back key and hand a new
 * DashboardFragment to the Dashboard activity's loadFragment.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.R;

import app.utils.FontUtils;

public class CallUsFragment extends Fragment {
    View rootView;
    TextView phone1Text, phone2Text;
    RelativeLayout call1Layout, call2Layout, save1Layout, save2Layout;
    ImageView backButton;
    SharedPreferences preferences;

    public CallUsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.callus, container, false);
        // Passes a font asset to FontUtils under the "SERIF" name before the views are bound;
        // onActivityCreated later calls applyFont on the finished view tree.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        phone1Text = rootView.findViewById(R.id.no1);
        phone2Text = rootView.findViewById(R.id.no2);
        call1Layout = rootView.findViewById(R.id.call1);
        call2Layout = rootView.findViewById(R.id.call2);
        save1Layout = rootView.findViewById(R.id.save1);
        save2Layout = rootView.findViewById(R.id.save2);
        backButton = rootView.findViewById(R.id.back);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key yields null, which leaves the TextView empty, and the dial and save
        // handlers then send an empty number.
        phone1Text.setText(preferences.getString("mob1", null));
        phone2Text.setText(preferences.getString("mob2", null));

        call1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed. The URI is built from the shown text,
                // turned back into a string and parsed again, which gives the same "tel:" URI.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + phone1Text.getText().toString());
                intent.setData(Uri.parse(String.valueOf(uri)));
                startActivity(intent);
            }
        });

        call2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + phone2Text.getText().toString());
                intent.setData(Uri.parse(String.valueOf(uri)));
                startActivity(intent);
            }
        });

        save1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system contact editor for a new raw contact with the phone field
                // prefilled. Both save buttons use request code 1, so a returned result cannot
                // tell which number was saved.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE,phone1Text.getText().toString());
                startActivityForResult(intent, 1);
            }
        });

        save2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE,phone2Text.getText().toString());
                startActivityForResult(intent, 1);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's own back handling, unlike the key listener set in onStart.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view must be focusable and hold focus, or the key listener below never receives key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the release of the back key, so one press loads DashboardFragment
                // once. The cast requires the host activity to be Dashboard.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Fragment fragment = new DashboardFragment();
                    ((Dashboard) getContext()).loadFragment(fragment);
                }
                // Returning true for every key consumes it, including the back key's press, so the
                // activity's default back handling does not run while this view has focus.
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view is cast to ViewGroup, so the callus layout root must be a ViewGroup.
        FontUtils.applyFont((ViewGroup) getView());

    }
}
