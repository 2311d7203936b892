/*
 * Shows a chat conversation with one other user. The other user's id and nickname come from the
 * launching intent, and the local user id comes from shared preferences. Page 1 of the history is
 * fetched from the server into a list that the RecyclerView adapter reads. Sending is a GET
 * request; when the reply succeeds, the list is cleared, the input is emptied and page 1 is
 * fetched again, so the screen is rebuilt from server data instead of adding the new message
 * locally. Each fetched message whose sender id matches the local user id is flagged as the user's
 * own.
 */
package com.selvobex.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.ChatMessagrAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ChatMessageEntity;
import com.selvobex.entity.ChatMessageWrrapper;
import com.selvobex.entity.CommEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChatMessageActivity extends BaseActivity {
    private LinearLayout backLayout;
    private TextView titleTextView;
    /**
     * Id of the other participant, taken from the "toUserId" extra, or -1 when that key is absent.
     */
    private int toUserId;
    /**
     * Stays -1 until initData reads the stored value, and -1 is also the stored default, so a
     * missing login sends -1 in every request.
     */
    private int userId=-1;
    private RecyclerView meassageListview;
    /**
     * The adapter holds this same list instance. Fetches and sends change it in place and then
     * notify the adapter, so assigning a new list here would disconnect it from what is displayed.
     */
    private List<ChatMessageEntity> chatMessageList;
    private ChatMessagrAdapter chatMessagrAdapter;
    private EditText editText;
    private TextView message_btn;



    @Override
    protected void initData()
    {
      backLayout = findViewById(R.id.public_head_back);
      titleTextView =  findViewById(R.id.public_head_title);
      editText = findViewById(R.id.send_message_edit);
      meassageListview = findViewById(R.id.meassageListview);
      message_btn = findViewById(R.id.send_message_btn);
      chatMessageList =  new ArrayList<>();
      chatMessagrAdapter = new ChatMessagrAdapter(chatMessageList);
      meassageListview.setLayoutManager(new LinearLayoutManager(this));
      meassageListview.setAdapter(chatMessagrAdapter);
      // Expects the launching intent to carry extras, because getInt and getString are called on
      // them directly.
      Bundle extras = getIntent().getExtras();
      toUserId = extras.getInt("toUserId", -1);
      String nickname = extras.getString("nickname");
      titleTextView.setText(nickname);
      // getParam returns an Object, so it is cast to int, with -1 as the default.
      userId = (int)SharedPreferencesUtils.getParam(this, "userId", -1);
      getChatMessage(toUserId,userId,1);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
      // The text is trimmed first, so input made only of spaces counts as empty: it shows a toast
      // and nothing is sent.
      message_btn.setOnClickListener(view -> {
      String  content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content))
        {
          ToastUtil.showError(this, "您还没有输入内容");
        } else
        {
          sendMessage(userId,toUserId,content,1);
        }

        // The keyboard is hidden after both branches, whether or not a message was sent.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
          //隐藏软键盘
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
      });
      // The back tap goes to onClick below, which finishes the activity.
      backLayout.setOnClickListener(this);
    }

    /**
     * The button always passes type 1. onError is empty, so a failed request leaves the typed text
     * in the input and the list unchanged.
     */
    private void sendMessage(int fromId, int toUserId, String content,int type) {
      OkHttpUtils.get().url(Address.ADDCHATMESSAGE)
          .addParams("fromId",String.valueOf(fromId))
          .addParams("toId",String.valueOf(toUserId))
          .addParams("type",String.valueOf(type))
          .addParams("content",content).build()
          .execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
            if (response.isSuccess())
            {
              // getChatMessage appends to the list. Without this clear, page 1 would be added a
              // second time after the messages already shown.
              chatMessageList.clear();
              editText.setText("");
              // The field is qualified with ChatMessageActivity.this because the toUserId
              // parameter of sendMessage hides it.
              getChatMessage(ChatMessageActivity.this.toUserId,userId,1);
            }
            }
          });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_chat_message;
    }


  /**
   * Requests one page of the conversation, sending the page number as "page.currentPage". The
   * results are appended to chatMessageList and never replace it, so callers must clear the list
   * first when they want a fresh view.
   */
  public void getChatMessage(int toUserId, int userId,int page)
  {
    OkHttpUtils.get().url(Address.GETCHATMESSAGE)
        .addParams("toId",String.valueOf(toUserId))
        .addParams("fromId",String.valueOf(userId))
        .addParams("page.currentPage",String.valueOf(page))
        .build().execute(new PublicCallBack <CommEntity <ChatMessageWrrapper>>(null) {
          @Override
          public void onError(Call call, Exception e, int id) {

          }

          @Override
          public void onResponse(CommEntity <ChatMessageWrrapper> response, int id) {
          if (response.isSuccess())
          {
            ChatMessageWrrapper entity = response.getEntity();
            List<ChatMessageEntity> dataList = entity.getDataList();
            // A null or empty page leaves both the list and the adapter untouched.
            if (dataList!=null&&dataList.size()>0)
            {
              List<ChatMessageEntity> chatMessageEntities = dealChatData(dataList);
              chatMessageList.addAll(chatMessageEntities);
              chatMessagrAdapter.notifyDataSetChanged();
            }
            entity.getPage();
          }
          }
        });
  }

  /**
   * Changes the given list in place and returns that same list. It only ever sets the flag to
   * true, so a message from the other user keeps whatever value it arrived with.
   */
  private List<ChatMessageEntity> dealChatData(List<ChatMessageEntity> dataList) {
    for (int i = 0; i <dataList.size() ; i++) {
      ChatMessageEntity chatMessageEntity = dataList.get(i);
      int fromId = chatMessageEntity.getFromId();
      if (fromId==userId)
      {
        chatMessageEntity.setFromSelef(true);
      }
    }
    return dataList;
  }


  @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
        }
    }

}
