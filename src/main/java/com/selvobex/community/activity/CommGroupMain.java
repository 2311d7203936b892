/*
 * Shows one community group's page: a header with group info, a notice list and a list of topic
 * posts. All three are fetched with OkHttpUtils GET requests and bound into two RecyclerViews.
 * initData reads groupId from the launching Intent, wires views and adapters, and requests the
 * group info; onResume then reloads notices and posts, so each return to the screen refreshes both
 * lists. The joined value from the group-info response decides which controls are visible and is
 * passed on to the organization and notice-detail screens. The inner adapter sends pin-toggle
 * clicks back through getTopicUpdate, which reloads the list on success, and each post's photo
 * grid calls back into this activity for a full-screen preview.
 */
package com.selvobex.community.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.imageloader.BGARVOnScrollListener;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.adapter.CommGroupNoticeAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 小组首页(主)
 * 
 */

public class CommGroupMain extends BaseActivity implements BGANinePhotoLayout.Delegate{
	private LinearLayout back,no_data;
	private RecyclerView noticerRec;
	private TextView title, name, organization,rightBtn,release;
	private ImageView groupImg,userIdImg;
	private RecyclerView dynamicList;
	/**
	 * Backs noticeAdapter and is refilled in place, so the adapter keeps the same list object.
	 */
	private List<EntityPublic> noticeList;
	/**
	 * Backs dynamicAdapter; the item and child click listeners index into it by adapter position.
	 */
	private List<EntityPublic> listData;
	private CommGroupMainAdapter dynamicAdapter;
	private CommGroupNoticeAdapter noticeAdapter;
	/**
	 * Holds -1 when no userId is stored; the post click listener treats -1 as not logged in.
	 */
	private int userId;
	private int groupId;
	/**
	 * Set to 1 here and not changed anywhere else in this class, so every list request asks for
	 * the first page.
	 */
	private int page;
	private Dialog dialog;
	private LinearLayout huatiLin;
	/**
	 * Copied from the group-info response and 0 until it arrives; the values 6, 4 and 3 select
	 * layouts in getGroupData and getList.
	 */
	private int joined;
	private View no_view;
	private TextView into_state;

	/**
	 * The lists must exist before initData, because both adapters are built around these same list
	 * objects.
	 */
	public CommGroupMain(){
		noticeList = new ArrayList<>();
		page = 1;
		listData = new ArrayList<>();
	}

	@Override
	protected int initContentView() {
		return R.layout.comm_group_main;
	}

	@Override
	protected void initData() {
		// Must run before getGroupData below, because it fills groupId from the Intent; otherwise
		// the request would go out with 0.
		getMessage();
		userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
		dynamicList = findViewById(R.id.data_rec);
		no_data = findViewById(R.id.no_data_lin);
		organization = findViewById(R.id.organization);
		rightBtn = findViewById(R.id.public_rigth_Tv_group);
		groupImg = findViewById(R.id.img_group);
		userIdImg = findViewById(R.id.img_user);
		title = findViewById(R.id.title);
		name = findViewById(R.id.name);
		back = findViewById(R.id.public_head_back);
		no_view = findViewById(R.id.no_view);
		into_state = findViewById(R.id.into_state);
		release = findViewById(R.id.release);
		noticerRec = findViewById(R.id.noticeList);
		huatiLin = findViewById(R.id.huatiLin);
		noticerRec.setLayoutManager(new LinearLayoutManager(this));
		noticeAdapter = new CommGroupNoticeAdapter(R.layout.item_comm_notec,noticeList);
		noticerRec.setNestedScrollingEnabled(false);
		noticerRec.setAdapter(noticeAdapter);
		// The post adapter uses act_comm_group_main as its per-item layout.
		dynamicAdapter = new CommGroupMainAdapter(R.layout.act_comm_group_main,this,listData);
		dynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		dynamicList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
		dynamicList.setNestedScrollingEnabled(false);
		dynamicList.setAdapter(dynamicAdapter);
		// The loading state set here is replaced later by getList's showStateContent,
		// showStateError or showStateEmpty.
		this.showStateLoading(huatiLin);
		// Group info is requested only once per creation, while notices and posts are reloaded
		// from onResume.
		getGroupData(userId, groupId);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after the first creation, so this is where notices and posts
		// load the first time; coming back from the send-notice screen reloads them.
		getGroupNotice(groupId);
		getList(userId,groupId,page);
	}

	public void getMessage() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getInt returns 0 when the bundle has no "groupId" key.
		groupId = extras.getInt("groupId");
	}

	@Override
	protected void addListener() {
		release.setOnClickListener(view -> {
			Bundle bundle = new Bundle();
			bundle.putInt("groupId",groupId);
			openActivity(CommSendNoticeActivity.class,bundle);
		});
		dynamicList.addOnScrollListener(new BGARVOnScrollListener(this));
		back.setOnClickListener(view -> finish());
		organization.setOnClickListener(view -> {
			Intent intent = new Intent(CommGroupMain.this,CommOrganizationActivity.class);
			intent.putExtra("groupId",groupId);
			intent.putExtra("joined",joined);
			// Request code 0; onActivityResult reads only the returned Intent's "isdelete" flag.
			startActivityForResult(intent,0);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		});
		rightBtn.setOnClickListener(view -> confirmDiaLog());
		// position indexes noticeList, the same list the adapter displays.
		noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
			//公告详情
			Bundle bundle = new Bundle();
			bundle.putString("noticeTitle",noticeList.get(position).getTitle());
			bundle.putString("noticeContent",noticeList.get(position).getContent());
			bundle.putInt("noticeId",noticeList.get(position).getId());
			bundle.putInt("joined",joined);
			openActivity(CommNoticeDetailActivity.class,bundle);
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any returned Intent with "isdelete" set
		// to true closes this page.
		if (data != null) {
			boolean isDelete = data.getBooleanExtra("isdelete", false);
			//解散了就关闭页面
			if(isDelete){
				finish();
			}
		}
	}

	@Override
	protected void onDataReload() {
		// Retry path for the error state that getList sets; it reloads only the posts.
		getList(userId,groupId,page);
	}
	/**
	 * 获取公告列表
	 */
	private void getGroupNotice(int groupId) {
		Map<String, String> map = new HashMap<>();
		map.put("groupId", String.valueOf(groupId));
		// Both callbacks call cancelLoading, so the indicator closes on success and on error.
		showLoading();
		OkHttpUtils
				.get()
				.params(map)
				.url(Address.GROUP_NOTICE_LIST)
				.build()
				.execute(new PublicCallBack<PublicListEntity>(this) {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						cancelLoading();
						Log.i("onError", arg1.getMessage() + "--------onError");
					}

					@Override
					public void onResponse(PublicListEntity response, int arg1) {
						cancelLoading();
						try {
							if (!TextUtils.isEmpty(response.toString())) {
								boolean success = response.isSuccess();
								if (success) {
									// Cleared before the size check. When the new list is empty
									// the adapter is not notified; instead the RecyclerView and
									// no_view are hidden.
									noticeList.clear();
									if(response.getEntity().size()!=0){
										no_view.setVisibility(View.VISIBLE);
										noticerRec.setVisibility(View.VISIBLE);

										List<EntityPublic> entity = response.getEntity();
										noticeList.addAll(entity);
										noticeAdapter.notifyDataSetChanged();
									}else {
										no_view.setVisibility(View.GONE);
										noticerRec.setVisibility(View.GONE);
									}
								} else {
									ToastUtil.showWarning(CommGroupMain.this,response.getMessage());
								}
							}
						} catch (Exception ignored) {

						}
					}
				});
	}
	/**
	 * 获取小组信息
	 * 
	 * @param groupId
	 *            小组id
	 */
	private void getGroupData(int userId, int groupId) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(userId));
		map.put("groupId", String.valueOf(groupId));
		showLoading();
		OkHttpUtils
				.get()
				.params(map)
				.url(Address.GROUP_INFO)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {

					@Override
					public void onResponse(PublicEntity entity, int arg1) {
						cancelLoading();
						if (!TextUtils.isEmpty(entity.toString())) {
							boolean success = entity.isSuccess();
							if (success) {
								EntityPublic group = entity.getEntity();
								title.setText(group.getName());// 标题
								name.setText(group.getOwnerName());// 组长
								// Image URLs are built by putting Address.IMAGE_NET in front of
								// the relative path from the response.
								GlideUtil.loadCircleHeadImage(CommGroupMain.this, Address.IMAGE_NET + group.getImageUrl(), groupImg);
								GlideUtil.loadCircleHeadImage(CommGroupMain.this, Address.IMAGE_NET + group.getOwnerLogo(), userIdImg);

								// Kept for getList's empty-list branch and for the extras sent to
								// the organization and notice-detail screens.
								joined = group.getJoined();
								// With 6, the organization entry, posts and release are hidden and
								// rightBtn shows the join text. With 4, into_state shows and the
								// posts are hidden. With 3, only rightBtn is hidden. Any other
								// value leaves the layout as inflated.
								if (joined == 6) {
									organization.setVisibility(View.GONE);
									dynamicList.setVisibility(View.GONE);
									no_data.setVisibility(View.VISIBLE);
									rightBtn.setVisibility(View.VISIBLE);
									rightBtn.setText(R.string.group_main_into);
									release.setVisibility(View.GONE);
									no_view.setVisibility(View.GONE);
								} else if (joined == 4) {
									into_state.setVisibility(View.VISIBLE);
									dynamicList.setVisibility(View.GONE);
									organization.setVisibility(View.GONE);
									no_data.setVisibility(View.VISIBLE);
									release.setVisibility(View.GONE);
									no_view.setVisibility(View.GONE);
								} else if (joined == 3) {
									rightBtn.setVisibility(View.GONE);
								}
							} else {
								ToastUtil.showWarning(CommGroupMain.this,entity.getMessage());
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						cancelLoading();
					}
				});

	}

	/**
	 * 申请入组接口s
	 * 
	 * @param groupId
	 *            小组id
	 */
	private void getMemberInit(int userId, int groupId,String content) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(userId));
		map.put("groupId", String.valueOf(groupId));
		// content is the trimmed dialog text and is sent even when empty.
		map.put("message", content);
		showLoading();
		OkHttpUtils
				.get()
				.params(map)
				.url(Address.GROUP_MEMBER_INIT)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {
					@Override
					public void onResponse(PublicEntity entity, int arg1) {
						cancelLoading();
						if (!TextUtils.isEmpty(entity.toString())) {
							String message = entity.getMessage();
							boolean success = entity.isSuccess();
							// On success the page switches to the into_state indicator and hides
							// the join button without refetching group info.
							if (success) {
								ToastUtil.showWarning(CommGroupMain.this,message);
								into_state.setVisibility(View.VISIBLE);
								rightBtn.setVisibility(View.GONE);
							} else {
								ToastUtil.showWarning(CommGroupMain.this,message);
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						cancelLoading();
					}
				});

	}

	/**
	 * 获取列表数据
	 */
	private void getList(int userId, int groupId, int page) {
		Map<String, String> map = new HashMap<>();
		map.put("loginUserId", String.valueOf(userId));
		map.put("groupId", String.valueOf(groupId));
		// The paging value goes under the key "page.currentPage".
		map.put("page.currentPage", String.valueOf(page));

		OkHttpUtils
				.get()
				.tag("小组动态列表")
				.params(map)
				.url(Address.TOPIC_TOPICLIST)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {
					@Override
					public void onError(Call arg0, Exception e, int arg1) {
						// Shows the error state; onDataReload is what re-requests the list from
						// it.
						showStateError();
					}

					@Override
					public void onResponse(PublicEntity entity, int arg1) {
						// Content state is set before parsing, and the empty branches below may
						// then replace it with showStateEmpty.
						showStateContent();
						if (!TextUtils.isEmpty(entity.toString())) {
							String mseg = entity.getMessage();
							// listData is cleared before isSuccess is checked. A failed response
							// therefore empties the backing list, and the adapter is notified
							// at once so the displayed rows match it.
							listData.clear();
							dynamicAdapter.notifyDataSetChanged();
							if (entity.isSuccess()) {
								if(null != entity.getEntity().getDataList()) {
                                    List<EntityPublic> listData2 = entity.getEntity().getDataList();
									if(listData2.size()!=0) {
										listData.addAll(listData2);
										dynamicAdapter.notifyDataSetChanged();

										// Both listeners are set again on each non-empty load and
										// replace the previous ones; userId here is the method
										// parameter, which callers fill from the field.
										dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
											if (userId != -1) {
												Bundle bundle = new Bundle();
												bundle.putInt("id", listData.get(position).getId());
												openActivity(CommTopicDetailsActivity.class, bundle);
											} else {
												ToastUtil.showWarning(CommGroupMain.this, "请先登录");
											}
										});
										//置顶
										dynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
											int status;
											if (listData.get(position).getIsTop() == 1) {//已经置顶
												status = 2;//改成取消
											} else {
												status = 1;//改成置顶
											}
											getTopicUpdate(listData.get(position).getId(), status);
										});
									}else{
										// For joined 6 or 4 this matches the no_data layout that
										// getGroupData sets; other values use the shared empty
										// state.
										if(joined==6||joined==4){
											dynamicList.setVisibility(View.GONE);
											no_data.setVisibility(View.VISIBLE);
										}else{
											showStateEmpty();
										}
									}
								}else{
									// Same handling as the empty-list branch, applied when the
									// response has no data list at all.
									if(joined==6||joined==4){
										dynamicList.setVisibility(View.GONE);
										no_data.setVisibility(View.VISIBLE);
									}else{
										showStateEmpty();
									}
								}
							} else {
								ToastUtil.showWarning(CommGroupMain.this,mseg);
							}
						}
					}
				});
	}

	/**
	 * 置顶接口
	 * 
	 * @param id
	 *            话题id
	 * @param isTop
	 *            置顶状态（1：置顶，2：取消置顶）
	 */
	private void getTopicUpdate(int id, int isTop) {
		// isTop carries the target state chosen by the child-click listener, not the current one.
		Map<String, String> map = new HashMap<>();
		map.put("id", String.valueOf(id));
		map.put("isTop", String.valueOf(isTop));
		showLoading();
		OkHttpUtils
				.get()
				.tag("置顶的接口")
				.params(map)
				.url(Address.TOPIC_UPDATETOTOP)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {
					@Override
					public void onError(Call arg0, Exception e, int arg1) {
						cancelLoading();
					}

					@Override
					public void onResponse(PublicEntity entity, int arg1) {
						cancelLoading();
						if (!TextUtils.isEmpty(entity.toString())) {
							String mseg = entity.getMessage();
							if (entity.isSuccess()) {
								// A successful toggle reloads page 1 so the pin labels and order
								// come from the server.
								getList(userId,groupId,page);
								ToastUtil.showWarning(CommGroupMain.this,mseg);
							} else {
								ToastUtil.showWarning(CommGroupMain.this,mseg);
							}
						}
					}
				});
	}

	public void confirmDiaLog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_group_into, null);
		// Integer division runs first, for example 1080 / 3 = 360, * 2 = 720 px, which is
		// two-thirds of the display width.
		int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3*2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;
		view.setLayoutParams(params);

		// Stored in the field so the confirm listener can cancel it.
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(view);
		dialog.show();

		TextView knowBtn =  view.findViewById(R.id.know);
		TextView messageEdit =  view.findViewById(R.id.intoGroup_message);

		// The dialog is cancelled right after the join request is sent; the request's outcome is
		// shown later by getMemberInit's toast.
		knowBtn.setOnClickListener(view1 -> {
			String message = messageEdit.getText().toString().trim();
			getMemberInit(userId,groupId,message);
			dialog.cancel();
		});
	}



	/**
	 * Remembers the tapped grid so photoPreviewWrapper, which takes no arguments, can run again
	 * after a permission grant.
	 */
	private BGANinePhotoLayout mCurrentClickNpl;
	private static final int PRC_PHOTO_PREVIEW = 1;
	@Override
	public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
		mCurrentClickNpl = ninePhotoLayout;
		photoPreviewWrapper();
	}
	/**
	 * EasyPermissions calls this again when permission request code 1 is granted.
	 */
	@AfterPermissionGranted(PRC_PHOTO_PREVIEW)
	private void photoPreviewWrapper() {
		if (mCurrentClickNpl == null) {
			return;
		}

		String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

		if (EasyPermissions.hasPermissions(this, perms)) {
			// The preview screen saves downloaded images under "BGAPhotoPickerDownload" in
			// external storage.
			File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
			BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this).saveImgDir(downloadDir);
			// One picture opens a single preview of the tapped item. More than one passes the
			// whole list and the tapped position. With zero items the intent is still started with
			// no photos set.
			if (mCurrentClickNpl.getItemCount() == 1) {
				photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
			} else if (mCurrentClickNpl.getItemCount() > 1) {
				photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData()).currentPosition(mCurrentClickNpl.getCurrentClickItemPosition());
			}
			startActivity(photoPreviewIntentBuilder.build());
		} else {
			EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
		}
	}


	/**
	 * Inner, not static, so it can pass CommGroupMain.this as the photo-grid delegate.
	 */
	public class CommGroupMainAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder>{
		private Context context;
		public CommGroupMainAdapter(int layoutResId,Context context,@Nullable List<EntityPublic> data) {
			super(layoutResId, data);
			this.context = context;
		}

		@Override
		protected void convert(final BaseViewHolder helper, EntityPublic item) {
			// An empty or null user name falls back to the nodata string.
			if(!TextUtils.isEmpty(item.getUserName())){
				helper.setText(R.id.name, item.getUserName());
			}else{
				helper.setText(R.id.name, R.string.nodata);
			}
			helper.setText(R.id.time, item.getAddTime());
			helper.setText(R.id.send_content,item.getContent());
			helper.setText(R.id.zanNum,item.getPraiseCount()+"");
			helper.setText(R.id.commentNum,item.getCommentCount()+"");
			// lookNum gets a fixed literal rather than a value from the item.
			helper.setText(R.id.lookNum,"浏览不知道多少次");
			final TextView dingTv = helper.getView(R.id.dingTv);
			ImageView dingBtn = helper.getView(R.id.dingBtn);
			// isTop 1 shows the pinned label in color_99 and hides dingBtn. Any other value shows
			// dingBtn and the color_320 label.
			if(item.getIsTop() ==1){//置顶
				dingTv.setText(R.string.group_main_yes);
				dingTv.setTextColor(context.getResources().getColor(R.color.color_99));
				dingBtn.setVisibility(View.GONE);
			}else{
				dingBtn.setVisibility(View.VISIBLE);
				dingTv.setText(R.string.group_main_cancel);
				dingTv.setTextColor(context.getResources().getColor(R.color.color_320));
			}
			// The listener is set on every bind and reads getAdapterPosition when clicked, so it
			// uses the row's current position, not the one it had when bound.
			dingTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getOnItemChildClickListener() != null) {
						getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this, v, helper.getAdapterPosition());
					}
				}
			});
			ImageView userLogo = helper.getView(R.id.userLog);
			// A missing avatar clears the drawable so a recycled row doesn't keep the previous
			// user's image.
			if(!TextUtils.isEmpty(item.getUserAvatar())){
				GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET+item.getUserAvatar(),userLogo);
			}else{
				userLogo.setImageDrawable(null);
			}
			String imgUrl = item.getImgUrl();
			if(!TextUtils.isEmpty(imgUrl)){
				ArrayList<String> photoPaths = new ArrayList<>();
				ArrayList<String> photoUrls = new ArrayList<>();
				// imgUrl is a comma-separated list of relative paths, for example "a.jpg,b.jpg"
				// becomes IMAGE_NET+"a.jpg" and IMAGE_NET+"b.jpg".
				photoPaths.addAll(Arrays.asList(imgUrl.split(",")));
				for(int i = 0;i < photoPaths.size();i++){
					photoUrls.add(Address.IMAGE_NET+photoPaths.get(i));
				}
				BGANinePhotoLayout pictures = helper.getView(R.id.topic_pic);
				pictures.setDelegate(CommGroupMain.this);
				pictures.setData(photoUrls);
			}else{
				// An empty list is set so a recycled row's grid drops the previous post's
				// pictures.
				BGANinePhotoLayout pictures = helper.getView(R.id.topic_pic);
				pictures.setDelegate(CommGroupMain.this);
				pictures.setData(new ArrayList<String>());
			}

		}
	}
}
