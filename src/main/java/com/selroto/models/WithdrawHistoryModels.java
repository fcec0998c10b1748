/*
 * Holds the texts of one history entry for WithdrawHistoryAdapters, which shows the name, amount,
 * status and date.
 */
package com.selroto.models;

/**
 * One row of the deposit or withdrawal history.
 */
public class WithdrawHistoryModels {
    /**
     * userId has a setter but no getter, so the adapter never shows it. Every field is null until
     * set.
     */
    String tvName, tvAmount, userId, status, date;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(String tvAmount) {
        this.tvAmount = tvAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
