/*
 * Plain holder for one market, which MainActivity fills from each entry of the markets answer and
 * passes in a list to the markets adapter. Every field keeps the server's text, with no parsing of
 * times, result or status.
 */
package com.selroto.models;

/**
 * One market of the home list, as the markets endpoint sends it.
 */
public class MarketModel {
    /**
     * All fields stay null until set. MainActivity sets all six for each market it adds.
     */
    String id, name, open_at, close_at, marketstatus, result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_at() {
        return open_at;
    }

    public void setOpen_at(String open_at) {
        this.open_at = open_at;
    }

    public String getClose_at() {
        return close_at;
    }

    public void setClose_at(String close_at) {
        this.close_at = close_at;
    }

    public String getMarketstatus() {
        return marketstatus;
    }

    public void setMarketstatus(String marketstatus) {
        this.marketstatus = marketstatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
