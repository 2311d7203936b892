/*
 * Lists the images passed under the "images" intent extra in a three-column staggered grid and
 * shows their upload state live. During initView it registers itself as an HHUploader listener. It
 * forwards success, failure and progress callbacks to the adapter by file path, and it unregisters
 * in finish. Tapping an uploaded item opens PhotoBrowserAct with the whole list turned into
 * PhotoInfo entries and the tapped position.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.uploader.HHUploadListener;
import com.galmenix.android.sdk.module.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.uploader.HHUploader;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;

import java.util.ArrayList;

public class UploadListAct extends AppCompatActivity implements HHUploadListener {

    private RecyclerView mRecyclerView;

    private static final int COLUMN = 3;

    private UploadAdapter mAdapter;

    private boolean mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_upload_list_layout);
        initView();
        // Must run after initView because it sets the adapter on the RecyclerView found there.
        initData();
    }

    protected void initView() {
        setRequestedOrientation(HHConfig.ORIENTATION);
        initActionBar((Toolbar) findViewById(R.id.toolbar));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        initRecycler();
        // Registered before any adapter exists; the mAdapter null checks drop callbacks that
        // arrive before initData, or when there is no intent data.
        HHUploader.getUploader().addListener(this);
        HHStatusBarHelper.setStatusBarLightMode(this);
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(COLUMN, StaggeredGridLayoutManager.VERTICAL));
    }

    protected void initData() {
        Intent intent = getIntent();
        UploadList vos = (UploadList) intent.getSerializableExtra("images");
        // Without the "images" extra no adapter is set, so the grid stays empty and upload
        // callbacks are ignored.
        if (vos != null) {
            final UploadAdapter adapter = new UploadAdapter(vos.checkData());
            mRecyclerView.setAdapter(adapter);
            mAdapter = adapter;
            // The photo list is rebuilt from vos.checkData() on each tap, and the adapter position
            // is passed as the index into it.
            mAdapter.setOnItemClickListener(position -> PhotoBrowserAct.show(UploadListAct.this, getPhotoList(vos), position));
        }
    }

    private ArrayList<PhotoInfo> getPhotoList(UploadList vos) {
        ArrayList<PhotoInfo> result = new ArrayList<>();
        for (UploadAdapter.UploadItemInfo item : vos.checkData()) {
            result.add(new PhotoInfo(item.imageUrl));
        }
        return result;
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        if (mAdapter != null) {
            mAdapter.updateSuccess(response.filePath);
        }
    }

    @Override
    public void onFail(String error, String path) {
        if (mAdapter != null) {
            mAdapter.updateError(path);
        }
    }

    @Override
    public void onProgress(int progress, String path) {
        if (mAdapter != null) {
            mAdapter.updateProgress(progress, path);
        }
    }

    @Override
    public void finish() {
        // Unregistering before super.finish() stops upload callbacks from reaching this adapter
        // once the screen closes through finish, which the toolbar Up button also calls.
        HHUploader.getUploader().removeListener(this);
        super.finish();
    }

    protected void initActionBar(Toolbar toolbar) {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removes the toolbar shadow; applied only on Lollipop and later.
            getSupportActionBar().setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Returning false leaves every other menu item to default handling.
        return false;
    }

}
