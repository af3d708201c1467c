/*
 * Holds one menu grid cell, a display text and an int that RecyclerViewAdapter passes to
 * setImageResource as a drawable resource id.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter;

//菜单栏格子的实体
public class MenuBean {
    private String menuInfo;
    private int img;

    public MenuBean(String menuInfo, int img) {
        this.menuInfo = menuInfo;
        this.img = img;
    }

    public String getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(String menuInfo) {
        this.menuInfo = menuInfo;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
