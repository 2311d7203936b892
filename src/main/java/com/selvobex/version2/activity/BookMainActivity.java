/*
 * Shows the detail page for one e-book, whose id arrives in the launching Intent, and handles
 * buying it with the in-app coin balance. initData finds the views, sets up the two lists and
 * loads the first reviews; onResume reloads the book details and the wallet each time the page
 * returns, and onRestart reloads the reviews. The fields dataOne, coinStr and noPassword are
 * filled by those network callbacks and are read later by the click handlers. Purchase runs
 * through a chain of steps: the price dialog, an optional top-up prompt, the payment-password
 * dialog, a password check, and finally the buy request.
 */
package com.selvobex.version2.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.adapter.BookMainRecommendAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.WalletData;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookCommentAdapter;
import com.selvobex.version2.view.PayPswDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BookMainActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {
    private LinearLayout back;
    private TextView bookTitle, eAuthor, bookInfo, book, bookInfoAll, nodata_comment,nodata_recommend,pinglun;
    private ImageView bookImg, content_more,bookImgBg;
    private LinearLayout video,hearbook,hear,zhizhi,content_more_lin;
    private TextView tv_subscribe;
    /**
     * ebookId comes from the Intent extras. noPassword and userId are refreshed from the wallet
     * response and from shared preferences.
     */
    private int ebookId,noPassword,userId;
    /**
     * Coin balance as text, filled only after getCoinData succeeds; goSub parses it as a float.
     */
    private String coinStr;
    private RecyclerView recComment,recRecommend;
    private BookCommentAdapter adapter;
    private BookMainRecommendAdapter recommendAdapter;
    /**
     * Tracks whether the synopsis is expanded, so that content_more_lin toggles between the short
     * and full text views.
     */
    boolean isMore = false;
    private int page=1;
    private List<EntityPublic> listComment=new ArrayList<>();
    /**
     * Scratch list used by getComment to keep only the first three reviews before copying them
     * back into listComment.
     */
    private List<EntityPublic> listComment2=new ArrayList<>();
    /**
     * Backing list that recommendAdapter was built with, so it must be changed in place and then
     * notified rather than replaced.
     */
    private List<EntityPublic> listRecommend=new ArrayList<>();
    private int audioId;
    /**
     * True only after a successful details response; until then the read button ignores taps.
     */
    private boolean isLook=false;
    /**
     * Book details from the last successful getDate call. It stays null until then, so every
     * paid-book check tests it for null first.
     */
    private EntityPublic dataOne;
    private RelativeLayout genduo_rl;
    @BindView(R.id.tv_comment_all_num)
    TextView tv_comment_all_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_mood_num)
    TextView tv_mood_num;
    @BindView(R.id.tv_save_num)
    TextView tv_save_num;

    @Override
    protected void initData() {
        getMessage();
        // Falls back to -1 when no userId is stored. That value is still sent as-is in the
        // requests below.
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        bookTitle = findViewById(R.id.title);
        eAuthor = findViewById(R.id.teacher);
        bookInfo = findViewById(R.id.content);
        bookInfoAll = findViewById(R.id.content_all);
        bookImg = findViewById(R.id.book_img);
        bookImgBg = findViewById(R.id.book_img_bg);
        content_more = findViewById(R.id.content_more);
        content_more_lin = findViewById(R.id.content_more_lin);
        nodata_recommend = findViewById(R.id.nodata_recommend);
        nodata_comment = findViewById(R.id.nodata_comment);
        recRecommend = findViewById(R.id.book_recommend_rec);
        back = findViewById(R.id.public_head_back);
        video = findViewById(R.id.book_main_video);
        book = findViewById(R.id.book_main_book);
        hearbook = findViewById(R.id.book_main_hearbook);
        hear = findViewById(R.id.book_main_hear);
        zhizhi = findViewById(R.id.book_main_zhizhi);
        tv_subscribe = findViewById(R.id.tv_subscribe);
        pinglun = findViewById(R.id.write_pinglun_tv);
        genduo_rl = findViewById(R.id.genduo_rl);
        recComment = findViewById(R.id.book_evaluate_rec);
        // Reviews scroll sideways in a horizontal list, while recommendations use the default
        // vertical layout.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recComment.setLayoutManager(manager);
        // Stops each list from handling nested scroll events itself.
        recComment.setNestedScrollingEnabled(false);
        adapter=new BookCommentAdapter(R.layout.v2_item_book_main_comment,this);
        recComment.setAdapter(adapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recRecommend.setLayoutManager(manager1);
        recRecommend.setNestedScrollingEnabled(false);
        // The recommend adapter keeps a reference to listRecommend, which is why getDate and
        // getJpList fill that same list instead of handing over a new one.
        recommendAdapter=new BookMainRecommendAdapter(R.layout.item_book_main_recommend,this,listRecommend);
        recRecommend.setAdapter(recommendAdapter);

        // Runs after getMessage, so ebookId is already set from the Intent. The details themselves
        // are loaded later, in onResume.
        getComment(userId,ebookId);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full review page for the tapped card, passing its bookReviewId.
                // listComment holds at most the three cards shown.
                if (listComment!=null && listComment.size()>=position) {
                    Bundle bundle=new Bundle();
                    bundle.putString("bookReviewId", listComment.get(position).getBookReviewId());
                    openActivity(BookCommentActivity.class,bundle);
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout done on another screen changes the user
        // sent with the details and wallet requests.
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        // Reloading here means a purchase or a change made elsewhere shows up when the user comes
        // back, and it resets isLook and dataOne from the server.
        getDate(userId,ebookId);
        getCoinData();       //获取币余额
    }

    public void getMessage(){
        // The launching Intent must carry extras. A missing "ebookId" key yields 0 from getInt.
        ebookId = getIntent().getExtras().getInt("ebookId");
    }

    /**
     * Relies on the views found in initData, so it only works once initData has run.
     */
    @Override
    protected void addListener() {
        // Every listener below shares this one Bundle, so keys put by one click, for example
        // "BOOKMSG", stay in it for later clicks.
        Bundle bundle=new Bundle();

        // The video, listen and similar entries only show a "coming soon" toast.
        video.setOnClickListener(view -> ToastUtil.showWarning(this,"敬请期待"));

        book.setOnClickListener(view -> {
            // Ignored until getDate has succeeded, so a tap before the details load does nothing.
            if (!isLook){
                return;
            }
            // isPaid 0 together with isfree 2 is the unpaid paid-book case. Reading is blocked
            // there and the purchase flow starts instead.
            if (dataOne != null && dataOne.getIsPaid() == 0 && dataOne.getIsfree() == 2){
                goSub();
                return;
            }
            // Both a free book and a bought book open the reader with the same ebookId.
            bundle.putInt("ebookId", ebookId);
            openActivity(BookDetailsActivity.class,bundle);
        });

        hearbook.setOnClickListener(view -> ToastUtil.showWarning(this,"敬请期待"));

        hear.setOnClickListener(view -> ToastUtil.showWarning(this,"敬请期待"));

        zhizhi.setOnClickListener(view -> ToastUtil.showWarning(this,"敬请期待"));

        pinglun.setOnClickListener(view -> {
            // Writing a review is gated by the same unpaid paid-book check as reading.
            if (dataOne != null && dataOne.getIsPaid() == 0 && dataOne.getIsfree() == 2){
                goSub();
                return;
            }
            //写书评
            bundle.putSerializable("BOOKMSG",dataOne);
            // Passes the whole dataOne object, which may still be null if the details have not
            // loaded yet.
            openActivity(BookWriteComentActivity.class,bundle);
        });

        back.setOnClickListener(view -> finish());

        // Swaps between the short text view and the full text view and flips the arrow icon, so
        // exactly one of the two is visible at a time.
        content_more_lin.setOnClickListener(view -> {
            if (isMore){
                isMore = false;
                bookInfo.setVisibility(View.VISIBLE);
                bookInfoAll.setVisibility(View.GONE);
                content_more.setBackgroundResource(R.drawable.book_main_down);
            }else {
                isMore = true;
                bookInfo.setVisibility(View.GONE);
                bookInfoAll.setVisibility(View.VISIBLE);
                content_more.setBackgroundResource(R.drawable.book_main_up);
            }
        });

        // The "more" row is only visible when a book has more than three reviews (see getComment).
        // It opens the full review list with the title, id and book object.
        genduo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the title from the view, so it is whatever getDate last displayed.
                bundle.putString("bookname", bookTitle.getText().toString());
                bundle.putInt("bookId", ebookId);
                bundle.putSerializable("BOOKMSG",dataOne);
                openActivity(BookComentListActivity.class,bundle);
            }
        });

        /*支付按钮*/
        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscribe label does nothing once the book is paid or free; it only starts a
                // purchase in the unpaid paid-book case.
                if (dataOne != null && dataOne.getIsPaid() == 0 && dataOne.getIsfree() == 2){
                    goSub();
                }
            }
        });
    }

    /**
     * Starts a purchase. It expects getCoinData to have filled noPassword and coinStr, and getDate
     * to have filled dataOne. Each dialog step leads to the next only through its positive button.
     */
    private void goSub(){
        // The wallet reports noPassword 0 when no payment password is set. The user is offered the
        // password screen and the purchase stops there.
        if (noPassword == 0){
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您还未设置支付密码，是否去设置？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle=new Bundle();
                            // Opens the password screen with type 3.
                            bundle.putInt("type",3);
                            openActivity(ChangePswActivity.class,bundle);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        String priceStr;
        // A missing price is treated as "0", so the dialog and the comparison below still get a
        // number.
        if (dataOne.getPrice() == null){
            priceStr = "0";
        }else {
            priceStr = dataOne.getPrice();
        }
        // The balance is compared in the same unit as the price string, while the amount sent to
        // the server is scaled separately below.
        float allCoin = Float.valueOf(coinStr);
        // The amount sent to the server is the price times 100. For example, a price of "2.5"
        // gives 250.0, and intValue later turns that into "250".
        Float payCoin = Float.valueOf(priceStr)*100;
        new AlertDialog.Builder(this)
                .setTitle("是否花费" + priceStr + "油币购买？")
                .setMessage("剩余油币：" + coinStr)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With coinStr "3" and price "2.5", 2.5 is not greater than 3, so the
                        // password dialog opens. With price "4" the user is offered the top-up
                        // screen instead.
                        if (Float.valueOf(priceStr) > allCoin){
                            new AlertDialog.Builder(BookMainActivity.this)
                                    .setTitle("提示")
                                    .setMessage("油币不足，是否去充值？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            openActivity(AccountActivity.class);
                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            return;
                        }
                        // The dialog stays open while the password is checked, so the callbacks
                        // can reset it for another try or dismiss it.
                        PayPswDialog payPswDialog = new PayPswDialog(BookMainActivity.this);
                        payPswDialog.setCancelable(true);
                        payPswDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                            @Override
                            public void onPayClick(String payPsw) {
                                // Hands over the scaled amount as a whole-number string together
                                // with the entered password.
                                checkPayPassword(payPswDialog,payPsw,String.valueOf(payCoin.intValue()));
                            }
                        });
                        payPswDialog.show();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Loads the wallet for the current user. On success it refreshes coinStr and noPassword for
     * goSub; on failure it shows the server message.
     */
    private void getCoinData(){
        Map<String,String> _params = new HashMap<>();
        _params.put("userId",String.valueOf(userId));
        _params.put("appType","Android");
        OkHttpUtils.get()
                .url(Address.MYWALLET)
                .params(_params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses the raw string with Gson into PublicEntity2 typed with
                        // WalletData, which is why the entity can be cast below.
                        PublicEntity2 entity = new Gson().fromJson(response,new TypeToken<PublicEntity2<WalletData>>(){}.getType());
                        String message = entity.message;
                        boolean success = entity.success;
                        if (success) {
                            WalletData data = (WalletData) entity.entity;
                            coinStr = data.coinStr;
                            noPassword = data.noPassword;
                        }else {
                            ToastUtil.showWarning(BookMainActivity.this,message);
                        }
                    }
                });
    }


    /**
     * Two chained requests: the password is checked first, and only on success is the buy request
     * sent. Every failure resets the dialog so the user can type again.
     */
    private void checkPayPassword(final PayPswDialog dialog, String password, final String price){
        Map<String,String> _params = new HashMap<>();
        _params.put("userId",String.valueOf(userId));
        _params.put("password",password);
        OkHttpUtils.get()
                .url(Address.CHECKPAYPASSWORD)
                .params(_params)
                .build()
                .execute(new PublicEntityCallback2() {
                    // A network failure on the password check resets the dialog and shows the
                    // exception message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        dialog.reSetView();
                        ToastUtil.showWarning(BookMainActivity.this,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only success and message are read from this response, so its entity is
                        // typed as a plain Object.
                        PublicEntity2 entity = new Gson().fromJson(response,new TypeToken<PublicEntity2<Object>>(){}.getType());
                        String message = entity.message;
                        boolean success = entity.success;
                        if (success){
                            // The password dialog closes before the buy request, and a loading
                            // indicator covers the wait.
                            dialog.dismiss();
                            showLoading();
                            //购买接口
                            Map<String,String> _params = new HashMap<>();
                            // waresName and waresImg are read from dataOne, so this step needs the
                            // details loaded.
                            _params.put("userId",String.valueOf(userId));
                            _params.put("coin",price);
                            _params.put("waresId",String.valueOf(ebookId));
                            _params.put("waresName",dataOne.getEbookName());
                            _params.put("waresImg",dataOne.getEbookImg());
                            _params.put("appType","Android");
                            // The coin amount is the scaled whole number from goSub, and type "0"
                            // is sent with every buy.
                            _params.put("type","0");
                            OkHttpUtils.get()
                                    .url(Address.PAY_BUY)
                                    .params(_params)
                                    .build()
                                    .execute(new PublicEntityCallback2() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            LogUtils.e(e.getMessage());
                                            cancelLoading();
                                            dialog.reSetView();
                                            ToastUtil.showWarning(BookMainActivity.this,e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            PublicEntity2 entity = new Gson().fromJson(response,new TypeToken<PublicEntity2<PayData>>(){}.getType());
                                            String message = entity.message;
                                            boolean success = entity.success;
                                            // On success the book is marked paid locally and the
                                            // label changes without reloading. The next onResume
                                            // then fetches the server's state.
                                            if (success) {
                                                dataOne.setIsPaid(1);
                                                dialog.dismiss();
                                                tv_subscribe.setText("已购买");
                                                ToastUtil.showSuccess(BookMainActivity.this,"购买成功！");
                                            }else {
                                                dialog.reSetView();
                                                ToastUtil.showWarning(BookMainActivity.this,message);
                                            }
                                            // Runs on both the success and failure paths of the
                                            // buy response, so the loading indicator always
                                            // closes.
                                            cancelLoading();
                                        }
                                    });
                        }else {
                            // A wrong password keeps the user in the flow: the dialog input is
                            // reset and the server message is shown.
                            dialog.reSetView();
                            ToastUtil.showWarning(BookMainActivity.this,message);
                        }
                    }
                });
    }


    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_main;
    }

    /**
     * Left empty, so the base class's reload request does nothing on this page.
     */
    @Override
    protected void onDataReload() {

    }

    /**
     *  绘本详情接口
     */
    public void getDate(int userId,int ebookId){
        // Loads the details for the given user and book, fills the header, price label and
        // synopsis, and replaces the recommendation list. It sets isLook to reflect whether the
        // load worked.
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", String.valueOf(ebookId));

        OkHttpUtils
                .get().params(params)
                .url(Address.EBOOKDESC)
                .build()
                .execute(new PublicEntityCallback() {
                    // On a network failure the read button stays disabled and the page switches to
                    // its error state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        isLook=false;
                        cancelLoading();
                        Log.i("ceshiaaa",e.getMessage() + "-----onError");
                        showStateError();
                    }

                    // The whole success path sits in a try block. Any exception thrown while
                    // filling the views is printed and skipped, and cancelLoading still runs after
                    // it.
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        try{
                            if (!TextUtils.isEmpty(response.toString())) {
                                String message = response.getMessage();
                                if (response.isSuccess()) {
                                    isLook=true;
                                    showStateContent();
                                    // From here on the click handlers see the fresh book object,
                                    // including its isPaid and isfree flags.
                                    dataOne = response.getEntity().getDataOne();
                                    bookTitle.setText(dataOne.getEbookName());

                                    eAuthor.setText(dataOne.getAuthor());
                                    tv_mood_num.setText(dataOne.getReadCount()+"");
                                    // shelfCount is read as a field, while the other counts use
                                    // getters.
                                    tv_save_num.setText(String.valueOf(dataOne.shelfCount));
                                    tv_comment_num.setText(String.valueOf(dataOne.getCommentCount()));
                                    tv_comment_all_num.setText(dataOne.getCommentCount()+"条评论");
                                    // Image paths that already start with "http" are used as they
                                    // are. Anything else, including null, is appended to
                                    // Address.IMAGE_NET.
                                    if (dataOne.getEbookImg()!=null && dataOne.getEbookImg().startsWith("http")) {
                                        GlideUtil.loadRoundedImage(BookMainActivity.this,dataOne.getEbookImg(),bookImg,5);
                                    } else {
                                        GlideUtil.loadRoundedImage(BookMainActivity.this,Address.IMAGE_NET + dataOne.getEbookImg(),bookImg,5);
                                    }

                                    // Three label states: unpaid paid book shows the price in
                                    // coins, bought paid book shows "已购买" (bought), and any other
                                    // isfree value hides the label.
                                    if (dataOne.getIsPaid() == 0 && dataOne.getIsfree() == 2) {
                                        tv_subscribe.setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(dataOne.getPrice())){
                                            dataOne.setNowPrice("0");
                                        }
                                        tv_subscribe.setText(dataOne.getPrice() + "油币");
                                    }else if (dataOne.getIsPaid() != 0 && dataOne.getIsfree() == 2){
                                        tv_subscribe.setVisibility(View.VISIBLE);
                                        tv_subscribe.setText("已购买");
                                    }else {
                                        tv_subscribe.setVisibility(View.GONE);
                                    }

                                    String ebookInfo= dataOne.getEbookInfo();
                                    // An empty synopsis hides the expand row and clears both text
                                    // views, so text from an earlier load is not left behind.
                                    if (TextUtils.isEmpty(ebookInfo)){
                                        content_more_lin.setVisibility(View.GONE);
                                        bookInfo.setText("");
                                        bookInfoAll.setText("");
                                    }else {
                                        content_more_lin.setVisibility(View.VISIBLE);
                                        bookInfo.setText(ebookInfo);
                                        bookInfoAll.setText(ebookInfo);
                                    }

                                    if (response.getEntity().getEbookPropList() != null){
                                        response.getEntity().getEbookPropList();
                                    }
                                    // A null list and an empty list both hide the recommendation
                                    // list and show its no-data text.
                                    if (response.getEntity().getTuiList()!=null) {
                                        recRecommend.setVisibility(View.VISIBLE);
                                        nodata_recommend.setVisibility(View.GONE);
                                        List<EntityPublic> tuiListlist = response.getEntity().getTuiList();
                                        if (tuiListlist.size() != 0){
                                            // onResume reloads the details, so replace instead of appending
                                            listRecommend.clear();
                                            listRecommend.addAll(tuiListlist);
                                            recommendAdapter.notifyDataSetChanged();
                                            // Re-registered on every reload. It reads
                                            // listRecommend at tap time, so it always follows the
                                            // current contents.
                                            recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("ebookId", listRecommend.get(position).getId());
                                                bundle.putBoolean("ebookisList", true);
                                                // ebookFrom 1 opens this app's reader with the id.
                                                // ebookFrom 3 goes through ZYReaderSdkHelper with
                                                // ebookCode parsed as an int, plus the id. Any other
                                                // value does nothing.
                                                if (listRecommend.get(position).getEbookFrom() == 1){
                                                    openActivity(BookDetailsActivity.class, bundle);
                                                }else if (listRecommend.get(position).getEbookFrom() == 3){
                                                    ZYReaderSdkHelper.enterBookDetail(BookMainActivity.this,Integer.valueOf(listRecommend.get(position).ebookCode),listRecommend.get(position).getId());
                                                }
                                            });
                                        }else {
                                            recRecommend.setVisibility(View.GONE);
                                            nodata_recommend.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        recRecommend.setVisibility(View.GONE);
                                        nodata_recommend.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    isLook = false;
                                    ToastUtil.showWarning(BookMainActivity.this,message);
                                    showStateError();
                                }
                            }
                        }catch (Exception e){
                            // Only prints the stack trace, which leaves the views as they were
                            // before the failing step.
                            e.printStackTrace();
                        }
                        // Runs after both success and failure responses, because the try block
                        // catches any exception.
                        cancelLoading();
                    }
                });
    }


    /**
     *  绘本书评列表
     */
    public void getComment(int userId,int bookId){
        // Loads the reviews for the given user and book into the horizontal list. The list shows
        // at most three reviews and reveals the "more" row when there are more.
        Map<String,String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("bookId", String.valueOf(bookId));
        OkHttpUtils
                .get()
                .params(params)
                .tag("书评列表")
                .url(Address.EBOOKMAIN_COMMENT)
                .build()
                .execute(new PublicEntityCallback() {
                    // On a network failure the whole page switches to its error state, the list is
                    // hidden and an error text takes its place.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        recComment.setVisibility(View.GONE);
                        nodata_comment.setVisibility(View.VISIBLE);
                        nodata_comment.setText("获取书评数据错误");
                        genduo_rl.setVisibility(View.GONE);
                    }

                    // Any exception in this block is swallowed without logging, so a failure
                    // partway through leaves the views as they were.
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        try{
                            if (!TextUtils.isEmpty(response.toString())) {
                                String message = response.getMessage();

                                if (response.isSuccess()) {

                                    if (response.getEntity()!=null) {
                                        List<EntityPublic> list = response.getEntity().getBookReviewDetailsList();
                                        // A null list, an empty list and a null entity all lead to
                                        // the same "暂无数据" (no data) state, with the "more" row
                                        // hidden.
                                        if (list!=null && list.size()!=0){
                                            recComment.setVisibility(View.VISIBLE);
                                            nodata_comment.setVisibility(View.GONE);
                                            listComment.clear();
                                            listComment.addAll(list);
                                            // With five reviews, only the first three are kept and
                                            // the "more" row shows. With exactly three, all are
                                            // shown and the row stays hidden.
                                            if (listComment.size() > 3){
                                                listComment2.clear();
                                                // Copies into listComment2 first, because
                                                // listComment is cleared next and then refilled from
                                                // it.
                                                listComment2.add(listComment.get(0));
                                                listComment2.add(listComment.get(1));
                                                listComment2.add(listComment.get(2));

                                                listComment.clear();
                                                listComment.addAll(listComment2);

                                                genduo_rl.setVisibility(View.VISIBLE);
                                            }else {
                                                genduo_rl.setVisibility(View.GONE);

                                            }
                                            // replaceData gives the adapter the trimmed list, so
                                            // taps on a card match an entry in listComment.
                                            adapter.replaceData(listComment);
                                        }else {
                                            genduo_rl.setVisibility(View.GONE);
                                            recComment.setVisibility(View.GONE);
                                            nodata_comment.setVisibility(View.VISIBLE);
                                            nodata_comment.setText("暂无数据");
                                        }
                                    } else {
                                        genduo_rl.setVisibility(View.GONE);
                                        recComment.setVisibility(View.GONE);
                                        nodata_comment.setVisibility(View.VISIBLE);
                                        nodata_comment.setText("暂无数据");
                                    }

                                } else {
                                    // A server-side failure shows the message and switches the
                                    // page to its error state. Unlike the other branches, it
                                    // leaves recComment's visibility unchanged.
                                    genduo_rl.setVisibility(View.GONE);
                                    nodata_comment.setVisibility(View.VISIBLE);
                                    nodata_comment.setText("暂无数据");
                                    ToastUtil.showWarning(BookMainActivity.this,message);
                                    showStateError();
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                });
    }




    /**
     *  绘本推荐
     */
    public void getJpList(int userId){
        //请求地址
        OkHttpUtils
                .get()
                .url(Address.ARTICLE_RECOMMEND)
                .addParams("userId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(1))
                .tag("相关推荐")
                .addParams("isRecommend",
                        String.valueOf(1)
                )
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);  //加载错误

                    }

                    // Loads recommended articles from a different endpoint, page 1 with
                    // isRecommend 1. Unlike getDate, it appends to listRecommend instead of
                    // clearing it first, so calling it after getDate adds to the items already
                    // shown.
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            if (response.isSuccess()) {  //请求成功

                                // Expects a non-null entity; only dataList is checked for null
                                // before use.
                                if (response.getEntity().getDataList()!=null) {
                                    recRecommend.setVisibility(View.VISIBLE);
                                    nodata_recommend.setVisibility(View.GONE);
                                    List<EntityPublic> dataList = response.getEntity().getDataList();
                                    if (dataList.size() != 0){
                                        listRecommend.addAll(dataList);
                                        recommendAdapter.notifyDataSetChanged();
                                        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("ebookId", listRecommend.get(position).getId());
                                            bundle.putBoolean("ebookisList", true);
                                            if (listRecommend.get(position).getEbookFrom() == 1){
                                                openActivity(BookDetailsActivity.class, bundle);
                                            }else if (listRecommend.get(position).getEbookFrom() == 3){
                                                ZYReaderSdkHelper.enterBookDetail(BookMainActivity.this,Integer.valueOf(listRecommend.get(position).ebookCode),listRecommend.get(position).getId());
                                            }
                                        });
                                    }else {
                                        recRecommend.setVisibility(View.GONE);
                                        nodata_recommend.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    recRecommend.setVisibility(View.GONE);
                                    nodata_recommend.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the reviews whenever the page comes back from being stopped, for example after
        // writing one. The details are reloaded separately in onResume.
        getComment(userId,ebookId);
    }

    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * Remembers which photo grid was tapped, so photoPreviewWrapper can run again after a
     * permission grant without its arguments.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The tapped position and the photo list come from the grid itself in photoPreviewWrapper,
        // not from these parameters.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions calls this method again once the permission for PRC_PHOTO_PREVIEW is
     * granted, so the preview opens without a second tap.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Nothing to preview if no grid has been tapped yet.
        if (mCurrentClickNpl == null) {
            return;
        }

        // Storage write access is requested because the preview is given a save folder on external
        // storage.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Saved images go into a "BGAPhotoPickerDownload" folder under the external storage
            // root.
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(downloadDir); // 保存图片的目录，不传递该参数则不显示右上角的保存按钮

            // One photo is previewed as the clicked item. Several open the whole set at the
            // clicked position. With zero photos neither branch runs, and the preview starts with
            // no photos set.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
            }

            startActivity(photoPreviewIntentBuilder.build());
        } else {
            // Without the permission it asks for it, using the photo-access explanation text. If
            // it is granted, the annotated method runs again.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }
}
