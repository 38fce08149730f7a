package com.hh85.hezuke.data;

//收藏的就是房源，取其中装修、价格、状态、封面
public class FavData extends HouseData {
}
