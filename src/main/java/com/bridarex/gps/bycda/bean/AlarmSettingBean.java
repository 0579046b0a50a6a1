/*
 * Holds one settings record: an id, a user id, an open value, create and update time strings, and
 * a set of int fields named by a type number. The numbered fields are not consecutive. The class
 * has types 1 to 18, 20 to 22, 27 to 29 and 50, so code that walks the numbers must skip the gaps.
 * Each accessor stores or returns its field unchanged with no range check. Any field never set
 * reads as 0, or as null for the time strings.
 */
package com.bridarex.gps.bycda.bean;

public class AlarmSettingBean {

    /**
     * Fields are declared out of numeric order. That order has no effect on the accessors, each of
     * which pairs with exactly one field by name.
     */
    private int type17;
    private int type18;
    private int type29;
    private int type50;
    private int type27;
    private int type28;
    /**
     * Time stamps are kept as strings with no parsing, so their format is whatever the setter was
     * given.
     */
    private String createTime;
    private String updateTime;
    /**
     * id and userId default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int id;
    /**
     * open is a plain int, not a boolean. The class gives no meaning to its values and applies no
     * limit, so any int passes through setOpen.
     */
    private int open;
    private int type1;
    private int userId;
    private int type14;
    private int type3;
    private int type13;
    private int type2;
    private int type5;
    private int type4;
    private int type10;
    private int type7;
    private int type22;
    private int type6;
    private int type21;
    private int type12;
    private int type9;
    private int type20;
    private int type11;
    private int type8;
    private int type15;
    private int type16;

    /**
     * The getters return the stored value as is. A caller that treats these ints as switches must
     * decide itself how to read values other than 0.
     */
    public int getType17() {
        return type17;
    }

    public void setType17(int type17) {
        this.type17 = type17;
    }

    public int getType18() {
        return type18;
    }

    public void setType18(int type18) {
        this.type18 = type18;
    }

    public int getType29() {
        return type29;
    }

    public void setType29(int type29) {
        this.type29 = type29;
    }

    public int getType50() {
        return type50;
    }

    public void setType50(int type50) {
        this.type50 = type50;
    }

    public int getType27() {
        return type27;
    }

    public void setType27(int type27) {
        this.type27 = type27;
    }

    public int getType28() {
        return type28;
    }

    public void setType28(int type28) {
        this.type28 = type28;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    /**
     * No code maps a type number to a field at run time. Each new type needs its own field plus a
     * hand-written getter and setter.
     */
    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType14() {
        return type14;
    }

    public void setType14(int type14) {
        this.type14 = type14;
    }

    public int getType3() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public int getType13() {
        return type13;
    }

    public void setType13(int type13) {
        this.type13 = type13;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getType5() {
        return type5;
    }

    public void setType5(int type5) {
        this.type5 = type5;
    }

    public int getType4() {
        return type4;
    }

    public void setType4(int type4) {
        this.type4 = type4;
    }

    public int getType10() {
        return type10;
    }

    public void setType10(int type10) {
        this.type10 = type10;
    }

    public int getType7() {
        return type7;
    }

    public void setType7(int type7) {
        this.type7 = type7;
    }

    public int getType22() {
        return type22;
    }

    public void setType22(int type22) {
        this.type22 = type22;
    }

    public int getType6() {
        return type6;
    }

    public void setType6(int type6) {
        this.type6 = type6;
    }

    public int getType21() {
        return type21;
    }

    public void setType21(int type21) {
        this.type21 = type21;
    }

    public int getType12() {
        return type12;
    }

    public void setType12(int type12) {
        this.type12 = type12;
    }

    public int getType9() {
        return type9;
    }

    public void setType9(int type9) {
        this.type9 = type9;
    }

    public int getType20() {
        return type20;
    }

    public void setType20(int type20) {
        this.type20 = type20;
    }

    public int getType11() {
        return type11;
    }

    public void setType11(int type11) {
        this.type11 = type11;
    }

    public int getType8() {
        return type8;
    }

    public void setType8(int type8) {
        this.type8 = type8;
    }

    public int getType15() {
        return type15;
    }

    public void setType15(int type15) {
        this.type15 = type15;
    }

    /**
     * Last of the numbered pairs. Like the others, it copies the int in and out with no check.
     */
    public int getType16() {
        return type16;
    }

    public void setType16(int type16) {
        this.type16 = type16;
    }
}
