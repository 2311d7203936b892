/*
 * Runs one keyword search against Address.COURSE_SEACH and splits the single reply into four
 * result sections: the app's own e-books, courses, a QQ book list and a ZY book list. Each section
 * has a grid or list and a placeholder text, and the book sections also have a "more" link.
 * initData binds the views and fires an empty-keyword search so the page has results before the
 * user types; addListener wires the keyboard search key, the search button and the per-section
 * item clicks. getSYList stores each section's list in a field, and the click handlers index those
 * fields by position, so a click only works after a reply has arrived. The "more" links pass the
 * current keyword and a section type (1 own, 2 QQ, 3 ZY) to BookSearchDayActivity for paged
 * browsing.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selvobex.adapter.BookSeachAdapter;
import com.selvobex.adapter.SeachCourseAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.SeachEntity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.widget.NoScrollGridView;
import com.selvobex.widget.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 图书搜索界面
 */
public class BookSearchActivity extends BaseActivity{
	private LinearLayout back;
	private NoScrollGridView my_book_grid;
	private NoScrollGridView tencent_book_grid;
	private NoScrollListView course_grid;
	private EditText mSearch;
	private TextView bookListTv;
	private TextView courseListTv;
	private TextView tencentListTv;
	private TextView tv_qq_more;//腾讯更多
	private TextView tv_shiyou_more;
	private TextView tv_search;//搜索按钮
	private TextView tv_torbedor_more;//掌阅更多
	private NoScrollGridView torbedor_book_grid;
	private TextView torbedorListTv;

	private LinearLayout courseListLayout;
	private BookSeachAdapter shiyouAdapter;
	private BookSeachAdapter tencentAdapter;
	private BookSeachAdapter torbedorAdapter;
	private SeachCourseAdapter courseAdapter;
	/**
	 * Lists from the last successful reply. The item click listeners index these by the clicked
	 * position, so they must be the same lists the adapters were built from.
	 */
	private List<SeachEntity.Entity.DataList> dataList,courseList,tensentList,torbedorList;
	/**
	 * Read only in initData, with -1 meaning no stored user, which blocks opening own books and
	 * courses. It is not re-read if the user logs in while this screen is open.
	 */
	private int userId;
	/**
	 * Never changed in this class, so every search here asks for page 1.
	 */
	private int page = 1;//全部时的页码
	@Override
	protected void initData() {
		// The cast unboxes the stored "userId" value, and the default -1 stands for not logged in.
		userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
		back = (LinearLayout) findViewById(R.id.book_course_back);
		courseListLayout = (LinearLayout) findViewById(R.id.courseList);
		my_book_grid = (NoScrollGridView) findViewById(R.id.my_book_grid);
		tencent_book_grid = (NoScrollGridView) findViewById(R.id.tencent_book_grid);
		course_grid = (NoScrollListView) findViewById(R.id.course_grid);
		mSearch = (EditText) findViewById(R.id.mSearch);
		bookListTv = (TextView) findViewById(R.id.bookListTv);
		courseListTv = (TextView) findViewById(R.id.courseListTv);
		tencentListTv = (TextView) findViewById(R.id.tencentListTv);
		tv_qq_more = (TextView) findViewById(R.id.tv_qq_more);
		tv_shiyou_more = (TextView) findViewById(R.id.tv_shiyou_more);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_torbedor_more = (TextView) findViewById(R.id.tv_torbedor_more);
		torbedor_book_grid = (NoScrollGridView) findViewById(R.id.torbedor_book_grid);
		torbedorListTv = (TextView) findViewById(R.id.torbedorListTv);
		// An empty keyword with page size 6 fills the sections before the user has typed anything.
		getSYList(page,"",6);
		// The course section stays hidden until a search is submitted; the search paths below make
		// it visible again.
		courseListLayout.setVisibility(View.GONE);
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(view -> finish());
		// Only the keyboard's search action is handled: returning true consumes it, and false lets
		// other editor actions through.
		mSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
			if (i == EditorInfo.IME_ACTION_SEARCH){
				//搜索
				courseListLayout.setVisibility(View.VISIBLE);
				String content = textView.getText().toString().trim();
				if (TextUtils.isEmpty(content)){
					ToastUtil.showWarning(this, "请输入搜索内容");
				}else {
					// Sends the same request as the search button below: page 1 with at most 6
					// items per section.
					getSYList(page,content,6);
					KeyboardUtils.hideSoftInput(textView);
				}
				return true;
			}
			return false;
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//搜索
				String content = mSearch.getText().toString().trim();
				if (TextUtils.isEmpty(content)){
					ToastUtil.showWarning(BookSearchActivity.this, "请输入搜索内容");
				}else {
					courseListLayout.setVisibility(View.VISIBLE);
					getSYList(page,content,6);
					KeyboardUtils.hideSoftInput(mSearch);
				}
			}
		});
		my_book_grid.setOnItemClickListener((adapterView, view, position, l) -> {
		    // Own e-books need a logged-in user; without one, only a warning is shown and nothing
		    // opens.
		    if (userId == -1){
                ToastUtil.showWarning(BookSearchActivity.this, "请先登录");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("ebookId",dataList.get(position).getId());
			openActivity(com.selvobex.version2.activity.BookMainActivity.class,bundle);
        });
		// QQ books open their detail screen without a login check.
		tencent_book_grid.setOnItemClickListener((adapterView, view, position, l) -> {
		    Bundle bundle = new Bundle();
			bundle.putInt("ebookId",tensentList.get(position).getId());
			openActivity(BookTencentDetailsActivity.class,bundle);
        });
		torbedor_book_grid.setOnItemClickListener((adapterView, view, position, l) -> {
			// ZY books open through ZYReaderSdkHelper, which is given the item's ebook code passed
			// through Integer.valueOf and the item's id.
			ZYReaderSdkHelper.enterBookDetail(BookSearchActivity.this,Integer.valueOf(torbedorList.get(position).getEbookCode()),torbedorList.get(position).getId());
		});
		course_grid.setOnItemClickListener((adapterView, view, position, l) -> {
			if (userId == -1){
				ToastUtil.showWarning(BookSearchActivity.this,"请先登录");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("courseId",courseList.get(position).getId());
			openActivity(BookCourseDetailsActivity.class,bundle);
        });

		// All three "more" links go to onClick below, which tells them apart by view id.
		tv_qq_more.setOnClickListener(this);
		tv_shiyou_more.setOnClickListener(this);
		tv_torbedor_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The current text, possibly empty, is forwarded so the paged screen can repeat the same
		// search, and "type" picks which list that screen shows.
		String content = mSearch.getText().toString().trim();
		Bundle bundle = new Bundle();
		switch (view.getId()){
			case R.id.tv_qq_more://腾讯更多
				bundle.putInt("type",2);
				bundle.putString("content",content);
				openActivity(BookSearchDayActivity.class,bundle);
				break;
			case R.id.tv_shiyou_more:
				bundle.putInt("type",1);
				bundle.putString("content",content);
				openActivity(BookSearchDayActivity.class,bundle);
				break;
			case R.id.tv_torbedor_more://掌阅更多
				bundle.putInt("type",3);
				bundle.putString("content",content);
				openActivity(BookSearchDayActivity.class,bundle);
				break;
		}
	}

	/**
	 * Sends a GET with page, keyword and page size, shows a loading dialog, and rebuilds every
	 * section from the reply, replacing lists and adapters rather than appending. For example, a
	 * reply with 6 own books, no courses and a null QQ list shows the own grid and its "more"
	 * link, the course placeholder, and the QQ placeholder with its link hidden.
	 */
	public void getSYList(int page,String content, int pageSize){
		Map<String,String> params = new HashMap<>();
		params.put("page.currentPage", String.valueOf(page));
		// The keyword is matched against book name or author; an empty string is sent for the
		// initial load.
		params.put("ebookNameOrAuthor", content);
		params.put("pageSize", String.valueOf(pageSize));
		showLoading();
		OkHttpUtils.get().params(params).url(Address.COURSE_SEACH).build().execute(new PublicCallBack<SeachEntity>(this) {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Any request or parse failure ends here: the dialog closes and the failure is
				// reported as no results.
				Log.i("ceshi",e.getMessage()+"--------onError");
				cancelLoading();//关闭弹窗
				ToastUtil.showWarning(BookSearchActivity.this,"无搜索结果");
			}

			@Override
			public void onResponse(SeachEntity response, int id) {
				cancelLoading();//关闭弹窗
				// The reply is processed whenever its toString text is non-empty; the success flag
				// decides which branch runs.
				if (!TextUtils.isEmpty(response.toString())) {
					String message=response.getMessage();//返回的提示语
					SeachEntity.Entity entity = response.getEntity();
					if(response.isSuccess()){
						dataList = entity.getDataList();
						courseList = entity.getCourseList();
						tensentList = entity.getQqList();
						torbedorList = entity.getZyList();
						// Book sections only need a non-null list, so an empty list still shows an
						// empty grid with its "more" link. The course section below also falls
						// back to its placeholder when its list is empty.
						if(dataList!=null){
							shiyouAdapter = new BookSeachAdapter(BookSearchActivity.this,dataList,"-1");
							my_book_grid.setAdapter(shiyouAdapter);
							my_book_grid.setVisibility(View.VISIBLE);
							bookListTv.setVisibility(View.GONE);
							tv_shiyou_more.setVisibility(View.VISIBLE);
						}else{
							my_book_grid.setVisibility(View.GONE);
							bookListTv.setVisibility(View.VISIBLE);
							tv_shiyou_more.setVisibility(View.GONE);
						}
                        if(courseList != null && courseList.size()!=0){
							courseAdapter = new SeachCourseAdapter(BookSearchActivity.this,courseList,"-1");
							course_grid.setAdapter(courseAdapter);
							course_grid.setVisibility(View.VISIBLE);
							courseListTv.setVisibility(View.GONE);
                        }else{
							course_grid.setVisibility(View.GONE);
							courseListTv.setVisibility(View.VISIBLE);
                        }
                        if (tensentList != null){
                        	tencentAdapter = new BookSeachAdapter(BookSearchActivity.this,tensentList,"-1");
                        	tencent_book_grid.setAdapter(tencentAdapter);
                        	tencent_book_grid.setVisibility(View.VISIBLE);
                        	tencentListTv.setVisibility(View.GONE);
                        	tv_qq_more.setVisibility(View.VISIBLE);
                        }else{
                        	tencent_book_grid.setVisibility(View.GONE);
                        	tencentListTv.setVisibility(View.VISIBLE);
                        	tv_qq_more.setVisibility(View.GONE);
                        }
						//掌阅
						if(torbedorList != null){
							torbedorAdapter = new BookSeachAdapter(BookSearchActivity.this,torbedorList,"-1");
							torbedor_book_grid.setAdapter(torbedorAdapter);
							torbedor_book_grid.setVisibility(View.VISIBLE);
							torbedorListTv.setVisibility(View.GONE);
							tv_torbedor_more.setVisibility(View.VISIBLE);
						}else{
							torbedor_book_grid.setVisibility(View.GONE);
							torbedorListTv.setVisibility(View.VISIBLE);
							tv_torbedor_more.setVisibility(View.GONE);
						}
					}else {
                        // When the server reports failure, the sections listed here show their
                        // placeholders and the server's message is shown as a warning.
                        my_book_grid.setVisibility(View.GONE);
                        bookListTv.setVisibility(View.VISIBLE);
						course_grid.setVisibility(View.GONE);
						courseListTv.setVisibility(View.VISIBLE);
                        tencent_book_grid.setVisibility(View.GONE);
                        tencentListTv.setVisibility(View.VISIBLE);
                        tv_qq_more.setVisibility(View.GONE);
						tv_shiyou_more.setVisibility(View.GONE);
                        ToastUtil.showWarning(BookSearchActivity.this, message);
                    }
				}
			}
		});
	}
	@Override
	protected int initContentView() {
		// This layout must contain every id looked up in initData.
		return R.layout.act_book_search;
	}

	@Override
	protected void onDataReload() {

	}

}
