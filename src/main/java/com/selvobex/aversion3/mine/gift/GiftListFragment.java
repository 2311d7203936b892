/*
 * Shows a paged grid of gift entries of one kind, loaded from the server, and opens a detail
 * screen when an entry is tapped. The type and id passed to the constructor are stored in the
 * arguments bundle. initComponent reads them back and builds either a two-column video grid or a
 * three-column grid. initData then wires refresh, load-more and item clicks before calling
 * lazyLoad. Every load goes through getGiftMemberList, which keeps the page counter, the local
 * list and the active adapter in step, because the click handlers look items up in that list by
 * adapter position.
 */
package com.selvobex.aversion3.mine.gift;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VivaBean;
import com.selvobex.entity.VivaData;
import com.selvobex.find.viva.adapter.VivaAdapter;
import com.selvobex.find.viva.adapter.VivaVideoAdapter;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的赠送列表Fragment
 */
@SuppressLint("ValidFragment")
public class GiftListFragment extends LazyFragment {
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.recycle_view)
	RecyclerView recycle_view;
	/**
	 * Set once initData has wired everything and cleared after the first load, so lazyLoad fetches
	 * only once.
	 */
	private boolean isPrepared; //标志位，标志Fragment已经初始化完成。
	/**
	 * Sent to the server as memberType. A value of 2 selects the video grid; 1 and 0 choose
	 * different click targets in the other grid.
	 */
	private int type;
	private long id;
	private VivaAdapter adapter;
	private VivaVideoAdapter videoAdapter;
	private List<VivaBean> list;

	/**
	 * Page to request next, starting at 1. Load-more increments it before the request, and a
	 * failed request steps it back.
	 */
	private int page = 1;
	private int pageSize = 10 ;

	public GiftListFragment(){
	}

	/**
	 * The values are kept in the arguments bundle rather than in fields, and initComponent reads
	 * them back from there.
	 */
	public GiftListFragment(int type,long id){
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putLong("id", id);
		setArguments(args);
	}

	@Override
	protected void initComponent(Bundle bundle) {
		super.initComponent(bundle);
		type = getArguments().getInt("type");
		id = getArguments().getLong("id");
		list = new ArrayList<>();
		refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
		refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

		// Only one of adapter or videoAdapter is created, chosen by type. Every later branch on
		// type must match this one, or it will reach the adapter that was never created.
		if(2 == type){
			GridLayoutManager layout = new GridLayoutManager(getActivity(), 2);
			SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
			recycle_view.setLayoutParams(layoutParams);
			recycle_view.setLayoutManager(layout);

			videoAdapter = new VivaVideoAdapter(R.layout.item_video,getActivity());
			recycle_view.setAdapter(videoAdapter);

		}else{
			GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
			SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = ScreenUtil.getInstance(getActivity()).dip2px(10);
			recycle_view.setLayoutParams(layoutParams);
			recycle_view.setLayoutManager(layout);

			adapter = new VivaAdapter(R.layout.item_book_shiyoy2, getActivity(),type);
			recycle_view.setAdapter(adapter);

		}

	}

	@Override
	protected void initData() {
		super.initData();

		// Must be set before the lazyLoad call below, which otherwise returns without loading.
		isPrepared = true;
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// A pull-to-refresh restarts at page 1, so the response handler empties the list
				// before adding the results.
				page = 1;
				getGiftMemberList();
			}
		});
		refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
			page++;
			getGiftMemberList();
		});

		//点击观看视频
		if(2 == type){
			videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					//判断是否登陆
					int loginId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
					if(loginId == -1){
						openActivity(LoginActivity.class);
						return;
					}

					if (2 == type) {
							Bundle b = new Bundle();
							int ebookFrom = list.get(position).ebookFrom;
							long courseId = list.get(position).memberId;
							// Entries with ebookFrom 3 open through ZYReaderSdkHelper using
							// ebookCode parsed as an integer. All others open the video detail
							// screen with memberId passed as a string id.
							if (3 == ebookFrom) {
									ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(list.get(position).ebookCode));
							} else {
									b.putString("id", String.valueOf(courseId));
									openActivity(VideoDetailsActivity.class, b);
							}
					}
				}
			});
		}else{
			adapter.setOnItemClickListener((adapter,view,position) -> {
						//判断是否登陆
						int loginId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
						if(loginId == -1){
								openActivity(LoginActivity.class);
								return;
						}
						Bundle b = new Bundle();
						int ebookFrom = list.get(position).ebookFrom;
						long courseId = list.get(position).memberId;
						// Audio entries that have a courseCode go to the SDK voice detail. Without
						// one, memberId is cast to int and passed as courseId to the audio screen.
						if(type == 1) {// 有声
								if (!TextUtils.isEmpty(list.get(position).courseCode)) {
										ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(list.get(position).courseCode));
								} else {
										b.putInt("courseId", (int) courseId);
										openActivity(BookHearMainActivity.class, b);
								}
						} else if (type == 0) {// 书籍
								int ebookId = (int) courseId;
								b.putInt("ebookId", ebookId);
								// An ebookFrom value outside 1 to 4 matches no branch, so the tap
								// does nothing.
								if (ebookFrom == 1){
										openActivity(BookMainActivity.class, b);
								} else if (ebookFrom == 2){// 腾讯电子书
										openActivity(BookTencentDetailsActivity.class, b);
								} else if (ebookFrom == 3){// VIVA电子书
										LogUtils.e(Integer.valueOf(list.get(position).ebookCode)+"---");
										ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(list.get(position).ebookCode), ebookId);
								} else if (ebookFrom == 4){//视屏书籍
										openActivity(BookMainActivity.class, b);
								}
						}
								});
		}

		lazyLoad();
	}

	/**获取数据*/
	public void getGiftMemberList() {
		Map<String, String> params = new HashMap<>();
		params.put("currentPage", ""+page);
		params.put("pageSize", ""+pageSize);
		params.put("memberType", ""+type);
		params.put("id", String.valueOf(id));
		OkHttpUtils.get().params(params).url(Address.GIFTMEMBERPAGE).build().
				execute(new PublicEntityCallback2() {
					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						cancelLoading();
						showStateError();
						refreshLayout.finishLoadMore();
						refreshLayout.finishRefresh();
						// Stepping back makes the next load-more ask for the same page again. For
						// example, a failed page 3 leaves page at 2, and the next load-more
						// requests page 3.
						if(page != 1){
							page --;
						}
					}

					@Override
					public void onResponse(String response, int id) {
						cancelLoading();
						refreshLayout.finishRefresh();
						refreshLayout.finishLoadMore();
						// On page 1 both the list and the adapter are emptied first, so the new
						// results replace the old ones instead of being appended.
						if(page == 1){
							list.clear();
							if (2 == type) {
									videoAdapter.replaceData(list);
							}else{
									adapter.replaceData(list);
							}
						}
						Gson gson = new Gson();
						PublicEntity2<VivaData> publicObject = gson.fromJson(response, new TypeToken<PublicEntity2<VivaData>>() {}.getType());
						String message = publicObject.message;
						boolean success = publicObject.success;
						VivaData data = publicObject.entity;
						if (success){
							List<VivaBean> eList = data.list;
							if(eList != null && eList.size()>0) {
								showStateContent();
								// The same entries go into both list and the adapter, so a tapped
								// position indexes the matching item in list.
								list.addAll(eList);
								if (2 == type) {
										videoAdapter.addData(eList);
								}else{
									adapter.addData(eList);
								}
							}else{
								showStateEmpty();
							}
							//分页处理
							PageData pageData = publicObject.entity.page;
							if(pageData != null){
								int totalResultSize = pageData.totalResultSize;
								// Load-more stays enabled until the local count equals the server
								// total. With pageSize 10 and a total of 25, it turns off once
								// page 3 brings list to 25. If pageData is missing, the previous
								// setting is kept.
								if(totalResultSize == list.size()){
									refreshLayout.setEnableLoadMore(false);
								}else{
									refreshLayout.setEnableLoadMore(true);
								}
							}
						}else{
							showStateError();
							if(page != 1){
								page --;
							}
							ToastUtil.showWarning(getActivity(),message);
						}
					}
				});
	}

	@Override
	protected void lazyLoad() {
		// isVisible comes from the base class. A load starts only when setup is done and the
		// fragment is shown; isPrepared is then cleared so later calls do not reload.
		if(!isPrepared || !isVisible) {
			return;
		}
		showStateLoading(refreshLayout);
		getGiftMemberList();
		isPrepared = false;
	}

	/**重新加载*/
	@Override
	protected void onDataReload() {
		super.onDataReload();
		// Restarts from page 1 like a pull-to-refresh, so the list is replaced rather than
		// extended.
		page = 1;
		getGiftMemberList();
	}

	@Override
	protected int initContentView() {
		return R.layout.fragment_expert_list;
	}
}
