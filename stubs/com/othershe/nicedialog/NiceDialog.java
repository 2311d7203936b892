// Replacement for NiceDialog (com.othershe.nicedialog, not served): a BaseNiceDialog whose layout and view filling the caller gives.
package com.othershe.nicedialog;

public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) convertListener.convertView(holder, dialog);
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener listener) {
        convertListener = listener;
        return this;
    }
}
