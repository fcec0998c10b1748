/*
 * Shows a how-to-play link and its description, both fetched from the server. onCreate binds the
 * views, stores this activity in the static MyApplication.activity field and starts the GET
 * request through howToPlay. It also wires two taps: the back arrow starts MainActivity, and the
 * link text opens url in an external viewer. The response listener fills url and text from the
 * first element of the data array and posts them to the views on the UI thread. Until that happens
 * url is null, so tapping the link only shows an alert.
 */
package com.selroto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHowToPlay extends AppCompatActivity {
    private ImageView imageLeft_arrow;
    private TextView tvYoutubeLinksURL;
    /**
     * Set only by the server response, and read by the link click handler to choose between the
     * alert and the view intent.
     */
    private String url;
    private String text;
    private TextView tvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        finById();
        MyApplication.activity = this;
        howToPlay();
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finish() is called, so this screen is left in place beneath MainActivity.
                Intent intent = new Intent(ActivityHowToPlay.this, MainActivity.class);
                startActivity(intent);
            }
        });
        tvYoutubeLinksURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url stays null until the server has answered
                if (url == null || url.equals("")) {
                    MyApplication.aleartPopUp(ActivityHowToPlay.this, "Temporary video not avilable!");
                } else {
                    // ACTION_VIEW with the parsed link lets the system pick whichever app handles
                    // that URI.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    private void finById() {
        tvDescription = findViewById(R.id.tvDescription);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvYoutubeLinksURL = findViewById(R.id.tvYoutubeLinksURL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes into MainActivity's static title view each time this screen resumes, so that view
        // must already be set when this runs.
        MainActivity.textview_title.setText("How To Pay");
    }

    public void howToPlay() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("responce", "" + response);
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    // When status is false, nothing is changed and no message is shown, so url
                    // stays null.
                    if (status) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // Only the first element is read. An empty data array makes getJSONObject
                        // throw a JSONException, which the catch below logs, leaving url and the
                        // views unchanged.
                        JSONObject urlObject = dataArray.getJSONObject(0);
                        url = urlObject.getString("link");
                        text = urlObject.getString("text");
                        // View updates are posted through runOnUiThread so they run on the main
                        // thread, whichever thread delivers the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvYoutubeLinksURL.setText(url);
                                tvDescription.setText(text);

                            }
                        });

                        Log.e("Url", "" + url);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // Errors thrown while sending are only logged, leaving the layout's own text in place
            // and url null.
            webServiceHandler.get("https://api.example/Admin/api/v1/HowToPlayLink");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
