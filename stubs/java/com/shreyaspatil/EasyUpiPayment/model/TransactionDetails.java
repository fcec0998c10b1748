package com.shreyaspatil.EasyUpiPayment.model;

/**
 * Stand-in for the UPI payment library (see EasyUpiPayment): what a UPI app reports back.
 */
public class TransactionDetails {
    private final String transactionId;

    public TransactionDetails(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return "TransactionDetails{transactionId='" + transactionId + "'}";
    }
}
