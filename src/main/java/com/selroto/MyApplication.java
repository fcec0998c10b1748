/*
 * Keeps the app context and the last screen that registered itself in static fields, and offers
 * static helpers for an OK dialog, a log-out dialog and hiding the soft keyboard. context is set
 * in onCreate, so SharedPreferenceUtility.getInstance, which reads it, works only after the
 * application has been created.
 */
package com.selroto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.selroto.activity.ActivityLogin;
import com.selroto.utils.SharedPreferenceUtility;

/**
 * Application class. Holds the screen in front and the app context, and shows the popups every
 * screen uses.
 */
public class MyApplication extends Application {
    /**
     * Login and home write themselves here in their onCreate, so it holds whichever of them was
     * created last.
     */
    public static Activity activity;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static void aleartPopUp(Context context, String message) {
        // A null title makes the builder show the dialog with no title bar; OK only dismisses it.
        alertDialog(context, message, null);
    }

    public static void alertDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * OK logs the user out and opens the login screen on a fresh task.
     */
    public static void aleartPopUpForLogOut(final Context context, String message) {
        // Not cancelable, so back or a tap outside cannot close it; OK is the only way out, and OK
        // always logs out.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    SharedPreferenceUtility.getInstance().save("isLogin", false);
                    SharedPreferenceUtility.getInstance().save("userComeFromLogout", true);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    // NEW_TASK lets a context that is not an activity start the screen, and
                    // CLEAR_TASK drops every screen of the old task so back cannot return to a
                    // logged-in page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a throwaway View stands in so that getWindowToken has an object to
        // be called on.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
