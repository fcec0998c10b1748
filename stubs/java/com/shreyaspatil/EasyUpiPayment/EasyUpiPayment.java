package com.shreyaspatil.EasyUpiPayment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;

/**
 * Stand-in for the UPI payment library, which is not served here: a payment service that answers
 * unpaid. It builds the upi://pay request and hands it to a UPI app when one is installed; no UPI
 * app is installed on this machine, so the chosen app is reported missing, and nothing here ever
 * reports a successful payment.
 */
public class EasyUpiPayment {
    private final Activity activity;
    private final Uri payUri;
    private PaymentStatusListener listener;
    private PaymentApp defaultApp;

    private EasyUpiPayment(Activity activity, Uri payUri) {
        this.activity = activity;
        this.payUri = payUri;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void setDefaultPaymentApp(PaymentApp app) {
        defaultApp = app;
    }

    /**
     * True when the chosen UPI app is installed, or when no app was chosen (startPayment() then
     * reports whether any UPI app answers); false when the chosen app is missing.
     */
    public boolean isDefaultAppExist() {
        if (defaultApp == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(defaultApp.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void startPayment() {
        Intent intent = new Intent(Intent.ACTION_VIEW, payUri);
        if (defaultApp != null) {
            intent.setPackage(defaultApp.packageName);
        }
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            listener.onAppNotFound();
        } else {
            activity.startActivity(intent);
        }
    }

    public static class Builder {
        private Activity activity;
        private final Uri.Builder uri = new Uri.Builder().scheme("upi").authority("pay");

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            uri.appendQueryParameter("pa", vpa);
            return this;
        }

        public Builder setPayeeName(String name) {
            uri.appendQueryParameter("pn", name);
            return this;
        }

        public Builder setTransactionId(String id) {
            uri.appendQueryParameter("tid", id);
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            uri.appendQueryParameter("tr", refId);
            return this;
        }

        public Builder setDescription(String description) {
            uri.appendQueryParameter("tn", description);
            return this;
        }

        public Builder setAmount(String amount) {
            uri.appendQueryParameter("am", amount).appendQueryParameter("cu", "INR");
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(activity, uri.build());
        }
    }
}
