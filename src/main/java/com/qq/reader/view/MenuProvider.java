/*
 * Lets a menu hand out items by position and accept dismiss requests.
 */
package com.qq.reader.view;

public abstract interface MenuProvider {
    MenuItem getMenuItem(int paramInt);

    void onDismissRequest(int paramInt);
}
