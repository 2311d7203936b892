// Replacement for NiceDialog's ViewConvertListener (com.othershe.nicedialog, not served): fills the dialog's views once made.
package com.othershe.nicedialog;

public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
