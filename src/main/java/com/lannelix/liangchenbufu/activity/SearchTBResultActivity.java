/*
 * Shows product search results for a query passed in the launching Intent, with pull-to-refresh,
 * paging and filter controls. Every request goes through getSearchData, which sends the current
 * filter fields (page, sort, tmall, price range, area_real, catid) and hands a status-200 body to
 * setData. setData replaces the list on page 1 and appends on later pages. The tab clicks, the
 * category and area grids in the filter popup, and the location listener only change those shared
 * fields. A search runs only from the pull-to-refresh, load-more, sort, tab and submit paths, and
 * each click path except load-more resets page to 1 first.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SearchAreaSonAdapter;
import com.lannelix.liangchenbufu.adapter.SearchTBSonAdapter;
import com.lannelix.liangchenbufu.adapter.SearchTbResultAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateIndex;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.SearchTbApi;
import com.lannelix.liangchenbufu.retrofit.result.SearchTbResult;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class SearchTBResultActivity extends BaseActivity implements
		SearchTbResultAdapter.ClickDetailListener, View.OnClickListener {

	/**
	 * Sort/filter bar; hidden when the first page comes back empty and shown again when it has
	 * goods.
	 */
	private LinearLayout ll_menu;

	private ImageView iv_back, iv_price,tv_shouqi;
	private RelativeLayout rl_shaixuan, rl_zonghe,rl_price,rl_parent;
	private TextView tv_xiaoliang, tv_price, tv_titlebar, tv_zonghe,tv_cancel,tv_submit,tv_all,tv_tm,tv_go_dinwei,tv_area,tv_area_dinwei,tv_city;
	private XRecyclerView xrecyclerview;

	private SearchTbResultAdapter resultAdapter;

	/**
	 * Current 1-based result page sent as "page"; raised by load-more and rolled back by one when
	 * a later page fails.
	 */
	private int page = 1;

	private int width;

	/**
	 * isPriceHeight flips on each price-tab click to choose the price order; isShow tracks whether
	 * the hot-area grid in the filter popup is expanded.
	 */
	private boolean isPriceHeight,isShow;

	/**
	 * Sent as "ordernum" by AddPlus; it starts empty and no shown code assigns it.
	 */
	private String orderId = "";

	/**
	 * Price bounds sent as start_price/end_price; empty until the filter popup is submitted.
	 */
	private String mixPrice = "", maxPrice = "";

	private LinearLayout ll_parent;

	/**
	 * popupWindowtb is the full-screen overlay from onClickDetail, pop_shuaixuan is the filter
	 * popup and pop is the all/Tmall drop-down; the last two are built once and reused.
	 */
	private PopupWindow popupWindowtb,pop_shuaixuan,pop;

	/**
	 * Message 1 dismisses the detail overlay; onClickDetail posts it with a 1500 ms delay.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				// The isFinishing check skips the dismiss while the activity is closing.
				if (popupWindowtb !=null && !isFinishing()){
					popupWindowtb.dismiss();}
				break;
			}
		}
	};

	private RelativeLayout rl_nomore;

	/**
	 * Last response body; initPopView reads its category and area lists again when the filter
	 * popup is first built.
	 */
	private SearchTbResult tbResult;

	/**
	 * Search text from the launching Intent, sent as "title" and shown in the title bar.
	 */
	private String searchresult;

	private SearchTBSonAdapter searchTBSonAdapter;
	private SearchAreaSonAdapter searchAreaSonAdapter;
	/**
	 * categoryList and arealist are the lists the grid click listeners index into, so they must
	 * hold the same items, in the same order, that the grid adapters show.
	 */
	private List<SearchTbResult.Cate> categoryList;
	private SearchTbResult.Area area;
	private List<SearchTbResult.Area> arealist;
	private List<SearchTbResult.Goods> tbResultlist;
	private EditText et_dijia,et_gaojia;
	private MyGridView gv_fenlei,gv_remen;
	/**
	 * Query fields sent with every search. sort starts as "total_sales", catid 0 means no
	 * category, tmall is 0 for all shops and 1 for Tmall, and pageAll is the page count from the
	 * first page.
	 */
	private String sort;
	private String  area_real;
	private int catid;
	private int pageAll;

	/**
	 * Divider in the filter popup, made visible once an area is picked.
	 */
	private View view_v;

	private int tmall;

	/**
	 * Location client from the Baidu location library, started by the locate button in the filter
	 * popup; myListener gets the fix.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListener myListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hrz_activity_search_tb);
		// searchresult may be null if the Intent lacks this extra; it is still sent as the title.
		searchresult = getIntent().getStringExtra("com.lannelix.search.txt");
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);
		// inintView must run before inintData, because inintData sets the adapter on xrecyclerview
		// and starts the first search, whose callbacks use the views.
		inintView();
		inintData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		// Drops the pending overlay-dismiss message so it cannot run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");//返回的定位结果包含地址信息
		option.setPriority(2);
		option.setPriority(1);
		option.disableCache(true);//不使用缓存定位
		// Options take effect on the next mLocationClient.start(), which the locate click calls
		// right after this method.
		mLocationClient.setLocOption(option);
	}

	/**
	 * Builds empty lists and adapters for categories, areas and goods, then starts the first
	 * search sorted by sales with no area filter.
	 */
	private void inintData() {
		categoryList = new ArrayList<SearchTbResult.Cate>();
		searchTBSonAdapter = new SearchTBSonAdapter(this, categoryList);

		arealist = new ArrayList<SearchTbResult.Area>();
		searchAreaSonAdapter = new SearchAreaSonAdapter(this, arealist);

		tbResultlist = new ArrayList<SearchTbResult.Goods>();
		resultAdapter = new SearchTbResultAdapter(this, tbResultlist);
		resultAdapter.setclickDetailListener(this);
		xrecyclerview.setAdapter(resultAdapter);
		sort = "total_sales";
		area_real = "";
		getSearchData();

	}

	//搜索
	private void getSearchData() {
		// Query map built from the shared filter fields. Integers become strings, the user id
		// comes from SPUtil with 0 as default, and an empty price or area string is sent as is.
		Map<String,String> map = new HashMap<>();
		map.put("userid",""+SPUtil.get(this,"USER_ID",0));
		map.put("title",searchresult);
		map.put("page",""+page);
		map.put("sort",sort);
		map.put("tmall",""+tmall);
		map.put("start_price",mixPrice);
		map.put("end_price",maxPrice);
		map.put("area",area_real);
		map.put("catid",""+catid);
		Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
		SearchTbApi api = retrofit.create(SearchTbApi.class);
		Call<SearchTbResult> call = api.getSearchTbResult(map);
		call.enqueue(new retrofit2.Callback<SearchTbResult>() {
			@Override
			public void onResponse(Call<SearchTbResult> call, Response<SearchTbResult> response) {
				// A null body, a non-200 status and a network failure all end the refresh and
				// load-more spinners. Each rolls page back by one when it is above 1, so the next
				// load-more asks for the same page again. Example: loading page 3 fails, page
				// drops to 2, and the next load-more raises it to 3 and retries.
				if (response.body() != null){
					tbResult = response.body();
					if(tbResult.getStatus() == 200){
						setData(tbResult);
					}else{
						showToast(tbResult.getReason(),Toast.LENGTH_SHORT);
						xrecyclerview.refreshComplete();
						xrecyclerview.loadMoreComplete();
						if (page > 1) {
							page--;
						}
					}
				}else{
					xrecyclerview.refreshComplete();
					xrecyclerview.loadMoreComplete();
					if (page > 1) {
						page--;
					}
				}
				// Closes the loading dialog that inintView or showProgress opened, on success and
				// on error.
				if (dialog !=null){
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<SearchTbResult> call, Throwable t) {
				if (dialog !=null){
					dialog.dismiss();
				}
				showToast(R.string.network_error,Toast.LENGTH_SHORT);
				if (page > 1) {
					page--;
				}
				xrecyclerview.refreshComplete();
				xrecyclerview.loadMoreComplete();
			}
		});
	}

	//数据设置
	private void setData(SearchTbResult tbResult) {
		tv_titlebar.setText(searchresult);
		//刷新
		if(page == 1){
			pageAll = tbResult.getData().getPageAll();
			tbResultlist = tbResult.getData().getGoodslist();
			// categoryList is replaced only when the server sends a category list. The area
			// adapter is refreshed even when the area list is null, and arealist then keeps its
			// old value.
			if (tbResult.getData().getCatelist() !=null){
				categoryList = tbResult.getData().getCatelist();
				searchTBSonAdapter.refreshAdapter(tbResult.getData().getCatelist());
			}
			if (tbResult.getData().getArealist() !=null){
				arealist = tbResult.getData().getArealist();
			}
			searchAreaSonAdapter.refreshAdapter(tbResult.getData().getArealist());
			// An empty first page shows the no-results view and hides both the list and the sort
			// bar.
			if(tbResultlist.size() == 0){
				rl_nomore.setVisibility(View.VISIBLE);
				xrecyclerview.setVisibility(View.GONE);
				ll_menu.setVisibility(View.GONE);
			}else{
				rl_nomore.setVisibility(View.GONE);
				xrecyclerview.setVisibility(View.VISIBLE);
				ll_menu.setVisibility(View.VISIBLE);
				tv_xiaoliang.setVisibility(View.GONE);
			}
			resultAdapter.refreshAdapter(tbResultlist);
			xrecyclerview.refreshComplete();
			xrecyclerview.loadMoreComplete();
		}else{
			// Assumes getGoodslist() is non-null on later pages; addAll would throw on null.
			tbResultlist.addAll(tbResult.getData().getGoodslist());
			resultAdapter.refreshAdapter(tbResultlist);
			xrecyclerview.loadMoreComplete();
		}
	}

	private void inintView() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels; inintPop uses a quarter of it as the drop-down width.
		width = wm.getDefaultDisplay().getWidth();

		// Opens the loading dialog for the first search; getSearchData's callbacks dismiss it.
		dialog.setContent(getString(R.string.is_loding));
		dialog.show();

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);

		rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);

		xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);

		rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);

		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price.setOnClickListener(this);

		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		rl_price.setOnClickListener(this);

		tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
		tv_xiaoliang.setOnClickListener(this);

		tv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
		
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

		rl_zonghe = (RelativeLayout) findViewById(R.id.rl_zonghe);
		rl_zonghe.setOnClickListener(this);

		iv_price = (ImageView) findViewById(R.id.iv_price);

		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);

		xrecyclerview.setPullRefreshEnabled(true);
		xrecyclerview.setLoadingMoreEnabled(true);
		xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
		xrecyclerview.setLoadingMoreProgressStyle(7);
		xrecyclerview.setRefreshProgressStyle(22);
		// Pull-to-refresh restarts at page 1 with the current filters.
		xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getSearchData();
			}

			@Override
			public void onLoadMore() {
				// Loads the next page only while page < pageAll. Example: pageAll 3 and page 3
				// shows the no-more-data toast and stops the spinner without a request.
				if(page < pageAll) {
					page++;
					getSearchData();
				}else{
					showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
					xrecyclerview.loadMoreComplete();
				}

			}

		});
		rl_shaixuan.setOnClickListener(this);
	}

	//点击商品信息
	@Override
	public void onClickDetail(SearchTbResult.Goods data) {
		// Shows a full-screen overlay over ll_parent; the handler removes it 1.5 s later through
		// message 1. The goods item passed in is not read here.
		View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb,null,false);
		popupWindowtb = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowtb.showAtLocation(ll_parent, Gravity.CENTER, 0, 0);//显示位置
		Message message = new Message();
		message.what = 1;
		handler.sendEmptyMessageDelayed(message.what,1500);
	}
	//点击加号
	@Override
	public void onClickAdd(SearchTbResult.Goods goods) {
		// Posts the item's Taobao link with user id, device UUID and token to
		// xiaodian/addByTaobao.
		RequestParams request = new RequestParams();
		request.addBodyParameter("userid", ""+ SPUtil.get(this,"USER_ID",0));
		request.addBodyParameter("uuid", ""+ BaseApplication.getInstance().UUID);
		request.addBodyParameter("linkurl", ""+goods.getTaobaourl());
		request.addBodyParameter("token",Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"xiaodian/addByTaobao",request, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					JSONObject json = new JSONObject(responseInfo.result);
					int status = json.getInt("status");
					String reason = json.getString("reason");
					// Both branches toast the server's reason; only status 200 also sends a
					// broadcast with this action, so registered receivers can react to the new
					// item.
					if(status == 200){
						showToast(reason,Toast.LENGTH_SHORT);
						sendBroadcast(new Intent("com.lannelix.smallbrandfenlei.add"));
					}else{
						showToast(reason,Toast.LENGTH_SHORT);
					}
				}catch (JSONException e){
					e.printStackTrace();
					showToast(R.string.network_error,Toast.LENGTH_SHORT);
				}
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
				e.printStackTrace();
				showToast(R.string.network_error,Toast.LENGTH_SHORT);
			}
		});
	}
	//跳转淘宝界面
	public void showTbpage(SearchTbResult.Goods data) {
		// Passes the item's Taobao URL to SDKJumpUtil, with the other string arguments empty.
		SDKJumpUtil.TaobaoUrlJump("",data.getTaobaourl(),"","",this);
	}

	/**
	 * Posts the item id and orderId to trade/add12, then dismisses the dialog and toasts the
	 * server's reason whatever the status; JSON and HTTP errors are only printed.
	 */
	private void AddPlus(SearchTbResult.Goods data) {
		RequestParams request = new RequestParams();
		request.addBodyParameter("userid", ""+SPUtil.get(this,"USER_ID",0));
		request.addBodyParameter("uuid",""+BaseApplication.getInstance().UUID);
		request.addBodyParameter("xdgoodsid",""+data.getGoodsid());
		request.addBodyParameter("ordernum",orderId);
		request.addBodyParameter("token",Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"trade/add12",request, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					if(dialog != null){
						dialog.dismiss();
					}
					JSONObject json = new JSONObject(responseInfo.result);
					int status = json.getInt("status");
					String reason = json.getString("reason");
					if(status == 200){
						showToast(reason,Toast.LENGTH_SHORT);
					}else{
						showToast(reason,Toast.LENGTH_SHORT);
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * Binds the filter popup's views once, when initShuaiXuanPop first inflates it. Category and
	 * area picks only change catid and area_real; the search runs when tv_submit is clicked.
	 */
	private void initPopView(View v) {
		gv_fenlei = (MyGridView) v.findViewById(R.id.gv_fenlei);
		gv_fenlei.setAdapter(searchTBSonAdapter);
		// Both lists are taken from the last response only when both are present, so they keep
		// matching the adapters that setData refreshed.
		if(tbResult != null && tbResult.getData() !=null && tbResult.getData().getCatelist() !=null && tbResult.getData().getArealist() !=null){
			categoryList = tbResult.getData().getCatelist();
			arealist = tbResult.getData().getArealist();
		}
		//分类监听
		gv_fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Clears every other category and toggles the clicked one. Selecting sets catid to
				// its id; clicking the selected one again clears it and sets catid back to 0.
				SearchTbResult.Cate category = categoryList.get(i);
				for (int k = 0; k < categoryList.size(); k ++){
					SearchTbResult.Cate falsecategory = categoryList.get(k);
					if (falsecategory.getCatid() != category.getCatid()){
						falsecategory.setSelect(false);
					}
				}
				if(!category.isSelect()){
					category.setSelect(true);
					catid = category.getCatid();
				}else{
					catid = 0;
					category.setSelect(false);
				}
				searchTBSonAdapter.refreshAdapter(categoryList);
			}
		});

		//设置价格限制
		et_dijia = (EditText) v.findViewById(R.id.et_dijia);
		et_dijia.setFocusable(true);
		et_gaojia = (EditText) v.findViewById(R.id.et_gaojia);
		et_gaojia.setFocusable(true);

		tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);

		tv_submit = (TextView) v.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		rl_parent = (RelativeLayout) v.findViewById(R.id.rl_parent);
		rl_parent.setOnClickListener(this);

		tv_go_dinwei = (TextView) v.findViewById(R.id.tv_go_dinwei);
		tv_go_dinwei.setOnClickListener(this);

		tv_area = (TextView) v.findViewById(R.id.tv_area);
		view_v = (View)v.findViewById(R.id.view);
		tv_area_dinwei = (TextView) v.findViewById(R.id.tv_area_dinwei);
		tv_shouqi = (ImageView) v.findViewById(R.id.tv_shouqi);
		tv_shouqi.setOnClickListener(this);
		tv_city = (TextView) v.findViewById(R.id.tv_city);

		gv_remen = (MyGridView) v.findViewById(R.id.gv_remen);
		gv_remen.setAdapter(searchAreaSonAdapter);
		gv_remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// Same single-choice toggle as categories, matched by area id. Deselecting
					// sets area_real to a fixed literal city name rather than empty, so an area is
					// still sent.
					area = arealist.get(i);
					for (int k = 0; k < arealist.size(); k ++){
						SearchTbResult.Area falsecategory = arealist.get(k);
						if (falsecategory.getAreaid() != area.getAreaid()){
							falsecategory.setSelect(false);
						}
					}
					if(!area.isSelect()){
						area.setSelect(true);
						area_real = area.getAreaname();
					}else{
						area_real = "西安";
						area.setSelect(false);
					}
					// Shows the chosen name in tv_area with the highlighted background and resets
					// the located-city chip to normal, so only one of the two looks selected.
					// tv_area gets its click listener only here, so area is always set when
					// tv_area is clicked.
					tv_area.setText(area_real);
					tv_area.setVisibility(View.VISIBLE);
					tv_area.setBackgroundResource(R.mipmap.hrz_activity_dingwei_back);
					tv_area_dinwei.setTextColor(getResources().getColor(R.color.black));
					tv_area_dinwei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
					tv_area.setOnClickListener(SearchTBResultActivity.this);
					view_v.setVisibility(View.VISIBLE);
					searchAreaSonAdapter.refreshAdapter(arealist);
			}
		});
	}

	private void initShuaiXuanPop() {
		// The filter popup is built once; later calls reuse it, so the fields, grids and
		// selections in it keep their state between openings.
		if(pop_shuaixuan == null){
			LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = factory.inflate(R.layout.hrz_activity_search_shaixuan_pop, null, true);
			initPopView(menuView);

			// Focusable full-screen popup that resizes for the soft keyboard so the price fields
			// stay reachable; outside touches dismiss it.
			pop_shuaixuan = new PopupWindow(menuView,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT, true);
			pop_shuaixuan.setTouchable(true);
			pop_shuaixuan.setOutsideTouchable(true);
			pop_shuaixuan.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop_shuaixuan.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			pop_shuaixuan.setBackgroundDrawable(new BitmapDrawable());
			pop_shuaixuan.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});
		}
		// Fades iv_back from transparent to opaque over 500 ms each time a popup opens.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_back, "alpha", 0f, 1f);
		alpha.setDuration(500);
		alpha.start();
		pop_shuaixuan.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Resets the sales, price and mixed tabs to gray 14sp; each tab handler then enlarges and
	 * colors only its own tab.
	 */
	private void clearTxTColor() {
		tv_xiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
		tv_price.setTextColor(getResources().getColor(R.color.gray_8d));
		tv_zonghe.setTextColor(getResources().getColor(R.color.gray_8d));
		tv_xiaoliang.setTextSize(14);
		tv_price.setTextSize(14);
		tv_zonghe.setTextSize(14);
	}

	private void showProgress() {
		dialog.setContent(getString(R.string.is_loding));
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:// 返回按钮
			EventBus.getDefault().post(new UpdateIndex());
			finish();
			break;
		case R.id.tv_price:
		case R.id.rl_price:
			// Each price click flips the order: the first click sets isPriceHeight true and sends
			// "_desc", the next sends "_asc". The arrow icon changes to match, and the search
			// restarts at page 1.
			page = 1;
			if(isPriceHeight){
				isPriceHeight = false;
				sort = "_asc";
				iv_price.setBackgroundResource(R.mipmap.hrz_price_top);
			}else{
				isPriceHeight = true;
				sort = "_desc";
				iv_price.setBackgroundResource(R.mipmap.hrz_price_bottom);
			}
			clearTxTColor();
			tv_price.setTextSize(16);
			tv_price.setTextColor(getResources().getColor(R.color.theam_color));
			showProgress();
			getSearchData();
			break;
			case R.id.rl_shaixuan:
			initShuaiXuanPop();
			break;

		case R.id.tv_xiaoliang:
			page = 1;
			clearTxTColor();
			sort = "total_sales";
			tv_xiaoliang.setTextSize(16);
			tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
			showProgress();
			getSearchData();
			break;
		case R.id.rl_zonghe:
			inintPop();
			break;

		// The all and Tmall items in the drop-down set tmall to 0 or 1, relabel the mixed tab,
		// color the picked item, close the drop-down and search again from page 1.
		case R.id.tv_all:
			tmall = 0;
			page = 1;
			clearTxTColor();
			tv_zonghe.setText("综合");
			tv_zonghe.setTextSize(16);
			tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));
			tv_all.setTextColor(getResources().getColor(R.color.theam_color));
			tv_tm.setTextColor(getResources().getColor(R.color.gray_8d));
			if(pop != null){
				pop.dismiss();
			}
			showProgress();
			getSearchData();
			break;
		case R.id.tv_tm:
			tmall = 1;
			page = 1;
			clearTxTColor();
			tv_zonghe.setText("天猫");
			tv_zonghe.setTextSize(16);
			tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));
			tv_tm.setTextColor(getResources().getColor(R.color.theam_color));
			tv_all.setTextColor(getResources().getColor(R.color.gray_8d));
			if(pop != null){
				pop.dismiss();
			}
			showProgress();
			getSearchData();
			break;
		case R.id.tv_cancel:
		case R.id.rl_parent:
			if (pop_shuaixuan !=null){
				pop_shuaixuan.dismiss();
			}
			break;

		case R.id.tv_go_dinwei:
			// Marks the located-city chip as selected and tv_area as normal, then applies the
			// options and starts the location client; MyLocationListener fills in the city.
			tv_go_dinwei.setText("定位中");
			tv_area_dinwei.setBackgroundResource(R.mipmap.hrz_activity_dingwei_back);
			tv_area.setTextColor(getResources().getColor(R.color.black));
			tv_area.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
			setLocationOption();
			mLocationClient.start();
			break;
		case R.id.tv_area:
			tv_area.setBackgroundResource(R.mipmap.hrz_activity_dingwei_back);
			tv_area.setCompoundDrawables(null,null,null,null);
			tv_area_dinwei.setTextColor(getResources().getColor(R.color.black));
			tv_area_dinwei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
			// Takes the shown area name as the filter and marks the saved area as selected again.
			area_real = tv_area.getText().toString().trim();
			area.setSelect(true);
			searchAreaSonAdapter.refreshAdapter(arealist);
			break;
			case R.id.tv_area_dinwei:
				tv_area.setTextColor(getResources().getColor(R.color.black));
				tv_area.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
				tv_area_dinwei.setBackgroundResource(R.mipmap.hrz_activity_dingwei_back);
				// The located city text becomes the filter and any grid area is deselected. If the
				// text has at least two characters, grid areas whose name equals its first two
				// characters are marked selected. Example: a located text of four characters
				// selects the area named by its first two.
				area_real = tv_area_dinwei.getText().toString().trim();
				if (area != null){
					area.setSelect(false);
				}
				if(tv_area_dinwei.getText().toString().length()>=2) {
					String substring = tv_area_dinwei.getText().toString().trim().substring(0, 2);
					for (int k = 0; k < arealist.size(); k++) {
						if (substring.equals(arealist.get(k).getAreaname())) {
							Log.i(Contant.TAG, substring);
							if (!arealist.get(k).isSelect()) {
								arealist.get(k).setSelect(true);
							}
						}
					}
				}
				searchAreaSonAdapter.refreshAdapter(arealist);
				break;

		case R.id.tv_submit:
			page = 1;
			// Both prices are used only when both are filled. Inputs of 10 or more characters are
			// replaced by 100 and 1000. A reversed pair is swapped in the fields and the query,
			// e.g. min "50" and max "20" become min "20" and max "50". Text that does not parse is
			// sent unchanged.
			mixPrice = et_dijia.getText().toString().trim();
			maxPrice = et_gaojia.getText().toString().trim();
			if(mixPrice != null && mixPrice.length() > 0 && maxPrice !=null && maxPrice.length()>0){
				if (maxPrice.length() < 10 && mixPrice.length() < 10){
					try {
						double max = Double.parseDouble(maxPrice);
						double mix = Double.parseDouble(mixPrice);
						if(max < mix){
							et_dijia.setText(maxPrice);
							et_gaojia.setText(mixPrice);
							String swap = mixPrice;
							mixPrice = maxPrice;
							maxPrice = swap;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}else{
					mixPrice = "100";
					maxPrice = "1000";
				}
			}
			// Sets the activity's soft-input mode to adjust-nothing before closing the popup and
			// searching from page 1.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			if(pop_shuaixuan !=null){
				pop_shuaixuan.dismiss();
			}
			showProgress();
			getSearchData();
			break;

		case R.id.tv_shouqi:
			// Collapses or expands the hot-area grid and city label, switching the arrow icon to
			// match.
			if (isShow){
				isShow = false;
				tv_shouqi.setImageResource(R.mipmap.hrz_activity_dowm);
				gv_remen.setVisibility(View.GONE);
				tv_city.setVisibility(View.GONE);
			}else {
				isShow = true;
				tv_shouqi.setImageResource(R.mipmap.hrz_activity_up);
				gv_remen.setVisibility(View.VISIBLE);
				tv_city.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The all/Tmall drop-down is built once, a quarter of the screen wide (1080 px gives 270 px),
	 * and shown each time just below the mixed tab.
	 */
	private void inintPop() {
		if(pop == null){
			LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View menuView = factory.inflate(R.layout.hrz_activity_searchtb_zonghe, null, true);
			tv_all = (TextView) menuView.findViewById(R.id.tv_all);
			tv_tm = (TextView) menuView.findViewById(R.id.tv_tm);
			tv_all.setOnClickListener(this);
			tv_tm.setOnClickListener(this);

			pop = new PopupWindow(menuView,
					width/4,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});
		}
		ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_back, "alpha", 0f, 1f);
		alpha.setDuration(500);
		alpha.start();
		pop.showAsDropDown(rl_zonghe);
	}
	// 实现定位回调监听
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fills the located-city chip, makes it clickable and sets area_real to the city, then
			// stops the client so each locate click reports one result. location.getCity() may be
			// null if the fix has no address.
			tv_area_dinwei.setVisibility(View.VISIBLE);
			tv_area_dinwei.setOnClickListener(SearchTBResultActivity.this);
			tv_area_dinwei.setText(location.getCity());
			area_real = location.getCity();
			tv_go_dinwei.setText("定位");
			mLocationClient.stop();
		}

	}
}
