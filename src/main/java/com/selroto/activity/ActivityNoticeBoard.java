/*
 * Shows the admin mobile number saved in shared preferences and lets the user open a chat with it
 * or go back. Tapping the number builds a web link with the number as its phone parameter and
 * hands it to an ACTION_VIEW intent. The back arrow calls onBackPressed, which only defers to the
 * default behaviour.
 */
package com.selroto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;

public class ActivityNoticeBoard extends AppCompatActivity {
    private TextView tvAdminMobile;
    private ImageView imageLeft_arrow;
    private String adminNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        tvAdminMobile = findViewById(R.id.tvAdminMobile);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        MyApplication.activity = this;
        adminNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");
        // Concatenating with "" yields a plain String; with no saved number, the view shows empty
        // text.
        tvAdminMobile.setText("" + adminNo);
        tvAdminMobile.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The number is appended without encoding, so it goes into the link exactly as
                // stored.
                String url = "https://api.whatsapp.com/send?phone="+adminNo;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
