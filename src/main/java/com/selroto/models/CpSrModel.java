/*
 * Pairs two package-private Strings, cpsr_value and cpsr_gameType, behind plain getters and
 * setters; both stay null until set, and nothing is validated.
 */
package com.selroto.models;

public class CpSrModel {

    String cpsr_value,cpsr_gameType;

    public String getCpsr_value() {
        return cpsr_value;
    }

    public void setCpsr_value(String cpsr_value) {
        this.cpsr_value = cpsr_value;
    }

    public String getCpsr_gameType() {
        return cpsr_gameType;
    }

    public void setCpsr_gameType(String cpsr_gameType) {
        this.cpsr_gameType = cpsr_gameType;
    }

}
