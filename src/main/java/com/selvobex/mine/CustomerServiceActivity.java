/*
 * Lists common questions read from a raw JSON resource bundled with the app. initData parses the
 * file with Gson into ViewList items and hands them to a QuestionAdapter on a vertical list with
 * dividers. A tap on an item opens a dialog with that item's title and content.
 */
package com.selvobex.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.mine.adapter.QuestionAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 客服: the common questions the app ships (res/raw/mine_service_questions.json); tapping one shows its answer.
 */
public class CustomerServiceActivity extends BaseActivity {
    private LinearLayout public_head_back;
    private TextView public_head_title;
    private RecyclerView lv_question;
    private QuestionAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.mine_activity_customer_service;
    }

    @Override
    protected void initData() {
        public_head_back = findViewById(R.id.public_head_back);
        public_head_title = findViewById(R.id.public_head_title);
        lv_question = findViewById(R.id.lv_question);
        public_head_title.setText("客服中心");
        lv_question.setLayoutManager(new LinearLayoutManager(this));
        lv_question.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new QuestionAdapter(this);
        lv_question.setAdapter(adapter);
        // Read as UTF-8 so the text decodes the same whatever the device's default charset is.
        Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.mine_service_questions),
                StandardCharsets.UTF_8);
        // The TypeToken subclass keeps the List<ViewList> element type at run time, which a plain
        // List.class would lose. The JSON must therefore be an array of objects that match
        // ViewList.
        List<ViewList> questions = new Gson().fromJson(reader, new TypeToken<List<ViewList>>() {
        }.getType());
        adapter.setNewData(questions);
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(v -> finish());
        // Depends on initData having created adapter; position indexes the adapter's current data
        // list.
        adapter.setOnItemClickListener((a, view, position) -> {
            ViewList question = adapter.getData().get(position);
            // A null listener on the positive button just closes the dialog.
            new AlertDialog.Builder(this).setTitle(question.getTitle()).setMessage(question.getContent())
                    .setPositiveButton("知道了", null).show();
        });
    }

    @Override
    protected void onDataReload() {
    }
}
