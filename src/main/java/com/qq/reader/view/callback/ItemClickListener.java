package com.qq.reader.view.callback;

public interface ItemClickListener {
    void onItemClick(int itemId);
}
