/*
 * Appointment record that extends the user profile holder with shijian, remark, name and phone,
 * all kept as the strings received.
 */
package com.hh85.hezuke.data;

//预约看房：预约的用户（昵称、认证、头像）和预约信息
public class YuyueData extends UserData {
    /**
     * Each field stays null until YuyueActivity's addItem fills it from the matching JSON key.
     */
    private String shijian, remark, name, phone;

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
