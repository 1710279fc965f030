/*
 * Lists shops from one search endpoint in one of two modes. The square mode builds its query from
 * the launching intent's circle or keyword bean. The filtered mode builds it from category values
 * that reach onData. onCreate reads the extras, then initViews wires the list, adapter, filter
 * menu and toolbar and sends the first square request; onNewIntent repeats the extra reading and
 * the request for a reused instance. requestMode and category remember the last query so reload
 * can repeat it. The package-private methods are entry points for the listener, callback and task
 * objects built with this activity, and those that touch views post to the UI thread, a handler or
 * a view.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvaren.R;
import com.cyvaren.adapter.ShopListAdapter;
import com.cyvaren.bean.CategoryBean;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.callback.DataListener;
import com.cyvaren.dialog2.ServiceFilterMenu;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.WeakHandler;
import com.cyvaren.widget.RefreshListView;
import com.squareup.okhttp.FormEncodingBuilder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * Implements DataListener so that onData can start a filtered search from page 1.
 */
public class ShopListActivity extends BaseActivity implements DataListener {

    /**
     * View fields are package-private, so the same-package helper classes that receive this
     * activity can reach them.
     */
    ViewSwitcher viewSwitcher;
    View emptyView;
    RefreshListView listView;
    TextView titleView;
    ShopListAdapter adapter;
    /**
     * Assigned only after initViews in onCreate and cleared in onDestroy, which is why the
     * schedule methods recreate it when null.
     */
    private WeakHandler<ShopListActivity> handler;
    private ShangQuanBean circleBean;
    private SearchParamsBean searchParams;
    private ServiceFilterMenu filterMenu;
    boolean autoLoad = true;
    /**
     * Adapter position of the chosen shop; -1 means none and stops loadSelectedShopDetail from
     * sending anything.
     */
    int selectedPosition = -1;


    /** SQUARE SHOPS*/
    private final static int REQUEST_SQUARE_SHOPS = 1;
    /** FILTERED SHOPS*/
    final static int REQUEST_FILTERED_SHOPS = 2;
    /**
     * Kind of the last query; reload uses it to choose between repeating the square request and
     * the category search.
     */
    int requestMode = REQUEST_SQUARE_SHOPS;
    /**
     * Filter values of the last searchShops call, kept for reload; null until the first filtered
     * search.
     */
    private CategoryBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        // Extras must be read before initViews, because initViews sends the first request and that
        // request uses circleBean and searchParams.
        readIntentExtras();
        initViews();
        // Paired with unregister in onDestroy; onEventMainThread only receives ExtraHolder events
        // while registered.
        EventBus.getDefault().register(this);
        handler = new WeakHandler<>(this);

    }
    /**
     * read intent data
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if(intent!=null){
            // Only the "serialize_bean" extra is read, and without it the activity finishes. The
            // fields are not cleared first, so a new intent overwrites only the field that matches
            // its bean type.
            if (intent.hasExtra("serialize_bean")) {
                Serializable serializable = intent.getSerializableExtra("serialize_bean");
                // A bean of any other type leaves both query fields as they were.
                if (serializable instanceof ShangQuanBean) {
                    circleBean = (ShangQuanBean) serializable;
                } else if(serializable instanceof SearchParamsBean){
                    searchParams = (SearchParamsBean) serializable;
                }
            } else{
                this.finish();
            }
        }
    }

    /**
     * init views
     */
    private void initViews() {
        viewSwitcher = findViewOf(R.id.shop_list_switcher);
        // Keeps the second child if it is already showing and forces any other state to the first
        // child.
        if(viewSwitcher.getDisplayedChild()!=1)viewSwitcher.setDisplayedChild(0);
        listView = findViewOf(R.id.shop_list_listview);
        titleView = findViewOf(R.id.shop_list_filter_label);
        titleView.setText(R.string.shop_list_all_see);
        emptyView = findViewOf(R.id.shop_list_empty);
        emptyView.setVisibility(View.VISIBLE);
        if(filterMenu==null){
            filterMenu = new ServiceFilterMenu(this);
        } else {
            filterMenu.reloadData();
        }
        setListeners();
        // The adapter starts with no data; refreshList fills it when results arrive.
        adapter = new ShopListAdapter(activity, null);
        listView.setAdapter(adapter);
        initToolbar();
        // pageNo is inherited state; resetting it to 1 makes the first request fetch page 1 and
        // lets refreshList apply the result, because refreshList ignores any later page.
        if(pageNo>1) pageNo = 1;
        requestShopList();
    }

    private void initToolbar(){
        setSupportActionBar(findViewOf(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.ab_base);
            setToolbarTitle(actionBar.getCustomView(),R.string.shop_list_title_hint,false);
        }

    }




    /**
     * 重新加载
     */
    final void reload(){
        // In filtered mode the stored category repeats the last searchShops filters at the current
        // pageNo. With no category yet there is nothing to repeat, so a delayed retry task is
        // scheduled instead.
        if (requestMode == REQUEST_SQUARE_SHOPS){
            requestShopList();
        } else if(category != null){
            searchShops(pageNo, category.getPrimary(), category.getSubsidiary(), category.getService_id());
        } else {
            scheduleRetry();
        }
    }

    /**
     * set listeners
     */
    private void setListeners(){
        listView.setOnRefreshListener(new ShopListLoadMoreListener(this));
        listView.setOnItemClickListener(new ShopListItemClickListener(this));
    }

    /**
     * load square shop list
     */
    private void requestShopList(){
        // Marks square mode so that a later reload repeats this request rather than the filtered
        // search.
        setRequestMode(REQUEST_SQUARE_SHOPS);
        FormEncodingBuilder requestBody = new FormEncodingBuilder();
        // Circle and keyword are each sent only when the intent supplied that bean; with neither,
        // the body carries only paging, quality and an optional uid.
        if(circleBean != null){
            requestBody.add("circle", circleBean.getCircle());
        }
        if(searchParams != null){
            requestBody.add("keyword", searchParams.getKeyWrod());
        }
        LoginBean loginBean = getLoginBean();
        // uid is added only for a logged-in user; anonymous requests omit it.
        if(loginBean != null && loginBean.isLogin()){
            requestBody.add("uid", "" + loginBean.getUid());
        }
        requestBody.add("quality", "originaly");
        // Example: on the first request pageNo is 1, so page=1 is sent along with the inherited
        // pageSize.
        requestBody.add("page", "" + pageNo);
        requestBody.add("size", "" + pageSize);
        requestShops(requestBody);

    }

    final void stopRefreshing() {
        // runOnUiThread runs the task at once when already on the UI thread and queues it there
        // otherwise, so this method can be called from any thread.
        activity.runOnUiThread(new ClearShopListTask(this));
    }

    final void scheduleReload() {
        // Recreated on demand because the field is null before onCreate assigns it and after
        // onDestroy clears it.
        if(handler==null) handler = new WeakHandler<>(this);
        handler.postDelayed(new ShowContentTask(this), 50);
    }

    final void scheduleRetry() {

        if(handler==null) handler = new WeakHandler<>(this);
        // Waits 250 ms, five times the 50 ms used by scheduleReload.
        handler.postDelayed(new ShopListRefreshDoneTask(this), 250);

    }

    final void scheduleRefreshState(){
        if(titleView != null){
            // Posting on titleView runs the task on the UI thread through the view's queue;
            // nothing is posted before the view is bound.
            titleView.postDelayed(new ShopListEmptyRunnable(this), 20);
        }
    }



    /**
     * Needs a logged-in user, a selectedPosition other than -1 and a non-null adapter item; if any
     * one is missing, no request is sent.
     */
    private void loadSelectedShopDetail(){
        FormEncodingBuilder requestBody = new FormEncodingBuilder();
        LoginBean loginBean = getLoginBean();
        if(loginBean != null && loginBean.isLogin()){
            requestBody.add("uid", "" + loginBean.getUid());
            if(selectedPosition!=-1){
                // Casts on the assumption that the adapter holds ShopDetailBean items, which is
                // what refreshList adds.
                ShopDetailBean detailBean = (ShopDetailBean) adapter.getItem(selectedPosition);
                if(detailBean!=null){
                    requestBody.add("sid", "" + detailBean.getSid());
                    HttpUtils.post("http://api.app.example/api/v1/searchshop.php", requestBody, new ShopListResponse(this));
                }
            }

        }
    }


    private void searchShops(int page, String primary, String subsidiary, String service_id) {
        setRequestMode(REQUEST_FILTERED_SHOPS);
        // Stored so reload can repeat this search; an existing bean is reconfigured in place
        // rather than replaced.
        if(category == null){
            category = new CategoryBean(primary, subsidiary, service_id);
        } else {
            category.config(primary, subsidiary, service_id);
        }

        FormEncodingBuilder requestBody = new FormEncodingBuilder();
        if(circleBean!=null){
            requestBody.add("circle", circleBean.getCircle());
        }
        // Null or empty filter values are left out. Example: onData("5", "", "12") sends primary=5
        // and service_id=12, no subsidiary, plus circle if a circle bean is set.
        if(!TextUtils.isEmpty(primary)){
            requestBody.add("primary", primary);
        }
        if(!TextUtils.isEmpty(subsidiary)){
            requestBody.add("subsidiary", subsidiary);
        }
        if(!TextUtils.isEmpty(service_id)){
            requestBody.add("service_id", service_id);
        }
        requestBody.add("page", "" + page);
        requestBody.add("size", "" + pageSize);
        // The callback gets the requested page, which can differ from pageNo: onData passes 1
        // without changing pageNo.
        HttpUtils.post("http://api.app.example/api/v1/searchshop.php", requestBody, new ShopListPageCallback(this, page));
    }

    private void requestShops(FormEncodingBuilder requestBody) {
        HttpUtils.post("http://api.app.example/api/v1/searchshop.php", requestBody, new ShopListCallback(this));
    }

    void updateShopList(List<ShopDetailBean> simpleShops) {
        activity.runOnUiThread(new ShopListUpdateTask(this, simpleShops));
    }

    void refreshList(List<ShopDetailBean> simpleShops) {
        // Only first-page results are applied; when pageNo is above 1 this method changes nothing.
        if (pageNo <= 1) {
            // An empty adapter or a size change replaces every item. With equal sizes only the
            // differing positions are swapped: old [A,B,C] and new [A,X,C] replaces index 1 only.
            if(adapter.getCount() == 0 || adapter.getCount() != simpleShops.size()){
                adapter.clear();
                adapter.addItemAll(simpleShops);
            } else {
                for (int i = 0; i < simpleShops.size(); i++) {
                    ShopDetailBean shopDetailBean = simpleShops.get(i);
                    if(!shopDetailBean.equals(adapter.getItem(i))){
                        adapter.removeItem(i);
                        adapter.addItem(i, shopDetailBean);
                    }
                }
            }

            // Adapter changes and this notification have to happen on the UI thread.
            adapter.notifyDataSetChanged();
        }
    }

    void showLoading(boolean show) {
        activity.runOnUiThread(new SetShopListVisibilityTask(this, show));
    }

    @Override
    public void onData(String primary, String sub, String id) {
        searchShops(1, primary, sub, id);
    }

    public void setRequestMode(int mode) {
        requestMode = mode;
    }

    void updateShopDetail(ShopDetailBean shopDetail) {
        activity.runOnUiThread(new ShopListUpdateRunnable(this, shopDetail));
    }

    @Override
    public void onBackPressed() {
        // A true result from hideAll consumes the back press; with no menu, or a false result, the
        // default back handling runs.
        if(filterMenu == null || !filterMenu.hideAll()){
            super.onBackPressed();
        }
    }

    void setRefreshing(boolean refreshState) {
        if(titleView!=null){
            titleView.postDelayed(new ShopListVisibilityRunnable(this, refreshState), 20);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(filterMenu!=null) filterMenu.release();
        // Drops the handler reference; the schedule methods create a new one if they are called
        // afterward.
        if(handler!=null)handler = null;
    }

    /**
     * greenrobot EventBus delivers this on the main thread for every ExtraHolder, so the target
     * must equal this class's simple name before anything is done.
     */
    public void onEventMainThread(ExtraHolder holder) {
        if (holder != null) {
            if(holder.target.equals(getClass().getSimpleName())){
                loadSelectedShopDetail();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that readIntentExtras reads the new intent instead of the
        // original one.
        setIntent(intent);
        if(filterMenu != null) filterMenu.reloadData();
        readIntentExtras();
        if(pageNo > 1) pageNo = 1;
        // Always returns to square mode, even if a filtered search was active.
        requestShopList();
    }
}
