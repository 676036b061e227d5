/*
 * Mirrors the wallet response sampled in the class comment: a nested fund account record plus a
 * merid string. The nested type holds amounts and flags as doubles and times as longs.
 */
package com.selmenex.studentfooddiscount.model.mine;

/**
 * Describe:我的钱包
 */

public class MyWalletBean {

    /**
     * cmbFundAct : {"amount":100,"changeAmount":0,"createTime":1533627687000,"delFlag":0,"freezeAmount":0,"fundStatus":1,"totalAmount":13200.12,"updateTime":1533627687000}
     */

    public CmbFundActBean cmbFundAct;
    public String merid;

    /**
     * As a non-static inner class, each instance needs an enclosing MyWalletBean instance.
     */
    public class CmbFundActBean {
        /**
         * amount : 100
         * changeAmount : 0
         * createTime : 1533627687000
         * delFlag : 0
         * freezeAmount : 0
         * fundStatus : 1
         * totalAmount : 13200.12
         * updateTime : 1533627687000
         */

        public double amount;
        public double changeAmount;
        /**
         * createTime and updateTime are long because sample values such as 1533627687000 exceed
         * int's maximum of 2147483647.
         */
        public long createTime;
        /**
         * delFlag and fundStatus are doubles, so sample values 0 and 1 are held as 0.0 and 1.0.
         */
        public double delFlag;
        public double freezeAmount;
        public double fundStatus;
        public long mid;
        public double totalAmount;
        public long updateTime;
    }
}
