/*
 * Lets the user pick a decoration overlay while a camera preview runs underneath it. Overlay items
 * are paged from LiveRenovationViewModel, 12 per page, into a pull-to-refresh list. Tapping an
 * item image downloads it to a local path and posts that path on live_renovation_img_show, whose
 * observer shows the overlay and its close button. The confirm button sends the local path on
 * live_renovation_img and closes the screen. The camera opens when the preview surface is created
 * and is released when that surface is destroyed.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.room.LiveChareletListIndexBean;
import com.ralrobex.entity.custom.room.LiveChartletBean;
import com.ralrobex.entity.response.BaseSplitIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.room.adapter.RenovationListAdapter;
import com.ralrobex.live.room.listen.ILiveRenovationListener;
import com.ralrobex.live.room.viewmodel.LiveRenovationViewModel;
import com.ralrobex.live.room.widget.RcyHeaderView;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Describe (直播装修选择)
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_LIVE_RENOVATION_ACTIVITY)
public class LiveRenovationActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {

    public NBSTraceUnit _nbs_trace;
    private LiveRenovationViewModel viewModel;
    /**
     * pageNum is the 1-based page last requested; onLoadMore raises it before the request and
     * onGetFailed lowers it again, so it stays advanced only when a page arrives.
     */
    protected int pageNum = 1, pageSize = 12;
    /**
     * Set only between surfaceCreated and surfaceDestroyed; null while no preview is held.
     */
    private Camera camera;
    protected SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RenovationListAdapter mAdapter;
    private ImageView ivPatchBg, ivHead, ivBack, ivClose;
    private TextView tvDetermine;
    private SurfaceView sfv_view;
    /**
     * imageUrl holds the remote address of the chosen overlay and locaPathImageUrl the downloaded
     * copy; only the local path is sent back on confirm, and an empty value means nothing is
     * chosen.
     */
    private String imageUrl;
    private String locaPathImageUrl;
    private Bitmap bitmap;

    @Override
    protected String getTag() {
        return "LiveRenovationActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_renovation;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = ViewUtils.findViewById(this, R.id.mSwipeRefresh_Layout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        ivHead = findViewById(R.id.iv_activity_head);
        ivBack = findViewById(R.id.iv_back);
        ivPatchBg = findViewById(R.id.iv_patch_bg);
        ivClose = findViewById(R.id.iv_close);
        sfv_view = findViewById(R.id.mSurfaceView);
        tvDetermine = findViewById(R.id.tv_determine);
        // Registering the callback here ties camera open and release to the surface lifecycle
        // rather than to activity callbacks.
        sfv_view.getHolder().addCallback(cpHolderCallback);

        initRecyclerView();

        ivBack.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            BuryingUtils.quit_live_renovation_setting_click();
            finish();
            NBSActionInstrumentation.onClickEventExit();
        });

        //关闭装修
        ivClose.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Clearing both paths makes the confirm button do nothing until another item is
            // picked.
            imageUrl = locaPathImageUrl = "";
            ivPatchBg.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            NBSActionInstrumentation.onClickEventExit();
        });

        tvDetermine.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Confirm does nothing until a download has produced a local path, so tapping it while
            // an image is still loading leaves the screen open.
            if (!TextUtils.isEmpty(locaPathImageUrl)) {
                BuryingUtils.slive_renovation_save_button_click();
                LiveDataBus.getInstance()
                        .with("live_renovation_img")
                        .postValue(locaPathImageUrl);
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterCreate() {
        // The first page is requested once views and the view model are set up, while pageNum is
        // still 1.
        viewModel.getChartlet(pageNum, pageSize);
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(LiveRenovationViewModel.class);
        viewModel.observeLiveCoverListener(this, new ILiveRenovationListener() {
            @Override
            public void onGetSuccess(LiveChareletListIndexBean liveChareletList) {
                hideLoading();
                handleSplitListData(mAdapter, liveChareletList, pageSize);
            }

            @Override
            public void onGetFailed(int code, String message) {
                hideLoading();
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page again; a failed refresh leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });


        // Any path posted here, whether from an item tap or from handler, makes the overlay and
        // its close button visible and loads the image from that path.
        LiveDataBus.getInstance()
                .with("live_renovation_img_show", String.class)
                .observe(this, path -> {
                    ivPatchBg.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    ImageUtils.getInstance().loadImage(ivPatchBg, path);
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RenovationListAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSwipeRefreshLayout.setRefreshHeader(new RcyHeaderView(this));
        mSwipeRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSwipeRefreshLayout.setEnableScrollContentWhenLoaded(true);
    }

    /**
     * Ends both the refresh and the load-more indicators, because the same callbacks answer either
     * kind of request.
     */
    private void hideLoading() {
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();
    }


    private SurfaceHolder.Callback cpHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            preview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopPreview();
        }
    };


    /**
     * Opens camera id 1, sends its frames to the surface view and rotates the display by 90
     * degrees; if any step throws, the error is only printed and no preview runs.
     */
    private void preview() {
        try {
            camera = Camera.open(1);
            camera.setPreviewDisplay(sfv_view.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        // Returns early when no camera is held; setting the field to null afterwards keeps a
        // second call from releasing the same camera again.
        if (camera == null)
            return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increments so that the request asks for the next page; onGetFailed restores the
        // number if the request fails.
        viewModel.getChartlet(++pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        viewModel.getChartlet(pageNum, pageSize);
    }

    /**
     * Merges one page reply into the adapter, using the pageNum field to decide between replacing
     * and appending. The total page count is the ceiling of totalCount over pageSize. With 25
     * items at 12 per page, 25 / 12 is 2 with remainder 1, so there are 3 pages; 24 items give
     * exactly 2. A total of 0 gives 0 pages, which pageNum never matches.
     */
    protected void handleSplitListData(BaseQuickAdapter adapter, BaseSplitIndexBean indexBean, int pageSize) {
        if (indexBean == null)
            return;
        int totalPageCount = indexBean.getTotalCount() % pageSize == 0 ? indexBean.getTotalCount() / pageSize : indexBean.getTotalCount() / pageSize + 1;
        if (pageNum == totalPageCount) {
            adapter.loadMoreEnd();//数据全部加载完毕
        }
        boolean isRefresh = pageNum == 1;
        if (!StrUtils.isEmpty(indexBean.getList())) {
            int newDataSize = indexBean.getList().size();
            if (isRefresh) {
                adapter.setNewData(indexBean.getList());
            } else {
                adapter.addData(indexBean.getList());
            }
            // A page shorter than pageSize ends loading even if the total count suggested more; a
            // full page keeps load-more enabled.
            if (newDataSize < pageSize) {
                adapter.loadMoreEnd(isRefresh);//不足一页，没有更多数据
            } else {
                adapter.loadMoreComplete();//该请求全部数据加载完成
            }
        } else {
            // An empty first page clears the list, shows ivHead and hides the whole refresh
            // layout; an empty later page only ends load-more and keeps the list visible.
            if (isRefresh) {
                adapter.setNewData(null);
            } else {
                adapter.loadMoreEnd(false);
            }
            ivHead.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
            mSwipeRefreshLayout.setVisibility(isRefresh ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An item that is not a LiveChartletBean comes back null from the cast and is ignored.
        LiveChartletBean bean = CastUtils.cast(adapter.getItem(position), LiveChartletBean.class);
        if (bean == null)
            return;
        if (view.getId() == R.id.item_img) {
            imageUrl = bean.getImageUrl();
            startLoading();
            // ImageUtils receives the overlay view and the remote address. Its result callback
            // stops loading, stores the returned local path and posts it, so the observer in
            // initViewModel shows the overlay.
            ImageUtils.getInstance().loadImageAndDownload(ivPatchBg, imageUrl, 0, true, true, new ImageUtils.OnImageResultListener() {
                @Override
                public void onResult(String path) {
                    stopLoading();
                    locaPathImageUrl = path;

                    LiveDataBus.getInstance()
                            .with("live_renovation_img_show")
                            .postValue(locaPathImageUrl);
                }
            });
        }
    }

    @NBSInstrumented
    class Task extends AsyncTask<String, Integer, Void> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        protected Void doInBackground(String... params) {
            if (nbsHandler != null) {
                nbsHandler.preRunMethod();
            }
            try {
                // GetImageInputStream returns null when the download fails, so the null check
                // below skips updating the view.
                bitmap = GetImageInputStream(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != bitmap) {
                ivPatchBg.setImageBitmap(bitmap);
            }
            if (nbsHandler != null) {
                nbsHandler.sufRunMethod();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Message message = new Message();
            message.what = 0x123;
            handler.sendMessage(message);
        }
    }

    /**
     * On message 0x123 it ends loading and saves bitmap to a file. It then posts the file path on
     * the same channel an item tap uses, so the overlay appears in the same way.
     */
    Handler handler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            if (nbsHandler != null) {
                nbsHandler.preRunMethod();
            }
            if (msg.what == 0x123) {
                //停止loading
                stopLoading();
                SavaImage(bitmap, new ImageUtils.OnImageResultListener() {
                    @Override
                    public void onResult(String path) {
                        locaPathImageUrl = path;
                        LiveDataBus.getInstance()
                                .with("live_renovation_img_show")
                                .postValue(locaPathImageUrl);
                    }
                });
            }
            if (nbsHandler != null) {
                nbsHandler.sufRunMethod();
            }
        }
    };

    /**
     * Writes the bitmap as a PNG, named after the current time in milliseconds, under the Pictures
     * folder of app-private storage, creating that folder first if needed. The listener receives
     * the absolute path only after the stream closes without error; if any exception occurs, it is
     * printed and the listener is not called.
     */
    public void SavaImage(Bitmap bmp, ImageUtils.OnImageResultListener imageResultListener) {
        File appDir = new File(getFilesDir() + File.separator + Environment.DIRECTORY_PICTURES);
        File file = new File(appDir, System.currentTimeMillis() + ".png");
        if (!appDir.exists())
            appDir.mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            if (imageResultListener != null)
                imageResultListener.onResult(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the address with a 6000 ms connect timeout and caching off, then decodes the body into
     * a bitmap. Any failure while connecting, reading or decoding is printed and yields null. The
     * declared IOException can only come from closing the stream inside the catch block.
     */
    public Bitmap GetImageInputStream(String imageurl) throws IOException {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            is = connection.getInputStream();
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (is != null) {
                is.close();
            }
        }
        return bitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance()
                .with("live_renovation_img_show", String.class)
                .removeObservers(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the work done inside it falls within the
        // traced create.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override brackets the superclass call with the monitoring agent's begin and
     * end calls, in that order.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
