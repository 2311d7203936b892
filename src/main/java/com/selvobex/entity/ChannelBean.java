/*
 * Describes one book entry within a channel, with its sort order, isFree flag and a BigDecimal
 * price that holds the amount without floating-point rounding.
 */
package com.selvobex.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChannelBean implements Serializable {

    public String id;
    public int bookId;
    public String bookCode;
    public int sort;
    public String createTime;
    public String updateTime;
    public int isFree;
    public BigDecimal price;
    public int channelId;
    public String bookType;

    public String bookImg;
    public String bookName;

}
