/*
 * Holds one house listing as returned by the API, with every field kept as the raw JSON string.
 * FavData reuses it for favourites and fills only zhuangxiu, price, status and cover, so its other
 * fields stay null.
 */
package com.hh85.hezuke.data;

public class HouseData {
    /**
     * Nothing is parsed or checked. Price and status stay strings, so any arithmetic or comparison
     * has to convert them first.
     */
    private String id, mianji, zhuangxiu, ruzhu, price, info, status, cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public String getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(String zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public String getRuzhu() {
        return ruzhu;
    }

    public void setRuzhu(String ruzhu) {
        this.ruzhu = ruzhu;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
