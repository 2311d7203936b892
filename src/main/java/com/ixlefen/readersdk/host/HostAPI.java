/*
 * Static host-side hooks for bookshelf, notes, progress, sharing and re-login, backed by HTTP GETs
 * through OkHttpUtils and values in SharedPreferences. The network calls are asynchronous, and
 * their callbacks write the static flags isAddBook and islookBook. addToBookShelf and getLookBook
 * return those flags right after starting a request, so the value may come from an earlier
 * response. One static ProgressDialog is shared by showLoading and cancelLoading around the login
 * request in getUser.
 */
package com.ixlefen.readersdk.host;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.entity.PublicBooleanEntity;
import com.selvobex.entity.PublicBooleanEntityCallback;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class HostAPI {

    /**
     * cancelLoading sets this back to null, so the next showLoading builds a new dialog for the
     * activity it is given.
     */
    private static ProgressDialog dialog;
    /**
     * Written only by getDownBook's callbacks: true after a successful response, false after a
     * failed response or a network error. It stays false until the first response arrives.
     */
    private static boolean isAddBook;
    /**
     * Written only by getLookBook's callbacks, with the same true/false rule as isAddBook.
     */
    private static boolean islookBook;
    private static final String TAG = HostAPI.class.getSimpleName();
    /**
     * 回调
     */
    public interface LoginCallBack{
        /**
         * Receives the account's guid and its token.
         */
        void sucess(String guid, String token);
        /**
         * getUser passes "-1" with the same failure message in both of its failure paths.
         */
        void fail(String baseRespStatus, String retMsg);
    }

    public static boolean addReadNote(String transport) {
        //TODO 添加阅读笔记
        return true;
    }


    public static boolean addToBookShelf(String book_id) {
          // Uses the stored userId, or -1 when none is stored. The call only starts the request,
          // so the isAddBook returned next is whatever the last finished request left, or false.
          getDownBook(((Integer) SharedPreferencesUtils.getParam(WhzyApplication.getsInstance(),"userId",-1)),book_id);
        return isAddBook;
    }

    public static boolean alreadyAddedToBookShelf(String book_id) {
        // book_id plays no part: the result is the stored "isbooklist" flag, false when unset.
        return (Boolean) SharedPreferencesUtils.getParam(WhzyApplication.getsInstance(),"isbooklist",false);
    }

    public static boolean deleteReadNote(String note_id) {
        //TODO 删除阅读笔记
        return true;
    }

    public static String getReadProcess(String note_id) {

        return null;
    }

    private static String getReadNotes(String book_id) {
        return null;
    }

    public static boolean shareBook(String book_id) {
        Toast.makeText(WhzyApplication.getsInstance(),"正在开发中",Toast.LENGTH_SHORT).show();
        return true;
    }

    public static boolean updateReadNote(String node_update_Json) {
        //TODO //更新阅读笔记
        return true;
    }

    public static boolean uploadReadProgress(String progress) {
        return true;
    }

    public static boolean uploadReadTime(String book_id, long time) {
        return false;
    }

    public static void reLogin(Activity activity, LoginCallBack loginCallBack) {
        // The saved "TencentUser" string (empty if absent) is sent as the device parameter, and
        // the saved userId (-1 if absent) as userId.
        String base64TencentStr = (String) SharedPreferencesUtils.getParam(WhzyApplication.getsInstance(),"TencentUser","");
        int uid = (int)SharedPreferencesUtils.getParam(WhzyApplication.getsInstance(),"userId",-1);
        getUser(uid,activity,base64TencentStr,loginCallBack);
    }

    /**
     * 获取token和guid
     */
    public  static void getUser(int userId, final Activity activity, String device, final LoginCallBack loginCallBack) {
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId",userId+"");
        // Appending "" turns a null device into the text "null".
        parmas.put("device",device+"");
        // The dialog stays up until one of the callbacks calls cancelLoading.
        showLoading(activity);
        OkHttpUtils.get()//
                .params(parmas)//
                .url(Address.USER_GETTENCETGUID)//
                .build()//
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        loginCallBack.fail("-1","登录失败");
                    }
                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        cancelLoading();
                        try {
                            // On success the callback receives guid first and token second. On
                            // failure it gets fail. An empty toString, or any exception inside
                            // this block, results in neither callback being called.
                            if (!TextUtils.isEmpty(entity.toString())){
                                if (entity.isSuccess()) {
                                    String token = entity.getEntity().getToken();
                                    String guid = entity.getEntity().getGuid();

                                    loginCallBack.sucess(guid,token);
                                }else {
                                    loginCallBack.fail("-1","登录失败");
                                }
                            }
                        }catch (Exception e){

                        }

                    }
                });
    }

    public static void showLoading(Activity mActevity) {
        if (dialog == null){
            // A new dialog is bound to the given activity. If one already exists, it is shown
            // again as it is, still attached to the activity it was built with.
            dialog = new ProgressDialog(mActevity);
            dialog.setMessage("请稍后...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else{
            dialog.show();
        }
    }

    public static void cancelLoading() {
        // Does nothing when no dialog exists.
        if (dialog != null ){
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * 加入书架
     */
    public static void getDownBook(int userId, String bookId) {
        final Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId",String.valueOf(userId));
        parmas.put("bid",bookId);
        // Type "1" matches the value ZYReaderActivity sends for books that are not voice books.
        parmas.put("type","1");
        OkHttpUtils
                .get()
                .tag("添加到书架")
                .params(parmas)
                .url(Address.ADDBOOKLIST)
                .build()
                .execute(new PublicBooleanEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isAddBook = false;
                    }
                    @Override
                    public void onResponse(PublicBooleanEntity entity, int id) {
                        if (!TextUtils.isEmpty(entity.toString())){
                            try {
                                String message = entity.getMessage();
                                // On success, sets the flag, posts the sticky "updateMyBook" event
                                // so later subscribers still receive it, and shows a confirmation
                                // toast. Otherwise it shows the server's message.
                                if (entity.isSuccess()){
                                    isAddBook =true;
                                    EventBus.getDefault().postSticky("updateMyBook");
                                    ToastUtil.showWarning(WhzyApplication.getsInstance(),"成功加入到书架");
                                }else {
                                    isAddBook = false;
                                    ToastUtil.showWarning(WhzyApplication.getsInstance(),message);
                                }

                            }catch (Exception e){

                            }
                        }

                    }
                });
    }

    public static boolean getLookBook(int userId, String bookId) {
        final Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("userId",String.valueOf(userId));
        parmas.put("bid",bookId);
        parmas.put("type","1");
        // Only starts the check. The islookBook returned below is the flag left by an earlier
        // response, or false if none has arrived.
        OkHttpUtils
                .get()
                .tag("是否已经加入书架")
                .params(parmas)
                .url(Address.HASADDTOEBOOKSHELF)
                .build()
                .execute(new PublicBooleanEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        islookBook = false;
                        Log.i("ceshiapi",e.getMessage()+"=========message");
                    }
                    @Override
                    public void onResponse(PublicBooleanEntity entity, int id) {
                        if (!TextUtils.isEmpty(entity.toString())){
                            try {
                                // Any exception while reading or casting the payload is caught and
                                // leaves islookBook unchanged.
                                boolean success = (boolean) entity.getEntity();
                                if (success){
                                    islookBook = true;
                                }else {
                                    islookBook = false;

                                }

                            }catch (Exception e){

                            }
                        }

                    }
                });
        Log.i("ceshiapi",islookBook+"--------1");
        return islookBook;
    }




}
