/*
 * Explains denied storage permissions in an alert and sends the user to the app's settings screen.
 * show asks PermissionUtils which of its storage permissions are still denied and stops if there
 * are none. Otherwise it builds the message with createContentView and keeps the dialog in a field
 * so that dismissDialog can close it later. Only one dialog is held at a time, because a new show
 * first dismisses the previous one. The caller's dismiss listener fires whenever the dialog
 * closes, including after the settings button.
 */
package dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralia.plug.tools.Tools;
import com.dalralia.plug.utils.PermissionUtils;

public class PermissionDialog {
    private AlertDialog dialog;

    /**
     * Builds a vertical list: an intro line, then a heading row and an explanation row for each
     * recognised permission, while unrecognised permissions add nothing. Entries are handled one
     * by one, so a list holding both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE yields two
     * identical storage pairs.
     */
    private View createContentView(Context context, String[] deniedPermissions) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(Tools.dipToPixel(context, 24), Tools.dipToPixel(context, 16), Tools.dipToPixel(context, 24), 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        {
            TextView textView = new TextView(context);
            textView.setText("需要以下权限才能正常使用\n");
            // Explanation text uses translucent dark grey with alpha 0xa6, while the headings use
            // opaque 0xff101010.
            textView.setTextColor(0xa6222222);
            textView.setTextSize(16);
            linearLayout.addView(textView, params);
        }

        for (String permission : deniedPermissions) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                {
                    TextView textView = new TextView(context);
                    textView.setText("• 存储权限：");
                    textView.setTextColor(0xff101010);
                    textView.setTextSize(16);
                    linearLayout.addView(textView, params);
                }
                {
                    TextView textView = new TextView(context);
                    textView.setText("下载书籍文件，降低流量消耗。\n");
                    textView.setTextColor(0xa6222222);
                    textView.setTextSize(16);
                    linearLayout.addView(textView, params);
                }
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                {
                    TextView textView = new TextView(context);
                    textView.setText("• 手机电话权限：");
                    textView.setTextColor(0xff101010);
                    textView.setTextSize(16);
                    linearLayout.addView(textView, params);
                }
                {
                    TextView textView = new TextView(context);
                    textView.setText("检验IMEI码，保证账号安全，防止账号被盗。");
                    textView.setTextColor(0xa6222222);
                    textView.setTextSize(16);
                    linearLayout.addView(textView, params);
                }
            }
        }
        return linearLayout;
    }

    public void dismissDialog() {
        if (dialog != null) {
            try {
                // Any Throwable from dismiss is swallowed, so closing never throws to the caller.
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    public void show(final Activity owner, DialogInterface.OnDismissListener onDismissListener) {
        String[] deniedPermissions = PermissionUtils.filterDeniedPermissions(owner, PermissionUtils.STORAGE_PERMISSIONS);
        // When nothing is denied, the method returns without showing anything and without calling
        // onDismissListener.
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            return;
        }
        // Closing the earlier dialog before the field is replaced keeps it from being left open
        // with no reference.
        dismissDialog();
        dialog = new AlertDialog.Builder(owner)
                .setTitle("提示")
                .setView(createContentView(owner, deniedPermissions))
                .setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(owner, owner.getPackageName());
                        // Dismissing here also triggers the listener set below, which lets the
                        // caller react after the user leaves for settings.
                        PermissionDialog.this.dismissDialog();

                    }
                }).create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }


}
