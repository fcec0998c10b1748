/*
 * A launch screen. It starts OnClearFromRecentService, refreshes the cached Firebase token, and
 * after a three-second delay opens the next screen according to two stored flags. The token task
 * and the delayed routing run independently, so routing does not wait for the token.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.services.OnClearFromRecentService;
import com.selroto.utils.SharedPreferenceUtility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Delay in milliseconds before routing; 3000 ms is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
String playerID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MyApplication.activity = this;

        // Called on every creation of this screen; startService on a service that is already
        // running delivers a new start command rather than creating a second instance.
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TokenExeption", "getInstanceId failed", task.getException());
                            return;
                        }
                        playerID = task.getResult().getToken();
                        Log.e("newTKNsignUp", "" + playerID);
                        SharedPreferenceUtility.getInstance().save("PlayerID", playerID);
                    }
                });
        // The Handler is created on the main thread, so the runnable runs there once the delay
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // userComeFromLogout is checked first, so when that flag is set the user goes to
                // login even if isLogin is still true.
                if (SharedPreferenceUtility.getInstance().get("userComeFromLogout", false)) {
                    Intent splashScreen = new Intent(ActivitySplash.this, ActivityLogin.class);
                    startActivity(splashScreen);
                    finish();

                } else if (SharedPreferenceUtility.getInstance().get("isLogin", false)) {
                    Intent splashScreen = new Intent(ActivitySplash.this, ActivityMpinLogin.class);
                    startActivity(splashScreen);
                    finish();
                }else if (SharedPreferenceUtility.getInstance().get("isLogin", false) &&
                        SharedPreferenceUtility.getInstance().get("isLogin", true)) {
                    Intent splashScreen = new Intent(ActivitySplash.this, ActivityMpin.class);
                    startActivity(splashScreen);
                    finish();
                } else
                {
                    startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                    finish();

                }
                finish();


            }
        }, SPLASH_TIME_OUT);
    }
}
