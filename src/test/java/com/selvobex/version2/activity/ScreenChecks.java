package com.selvobex.version2.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.TestServer;
import testsupport.Wait;

/** What the version2 screen tests look at: the requests settled, the texts a screen or list shows, the stored records. */
final class ScreenChecks {
    private ScreenChecks() {
    }

    static void login(int userId) {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /** Lets every request under way answer, and the screen handle the answers. */
    static void settle() {
        do {
            Wait.until(() -> OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttpUtils.client().dispatcher().runningCallsCount() > 0);
    }

    /** Picks 照相机 behind the button, recreates the screen while the camera is open and leaves a photo; the camera's request code. */
    static int photoTakenAcrossRecreation(ActivityController<? extends Activity> screen, int button) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.get().findViewById(button).performClick();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(R.id.custom);
        ((ListView) custom.getChildAt(0)).performItemClick(null, 1, 1); // 照相机
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        screen.recreate();
        settle();
        File capture = new File(new File(screen.get().getCacheDir(), "takephoto"), target.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(capture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return camera.requestCode;
    }

    /** The stored records of the kind whose field holds the value. */
    static int count(String kind, String field, String value) {
        int n = 0;
        JsonArray all = TestServer.all(kind);
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) n++;
        }
        return n;
    }

    static JsonObject last(String kind) {
        JsonArray all = TestServer.all(kind);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Whether a text view on the screen shows the text. */
    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, true);
    }

    /** Whether a row of the list, as its adapter binds it, shows the text. */
    static boolean listShows(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int first = adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter) adapter).getHeaderLayoutCount() : 0;
        for (int i = first; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, text, false)) return true;
        }
        return false;
    }

    private static boolean find(View v, String text, boolean shown) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (!shown || v.isShown())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text, shown)) return true;
            }
        }
        return false;
    }
}
