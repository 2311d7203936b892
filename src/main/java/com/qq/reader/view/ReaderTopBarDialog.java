/*
 * Top bar for the reading page, with back, more and download buttons and, in one mode, bookmark
 * and share buttons. The constructor decides which buttons show from a flag, a mode number and the
 * open book. Clicks are mapped to numeric codes and passed, with the view, to the TopBarListener
 * if one is set. Back also cancels the bar, and so does a dismiss request through MenuProvider.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.qq.reader.activity.ReaderPageActivity;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.readsdk.R;

public class ReaderTopBarDialog extends BaseDialog implements View.OnClickListener, MenuProvider {
    private ImageView backButton;
    private ImageView downloadButton;
    private ImageView moreButton;
    private TopBarListener listener;
    private ImageView bookmarkButton;
    private ImageView sharedButton;

    public ReaderTopBarDialog(Activity paramActivity, int paramInt, boolean paramBoolean, Mark book) {
        super();
        initDialog(paramActivity, null, R.layout.readpage_topbar, 6, true);

        this.backButton = (ImageView) dialog.findViewById(R.id.readpage_back);
        this.backButton.setOnClickListener(this);
        this.moreButton = (ImageView) dialog.findViewById(R.id.readpage_more);
        this.moreButton.setOnClickListener(this);
        this.downloadButton = (ImageView) dialog.findViewById(R.id.readpage_download);
        this.downloadButton.setOnClickListener(this);

        // With the flag false, the download button is always hidden. With it true: mode 0 shows it
        // only when the book's lower-cased name ends in ".trial" (so "Story.TRIAL" shows it and a
        // null book hides it); mode 1 shows it; 10000 hides it; 10001 shows and wires bookmark and
        // share and hides download and more. Any other mode leaves the layout's default
        // visibility.
        if (paramBoolean) {
            if (paramInt == 0) {
                String name = "";
                if (book != null) {
                    name = book.getName().toLowerCase();
                }
                if (name.endsWith(".trial")) {
                    this.downloadButton.setVisibility(View.VISIBLE);
                } else {
                    this.downloadButton.setVisibility(View.GONE);
                }
            } else if (paramInt == 1) {
                this.downloadButton.setVisibility(View.VISIBLE);
            } else if (paramInt == 10000) {
                this.downloadButton.setVisibility(View.GONE);
            } else if (paramInt == 10001) {
                // The bookmark and share views are looked up only in this mode, so their fields
                // stay null in every other mode.
                this.bookmarkButton = (ImageView) dialog.findViewById(R.id.readpage_bookmark);
                this.sharedButton = (ImageView) dialog.findViewById(R.id.readpage_shared);
                bookmarkButton.setVisibility(View.VISIBLE);
                sharedButton.setVisibility(View.VISIBLE);
                bookmarkButton.setOnClickListener(this);
                sharedButton.setOnClickListener(this);
                this.downloadButton.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.GONE);
            }
        } else {
            this.downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View paramView) {
        // Codes sent to the listener: back 1000, more 1003, download 1004, bookmark 1006, share
        // 1007.
        int i = paramView.getId();
        if (i == R.id.readpage_back) {
            // Back cancels the bar before it notifies the listener.
            this.cancelDialog();
            if (this.listener != null) {
                this.listener.onTopBarClick(1000, paramView);
            }
        } else if (i == R.id.readpage_download) {
            if (this.listener != null) {
                this.listener.onTopBarClick(1004, paramView);
            }
        } else if (i == R.id.readpage_more) {
            if (this.listener != null) {
                this.listener.onTopBarClick(1003, paramView);
            }
        } else if (i == R.id.readpage_bookmark) {
            if (this.listener != null) {
                this.listener.onTopBarClick(1006, paramView);
            }
        } else if (i == R.id.readpage_shared) {
            if (this.listener != null) {
                this.listener.onTopBarClick(1007, paramView);
            }
        }
    }

    @Override
    public void show() {
        if ((this.activity instanceof ReaderPageActivity) && !((ReaderPageActivity) activity).isInMultiWindow()) {
            activity.getRequestedOrientation();
        }
        // Does not show the bar once the activity is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void setListener(TopBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissRequest(int position) {
        cancelDialog();
    }

    /**
     * The top bar supplies no menu items.
     */
    @Override
    public MenuItem getMenuItem(int position) {
        return null;
    }

    public static interface TopBarListener {
        public void onTopBarClick(int id, View v);
    }
}
