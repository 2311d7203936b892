/*
 * Builds the reader page's alert dialogs from an integer id. Each recognised id picks an icon, a
 * title and, for some ids, a message, then creates the dialog through the AlertDialogWrapper
 * builder and returns its DialogHandle. The single static method keeps no state, so it can be
 * called from anywhere that holds a Context. Ids that the switch does not list yield null, so
 * callers must check the handle before using it.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.reader.readsdk.R;
import com.qq.reader.view.AlertDialogWrapper;
import com.qq.reader.view.DialogHandle;
import com.tencent.mars.xlog.Log;

public class GuideDialogFactory
{
    /**
     * 按对话框id创建阅读页对话框，未知id返回null
     */
    public static DialogHandle createDialog(Context context, int iId, Bundle data)
    {
        // Logs every requested id before the switch, so unknown ids that end up returning null
        // still leave a trace under the testGuide tag. Only icon, title, message or view are set
        // in this method; no case attaches buttons or listeners to the dialog.
        Log.d("testGuide", "createDialog id = " + iId);
        // Stays null unless a case assigns it; only the default branch leaves it unassigned.
        DialogHandle dialogHandle = null;
        switch (iId)
        {
            case 611:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.dialog_shortcut_title).setMessageId(R.string.net_switch_note).create();
                break;
            }
            case 612:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.dialog_shortcut_title).setMessageId(R.string.chapter_has_changed).create();
                // 612 is the only case that turns off both outside-touch cancelling and ordinary
                // cancelling on the handle. Every other dialog keeps the builder's defaults, so
                // code that shows this one has to dismiss it itself.
                dialogHandle.setCanceledOnTouchOutside(false);
                dialogHandle.setCancelable(false);
                break;
            }
            // Ids 606, 607, 608, 609 and 610 all build the same dialog: the app's
            // alert_dialog_icon and the history_dialog_tip title, with no message. They sit in
            // separate branches, so changing one of them does not change the others.
            case 607:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.history_dialog_tip).create();
                break;
            }
            case 608:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.history_dialog_tip).create();
                break;
            }
            case 606:
            case 609:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.history_dialog_tip).create();
                break;
            }
            // 900 sets only a title, pay_edu_dialog_title, with no icon and no message.
            case 900:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setTitleId(R.string.pay_edu_dialog_title).create();
                break;
            }
            case 605:
            {
                // 605 is the only case whose title is a literal string instead of a resource id,
                // so its title is not looked up in string resources.
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitle("同步").create();
                break;
            }
            case 610:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.history_dialog_tip).create();
                break;
            }
            // 301 and 300 use the platform's ic_dialog_alert icon rather than the app's
            // alert_dialog_icon. Every other 3xx case except 309 does the same, as do the 4xx and
            // 5xx cases, 600 to 605, and 803. Both 301 and 300 take the dialog_vip title, but only
            // 301 adds a message.
            case 301:
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_vip).setMessageId(R.string.dialog_online_need_login_vip).create();
                break;
            case 300:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_vip).create();
                break;
            }
            case 302:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_drm).create();
                break;
            }
            case 400:
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_change_title).setMessageId(R.string.dialog_change_str).create();
                break;
            // 500, 501, 502 and 303 build identical dialogs titled dialog_readfailed_title with no
            // message. 600 reuses that title but adds a message.
            case 500:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_readfailed_title).create();
                break;
            }
            case 501:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_readfailed_title).create();
                break;
            }
            case 303:
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_readfailed_title).create();
                break;
            case 320:
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.download_skin_title).create();
                break;
            case 307:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_drm_font_download_title).setMessageId(R.string.dialog_drm_font_download_text).create();
                break;
            }
            case 308:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_shut_down_autopay)
                        .setMessageId(R.string.dialog_shut_down_notify).create();
                break;
            }
            case 309:
            {
                // Inflated with a null parent, so any layout_ attributes on the layout's root are
                // ignored. The dialog is given only this view, with no icon, title or message.
                View view = LayoutInflater.from(context).inflate(R.layout.readerpage_new_user_guide_addtoshelf, null);
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setView(view).create();
                break;
            }
            // 802 is the only 8xx case with the app icon. 803 below uses the platform icon and the
            // dialog_shortcut_title title that 611 and 612 also use.
            case 802:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.history_dialog_tip).setMessageId(R.string.chapter_load_failed).create();
                break;
            }
            case 600:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_readfailed_title)
                        .setMessageId(R.string.dialog_identify_common_error).create();
                break;
            }
            case 601:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_identify_net_error_title)
                        .setMessageId(R.string.dialog_identify_net_error_msg).create();
                break;
            }
            case 602:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_identify_imei_full_title)
                        .setMessageId(R.string.dialog_identify_imei_full_msg).create();
                break;
            }
            case 603:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_identify_imei_uin_no_buy_title)
                        .setMessageId(R.string.dialog_identify_imei_uin_no_buy_msg).create();
                break;
            }
            // 306 and 604 share one branch, so both show the dialog_identify_no_login title and
            // message pair.
            case 306:
            case 604:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_identify_no_login_title)
                        .setMessageId(R.string.dialog_identify_no_login_msg).create();
                break;
            }

            case 803:
            {
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.dialog_shortcut_title).setMessageId(R.string.chapter_cache_out_date).create();
                break;
            }

            // 304 and 305 likewise share one dialog, history_dialog_tip with history_to_shelf.
            // Unlike the other history_dialog_tip cases, it uses the platform icon.
            case 304:
            case 305:
                dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
                        .setTitleId(R.string.history_dialog_tip).setMessageId(R.string.history_to_shelf).create();
                break;

            case 502:
            	dialogHandle = new AlertDialogWrapper.DialogBuilderWrapper(context).setIconId(android.R.drawable.ic_dialog_alert)
            	.setTitleId(R.string.dialog_readfailed_title).create();
            	break;

            // Any other id, including zero and negative ones, lands here and leaves dialogHandle
            // null.
            default:
                break;

        }

        return dialogHandle;
    }

}
