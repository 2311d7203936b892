/*
 * Collects review text and optional photos, then posts the review in two phases. On send, the
 * input is checked and a loading state is shown. With no photos, the review is sent at once.
 * Otherwise every photo is uploaded by its own request, and each returned string is appended to
 * fileList as its response arrives. When fileList reaches the photo count, sendComment puts the
 * user id, book id, text and collected strings into one GET URL. Every failing exit calls
 * cancelLoading.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.utils.EditUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import okhttp3.Call;

/**
 * 写书评：文字和最多九张图片，图片先上传，再发表书评
 */
public class BookWriteComentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private static final int RC_CHOOSE_PHOTO = 1;
    private LinearLayout back;
    private TextView title, send;
    private EditText content;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private EntityPublic bookMsg;
    private int userId;
    private String contentTv;
    private List<String> fileList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.v2_act_write_book_comment;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no user id is stored.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // The book may be absent from the intent; the title then falls back to 写书评 and send
        // refuses to go on.
        bookMsg = (EntityPublic) getIntent().getSerializableExtra("BOOKMSG");
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText(bookMsg != null && bookMsg.getEbookName() != null ? bookMsg.getEbookName() : "写书评");
        send = findViewById(R.id.public_rigth_Tv_group);
        send.setText(R.string.releaseTv);
        content = findViewById(R.id.content);
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        EditUtil.setEditTextInhibitInputSpeChat(content);
    }

    @Override
    protected void addListener() {
        // Enables adding, deleting and drag-sorting photos; clicks in the photo grid come back
        // through the Delegate methods below.
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
        back.setOnClickListener(v -> finish());
        send.setOnClickListener(v -> {
            // Trimmed first, so whitespace-only text counts as empty.
            contentTv = content.getText().toString().trim();
            if (TextUtils.isEmpty(contentTv)) {
                ToastUtil.showWarning(this, "请输入书评内容");
                return;
            }
            if (EditUtil.containsEmoji(contentTv)) {
                ToastUtil.showWarning(this, "书评不能包含Emoji表情");
                return;
            }
            // Checked before any request because sendComment reads bookMsg.getId().
            if (bookMsg == null) {
                ToastUtil.showWarning(this, "图书信息获取失败");
                return;
            }
            showLoading();
            // Emptied on every send so the completion count starts again from zero after an
            // earlier failed attempt.
            fileList.clear();
            if (mPhotosSnpl.getData().size() > 0) {
                for (String path : mPhotosSnpl.getData()) {
                    // All uploads start at once and run concurrently; none waits for another.
                    uploadIcon(new File(path));
                }
            } else {
                sendComment();
            }
        });
    }

    public void uploadIcon(File file) {
        OkHttpUtils.postFile().url(Address.UPLOADOSS).file(file).tag("上传文件").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                ToastUtil.showWarning(BookWriteComentActivity.this, "上传失败，请重新选择");
            }

            @Override
            public void onResponse(String response, int id) {
                // The upload reply is parsed as a PublicEntity2 whose entity field is the string
                // later sent in urlArray.
                PublicEntity2<String> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<String>>() {
                }.getType());
                // A missing or empty entity counts as a failed upload, ends the loading state and
                // stops this photo.
                if (entity == null || TextUtils.isEmpty(entity.entity)) {
                    cancelLoading();
                    ToastUtil.showWarning(BookWriteComentActivity.this, "上传失败，请重新选择");
                    return;
                }
                fileList.add(entity.entity);
                // Only the response that brings the count up to the photo count sends the review;
                // for example, with three photos the third success triggers it. After any failure
                // the count never gets there.
                if (fileList.size() == mPhotosSnpl.getData().size()) {
                    sendComment();
                }
            }
        });
    }

    private void sendComment() {
        // Strings are joined with "&urlArray=", so two entries a and b become "a&urlArray=b"; an
        // empty list joins to an empty string.
        String url = Address.GET_SENDTOPIC_BOOK(userId, bookMsg.getId(), contentTv, TextUtils.join("&urlArray=", fileList));
        OkHttpUtils.get().url(url).tag("发表书评").build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // Success closes the screen; failure keeps the text and photos for another try and
                // shows the server's message.
                if (response.isSuccess()) {
                    ToastUtil.showSuccess(BookWriteComentActivity.this, "发布成功");
                    finish();
                } else {
                    ToastUtil.showWarning(BookWriteComentActivity.this, response.getMessage());
                }
            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Limits the picker to the free slots: with a maximum of 9 and 4 photos already added, at
        // most 5 more can be picked.
        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                .build();
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the photos as they are.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }
    }

    @Override
    protected void onDataReload() {
    }
}
