/*
 * Holds one bid-history entry as plain mutable state: nine String fields and four int fields, each
 * read and written through its own getter and setter pair with no validation or conversion.
 * Nothing is computed, so every getter returns exactly what the matching setter last stored.
 * String fields are null and int fields are 0 until they are set.
 */
package com.selroto.models;

public class BidHistoryModels {
    /**
     * All fields are package-private, so classes in com.selroto.models can read or write them
     * directly, bypassing the setters.
     */
    String bidDate,tokenID,tvMarketName,tvGameType,tvBid,tvAmount,tvDate,bd_id,marketType;
    /**
     * These four are ints rather than booleans, and the class accepts any int value, so whatever
     * meaning 0 and other values carry is decided by the callers.
     */
    int is_deletable,is_result_publish,is_wining,win_amount;

    public String getTvMarketName() {
        return tvMarketName;
    }

    public void setTvMarketName(String tvMarketName) {
        this.tvMarketName = tvMarketName;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getTvGameType() {
        return tvGameType;
    }

    public void setTvGameType(String tvGameType) {
        this.tvGameType = tvGameType;
    }

    public String getTvBid() {
        return tvBid;
    }

    public void setTvBid(String tvBid) {
        this.tvBid = tvBid;
    }

    public String getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(String tvAmount) {
        this.tvAmount = tvAmount;
    }

    public String getTvDate() {
        return tvDate;
    }

    public void setTvDate(String tvDate) {
        this.tvDate = tvDate;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(int win_amount) {
        this.win_amount = win_amount;
    }

    public int getIs_deletable() {
        return is_deletable;
    }

    public void setIs_deletable(int is_deletable) {
        this.is_deletable = is_deletable;
    }

    public int getIs_result_publish() {
        return is_result_publish;
    }

    public void setIs_result_publish(int is_result_publish) {
        this.is_result_publish = is_result_publish;
    }

    public int getIs_wining() {
        return is_wining;
    }

    public void setIs_wining(int is_wining) {
        this.is_wining = is_wining;
    }

    public String getBd_id() {
        return bd_id;
    }

    public void setBd_id(String bd_id) {
        this.bd_id = bd_id;
    }

    public String getBidDate() {
        return bidDate;
    }

    public void setBidDate(String bidDate) {
        this.bidDate = bidDate;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
