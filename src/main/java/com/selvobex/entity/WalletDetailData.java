/*
 * One page of WalletDetailBean lines with its PageData.
 */
package com.selvobex.entity;

import java.util.List;

public class WalletDetailData {
    public List<WalletDetailBean> list;
    public PageData page;
}
