/*
 * Delays a fragment's data load until two things have happened: a load message has been posted,
 * and the fragment's view has been built. Once both are true, it runs loadData on a background
 * AsyncTask and then onDataLoaded on the main thread. scheduleLoad and requestLoad post message
 * 1001 to a handler, and that handler and onCreateView each check the other's flag, so whichever
 * of the two happens second starts the task. The single LoadTask instance can execute only once,
 * so each fragment loads at most once. Messages arriving at the fragment go to dispatchMessage,
 * and the hidden or shown state is saved and restored across recreation.
 */
package com.qq.reader.module.bookstore.qweb.fragment;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.config.FeatureFlags;
import com.tencent.mars.xlog.Log;
import com.tencent.util.CallbackHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class DelayedLoadFragment extends Fragment implements Handler.Callback {
    /**
     * Assigned in onCreate with this fragment as its callback, so getHandler returns null before
     * onCreate runs.
     */
    protected CallbackHandler handler;

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Passes each message to dispatchMessage, which reports it as unhandled by returning false
     * unless a subclass overrides it.
     */
    public boolean handleMessage(Message msg) {
        return dispatchMessage(msg);
    }

    public Application getBaseApplication() {
        return BaseApplication.getContext();
    }

    private WeakReference<FragmentActivity> activityRef;
    protected final int requestCode = 104;
    private HashMap<String, Object> params;
    private int delayMillis = 0;
    private LoadTask loadTask = new LoadTask();
    /**
     * Becomes true in onCreateView after initView and is never reset in this class.
     */
    private boolean isResumed = false;
    private long startTime;
    /**
     * Starts true so that onCreateView on its own does not load; the handler sets it to false when
     * message 1001 arrives before the view exists.
     */
    private boolean loadScheduled;
    /**
     * Keeps message 1001 from being posted twice; only cancelLoad clears it.
     */
    private boolean messagePosted;
    protected final int resultCode = 105;
    protected boolean allowLoad = true;
    protected String pageName;
    protected boolean allowRetry;
    private boolean reloadEnabled;
    /**
     * Created in the constructor, so it binds to the looper of the thread that constructs the
     * fragment, and that thread must have one.
     */
    private Handler uiHandler;

    // Runs the load task when message 1001 arrives, or marks it as pending until the view exists
    class LoadMessageHandler extends Handler {
        LoadMessageHandler() {
        }

        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (isResumed) {
                    DelayedLoadFragment.this.loadScheduled = true;
                    // An AsyncTask can be executed only once, so this status check stops a second
                    // message from throwing.
                    if (DelayedLoadFragment.this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                        DelayedLoadFragment.this.loadTask.execute(new Void[0]);
                    }
                    return;
                }
                DelayedLoadFragment.this.loadScheduled = false;
            }
        }
    }

    /**
     * Runs loadData on a background thread and then onDataLoaded on the main thread.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        protected void showResult(Void result) {
            onDataLoaded();
            if (FeatureFlags.timingEnabled) {
                long endTime = System.currentTimeMillis();
                // Example: a startTime of 1000 and an endTime of 1080 give 80 ms, which is over
                // the 50 ms limit, so the toast shows the class name, the page name and 80.
                if (endTime - DelayedLoadFragment.this.startTime > 50) {
                    Toast.makeText(BaseApplication.getContext().getApplicationContext(), DelayedLoadFragment.this.getClass().getName() + " : " + DelayedLoadFragment.this.pageName + "" + (endTime - DelayedLoadFragment.this.startTime) + "", Toast.LENGTH_SHORT).show();
                }
            }
        }

        protected Void loadInBackground(Void... params) {
            loadData();
            return null;
        }
    }

    public abstract void initView();

    public abstract void loadData();

    public abstract void onDataLoaded();

    public DelayedLoadFragment() {
        this.loadScheduled = true;
        this.messagePosted = false;
        this.pageName = "";
        this.allowRetry = true;
        this.reloadEnabled = true;
        this.uiHandler = new LoadMessageHandler();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the timing toast measures from creation to the end of
        // onDataLoaded.
        this.startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        this.handler = new CallbackHandler(this);
        Log.d("fragment", getClass().getSimpleName());
        // Reapplies the visibility that onSaveInstanceState stored under display_status, using a
        // transaction of its own.
        if (savedInstanceState != null) {
            boolean hidden = savedInstanceState.getBoolean("display_status");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (hidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
    }

    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity or this cast throws; the activity is held only
        // weakly, so this fragment does not keep it reachable.
        this.activityRef = new WeakReference<>((FragmentActivity) activity);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("display_status", isHidden());
        super.onSaveInstanceState(outState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        this.isResumed = true;
        // Starts the load here only if message 1001 already arrived while the view was missing;
        // otherwise the handler starts it later.
        if (!this.loadScheduled && this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
            this.loadTask.execute(new Void[0]);
        }
        return view;
    }

    /** The tab's arguments, as the tabbed screens hand them over. */
    public void setParams(Bundle params) {
        if (params != null) {
            // Copies every key into a HashMap so Bundle arguments take the same path as the
            // overload below.
            HashMap map = new HashMap();
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
            setParams(map);
        }
    }

    public void setParams(HashMap params) {
        if (params != null) {
            // HashMap.clone is shallow, so later changes to the caller's map do not show up here,
            // but the values themselves are shared.
            this.params = (HashMap) params.clone();
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    protected boolean dispatchMessage(Message data) {
        return false;
    }

    public void onLoadSkipped() {
    }

    public void scheduleLoad() {
        // When a load message is already posted, the onLoadSkipped hook runs instead of a second
        // post.
        if (this.messagePosted) {
            onLoadSkipped();
            return;
        }
        this.messagePosted = true;
        // delayMillis starts at 0, so unless it is changed the message is simply queued for the
        // handler's next pass.
        this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(1001), (long) this.delayMillis);
    }

    public void requestLoad() {
        // Unlike scheduleLoad, this posts with no delay and does nothing at all when a message is
        // already posted.
        if (!this.messagePosted) {
            this.messagePosted = true;
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(1001));
        }
    }

    public void cancelLoad() {
        // Clearing the flag lets a later request post again, but a task that has already started
        // or finished is not run a second time.
        this.messagePosted = false;
        this.uiHandler.removeMessages(1001);
    }

    public void setReloadEnabled(boolean isEnabled) {
        this.reloadEnabled = isEnabled;
    }
}
