/*
 * Shows an empty-page placeholder by inflating a fixed layout into this LinearLayout and
 * configuring its text, icon, background, side margins, bottom divider and display type from
 * EmptyPage XML attributes or from chainable setters. A display type decides which of the title,
 * button text, reload button, content text and icon are visible. When auto-centering is on, the
 * first layout pass made while the view is shown looks up to four ancestors for a ListView. It
 * stretches this view to fill the list below its own top, drops that pass and asks for a new
 * layout from onDraw. A view that is not shown measures to zero height.
 */
package com.qq.reader.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.reader.readsdk.R;

public class EmptyView extends LinearLayout {
    /**
     * Set only through setAutoCenterInListView and read in onLayout; it does nothing unless
     * pendingAutoCenter is still true.
     */
    private boolean autoCenterInListView = false;
    /** setAutoCenterInListView 之后，至多自动 layout 一次 */
    private boolean pendingAutoCenter = true;
    private Context context;
    private TextView contentText;
    private TextView contentTitle;
    private TextView buttonText;
    private ImageView iconView;
    private Button reloadButton;

    private View inflatedView;
    private View containerView;
    private View gradientBgView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initViews must run before applyAttributes, because every setter it calls uses the child
        // view fields.
        initViews();
        applyAttributes(attrs);
        setGravity(Gravity.CENTER);
        // Passing a null listener still marks the view clickable, so taps on the empty page are
        // consumed here instead of reaching views beneath it.
        setOnClickListener(null);
    }

    private void initViews() {
        // Because this view is the root, the inflated layout is attached as its child, so the
        // findViewById lookups below search that layout.
        inflatedView = View.inflate(context, R.layout.empty_page_container, this);
        containerView = findViewById(R.id.empty_container);
        contentText = (TextView) findViewById(R.id.empty_page_content);
        contentTitle = (TextView) findViewById(R.id.empty_page_content_title);
        buttonText = (TextView) findViewById(R.id.empty_page_button);
        iconView = (ImageView) findViewById(R.id.empty_page_icon);
        reloadButton = (Button) findViewById(R.id.oppo_empty_page_reload);
        gradientBgView = findViewById(R.id.bookshelf_list_empty_bg);
    }

    /**
     * 读取 EmptyPage 自定义属性；未设置 viewBackground 时使用默认背景色 color/oppo_color_c104
     */
    private void applyAttributes(AttributeSet attrs) {
        Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.EmptyPage, 0, 0);
        try {
            int type = ta.getInt(R.styleable.EmptyPage_type, -1);
            String contentText = ta.getString(R.styleable.EmptyPage_contentText);
            String contentTitle = ta.getString(R.styleable.EmptyPage_contentTitle);
            String reloadText = ta.getString(R.styleable.EmptyPage_reloadText);
            String buttonText = ta.getString(R.styleable.EmptyPage_buttonText);
            int viewMarginLeft = ta.getDimensionPixelOffset(R.styleable.EmptyPage_view_marginLeft, 0);
            int viewMarginRight = ta.getDimensionPixelOffset(R.styleable.EmptyPage_view_marginRight, 0);
            Drawable icon = ta.getDrawable(R.styleable.EmptyPage_icon);
            boolean autoCenterInListView = ta.getBoolean(R.styleable.EmptyPage_autoCenterInListView, false);
            boolean footerDividerEnable = ta.getBoolean(R.styleable.EmptyPage_footerDividerEnable, false);
            // -1 marks the type attribute as absent; setType is then skipped and the visibilities
            // from the layout stay as they are.
            if (type != -1) {
                setType(type);
            }
            // The setters run even when an attribute is missing, so a null string clears the text.
            setContentText(contentText);
            setContentTitle(contentTitle);
            setReloadText(reloadText);
            setButtonText(buttonText);
            setIcon(icon);
            setAutoCenterInListView(autoCenterInListView);
            Drawable viewBackground = ta.getDrawable(R.styleable.EmptyPage_viewBackground);
            // With no custom background, this view and the container both get the default color;
            // otherwise only the container shows the drawable.
            if (viewBackground == null) {
                this.setBackgroundResource(R.color.oppo_color_c104);
                containerView.setBackgroundResource(R.color.oppo_color_c104);
            } else {
            //设置了自定义背景时，把默认背景色置为透明
                this.setBackgroundResource(R.color.translucent);
                containerView.setBackgroundColor(getResources().getColor(R.color.translucent));
                containerView.setBackgroundDrawable(viewBackground);
            }
            // Only the left and right margins come from attributes; top and bottom are reset to 0.
            MarginLayoutParams layoutParams = (MarginLayoutParams) containerView.getLayoutParams();
            layoutParams.setMargins(viewMarginLeft, 0, viewMarginRight, 0);
            setBottomDividerVisible(footerDividerEnable);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a setter throws.
            ta.recycle();
        }


    }

    /**
     * Type 0 hides the title, button text and reload button; 1 shows only the title of those
     * three; 2 shows the reload button; 3 shows the button text without a title; 4 shows both. Any
     * other value shows the content text and icon, hides the reload button and leaves the title
     * and button text unchanged.
     */
    public EmptyView setType(int type) {
        switch (type) {
            default: {
                // 完整样式：文字与图标
                contentText.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
                break;
            }
            case 2: {
                showReloadButton();
                break;
            }
            case 3: {
                buttonText.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
                contentTitle.setVisibility(View.GONE);
                break;
            }
            case 4: {
                buttonText.setVisibility(View.VISIBLE);
                contentTitle.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
                break;
            }
            case 0: {
                buttonText.setVisibility(View.GONE);
                contentTitle.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                break;
            }
            case 1:
                contentTitle.setVisibility(View.VISIBLE);
                buttonText.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                break;

        }
        return this;
    }

    public void setGradientBgVisibility(int visibility){
        gradientBgView.setVisibility(visibility);
    }

    /**
     * 控制底部分割线的显示
     */
    public EmptyView setBottomDividerVisible(boolean enable) {
        if (enable) {
            // The divider is looked up by id on each call instead of being cached in a field.
            findViewById(R.id.empty_bottom_divider).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.empty_bottom_divider).setVisibility(GONE);
        }
        return this;
    }

    private void showReloadButton() {
        reloadButton.setVisibility(View.VISIBLE);
        // A tap opens the system settings screen, which the reload text is expected to point the
        // user to.
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });
        contentTitle.setVisibility(View.GONE);
        buttonText.setVisibility(View.GONE);
    }

    public EmptyView setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        return this;
    }

    public EmptyView setContentText(CharSequence text) {
        contentText.setText(text);
        return this;
    }

    public EmptyView setContentTitle(CharSequence text) {
        contentTitle.setText(text);
        return this;
    }

    public EmptyView setButtonText(CharSequence text) {
        buttonText.setText(text);
        return this;
    }

    public EmptyView setReloadText(CharSequence text) {
        reloadButton.setText(text);
        return this;
    }

    public EmptyView setAutoCenterInListView(boolean auto) {
        autoCenterInListView = auto;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // isShown is false when this view or any ancestor is not visible or the view is not
        // attached, so a hidden empty page takes no vertical space.
        if(!isShown()) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Decremented during the ancestor walk and never reset; only one walk takes place, because
     * pendingAutoCenter is cleared first.
     */
    private int maxParentDepth = 4;
    private boolean relayoutPending = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipped after one stretch attempt, because adjustHeightInListView clears
        // pendingAutoCenter once it runs while shown.
        if (autoCenterInListView && pendingAutoCenter) {
            adjustHeightInListView();
            // The children would be placed using the old height, so this pass is dropped and
            // onDraw schedules the real layout.
            if (relayoutPending) {
                // 本次 layout 最终无效，不下传
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The new height takes effect only through another layout, so this frame is not drawn and
        // the flag is cleared to request that layout once.
        if (relayoutPending) {
            relayoutPending = false;
            requestLayout();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 不超过 maxParentDepth 层级向上查找 ListView，进而调整 EmptyView 的高度以实现居中
     */
    private void adjustHeightInListView() {
        if (!isShown()) {
            return;
        }
        // Cleared only after the shown check, so a layout made while hidden keeps the attempt for
        // later.
        pendingAutoCenter = false;

        // Offsets add up toward the ListView. For example, a top of 20 inside a header whose top
        // is 100 gives 120; in an 800-pixel list the stretch target is then 680.
        int top = getTop();

        View parent = (View) getParent();
        // The walk stops at a ListView, at a parent that is not a View, or after four steps up.
        while (!(parent instanceof ListView) && parent instanceof View && maxParentDepth > 0) {
            top += parent.getTop();
            parent = (View) parent.getParent();
            maxParentDepth--;
        }

        if (parent instanceof ListView) {
            int emptyViewHeight = parent.getMeasuredHeight() - top;
            // If the remaining space is smaller than the measured content, for example 680 against
            // 700, the view keeps its natural height.
            if (emptyViewHeight < getMeasuredHeight()) {
                return;
            }
            // The height is set on this view, on the container and as a minimum height, so
            // measuring cannot shrink it below the list's remaining space.
            getLayoutParams().height = emptyViewHeight;
            containerView.getLayoutParams().height = emptyViewHeight;
            setMinimumHeight(emptyViewHeight);

            relayoutPending = true;
        }
    }
}
