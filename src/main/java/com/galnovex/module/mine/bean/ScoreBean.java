/*
 * Holds a paged result made of status fields, paging counters, a running total and a list of
 * nested DataListBean rows. Each row repeats the same six status fields, so status exists at two
 * levels and this code never keeps the two in step. Every accessor only stores or returns its
 * field. dataList is kept by reference and is null until set, and readers of the Object-typed
 * fields must cast them.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

public class ScoreBean {

    private int currentPage;
    private int errcode;
    private String errmsg;
    /**
     * Declared Object, so any value can be stored, and readers must check its runtime type before
     * casting; exceptionDebug is typed the same way.
     */
    private Object retobj;
    private boolean runflag;
    private Object exceptionDebug;
    private boolean retBoolValue;
    /**
     * total, currentPage and totalPages are stored independently; nothing here checks that
     * currentPage lies within totalPages or that total matches the size of dataList.
     */
    private int total;
    /**
     * An int here, while the nested row declares a field of the same name as Object; the two are
     * unrelated fields with different types.
     */
    private int totalIntegral;
    private int totalPages;
    /**
     * Null until setDataList runs, after which it holds the caller's list itself, not a copy.
     */
    private List<DataListBean> dataList;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public Object getRetobj() {
        return retobj;
    }

    public void setRetobj(Object retobj) {
        this.retobj = retobj;
    }

    public boolean isRunflag() {
        return runflag;
    }

    public void setRunflag(boolean runflag) {
        this.runflag = runflag;
    }

    public Object getExceptionDebug() {
        return exceptionDebug;
    }

    public void setExceptionDebug(Object exceptionDebug) {
        this.exceptionDebug = exceptionDebug;
    }

    public boolean isRetBoolValue() {
        return retBoolValue;
    }

    public void setRetBoolValue(boolean retBoolValue) {
        this.retBoolValue = retBoolValue;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested class, constructed without a ScoreBean; each row carries its own copies of the
     * status fields declared on the outer class.
     */
    public static class DataListBean {

        private int amount;
        private int chgAmount;
        /**
         * A long, unlike the int amount fields beside it; defaults to 0 when unset.
         */
        private long chgDat;
        private int direct;
        private String chgDesc;
        /**
         * Underscore names are kept in the accessors too (getChg_id, getUser_id,
         * getInterface_code), so bean introspection exposes property names with underscores,
         * unlike the camelCase fields around them.
         */
        private int chg_id;
        private int chg_type;
        private int user_id;
        private String interface_code;
        /**
         * Object-typed, so a numeric value read through getTotalIntegral must be cast; it may also
         * be null, which the outer int field cannot be.
         */
        private Object totalIntegral;
        private int errcode;
        private String errmsg;
        private Object retobj;
        private boolean runflag;
        private Object exceptionDebug;
        private boolean retBoolValue;

        public int getErrcode() {
            return errcode;
        }

        public void setErrcode(int errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public Object getRetobj() {
            return retobj;
        }

        public void setRetobj(Object retobj) {
            this.retobj = retobj;
        }

        public boolean isRunflag() {
            return runflag;
        }

        public void setRunflag(boolean runflag) {
            this.runflag = runflag;
        }

        public Object getExceptionDebug() {
            return exceptionDebug;
        }

        public void setExceptionDebug(Object exceptionDebug) {
            this.exceptionDebug = exceptionDebug;
        }

        public boolean isRetBoolValue() {
            return retBoolValue;
        }

        public void setRetBoolValue(boolean retBoolValue) {
            this.retBoolValue = retBoolValue;
        }

        public int getChg_id() {
            return chg_id;
        }

        public void setChg_id(int chg_id) {
            this.chg_id = chg_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getChgAmount() {
            return chgAmount;
        }

        public void setChgAmount(int chgAmount) {
            this.chgAmount = chgAmount;
        }

        public long getChgDat() {
            return chgDat;
        }

        public void setChgDat(long chgDat) {
            this.chgDat = chgDat;
        }

        public int getDirect() {
            return direct;
        }

        public void setDirect(int direct) {
            this.direct = direct;
        }

        public String getChgDesc() {
            return chgDesc;
        }

        public void setChgDesc(String chgDesc) {
            this.chgDesc = chgDesc;
        }

        public int getChg_type() {
            return chg_type;
        }

        public void setChg_type(int chg_type) {
            this.chg_type = chg_type;
        }

        public String getInterface_code() {
            return interface_code;
        }

        public void setInterface_code(String interface_code) {
            this.interface_code = interface_code;
        }

        public Object getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(Object totalIntegral) {
            this.totalIntegral = totalIntegral;
        }
    }
}
