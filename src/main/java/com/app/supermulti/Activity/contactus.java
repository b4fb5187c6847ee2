/*
 * Shows two phone numbers and two mail addresses saved in preferences and turns each row into an
 * action. A row can dial a number, open the contacts app's new-contact screen with a number, or
 * open a mail app for an address. Each action reads the text currently shown in its view, so the
 * values loaded in onCreate are what gets dialed, saved or mailed. The back button and system back
 * both close the screen with the same slide-out animation.
 */
package com.app.supermulti.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

import app.utils.FontUtils;

public class contactus extends AppCompatActivity {

    /**
     * Rows pair with views by number: call1, save1 and phone1View go together, as do mail1 and
     * mail1View, and likewise for the second set.
     */
    RelativeLayout mail1Layout,mail2Layout,call1Layout,call2Layout,save1Layout,save2Layout;
    ImageView backButton;
    TextView phone1View,phone2View,mail1View,mail2View;
    SharedPreferences prefs;
    /**
     * Gives system back the same slide-out-right exit as the back button below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        // Plays the slide-in from the right as this screen opens.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        /**Declarations**/
        phone1View = findViewById(R.id.no1);
       phone2View = findViewById(R.id.no2);
        mail1View = findViewById(R.id.mailid1);
        mail2View = findViewById(R.id.mailid2);
        call1Layout = findViewById(R.id.call1);
        call2Layout = findViewById(R.id.call2);
        save1Layout = findViewById(R.id.save1);
       save2Layout = findViewById(R.id.save2);
        mail1Layout = findViewById(R.id.mail1);
        mail2Layout = findViewById(R.id.mail2);
        backButton = findViewById(R.id.back);

        // Reads keys mail1, mail2, mob1 and mob2; a missing key gives null, and setText with null
        // shows empty text.
        prefs = this.getSharedPreferences("Mypreference", MODE_PRIVATE);
        mail1View.setText(prefs.getString("mail1",null));
        mail2View.setText(prefs.getString("mail2",null));

        phone1View.setText(prefs.getString("mob1",null));
        phone2View.setText(prefs.getString("mob2",null));


        call1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to press call, so no call permission is involved.
                Intent call = new Intent(Intent.ACTION_DIAL);
                // The tel: text is parsed, turned back into a string and parsed again, which gives
                // the same URI; an empty view gives just "tel:".
                call.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + phone1View.getText().toString()))));
                startActivity(call);
            }
        });

        call2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + phone2View.getText().toString()))));
                startActivity(call);
            }
        });

        save1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_INSERT with the raw-contact type opens the contacts app's new-contact
                // screen with the phone number filled in; the user finishes and saves it there.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone1View.getText().toString() );
                startActivityForResult(intent, 1);
            }
        });

        save2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone2View.getText().toString() );
                startActivityForResult(intent, 1);
            }
        });

        mail1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // ACTION_VIEW on a mailto: URI opens a mail app addressed to the shown mail
                    // id, with the subject and body extras attached.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" +mail1View.getText().toString()));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(emailIntent);
                }
                catch(ActivityNotFoundException e){}
            }
        });
        mail2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" +mail2View.getText().toString()));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(emailIntent);
                }
                catch(ActivityNotFoundException e){}
            }
        });

        // Does the same as system back: closes the screen with the slide-out-right animation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

    }


}
