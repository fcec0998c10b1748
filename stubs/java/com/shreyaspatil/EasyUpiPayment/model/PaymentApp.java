package com.shreyaspatil.EasyUpiPayment.model;

/**
 * Stand-in for the UPI payment library (see EasyUpiPayment): the UPI apps a payment can be sent
 * to, by their Android package names.
 */
public enum PaymentApp {
    PHONE_PE("com.phonepe.app"),
    GOOGLE_PAY("com.google.android.apps.nbu.paisa.user"),
    BHIM_UPI("in.org.npci.upiapp"),
    PAYTM("net.one97.paytm"),
    AMAZON_PAY("in.amazon.mShop.android.shopping");

    public final String packageName;

    PaymentApp(String packageName) {
        this.packageName = packageName;
    }
}
