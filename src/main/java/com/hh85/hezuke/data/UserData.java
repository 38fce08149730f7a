/*
 * Holds a user's profile fields as raw strings from the API. YuyueData extends it to attach the
 * booker's profile to an appointment.
 */
package com.hh85.hezuke.data;

public class UserData {
    /**
     * Fields start null and keep that value unless their setter is called. YuyueActivity sets only
     * nickname, renzheng and avatar from this class.
     */
    private String uid, gender, avatar, nickname, sfz, sfzimg, username, renzheng;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public void setSfzimg(String sfzimg) {
        this.sfzimg = sfzimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRenzheng() {
        return renzheng;
    }

    public void setRenzheng(String renzheng) {
        this.renzheng = renzheng;
    }
}
