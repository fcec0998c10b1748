/*
 * Holds one entry's six String values behind getters and setters that store and return them
 * unchanged, with no checks; any field that is never set reads as null.
 */
package com.selroto.models;

public class MultipleBidsModels {
    String Panna;
    String Points;
    String SelectType;
    String SelectDate;
    String cp_sr_MarketType;
    String gameTypeFamilyPana;



    public String getPanna() {
        return Panna;
    }

    /**
     * The parameter differs from the field only in case, and Java names are case-sensitive, so
     * Panna = panna assigns the field without needing this; the same holds for the other
     * capitalised fields.
     */
    public void setPanna(String panna) {
        Panna = panna;
    }

    public String getSelectType() {
        return SelectType;
    }

    public void setSelectType(String selectType) {
        SelectType = selectType;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getSelectDate() {
        return SelectDate;
    }

    public void setSelectDate(String selectDate) {
        SelectDate = selectDate;
    }

    public String getCp_sr_MarketType() {
        return cp_sr_MarketType;
    }

    public void setCp_sr_MarketType(String cp_sr_MarketType) {
        this.cp_sr_MarketType = cp_sr_MarketType;
    }

    public String getGameTypeFamilyPana() {
        return gameTypeFamilyPana;
    }

    public void setGameTypeFamilyPana(String gameTypeFamilyPana) {
        this.gameTypeFamilyPana = gameTypeFamilyPana;
    }
}
