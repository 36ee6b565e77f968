/*
 * Persists coin values as a LiteOrm table row through plain getters and setters, with no logic
 * beyond storing each value. Two counters, coinsCurrent and coinsToday, sit beside four int and
 * two String columns whose meaning is set only by callers.
 */
package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * Maps the class to the table coinstable; each private field becomes a column, so renaming a field
 * changes the stored schema.
 */
@Table("coinstable")
public class CoinsTable implements Serializable{
    private int id;
    /**
     * Both coin values are ints set as given; no setter rejects negatives or ties one value to the
     * other.
     */
    private int coinsCurrent;
    private int coinsToday;
    private int defIndex1;
    private int defIndex2;
    private int defIndex3;
    private int defIndex4;
    private String defStr1;
    private String defStr2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoinsCurrent() {
        return coinsCurrent;
    }

    public void setCoinsCurrent(int coinsCurrent) {
        this.coinsCurrent = coinsCurrent;
    }

    public int getCoinsToday() {
        return coinsToday;
    }

    public void setCoinsToday(int coinsToday) {
        this.coinsToday = coinsToday;
    }

    public int getDefIndex1() {
        return defIndex1;
    }

    public void setDefIndex1(int defIndex1) {
        this.defIndex1 = defIndex1;
    }

    public int getDefIndex2() {
        return defIndex2;
    }

    public void setDefIndex2(int defIndex2) {
        this.defIndex2 = defIndex2;
    }

    public int getDefIndex3() {
        return defIndex3;
    }

    public void setDefIndex3(int defIndex3) {
        this.defIndex3 = defIndex3;
    }

    public int getDefIndex4() {
        return defIndex4;
    }

    public void setDefIndex4(int defIndex4) {
        this.defIndex4 = defIndex4;
    }

    public String getDefStr1() {
        return defStr1;
    }

    public void setDefStr1(String defStr1) {
        this.defStr1 = defStr1;
    }

    public String getDefStr2() {
        return defStr2;
    }

    public void setDefStr2(String defStr2) {
        this.defStr2 = defStr2;
    }
}
