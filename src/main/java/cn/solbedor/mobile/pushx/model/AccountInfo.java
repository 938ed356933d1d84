package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

/**
 * One account bound to the device for push: its type and name.
 */
public class AccountInfo implements Serializable {

    /**
     * This is an int, not Integer, so a missing account type reads as 0 rather than null.
     */
    private int accountType;

    private String accountName;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
