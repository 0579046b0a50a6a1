/*
 * Holds one external share target, keyed by phone number, together with a flag for whether its
 * format check passed.
 */
package com.bridarex.gps.bycda.share.bean;

import java.io.Serializable;

/**
 * 分享给外部人员(手机号)
 */
public class AddExternalPeopleBean implements Serializable {
    private String phone;
    /** 新加的空行不算格式错误，输入后才校验 */
    private boolean right = true;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    /**
     * 同一个手机号算同一个人
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddExternalPeopleBean)) return false;
        String other = ((AddExternalPeopleBean) o).phone;
        // Two entries with null phones count as equal, as do two with the same number.
        return phone == null ? other == null : phone.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals, so hash-based sets and lists can remove duplicate numbers.
        return phone == null ? 0 : phone.hashCode();
    }
}
