/*
 * Shows a dialog listing a short video's comments and lets the user post one. onCreateView builds
 * the list over rows and requests the comments; send posts the text and, on success, clears the
 * box and requests the list again. Each reply is parsed with Gson into the nested Comment types.
 * tv_empty doubles as a marker that the view still exists: onDestroyView clears it, so late
 * replies are dropped.
 */
package com.selvobex.mine.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a short video (argument "id"), newest first, with a box to add one.
 */
public class VideoCommentFragment extends DialogFragment {
    /**
     * Both endpoints are paths appended to Address.HOST.
     */
    private static final String LIST = Address.HOST + "smallVideo/commentList";
    private static final String ADD = Address.HOST + "smallVideo/addComment";

    /**
     * The adapter displays this list directly, so changing it and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tv_empty;
    private EditText et_comment;

    /**
     * Gson fills these fields by name from each comment's JSON.
     */
    static class Comment {
        String userName;
        String content;
        String createTime;
    }

    static class CommentPage {
        List<Comment> list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_comment, container, false);
        ListView lv_comment = view.findViewById(R.id.lv_comment);
        tv_empty = view.findViewById(R.id.tv_empty);
        et_comment = view.findViewById(R.id.et_comment);
        // Each row is inflated from item_video_comment, with its text put into tv_content.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_video_comment, R.id.tv_content, rows);
        lv_comment.setAdapter(adapter);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send());
        getComments();
        return view;
    }

    private String videoId() {
        // Needs the arguments to hold an int id; a missing key yields 0, which is sent as "0".
        return String.valueOf(getArguments().getInt("id"));
    }

    private void getComments() {
        // Asks for page 1 with up to 100 comments, so comments past the first 100 are not shown.
        OkHttpUtils.get().addParams("videoId", videoId()).addParams("currentPage", "1").addParams("pageSize", "100")
                .url(LIST).build().execute(new PublicEntityCallback2() {
                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<CommentPage> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<CommentPage>>() {
                                }.getType());
                        // tv_empty is null once the view is destroyed, so a reply that arrives
                        // later changes nothing.
                        if (tv_empty == null) {
                            return;
                        }
                        // The list is cleared before it is filled, so a refusal or an empty reply
                        // leaves it empty and shows tv_empty.
                        rows.clear();
                        if (entity.success && entity.entity != null && entity.entity.list != null) {
                            for (Comment c : entity.entity.list) {
                                // A row joins the name, a full-width colon, the content, two
                                // spaces and the time; user A writing hi at time t gives "A：hi
                                // t".
                                rows.add(c.userName + "：" + c.content + "  " + c.createTime);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void send() {
        // Whitespace is trimmed first, so a comment of only spaces counts as empty.
        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showWarning(getActivity(), "请输入评论内容");
            return;
        }
        OkHttpUtils.get().addParams("videoId", videoId()).addParams("content", content)
                .addParams("userId", String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", -1)))
                .url(ADD).build().execute(new PublicEntityCallback2() {
                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2<Object> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<Object>>() {
                                }.getType());
                        if (entity.success) {
                            et_comment.setText("");
                            // Reloading after a post shows the new comment as the server lists it.
                            getComments();
                        } else {
                            ToastUtil.showWarning(getActivity(), entity.message);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears down the view, so the reply handlers see null and stop.
        tv_empty = null;
        super.onDestroyView();
    }
}
