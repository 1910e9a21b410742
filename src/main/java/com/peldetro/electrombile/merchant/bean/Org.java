/*
 * Holds one organization record as ten plain fields with getters and setters, and renders all of
 * them through toString. It does no validation and no linking: id and parentId are independent
 * ints, and nothing here checks that one refers to another.
 */
package com.peldetro.electrombile.merchant.bean;

public class Org {
    private String code;
    /**
     * Primitive fields read 0 when never set, so a zero createTime, id or parentId cannot be told
     * apart from a missing one.
     */
    private long createTime;
    /**
     * createUser, descript, linkAddress and seq are typed Object, so they accept any value;
     * toString prints them through their own toString, or "null" when unset.
     */
    private Object createUser;
    private Object descript;
    private int id;
    private Object linkAddress;
    private String name;
    private int parentId;
    private Object seq;
    private String status;

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public Object getDescript() {
        return descript;
    }

    public int getId() {
        return id;
    }

    public Object getLinkAddress() {
        return linkAddress;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public Object getSeq() {
        return seq;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setDescript(Object descript) {
        this.descript = descript;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkAddress(Object linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSeq(Object seq) {
        this.seq = seq;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Prints the fields in a different order from their declaration, quoting only the String ones;
     * e.g. name "A", id 3 and nothing else set gives Org{name='A', id=3, seq=null, status='null',
     * ...}.
     */
    @Override
    public String toString() {
        return "Org{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", seq=" + seq +
                ", status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", linkAddress=" + linkAddress +
                ", createTime=" + createTime +
                ", createUser=" + createUser +
                ", descript=" + descript +
                ", parentId=" + parentId +
                '}';
    }
}
