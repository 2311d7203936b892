package com.selvobex.entity;

public class OrderBean {

    /**
     * coinStr : 100鹅满
     * orderCode : 20190516161807
     * createDate : 2019-05-16 16:18:07
     * price : 10
     * priceStr : 10元
     * userId : 1102349040717131776
     * orderType : 2
     * waresImg : 商品图片地址
     * id : 1127888015343857664
     * waresInfo : 鹅满
     * waresName : 鹅满
     * waresId : 1
     * coin : 100
     * status : 0
     */
    public String coinStr;
    public String orderCode;
    public String createDate;
    /**
     * Prices are whole numbers, e.g. price 10 is shown as priceStr "10元".
     */
    public long price;
    public String priceStr;
    /**
     * The example userId has 19 digits, so it needs a long.
     */
    public long userId;
    public int orderType;
    public String waresImg;
    public long id;
    public String waresInfo;
    public String waresName;
    public String waresId;
    public long coin;
    public int status;
}
