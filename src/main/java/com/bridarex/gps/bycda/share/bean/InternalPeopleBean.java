/*
 * Holds one node of the internal-people tree; the group constructor leaves loginName null and
 * children false. Equality uses both id and children, and does not use checked.
 */
package com.bridarex.gps.bycda.share.bean;

import java.io.Serializable;

/**
 * 内部人员选择树的节点: 分组节点(children 为 false)或人员节点(children 为 true)
 */
public class InternalPeopleBean implements Serializable {
    private int id;
    /**
     * Set only by the group constructor; person nodes keep 0, and there is no getter.
     */
    private int parentId;
    /**
     * 人员的昵称, 分组节点为分组名
     */
    private String userName;
    private String loginName;
    private boolean children;
    /**
     * Not part of equals or hashCode, so toggling it does not change how a node matches in a list
     * or set.
     */
    private boolean checked;

    /**
     * 分组节点
     */
    public InternalPeopleBean(String name, int id, int parentId) {
        this.userName = name;
        this.id = id;
        this.parentId = parentId;
    }

    /**
     * 人员节点
     */
    public InternalPeopleBean(String userName, String loginName, int id, boolean children) {
        this.userName = userName;
        this.loginName = loginName;
        this.id = id;
        this.children = children;
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public boolean isChildren() {
        return children;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 同一 id 的人员(或分组)算同一个, 选中列表靠它去重和移除
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InternalPeopleBean)) return false;
        InternalPeopleBean other = (InternalPeopleBean) o;
        // Example: a group with id 5 and a person with id 5 are not equal, because children
        // differs.
        return id == other.id && children == other.children;
    }

    @Override
    public int hashCode() {
        // Example: person id 5 hashes to 31*5+1 = 156, and group id 5 to 155.
        return 31 * id + (children ? 1 : 0);
    }
}
