/*
 * Shows the books of one gift membership as a paged list, filtered first by a zone picked in a
 * flow layout of zone tags and then by a category picked in a horizontal tag list. The constructor
 * packs the membership id, an access flag and the serialized bean into the arguments, and onCreate
 * unpacks them. initData builds the zone list from the bean's flags, wires the views and calls
 * lazyLoad, which fetches the category tags for the first zone. Every tag request ends in addTag,
 * which picks the first category and calls getData for page one. Load-more and tag clicks call
 * getData again through the shared page and categoryId fields, and a "goGift" bus event sets isOk
 * to 1.
 */
package com.selvobex.aversion3.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.GiftBookAdapter;
import com.selvobex.aversion3.adapter.Tag2Adapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.entity.VivaBean;
import com.selvobex.entity.VivaData;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBookFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_tag_1)
    TagFlowLayout ll_tag_1;
    @BindView(R.id.lv_tag)
    RecyclerView lv_tag;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private GiftBookAdapter adapter;
    private Tag2Adapter tagAdapter;
    /**
     * categorys holds the current zone's category tags, indexed by the horizontal tag list's
     * positions; playList holds the zone tags shown in ll_tag_1, indexed by the flow layout's
     * positions.
     */
    private List<EntityPublic> categorys, playList;
    /**
     * Mirrors the rows held by adapter. Item clicks look up the clicked row here by position, and
     * getData compares its size with the server total to decide whether load-more stays on.
     */
    private List<VivaBean> list;
    /**
     * Category sent to getData. It is set from a tag's subject id or id, depending on zone and
     * type, in addTag and in the tag click handler.
     */
    private int categoryId;
    /**
     * Gift membership id from the arguments. Tag requests send it as vivaId and the page request
     * sends it as id.
     */
    private long id;
    private VivaBean bean;
    /**
     * 0 blocks opening items and posts "showNoOk" instead; any other value lets items open.
     * onMainEvent sets it to 1.
     */
    private int isOk;
    private Context context;
    /**
     * Logged-in user id, read once in initData and -1 when absent; it is sent with the tag
     * requests.
     */
    private int userId;
    private int type; // 默认是电子书类型
    private int ebookFrom = 3;  //1：石油工业出版社专区  3：掌阅专区  4：中信专区
    /**
     * 1-based page for getData. onLoadMore increments it before fetching, and getData rolls it
     * back when that fetch fails.
     */
    private int page = 1;

    public GiftBookFragment() {
    }

    /**
     * The bean is stored as Gson JSON so it survives in the arguments. onCreate reads id, isOk and
     * bean from the arguments, so a fragment made with the no-arg constructor needs arguments set
     * before it is created.
     */
    public GiftBookFragment(long id, int isOk, VivaBean bean) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putInt("isOk", isOk);
        args.putString("bean", new Gson().toJson(bean));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getLong("id");
        isOk = getArguments().getInt("isOk");
        // Reverses the JSON written by the constructor; memberType and the zone flags on this bean
        // drive initData.
        bean = new Gson().fromJson(getArguments().getString("bean"), VivaBean.class);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_gift_book;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy so that onMainEvent receives string events
        // while the fragment lives.
        EventBus.getDefault().register(this);
        context = getActivity();
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        // 0 selects the ebook flags below and 1 the audio flags; each branch creates tagAdapter
        // with its own last argument and fills playList.
        type = bean.memberType;
        categorys = new ArrayList<>();
        playList = new ArrayList<>();
        list = new ArrayList<>();

        if(type==0){
            //电子书
            tagAdapter = new Tag2Adapter(context,0,1);
            // Each branch lists only the zones whose flag is 1, in the order zone 3, 1, 4.
            // ebookFrom is set to the first listed zone, because addZoneTags preselects position 0
            // and lazyLoad loads tags for ebookFrom. The two must stay in step.
            if(bean.zyEbook==1&&bean.localEbook==1&&bean.zxEbook==1){
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyEbook==1&&bean.localEbook==1&&bean.zxEbook==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyEbook==0&&bean.localEbook==1&&bean.zxEbook==1) {
                // Example: zyEbook 0, localEbook 1 and zxEbook 1 give playList [1, 4] and
                // ebookFrom 1, so lazyLoad calls getTagList2.
                EntityPublic ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=1;
            }else if(bean.zyEbook==0&&bean.localEbook==1&&bean.zxEbook==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);

                playList.add(ep);

                ebookFrom=1;
            }else if(bean.zyEbook==1&&bean.localEbook==0&&bean.zxEbook==1) {
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyEbook==1&&bean.localEbook==0&&bean.zxEbook==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyEbook==0&&bean.localEbook==0&&bean.zxEbook==1) {
                EntityPublic ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=4;
            }
        }else if(type==1){
            //有声
            tagAdapter = new Tag2Adapter(context,0,2);
            // Some flag combinations appear twice in this chain. Only the first match runs.
            if(bean.zyAudio==1&&bean.localAudio==1&&bean.zxAudio==1){
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyAudio==1&&bean.localAudio==1&&bean.zxAudio==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyAudio==0&&bean.localAudio==1&&bean.zxAudio==1) {
                EntityPublic ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=1;
            }else if(bean.zyAudio==0&&bean.localAudio==1&&bean.zxAudio==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);

                playList.add(ep);

                ebookFrom=1;
            }else if(bean.zyAudio==0&&bean.localAudio==1&&bean.zxAudio==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);

                playList.add(ep);

                ebookFrom=1;
            }else if(bean.zyAudio==0&&bean.localAudio==1&&bean.zxAudio==1) {
                EntityPublic ep = new EntityPublic();
                ep.setName("石油工业出版社专区");
                ep.setId(1);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=1;
            }else if(bean.zyAudio==1&&bean.localAudio==0&&bean.zxAudio==1) {
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyAudio==1&&bean.localAudio==0&&bean.zxAudio==0) {
                EntityPublic ep = new EntityPublic();
                ep.setName("掌阅专区");
                ep.setId(3);
                playList.add(ep);

                ebookFrom=3;
            }else if(bean.zyAudio==0&&bean.localAudio==0&&bean.zxAudio==1) {
                EntityPublic ep = new EntityPublic();
                ep.setName("中信专区");
                ep.setId(4);
                playList.add(ep);

                ebookFrom=4;
            }
        }

        // If no branch above matched, for example when all three flags are 0, playList stays empty
        // and ebookFrom keeps its initial 3.
        lv_content.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftBookAdapter(R.layout.item_book_tencentall, context,type);
        lv_content.setAdapter(adapter);
        // The category tags get their own manager set to horizontal, so they scroll sideways,
        // while lv_content uses a vertical one.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        lv_tag.setLayoutManager(manager);
        lv_tag.setAdapter(tagAdapter);

        // Pull-to-refresh is off and only the footer's load-more is used; getData turns load-more
        // on or off from the page totals.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before fetching. getData's failure paths step back one page, so the next
                // scroll asks for the same page again.
                page++;
                getData();
            }
        });
        // isPre marks the views as ready. lazyLoad runs only when both it and the inherited
        // isVisible are true, and it clears isPre, so a repeat call returns early until isPre is
        // set again.
        isPre = true;
        lazyLoad();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isOk == 0) {
                // Posted sticky, so a subscriber that registers after this post still receives it.
                EventBus.getDefault().postSticky("showNoOk");
            } else {
                // Login is read again at click time instead of using userId, so a login made after
                // initData is seen here.
                int loginId = (int) SharedPreferencesUtils.getParam(GiftBookFragment.this.getActivity(), "userId", -1);
                if (loginId != -1) {
                    Bundle bundle = new Bundle();
                    // The clicked item's own zone picks the viewer, not the zone currently
                    // selected in ll_tag_1.
                    int ebookFromItem = list.get(position).ebookFrom;
                    long memberId = list.get(position).memberId;
                    if (type == 1) { //有声
                        // Audio items with a courseCode open in the reader SDK's voice screen, and
                        // the code must be numeric for Integer.valueOf. Items without one pass
                        // memberId as courseId to BookHearMainActivity.
                        if(!TextUtils.isEmpty(list.get(position).courseCode)){
                            ZYReaderSdkHelper.enterVoiceDetail(getActivity(),Integer.valueOf(list.get(position).courseCode));
                        }else{
                            bundle.putInt("courseId", (int) memberId);
                            openActivity(BookHearMainActivity.class, bundle);
                        }
                    } else if (type == 0) {
                        bundle.putInt("ebookId", (int) memberId);
                        switch (ebookFromItem) {
                            case 1:  //石油
                                openActivity(BookMainActivity.class, bundle);
                                break;
                            case 3:  //掌阅
                                LogUtils.e(Integer.valueOf(list.get(position).ebookCode)+"---");
                                // Zone 3 items open in the reader SDK using the numeric ebookCode.
                                // Zones 1 and 4 both open BookMainActivity with ebookId, and any
                                // other zone value does nothing.
                                ZYReaderSdkHelper.enterBookDetail(getActivity(),Integer.valueOf(list.get(position).ebookCode),(int)memberId);
                                break;
                            case 4:
                                //中信
                                openActivity(BookMainActivity.class, bundle);
                                break;
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Moves the highlight to the tapped tag before its category is loaded.
            tagAdapter.setSelectedList(position);
            if(type==0){
                //电子书
                if (1 == ebookFrom) {
                    // Zone 1 ebook tags are keyed by subject id, other ebook zones by id, and
                    // audio tags always by subject id. This must match the choice addTag makes for
                    // position 0.
                    categoryId = categorys.get(position).getSubjectId();
                } else {
                    categoryId = categorys.get(position).getId();
                }
            }else if(1==type){
                //有声
                categoryId = categorys.get(position).getSubjectId();
            }
            // A new category restarts at page one, so getData clears the old rows before adding
            // new ones.
            page = 1;
            LogUtils.e("qqq");
            getData();
        });


        ll_tag_1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if(type==0){
                    //电子书
                    for (Integer selectPos : selectPosSet) {
                        // Switching zone moves the category highlight back to the first tag and
                        // requests the new zone's tags. addTag then loads page one of that zone's
                        // first category. An empty selection set runs no loop and leaves
                        // everything as it was.
                        ebookFrom = playList.get(selectPos).getId();
                        tagAdapter.setSelectedList(0);
                        //判断是否是石油电子书专区
                        if(1==ebookFrom){
                            tagAdapter.setType(2);
                            getTagList2();
                        }else if(4==ebookFrom){
                            //中信
                            getTagList3();
                        }else{
                            tagAdapter.setType(1);
                            getTagList();
                        }
                    }
                }else if(1==type){
                    //有声
                    for (Integer selectPos : selectPosSet) {
                        ebookFrom = playList.get(selectPos).getId();
                        tagAdapter.setSelectedList(0);
                        getTagList();
                    }
                }
            }
        });
    }

    /**
     * Fetches category tags for the current zone and hands them to addTag. Ebook requests send
     * userId, zone and membership id and read categoryList from the reply. Audio requests send
     * userId and membership id and read the entity list directly.
     */
    public void getTagList() {
        if(type==0){
            //电子书
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(userId));
            params.put("ebookFrom", String.valueOf(ebookFrom));//专区id
            params.put("vivaId",String.valueOf(id));
            OkHttpUtils.get().params(params).url(Address.EBOOK_BOOK_TYPE).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A failed or unsuccessful ebook tag request shows the error state, and the
                    // content list keeps whatever it held.
                    showStateError();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        addTag(response.getEntity().getCategoryList());
                    } else {
                        showStateError();
                    }
                }
            });
        }else if(1==type){
            //有声
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(userId));
            params.put("vivaId",String.valueOf(id));
            // Zone 3 is sent as type 2 and zone 4 as type 3; for zone 1 no type parameter is
            // added.
            if(3 == ebookFrom){
                params.put("type", "2");//专区id
            }else if(4==ebookFrom){
                params.put("type", "3");//专区id
            }

            OkHttpUtils.get().params(params).url(Address.EBOOK_YOUSHENG_TYPE).build().execute(new PublicListEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Audio tag failures only dismiss the loading indicator; no error state is
                    // shown.
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicListEntity response, int id) {
                    cancelLoading();
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        addTag(response.getEntity());
                    }
                }
            });
        }
    }

    /**
     * 中信标签
     */
    public void getTagList3() {
        // Zone 4 tags are requested with only the membership id and read from categoryList. A
        // failure or an unsuccessful reply leaves categorys and the list unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("vivaId",String.valueOf(id));
        OkHttpUtils.get().url(Address.GETZXEBOOKTYPES).params(params).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess()) {
                    addTag(response.getEntity().getCategoryList());
                }
            }
        });
    }

    /**石油标签
     *
     */
    public void getTagList2(){
        // Zone 1 tags are requested at level 2 and read from subjectList. addTag and the tag click
        // then key these tags by subject id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("level", String.valueOf(2));
        params.put("vivaId",String.valueOf(id));
        OkHttpUtils.get().params(params).url(Address.BOOKTYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.isSuccess()) {
                    addTag(response.getEntity().getSubjectList());
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {}
        });
    }

    /**
     * Replaces categorys with the new tags, takes the first tag as categoryId and loads page one.
     * If no tags came back, the ebook case acts only when ebookFrom is 2: it drops the first zone,
     * switches to zone 3 and requests tags again. Otherwise the previous rows stay on screen.
     */
    private void addTag(List<EntityPublic> data) {
        if(type==0){
            //电子书
            categorys.clear();
            categorys.addAll(data);
            tagAdapter.setNewData(categorys);
            if (categorys != null && categorys.size() > 0) {
                if (1 == ebookFrom) {
                    categoryId = categorys.get(0).getSubjectId();
                } else {
                    categoryId = categorys.get(0).getId();
                }
                page =1;
                getData();
            }else{
                if(2==ebookFrom){
                    playList.remove(0);
                    ebookFrom=3;
                    ll_tag_1.getAdapter().notifyDataChanged();
                    tagAdapter.setType(1);
                    getTagList();
                }
            }
        }else if(1==type){
            //有声
            categorys.clear();
            categorys.addAll(data);
            tagAdapter.setNewData(categorys);
            if (categorys != null && categorys.size() > 0) {
                categoryId = categorys.get(0).getSubjectId();
                page =1;
                getData();
            }
        }
    }

    /**
     * Fills the zone flow layout from playList, one inflated item per zone showing its name, then
     * highlights position 0, the zone that initData chose as ebookFrom.
     */
    private void addZoneTags() {
        //专区标签
        ll_tag_1.setAdapter(new TagAdapter<EntityPublic>(playList) {
            @Override
            public View getView(FlowLayout parent, int position, EntityPublic data) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.item_course_tag,
                        ll_tag_1, false);
                TextView textView = view
                        .findViewById(R.id.tv_name);
                textView.setText(data.getName());
                return view;
            }

        });
        ll_tag_1.getAdapter().setSelectedList(0);
    }


    /**
     * Requests one page of 20 items for the membership, type and categoryId, and appends them to
     * both list and adapter. Page one first clears both. Load-more turns off once the server's
     * totalResultSize equals the rows held. Example: with a total of 45, pages bring 20, 20 and 5
     * rows; after the third page list holds 45 and load-more is disabled.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", page + "");
        params.put("pageSize", "20");
        params.put("memberType", type + "");
        params.put("id", String.valueOf(id));
        params.put("categoryId", String.valueOf(categoryId));
        OkHttpUtils.get().params(params).url(Address.GIFTMEMBERPAGE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undo the increment from onLoadMore; page one is never stepped below 1.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }
                // The raw body is parsed here with a TypeToken because the reply wraps VivaData in
                // a generic envelope.
                PublicEntity2<VivaData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<VivaData>>() {
                }.getType());
                String message = entity.message;
                VivaData data = entity.entity;
                if (entity.success) {
                    List<VivaBean> tempList = data.list;
                    // An empty page shows the empty state even when it is a later page, while rows
                    // already added stay in the adapter.
                    if (tempList != null && tempList.size()> 0) {
                        showStateContent();
                        list.addAll(tempList);
                        adapter.addData(tempList);
                    } else {
                        showStateEmpty();
                    }
                    // If the reply has no page object, load-more keeps its previous setting.
                    PageData pageData = entity.entity.page;
                    if (null != pageData) {
                        if (pageData.totalResultSize == list.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    showStateError();
                    if (page != 1) {
                        page--;
                    }
                    // Shows the server's message after rolling back the page, so the user sees why
                    // the page did not load.
                    ToastUtil.showWarning(getActivity(), message);
                }

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Ebook zones 1 and 4 use their own tag endpoints; every other case, audio included, goes
        // through getTagList.
        if (!isVisible || !isPre) {
            return;
        }
        isPre = false;
        // The loading state covers refreshLayout until a callback calls cancelLoading or switches
        // to content, empty or error.
        showStateLoading(refreshLayout);
        if (1 == ebookFrom&&type==0) {
            tagAdapter.setType(2);
            getTagList2();
        } else if (4 == ebookFrom&&type==0) {
            //中信
            getTagList3();
        }else {
            getTagList();
        }
        // The tag request above returns asynchronously, so ll_tag_1 already has an adapter by the
        // time addTag may call notifyDataChanged on it.
        addZoneTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(String event) {
        // Any other string is ignored; only "goGift" unlocks item clicks.
        if (event.equals("goGift")) {
            isOk = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
