/*
 * Shows one video course: its cover, name, description, author and collection count, plus a paged
 * list of its videos that grows as the user pulls for more. Every request sends the course id from
 * the launching intent together with the stored user id. getDetails fills the shared course field,
 * and that field decides whether tapping a video or the exchange bar starts goSub or opens
 * BookCoursePlayActivity through getDate. goSub runs either a points exchange (exchangeVideo) or a
 * coin purchase that needs the wallet state from getCoinData, a pay password check and then
 * payCourse, and both routes end in coursePaid. A share button, visible only when
 * getHomeAndCompany finds a group, sends a recommendation message to the user's company or home
 * group.
 */
package com.selvobex.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.WalletData;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.shiyou.BookCoursePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.ExpertVideoAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.EditUtil;
import com.selvobex.version2.view.PayPswDialog;
import com.selvobex.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnLoadMoreListener so the refresh layout's footer can call onLoadMore, which fetches
 * the next page through getList.
 */
public class VideoDetailsActivity extends BaseActivity implements OnLoadMoreListener{
    @BindView(R.id.public_head_back)
    LinearLayout iv_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_rigthBtn)
    LinearLayout public_rigthBtn;
    @BindView(R.id.public_rigth_Btn)
    ImageView public_rigth_Btn;
    @BindView(R.id.btn_exchange)
    Button btn_exchange;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.tv_desc_tip)
    TextView tv_desc_tip;
    @BindView(R.id.line_list)
    View line_list;
    @BindView(R.id.line_desc)
    View line_desc;
    @BindView(R.id.ll_author)
    LinearLayout ll_author;
    /**
     * Video list shown on the list tab; its rows are indexed through listAll, so the adapter data
     * and listAll must stay in the same order.
     */
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    /**
     * Holds the description tab; switchShow shows either this or refreshLayout, never both.
     */
    @BindView(R.id.sv_root)
    ScrollView sv_root;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_save_num)
    TextView tv_save_num;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Purchase bar holding tv_price and btn_exchange; getDetails shows it only for a paid course
     * the user has not bought, and coursePaid hides it.
     */
    @BindView(R.id.rl_exchange)
    RelativeLayout rl_exchange;

    /**
     * Course id taken from the intent extra "id" and sent as courseId by getList, getDetails,
     * exchangeVideo and payCourse; it stays null when the intent has no extras.
     */
    private String id;
    private Context context;
    /**
     * image and title are set by getDetails and reused in the share message; homeId and classId
     * are set by getHomeAndCompany and stay null until a group is found, which keeps the matching
     * share entry hidden.
     */
    private String image, title, homeId, classId;
    /**
     * Read once in initData with -1 as the default, so a user who is not logged in sends "-1" in
     * every request.
     */
    private int userId;
    /**
     * Null until the first successful getDetails; the click handlers check for null, but goSub and
     * payCourse read it directly and so assume the details have loaded.
     */
    private EntityCourse course;
    /**
     * Coin balance as text from getCoinData; goSub parses it with Float.valueOf, so it must hold a
     * number by the time the coin purchase dialog opens.
     */
    private String coinStr;
    /**
     * noPassword is 0 until getCoinData reports otherwise, so goSub asks the user to set a
     * password before the wallet has loaded. userType is 2 for a user author, 1 for a column
     * author and 0 for none; currUserId is the id that onBtnClick passes to the matching author
     * screen.
     */
    private int noPassword, userType, currUserId;

    @Override
    protected int initContentView() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void initData() {
        // Kept as a field because the request callbacks use it to load images after this method
        // has returned.
        context = this;
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            id=bundle.getString("id");
        }
        // The stored value is cast to Integer, so the preference must have been saved as an int;
        // -1 means no user is logged in.
        userId = (Integer) SharedPreferencesUtils.getParam(this,"userId",-1);
        public_head_title.setText("视频详情");
        public_rigth_Btn.setBackgroundResource(R.mipmap.icon_share);

        // The adapter must exist before the click listener below is attached to it and before
        // getList's callbacks add data to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(linearLayoutManager);
        adapter2 = new ExpertVideoAdapter(R.layout.item_expert_video,this);
        lv_content.setAdapter(adapter2);
        // The list does not take focus or use nested scrolling, so the surrounding
        // SmartRefreshLayout handles the drag that triggers load-more.
        lv_content.setFocusable(false);
        lv_content.setNestedScrollingEnabled(false);

        footer = LayoutInflater.from(this).inflate(R.layout.v2_footer, null);
        bottom_tv=footer.findViewById(R.id.bottom_tv);
        // Pull-to-refresh is turned off; the layout is used only for its load-more footer, and
        // getList alone turns load-more on or off.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A paid course the user has not bought opens the purchase flow instead of
                // playback. While course is still null, because getDetails has not answered yet,
                // the tap goes straight to getDate.
                if (null != course && "1".equals(course.getIsPay()) && !course.payed) {
                    //收费
                    goSub();
                } else {
                    //跳转课程播放页
                    showLoading();
                    // The position indexes listAll, so that list must mirror the adapter's rows;
                    // the item's litId and litName are passed on as the point id and name for the
                    // player.
                    getDate(userId, listAll.get(position).getId(), listAll.get(position).getLitId(), listAll.get(position).getLitName());
                }
            }
        });
        // Starts on the video list tab; the description tab is only shown after tv_desc_tip is
        // tapped.
        switchShow(2);

        // Shows the loading state over the list until getList's callback switches it to content,
        // empty or error.
        showStateLoading(refreshLayout);
        getList();
        getHomeAndCompany();
    }

    @Override
    protected void addListener() {

    }

    /**
     * Runs on first show and again whenever the user returns, for example from ChangePswActivity
     * or AccountActivity opened by goSub, so the paid flag, collection state, coin balance and
     * noPassword are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetails();
        getCoinData();
    }

    /**
     * Resets to the first page so getList's page == 1 branch clears listAll and the adapter before
     * it appends the new rows.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        getList();
    }

    @OnClick(value = {R.id.public_head_back,R.id.tv_desc_tip,R.id.tv_list,R.id.tv_save, R.id.public_rigthBtn,R.id.iv_head,R.id.tv_name,R.id.btn_exchange})
    void onBtnClick(View view){
        switch (view.getId()){
            case R.id.iv_head:
            case R.id.tv_name:
                // Reads the login state again at click time rather than using the userId field
                // read in initData, so a login made after this screen opened is seen here.
                int ID= (int) SharedPreferencesUtils.getParam(this,"userId",-1);
                if(ID==-1){
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle=new Bundle();
                // userType 2 sends the id as an int with pos 0, and userType 1 sends it as a
                // String; with userType 0 (no author) the tap does nothing.
                if(2==userType){
                    bundle.putInt("userId", currUserId);
                    bundle.putInt("pos", 0);
                    openActivity(ExpertDetailsActivity.class, bundle);
                }else if(1==userType){
                    bundle.putString("userId", currUserId+"");
                    openActivity(ExpertMainActivity.class, bundle);
                }
                break;
            case R.id.public_head_back:
                finish();
                break;
            case R.id.tv_desc_tip:
                switchShow(1);
                break;
            case R.id.tv_list:
                switchShow(2);
                break;
            case R.id.tv_save:
                // Passes the current isFavor so the request goes to the cancel or add endpoint;
                // the field is flipped only when the server reports success.
                changeCollectionStates(userId,id,isFavor);
                break;
            case R.id.public_rigthBtn:
                showShare();
                break;
            case R.id.btn_exchange:
                // Only acts when the details have loaded and show a paid course that has not been
                // bought; otherwise the tap is ignored.
                if (null != course && "1".equals(course.getIsPay()) && !course.payed) {
                    //收费
                    goSub();
                }
                break;
        }
    }

    /**
     * flag 1 shows the description tab (sv_root) and flag 2 shows the video list (refreshLayout);
     * each case also moves the underline to the chosen tab and colours its label, and other values
     * change nothing.
     */
    private void switchShow(int flag){
        getResources().getDrawable(R.drawable.tip_line);

        switch (flag){
            case 1:
                tv_desc_tip.setTextColor(getResources().getColor(R.color.color_320));
                tv_list.setTextColor(getResources().getColor(R.color.color_33));
                sv_root.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                line_list.setVisibility(View.GONE);
                line_desc.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_list.setTextColor(getResources().getColor(R.color.color_320));
                sv_root.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                line_list.setVisibility(View.VISIBLE);
                line_desc.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Number of the next page to request; getList increases it only after a non-empty page
     * arrives, and onDataReload sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private ExpertVideoAdapter adapter2;
    private View footer;
    private TextView bottom_tv;
    /**
     * Every row loaded so far, in adapter order; the item click handler reads the tapped row from
     * here by position.
     */
    private List<ViewList> listAll = new ArrayList<>();

    /**
     * Requests one page of the course's videos (sellType COURSE, pageSize rows) for the current
     * page number and appends it to both listAll and the adapter.
     */
    private void getList(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("courseId", id);
        map.put("sellType", "COURSE");
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);

        OkHttpUtils.get().params(map).tag("视频").url(Address.USER_GET_COURSE_LIST).build().execute(
                new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                        refreshLayout.setEnableLoadMore(false);
                        showStateError();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // A response without an entity, or one with an empty list, on any page
                        // turns load-more off and shows the empty state; page stays where it was.
                        if(response.getEntity()!=null) {
                            List<ViewList> list = (response.getEntity().getList());
                            if (list != null&&list.size()>0) {

                                // The first page clears the old rows first, so a reload after
                                // onDataReload does not add duplicates.
                                if(page == 1){
                                    listAll.clear();
                                    adapter2.replaceData(listAll);
                                }

                                listAll.addAll(list);
                                adapter2.addData(list);

                                PageEntity pageInfo=response.getEntity().getPage();
                                if(pageInfo!=null) {
                                    // Load-more stays on only when this was not the last page and
                                    // fewer rows are loaded than the total. Example: 25 results
                                    // with pageSize 10 give totalPageSize 3; after page 1, 10 ≠ 25
                                    // keeps it on, and on page 3 the page number equals
                                    // totalPageSize, so it turns off.
                                    if (pageInfo.getTotalPageSize() != VideoDetailsActivity.this.page) {
                                        if (pageInfo.getTotalResultSize() == listAll.size()) {
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }

                                showStateContent();
                                // Advances only after a non-empty page, so the next onLoadMore
                                // asks for the following page and a failed request repeats the
                                // same one.
                                VideoDetailsActivity.this.page++;
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                showStateEmpty();
                            }
                        }else {
                            refreshLayout.setEnableLoadMore(false);
                            showStateEmpty();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
        );
    }
    /**
     * Loads the course for the detail header and stores it in course; this also sets the price
     * bar, the author row, the collection count and isFavor. Called from onResume, so it runs
     * again after each return to this screen.
     */
    public void getDetails() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",String.valueOf(userId));
        params.put("courseId",id);
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.COURSEDETAIL)
                .tag("获取视频详情")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showError(VideoDetailsActivity.this, "获取数据失败");
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if(response.isSuccess()){
                            String msg=response.getMessage();
                            if(response.isSuccess()) {
                                course = response.getEntity().getCourse();

                                // The bar shows the points price when course.integral is set and
                                // the coin price otherwise; for example, an empty integral with a
                                // current price of 9.9 shows "9.9油币", and integral "50" shows
                                // "50积分".
                                if ("1".equals(course.getIsPay()) && !course.payed
                                ) {
                                    tv_price.setText(TextUtils.isEmpty(course.integral) ? course.getCurrentprice() + "油币" : course.integral + "积分");
                                    rl_exchange.setVisibility(View.VISIBLE);
                                }else {
                                    rl_exchange.setVisibility(View.GONE);
                                }

                                // Logos that already contain "http" are used as they are; any
                                // other value, such as a relative path, gets Address.IMAGE_NET
                                // prepended.
                                if (course.getMobileLogo() != null && course.getMobileLogo().contains("http")) {
                                    image = course.getMobileLogo();
                                } else {
                                    image = Address.IMAGE_NET + course.getMobileLogo();
                                }
                                title=course.getTitle();
                                tv_desc.setText(title);
                                tv_title.setText(course.getName());
                                ImageUtils.setImageUrl(context, image, iv_bg);
                                int columnId=course.columnId;
                                String columnName=course.getOwnerName();

                                // A user author takes priority over a column author, and each
                                // needs a positive id and a non-empty name. userType and
                                // currUserId record which one was chosen so that onBtnClick opens
                                // the matching screen.
                                if(course.userId > 0 && !TextUtils.isEmpty(course.userName)){
                                    ll_author.setVisibility(View.VISIBLE);
                                    userType=2;
                                    currUserId=course.userId;
                                    // The avatar follows the same rule as the logo: a value
                                    // containing "http" is used as it is, and anything else is
                                    // prefixed with Address.IMAGE_NET.
                                    if(course.avatar!=null&&course.avatar.contains("http")){
                                        GlideUtil.loadImageUser(context,course.avatar,iv_head);
                                    }else{
                                        GlideUtil.loadImageUser(context,Address.IMAGE_NET+course.avatar,iv_head);
                                    }
                                    tv_name.setText(course.userName);
                                }else if(columnId > 0 && !TextUtils.isEmpty(columnName)){
                                    ll_author.setVisibility(View.VISIBLE);
                                    userType=1;
                                    currUserId=columnId;
                                    tv_name.setText(course.getOwnerName());
                                    if(course.columnLogo!=null&&course.columnLogo.contains("http")){
                                        GlideUtil.loadImageUser(context,course.columnLogo,iv_head);
                                    }else{
                                        GlideUtil.loadImageUser(context,Address.IMAGE_NET+course.columnLogo,iv_head);
                                    }
                                }else {
                                    userType=0;
                                    ll_author.setVisibility(View.GONE);
                                }
                                tv_save_num.setText("已收藏 "+course.collectedNum+"人");
                                // isCollected 1 means the user has already collected this course;
                                // any other value counts as not collected, and isFavor is set to
                                // match.
                                if (1 == course.isCollected) {
                                    isFavor = true;
                                    tv_save.setText("已收藏");
                                } else {
                                    isFavor = false;
                                    tv_save.setText("收藏");
                                }
                            }else {
                                ToastUtil.showWarning(VideoDetailsActivity.this,msg);
                            }
                        }
                        // Runs for both a success and a failure response, so a loading indicator
                        // started by the item click is always closed.
                        cancelLoading();
                    }
                });
    }

    /**
     * Fetches the clicked video's course info and opens BookCoursePlayActivity with it. goodId
     * must be a numeric string because it is parsed to an int for the corseId extra, and a
     * non-numeric id throws NumberFormatException in the callback.
     */
    public void getDate(int userId, String goodId, int kpointId, String name) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("courseId", goodId);
        OkHttpUtils
                .get()
                .url(Address.COURSE_INFO)
                .params(params)
                .tag("获取视频详情")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showError(VideoDetailsActivity.this, "获取数据失败");
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String msg = response.getMessage();
                        if (response.isSuccess()) {
                            // This local course belongs to the clicked item and does not change
                            // the activity's course field.
                            EntityCourse course = response.getEntity().getCourse();

                            Bundle bundle = new Bundle();
                            bundle.putInt("corseId", Integer.parseInt(goodId));
                            bundle.putInt("kpointId", kpointId);
                            // The bundle keys are read by name on the receiving side, so they must
                            // be kept exactly as spelled; isFav is always sent as true.
                            bundle.putBoolean("isFav", true);
                            bundle.putSerializable("entity", response.getEntity());
                            bundle.putString("courseImg", course.getMobileLogo());
                            bundle.putString("name", name);
                            openActivity(BookCoursePlayActivity.class, bundle);
                        } else {
                            ToastUtil.showWarning(VideoDetailsActivity.this, msg);
                        }
                        cancelLoading();
                    }
                });
    }

    private boolean isFavor;

    /**
     * Calls the cancel endpoint when isFavor is true and the add endpoint otherwise. The isFavor
     * parameter, not the field, is what the callback checks, so the toast and label follow the
     * state at the moment of the tap.
     */
    public void changeCollectionStates(int userId, String courseId, boolean isFavor) {
        OkHttpUtils
                .get()
                .url(isFavor ? Address.CANCELCOLLECTION : Address.ADDTOCOLLECTION)
                .addParams("userId", String.valueOf(userId))
                .addParams("courseId", courseId)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            // Flips the field to the opposite of the state sent; for example, a
                            // tap while collected (true) sets false, shows the cancel toast and
                            // sets the label back to "收藏". tv_save_num is not changed here.
                            VideoDetailsActivity.this.isFavor= !isFavor;
                            if (isFavor) {
                                ToastUtils.showShort("取消收藏");
                                tv_save.setText("收藏");
                            } else {
                                ToastUtils.showShort("已收藏");
                                tv_save.setText("已收藏");
                            }
                        }
                    }
                });
    }


    /**
     * Exchanges the course for points without asking for a pay password; a success marks it as
     * paid through coursePaid.
     */
    private void exchangeVideo() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("courseId", id);
        OkHttpUtils
                .get()
                .url(Address.PAYCOURSE)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        cancelLoading();
                        ToastUtil.showWarning(VideoDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson can
                        // build a PublicEntity2<Object> from the raw response string.
                        PublicEntity2<Object> pe = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String msg = pe.message;
                        if (pe.success) {
                            coursePaid("兑换成功！");
                        } else {
                            ToastUtil.showWarning(VideoDetailsActivity.this, msg);
                        }
                        cancelLoading();
                    }
                });
    }


    /** A course bought or exchanged is had: its bar goes and the course lists reload. */
    private void coursePaid(String toast) {
        // After this, clicks on list items and the exchange bar skip goSub and go straight to
        // playback, until the next getDetails replaces course with the server's copy.
        course.payed = true;
        rl_exchange.setVisibility(View.GONE);
        // Sticky, so a subscriber registered after this post still receives "updateVideo".
        EventBus.getDefault().postSticky("updateVideo");
        ToastUtil.showSuccess(VideoDetailsActivity.this, toast);
    }

    /**
     * Chooses the payment route in a fixed order: a points price always means exchange; otherwise
     * a missing pay password (noPassword 0) leads to setting one, and only then is the coin
     * purchase offered.
     */
    private void goSub() {
        if (!TextUtils.isEmpty(course.integral)) {
            // a course priced in points (from the points list) is exchanged for them
            new AlertDialog.Builder(this)
                    .setTitle("是否花费" + course.integral + "积分兑换？")
                    .setPositiveButton("确定", (dialog, which) -> exchangeVideo())
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        // noPassword comes from getCoinData; it stays 0 until the wallet has loaded, so this
        // branch also runs if the wallet request has not yet succeeded.
        if (0 == noPassword) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您还未设置支付密码，是否去设置？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // Type 3 is the value that opens ChangePswActivity for setting a pay
                            // password; onResume reloads the wallet state when the user returns.
                            bundle.putInt("type", 3);
                            openActivity(ChangePswActivity.class, bundle);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // Float.valueOf throws if coinStr is null or not a number, so this branch depends on
            // getCoinData having succeeded first.
            final float allCoin = Float.valueOf(coinStr);
            // The sent amount is the price times 100, cut to an int: a price of 12.5 gives 1250.0
            // and then "1250". The balance check below compares the unscaled price with the
            // balance.
            final Float payCoin = course.getCurrentprice() * 100;

            new AlertDialog.Builder(this)
                    .setTitle("是否花费" + course.getCurrentprice() + "油币购买？")
                    .setMessage("剩余油币：" + coinStr)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Example: a price of 30 with a balance of "20.5" gives 30 > 20.5,
                            // which offers a top-up in AccountActivity instead of the password
                            // dialog.
                            if (course.getCurrentprice() > allCoin) {
                                new AlertDialog.Builder(VideoDetailsActivity.this)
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
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                final PayPswDialog payPswDialog = new PayPswDialog(VideoDetailsActivity.this);
                                payPswDialog.setCancelable(true);
                                payPswDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPayClick(String psw) {
                                        // The scaled amount is passed as a String and only used if
                                        // the password check succeeds.
                                        checkPayPassword(payPswDialog, psw, String.valueOf(payCoin.intValue()));
                                    }
                                });
                                payPswDialog.show();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Loads the coin balance and whether a pay password exists into coinStr and noPassword. A
     * failure is only logged, so both fields keep their previous values.
     */
    private void getCoinData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("appType", "Android");
        OkHttpUtils
                .get()
                .url(Address.MYWALLET)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<WalletData> pe = new Gson().fromJson(response, new TypeToken<PublicEntity2<WalletData>>() {
                        }.getType());
                        String msg = pe.message;
                        if (pe.success) {
                            coinStr = pe.entity.coinStr;
                            noPassword = pe.entity.noPassword;
                        } else {
                            ToastUtil.showWarning(VideoDetailsActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Checks the entered pay password on the server. On success the dialog closes and payCourse
     * runs with the unchanged price; on failure reSetView lets the user try again in the same
     * dialog.
     */
    private void checkPayPassword(final PayPswDialog dialog, String psw, final String price) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("password", psw);
        OkHttpUtils
                .get()
                .url(Address.CHECKPAYPASSWORD)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        dialog.reSetView();
                        ToastUtil.showWarning(VideoDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<Object> pe = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String msg = pe.message;
                        if (pe.success) {
                            dialog.dismiss();
                            payCourse(price);
                        } else {
                            dialog.reSetView();
                            ToastUtil.showWarning(VideoDetailsActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Buys the course with coins (type "2"), sending the scaled coin amount and the course's id,
     * name and logo; it reads course directly, so getDetails must have loaded it.
     */
    private void payCourse(String price) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("coin", price);
        params.put("waresId", id);
        params.put("waresName", course.getName());
        params.put("waresImg", course.getMobileLogo());
        params.put("appType", "Android");
        // The server reads type "2" here; the value is sent as it stands.
        params.put("type", "2");
        OkHttpUtils
                .get()
                .url(Address.PAY_BUY)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        cancelLoading();
                        ToastUtil.showWarning(VideoDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<PayData> pe = new Gson().fromJson(response, new TypeToken<PublicEntity2<PayData>>() {
                        }.getType());
                        String msg = pe.message;
                        if (pe.success) {
                            // The same ending as a points exchange: marks the course as paid,
                            // hides the bar and posts the update event.
                            coursePaid("购买成功！");
                        } else {
                            ToastUtil.showWarning(VideoDetailsActivity.this, msg);
                        }
                        cancelLoading();
                    }
                });
    }

    /**
     * Load-more is only on when getList's last page checks allowed it, so this is reached only
     * while more rows are expected.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page already advanced after the last successful load
        getList();
    }

    /**
     * 查询当前用户所在的班组和家庭组
     */
    public void getHomeAndCompany() {

        // Runs once from initData; the ids it finds decide whether the share button shows and
        // which targets showShare offers.
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginUserId", "" + userId);
        OkHttpUtils.get()
                .params(map)
                .tag("查询班组家庭组状态")
                .url(Address.HOME_GROUP_HOME_AND_COMPANY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            response.getEntity().getCompanyGroupList();
                            // A group is counted as present when its object is not null, and its
                            // id is stored as text for sendMessage's toId.
                            if (response.getEntity().getCompanyGroupList() != null) {
                                public_rigthBtn.setVisibility(View.VISIBLE);
                                classId = "" + response.getEntity().getCompanyGroupList().getId();
                            }
                            if (response.getEntity().getHomeGroupList() != null) {
                                public_rigthBtn.setVisibility(View.VISIBLE);
                                homeId = "" + response.getEntity().getHomeGroupList().getId();
                            }

                            // The button is shown if either id has been set; if neither group was
                            // found it is hidden.
                            if (TextUtils.isEmpty(homeId) && TextUtils.isEmpty(classId)) {
                                public_rigthBtn.setVisibility(View.GONE);
                            } else {
                                public_rigthBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 分享弹窗
     */
    private PopupWindow mPopupWindow;
    /**
     * Set in showShare and also used by showTuijian's dismiss listener, so a recommendation popup
     * relies on showShare having run first, which holds because it is only opened from showShare's
     * entries.
     */
    private Window window;
    private WindowManager.LayoutParams wl;

    /**
     * Opens a full-screen sheet at the bottom of the window that offers the company and home
     * groups found by getHomeAndCompany, plus a cancel entry.
     */
    private void showShare() {
        window = getWindow();
        wl = window.getAttributes();

        View view = LayoutInflater.from(this).inflate(R.layout.popup_sharest, null);
        showAnimation(view);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismiss the window's alpha is set back to 1 with the attributes captured
                // above.
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        TextView clas = (TextView) view.findViewById(R.id.clas);
        // The company entry is hidden when no company group id is known, and the home entry below
        // follows the same rule, so only groups that exist can be chosen.
        if (TextUtils.isEmpty(classId)) {
            clas.setVisibility(View.GONE);
        }
        clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // 1 targets the company group with classId and 2 targets the home group with
                // homeId; showTuijian makes the same distinction when it sends.
                showTuijian(1);
            }
        });

        TextView home = (TextView) view.findViewById(R.id.home);
        if (TextUtils.isEmpty(homeId)) {
            home.setVisibility(View.GONE);
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showTuijian(2);
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Shows a centred popup for typing a recommendation reason, checks the text, and sends it to
     * the group chosen by types through sendMessage.
     */
    private void showTuijian(int types) {
        View view = LayoutInflater.from(this).inflate(R.layout.pupop_tuijian, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        final EditText input = (EditText) view.findViewById(R.id.input);
        // The filter is applied as the user types; the emoji check below applies to the final
        // text.
        EditUtil.setEditTextInhibitInputSpeChat(input);
        TextView tijiao = (TextView) view.findViewById(R.id.tijiao);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        // Tapping anywhere on the popup's root view closes it without sending.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleName = title;
                String titleImage = image;
                String contentId = String.valueOf(id);
                // The reason is trimmed first, so input made only of spaces counts as empty.
                String inputStr = input.getText().toString().trim();
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showWarning(VideoDetailsActivity.this, "请输入推荐理由");
                    return;
                }
                // Reasons of up to 20 characters pass; 21 or more are rejected before anything is
                // sent.
                if (inputStr.length() > 20) {
                    ToastUtil.showWarning(VideoDetailsActivity.this, "推荐理由20字以内");
                    return;
                }
                if (EditUtil.containsEmoji(inputStr)) {
                    ToastUtil.showWarning(VideoDetailsActivity.this, "理由不能包含Emoji表情");
                    return;
                }
                popupWindow.dismiss();
                if (types == 1) {
                    // Fields are joined with "-m-": a title T, image I, reason R and id 42 give
                    // "推荐-m-T-m-I-m-R-m-VIDEO-m-42". A "-m-" inside the title or reason would add
                    // extra fields.
                    String sixinContent = "推荐-m-" + titleName + "-m-" + titleImage + "-m-" + inputStr + "-m-VIDEO-m-" + contentId;

                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_COMPANY, userId, "" + classId, sixinContent.trim());
                } else if (types == 2) {
                    String sixinContent = "推荐-m-" + titleName + "-m-" + titleImage + "-m-" + inputStr + "-m-VIDEO-m-" + contentId;
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_HOME, userId, "" + homeId, sixinContent.trim());
                }
            }
        });
    }

    /**
     * Sends content from userid to groupId through the given group endpoint and shows a toast only
     * when the server reports success.
     */
    private void sendMessage(String url, int userid, String groupId, String content) {
        showLoading();
        OkHttpUtils.get().url(url).tag("发送信息").addParams("fromId", String.valueOf(userid)).addParams("toId", groupId)
                .addParams("content", content).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                LogUtils.e("--main--", response.isSuccess() + "           " + response.getMessage());
                if (response.isSuccess()) {
                    ToastUtils.showShort("推荐成功");
                }
                // Hides the keyboard left open by showTuijian's input once the response arrives;
                // an error only closes the loading indicator.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(refreshLayout.getWindowToken(), 0);
                cancelLoading();
            }
        });
    }

    /**
     * Runs a 300 ms fade from transparent to opaque together with a 300 ms slide up from one full
     * view height below. AnimationSet(false) lets each animation keep its own interpolator.
     */
    private void showAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(300);

        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }
}
