/*
 * Builds the content of a dialog window from stored settings. Callers fill fields through the
 * setters, or let AlertParams.apply copy a builder's values in, and then call setupContent once to
 * install the message_dialog layout, widen the window and bind the title, message, custom view and
 * buttons. Setters called before that only store values; the text setters called afterwards also
 * update the views already found. A click on any button goes through one shared listener, which
 * sends a copy of that button's stored Message to a ButtonHandler that calls the
 * DialogInterface.OnClickListener. A second message on the same handler then dismisses the dialog,
 * so dismissal runs after the listener.
 */
package com.qq.reader.view;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.reader.config.ServerUrls;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.readsdk.R;

import java.lang.ref.WeakReference;

public class AlertController {

    public final Window window;
    private final Context context;
    private final DialogInterface dialog;
    private Handler handler;

    private boolean viewSpacingSpecified = false;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private boolean inverseBackground;
    /**
     * A value of -1 here, and in the other background and color fields, means no override, so the
     * layout's own look stays. Colors are resource ids that setupButtons resolves through
     * getResources().getColor.
     */
    private int positiveButtonBackground = -1;
    private int positiveTextColor = -1;
    private CharSequence positiveText;
    private int negativeButtonBackground = -1;
    private int negativeTextColor = -1;
    private CharSequence negativeText;
    private Drawable icon;
    /**
     * setIcon(int) treats a positive id as an image resource and 0 as a request to hide the icon.
     * AlertParams.apply passes the id only when it is 0 or more, so the default of -1 leaves the
     * icon as it is.
     */
    private int iconId = -1;

    /**
     * These are template messages. A click sends a copy made by Message.obtain, so each template
     * can be reused for every later click. setButton clears the obj of a positive or negative
     * template before replacing it.
     */
    private Message positiveMessage;
    private Message negativeMessage;
    private Message neutralMessage;
    private CharSequence neutralText;

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private ScrollView scrollView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    private int buttonPanelLayout = -1;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * When this is false, a positive click that has a Message leaves the dialog open. In every
     * other case the dialog is dismissed after the click.
     */
    private boolean dismissOnPositive = true;

    /**
     * A value above 0 gives the custom view that fixed height and sets the body's minimum height
     * to 0. Otherwise the custom view fills the body.
     */
    private int customViewHeight = -1;

    public AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;

        // The no-argument Handler constructor binds to the calling thread's Looper, so the
        // controller must be built on a thread that has one, and every listener runs on that
        // thread.
        handler = new ButtonHandler(dialog);
    }

    /**
     * Searches depth-first and visits children from last to first. It returns true at the first
     * view whose onCheckIsTextEditor is true and false when no view in the tree accepts text.
     */
    static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) view;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            View child = vg.getChildAt(i);
            if (hasTextEditor(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only inside the custom view and returns null when no custom view was set.
     */
    public View getView(int id) {
        if (customView != null) {
            return customView.findViewById(id);
        }
        return null;
    }

    public void setupContent() {
        // The platform requires requestFeature to run before any content is set, so this order
        // cannot change. This method also has to run only once, after every setting is stored,
        // because setupView reads the fields just once.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.message_dialog);

        // When no view can take text input, FLAG_ALT_FOCUSABLE_IM is set so that the soft keyboard
        // is not tied to this window.
        if (customView == null || !hasTextEditor(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        android.view.WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.FILL_PARENT;

        // Build.VERSION.SDK is the API level as a string. The menu animation is applied only from
        // level 4 upward.
        if (Build.VERSION.SDK != null && Integer.valueOf(Build.VERSION.SDK).intValue() > 3) {

            window.setWindowAnimations(R.style.Animation_menuAnim);

        }
        // The edited attributes take effect only through setAttributes. setupView must come after
        // setContentView because it looks its views up in that layout.
        window.setAttributes(param);
        setupView();

    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Does nothing until setupView has found the title view. Before that point, setupView itself
     * hides the title whenever title is null.
     */
    public void hideTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);

            // With rounded corners on, the body becomes the top of the dialog once the title is
            // gone, so it gets the top-corner background.
            if (ServerUrls.roundCornerDialog) {
                if (window.findViewById(R.id.body) != null) {
                    window.findViewById(R.id.body).setBackgroundResource(R.drawable.message_dialog_corner_top);
                }

            }
        }

    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * The view is added to the layout only if this runs before setupContent. It also decides
     * whether setupContent sets the input-method flag.
     */
    public void setCustomView(View view) {
        customView = view;
        viewSpacingSpecified = false;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
            Message msg) {

        // When only a listener is given, it is wrapped in a Message with what set to the button
        // constant and obj set to the listener. ButtonHandler unpacks exactly that pair. For
        // example, BUTTON_POSITIVE with listener l gives what = BUTTON_POSITIVE and obj = l. If
        // both msg and listener are null, the button has no Message: getButton returns null for it
        // and a click only dismisses.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                if (positiveMessage != null) {
                    positiveMessage.obj = null;
                    positiveMessage = null;
                }
                positiveMessage = msg;
                positiveListener = listener;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                if (negativeMessage != null) {
                    negativeMessage.obj = null;
                    negativeMessage = null;
                }
                negativeMessage = msg;
                negativeListener = listener;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;

            default:
                // Only the three DialogInterface button constants are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }

    }

    /**
     * Rebuilds the positive and negative messages from the stored listeners and texts, which
     * replaces any Message a caller passed in. The neutral button is not covered because its
     * listener is not stored.
     */
    public void reinstallButtons() {
        if (positiveListener != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
        }
        if (negativeListener != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
        }
    }

    /**
     * Negative ids change nothing, and the view is touched only once it exists.
     */
    public void setIcon(int resId) {
        iconId = resId;
        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // A null drawable is stored but leaves the view unchanged.
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setInverseBackground(boolean inverse) {
        inverseBackground = inverse;
    }

    /**
     * Returns a button only when a Message is stored for it, so a button given text but no
     * listener or Message yields null.
     */
    public Button getButton(int whichButton) {
        Button button = null;
        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                button = (positiveMessage != null ? positiveButton : null);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                button = (negativeMessage != null ? negativeButton : null);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                button = (neutralMessage != null ? neutralButton : null);
                default:
                    break;
        }
        return button;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when there is no scroll view, which lets the caller handle the key itself.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Holds the dialog weakly, so a listener may receive null if the dialog has already been
     * collected.
     */
    private static final class ButtonHandler extends Handler {

        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The DialogInterface button constants are negative, so what = 1, used for dismissal,
            // cannot collide with them. For the three button codes, obj must be the
            // OnClickListener that setButton stored.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the stored fields into the views of the installed layout and then binds the buttons.
     * A null title hides the title view.
     */
    private void setupView() {

        titleView = (TextView) window.findViewById(R.id.message_dialog_title);

        if (null != titleView) {
            if (null != title) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
                if (ServerUrls.roundCornerDialog) {
                    if (window.findViewById(R.id.body) != null) {
                        window.findViewById(R.id.body).setBackgroundResource(R.drawable.message_dialog_corner_top);
                    }

                }
            }

        }
        messageView = (TextView) window.findViewById(R.id.message_dialog_message);
        if (null != message) {
            messageView.setText(message);
        }
        if (customView != null) {
            // The custom view goes into the body container. customViewHeight decides whether it
            // gets a fixed height or fills the body.
            ViewGroup custom = (ViewGroup) window.findViewById(R.id.body);
            if (customViewHeight > 0) {
                if (custom != null) {
                    custom.setMinimumHeight(0);
                    custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            customViewHeight));
                }
            } else {
                custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            // This is the same empty-text test that setupButtons uses to hide each button, so it
            // matches the case where no button is shown.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(neutralText)) {
                // Without buttons the body turns translucent and the divider is hidden
                custom.setBackgroundColor(BaseApplication.getContext().getResources()
                        .getColor(R.color.translucent));
                window.findViewById(R.id.content_button_divider).setVisibility(View.GONE);
            }

        }

        setupButtons();
    }

    /**
     * Returns true if at least one of the positive, negative and neutral buttons is shown. If the
     * positive or negative one is missing, the divider between them is hidden. With rounded
     * corners, the one remaining of these two gets the bottom-corner background unless a custom
     * background was set for it.
     */
    private boolean setupButtons() {

        positiveButton = (Button) window.findViewById(R.id.sureButton);
        View divider = window.findViewById(R.id.button_divider);
        // The positive and negative buttons share one click listener, which picks the message by
        // comparing the clicked view with these fields.
        positiveButton.setOnClickListener(buttonClickListener);
        negativeButton = (Button) window.findViewById(R.id.cancelButton);
        negativeButton.setOnClickListener(buttonClickListener);
        // Custom backgrounds are applied before the visibility logic. The rounded-corner fallback
        // for the other button checks the -1 value, not the applied resource.
        if (positiveButtonBackground != -1) {
            positiveButton.setBackgroundResource(positiveButtonBackground);
        }
        if (positiveTextColor != -1) {
            positiveButton.setTextColor(BaseApplication.getContext().getResources()
                    .getColor(positiveTextColor));
        }

        Button mMiddleButton = null;
        // Collects one bit per visible button. For example, positive plus neutral gives 1 | 4 = 5.
        int whichButtons = 0;
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            if (ServerUrls.roundCornerDialog) {
                if (negativeButtonBackground == -1 && null != negativeButton) {
                    negativeButton.setBackgroundResource(R.drawable.message_dialog_corner_bottom);
                }

            }
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            mMiddleButton = positiveButton;
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        if (negativeButtonBackground != -1) {
            negativeButton.setBackgroundResource(negativeButtonBackground);
        }
        if (negativeTextColor != -1) {
            negativeButton.setTextColor(BaseApplication.getContext().getResources()
                    .getColor(negativeTextColor));
        }
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            if (ServerUrls.roundCornerDialog) {
                if (positiveButtonBackground == -1 && null != positiveButton) {
                    positiveButton.setBackgroundResource(R.drawable.message_dialog_corner_bottom);
                }
            }
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            if (mMiddleButton == null) {
                mMiddleButton = negativeButton;
            }
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        // The neutral button is found by the framework id android.R.id.button3, not by an app id.
        neutralButton = (Button) window.findViewById(android.R.id.button3);
        neutralButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            neutralButton.setVisibility(View.VISIBLE);
            if (mMiddleButton == null) {
                mMiddleButton = neutralButton;
            }
            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        // Called only when exactly one button shows. With more shown, whichButtons is e.g. 1 | 2 = 3
        // and nothing is called.
        if (whichButtons == BIT_BUTTON_POSITIVE) {
            onButtonsSetup(positiveButton);
        } else if (whichButtons == BIT_BUTTON_NEGATIVE) {
            onButtonsSetup(negativeButton);
        } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
            onButtonsSetup(neutralButton);
        }

        return whichButtons != 0;
    }

    /**
     * The three values are 1, 2 and 4. Because they are distinct bits, each combination of visible
     * buttons gives a distinct mask.
     */
    private static final int BIT_BUTTON_POSITIVE = 1;
    private static final int BIT_BUTTON_NEUTRAL = BIT_BUTTON_POSITIVE << 2;
    private static final int BIT_BUTTON_NEGATIVE = BIT_BUTTON_POSITIVE << 1;

    private void onButtonsSetup(Button mMiddleButton) {

    }

    View.OnClickListener buttonClickListener = new View.OnClickListener() {

        // Message.obtain copies the template, and sendToTarget queues the copy. The listener
        // therefore runs later on the handler's thread, not inside this call.
        public void onClick(View v) {
            Message m = null;
            if ((v == positiveButton) && (positiveMessage != null)) {
                m = Message.obtain(positiveMessage);
            } else if ((v == negativeButton) && (negativeMessage != null)) {
                m = Message.obtain(negativeMessage);
            } else if ((v == neutralButton) && (neutralMessage != null)) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }
            if (v == positiveButton && positiveMessage != null && !dismissOnPositive) {
                // The positive button keeps the dialog open
                return;
            }
            // Post a message so we dismiss after the above handlers are executed
            handler.obtainMessage(1, dialog).sendToTarget();
        }
    };

    /**
     * Gathers dialog settings before a controller exists. apply then copies the settings that the
     * controller supports into it.
     */
    public static class AlertParams {

        public final Context context;
        public final LayoutInflater inflater;
        public int iconId = -1;
        public Drawable icon;
        public CharSequence title;
        public CharSequence message;
        public DialogInterface.OnCancelListener cancelListener;
        public CharSequence positiveText;
        public boolean cancelable = true;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        public View view;
        public boolean recycleOnMeasure;
        public boolean checkable = false;
        public CharSequence[] items;
        public boolean inverseBackground;
        public DialogInterface.OnKeyListener keyListener;
        public Cursor cursor;
        public ListAdapter adapter;
        public int checkedItem = -1;

        public AlertParams(Context createContext) {
            context = createContext;
            recycleOnMeasure = true;
            // The inflater comes from the given context's LAYOUT_INFLATER_SERVICE.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Should run before setupContent, because setupView reads the copied values only once. A
         * button is set only when its text is non-null, and its listener may be null. When both
         * icon forms are set, the drawable goes in first and the resource id is then applied over
         * it.
         */
        public void apply(AlertController dialog) {

            if (title != null) {
                dialog.setTitle(title);
            } else {
                dialog.hideTitle();
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (null != icon) {
                dialog.setIcon(icon);
            }
            if (iconId >= 0) {
                dialog.setIcon(iconId);
            }
            if (null != positiveText) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
            }
            if (null != negativeText) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
            }
            if (null != neutralText) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);
            }
            if (inverseBackground) {
                dialog.setInverseBackground(true);
            }
            // List content is checked for here, but applyListView has an empty body, so items,
            // cursor and adapter have no effect on the controller.
            if (items != null || cursor != null || adapter != null) {
                applyListView(dialog);
            }
            if (view != null) {
                dialog.setCustomView(view);
            }

        }

        private void applyListView(AlertController dialog) {

        }
    }

    /**
     * A ListView with a recycleOnMeasure flag that is true by default. Each constructor passes its
     * arguments straight to ListView.
     */
    public static class RecycleListView extends ListView {

        boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
    }
}
