package com.lannelix.liangchenbufu.fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lannelix.liangchenbufu.activity.JDSearchActivity;
import com.lannelix.liangchenbufu.activity.NewSearchProActivity;
import com.lannelix.liangchenbufu.activity.NewSearchStoreActivity;
import com.lannelix.liangchenbufu.activity.NewSearchVideoActivity;
import com.lannelix.liangchenbufu.activity.PddGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.SearchUserActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipSearchActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.SearchType;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import com.lannelix.liangchenbufu.weight.TagView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * This is the search page: keyword entry for the platform in platforType, plus local history shown
 * as tags.
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

	private Context mContext;
	private EditText et_search;
	private EditText et_tb_search;
	private TextView tv_history_clear;

	private List<Tag> tagList;
	private List<Tag> tbtagList;
	private List<Tag> historytagList;
	private List<Tag> hotList;
	private SearchHistoryDao searchHistoryDao;
	private SearchHistoryDao tbhistoryDao;
	private TagListView tag_history,tb_historytagview ;
	private RelativeLayout rl_top_banner;

	private List<SearchType> searchTypeList;
	private XRecyclerView recyclerview;
	private TextView tv_type, tv_delete_history_tishi;

	private String search;
	private String searchType;
	private String refer;
	/**
	 * Each value selects the target screen in the switch statements below.
	 */
	private int platforType;  //0为淘宝  1为京东  2为唯品会  3为拼多多

	@Override
	public void onError(Throwable e, int what) {
		// Both the refresh and the load-more indicators are ended, because either request may have
		// failed.
		recyclerview.refreshComplete();
		recyclerview.loadMoreComplete();
		// Only failure code 5 also hides the top banner.
		if (what == 5) {
			rl_top_banner.setVisibility(View.GONE);
		}
	}

	private void initData() {

		initAnim();
		searchHistoryDao = new SearchHistoryDao(mContext);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//Enter键处理
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE);
					// The keyboard is hidden through the window token of the view that currently
					// has focus before the search runs.
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					//进行搜索
					search();
					return true;
				}
				return false;
			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The raw Enter key is consumed, on both key down and key up, so it never reaches
				// the field; a search starts only through the IME search action.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		et_tb_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("Refer", refer);
				//友盟统计
				Bundle bundle = new Bundle();
				bundle.putString("Refer", refer);
				FirebaseLogUtils.putHasparamer(mContext, "SearchPage_InputKeyword", hashMap, bundle);

			}
		});

		et_tb_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//Enter键处理
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

					// Only an empty untrimmed string is rejected here, so whitespace-only input is
					// still logged and searched but is never stored in history, because the
					// history insert below checks the trimmed text.
					if(!( et_tb_search.getText().toString().equals("")
							|| et_tb_search.getText().toString()==null)){

						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("Keyword", et_tb_search.getText().toString());
						hashMap.put("Refer", "SearchPage");
						MobclickAgent.onEvent(mContext, "SearchPage_SearchKeyword", hashMap); //友盟统计
						MobclickAgent.onEvent(mContext, "SearchPage_SearchKeyword_bg", hashMap); //友盟统计

						if(et_tb_search.getText().toString().trim() != null
								&& !(et_tb_search.getText().toString().trim().equals(""))){
							String searchTxt = et_tb_search.getText().toString().trim();
							// A keyword that is already stored is not inserted again, so each
							// trimmed term appears once under "tb".
							if(!tbhistoryDao.isHaveHistory(searchTxt, "tb")){
								tbhistoryDao.insertHistory(searchTxt, "tb");
							}
						}

						// The history is read again after the insert so the tag view and its
						// section reflect the new term.
						tbtagList = tbhistoryDao.getHistory("tb");
						if(tbtagList.size() == 0) {
							setHistorySearch(false);
						}else {
							setHistorySearch(true);
						}
						tb_historytagview.setTags(tbtagList);

						Intent intent = new Intent();

						// Each platform expects different extras. Taobao and Pdd read "catname",
						// while JD and Vip read "com.lannelix.search.txt", and only Taobao gets
						// an empty "tkl".
						switch (platforType)
						{
							case 0:
								intent.setClass(mContext, TBGoodsSearchActivity.class);
								intent.putExtra("Refer","搜索页键盘搜索点击");
								intent.putExtra("catname", et_tb_search.getText().toString());
								intent.putExtra("tkl", "");
								break;
							case 1:
								intent.setClass(mContext, JDSearchActivity.class);
								intent.putExtra("Refer","搜索页键盘搜索点击");
								intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());
								break;
							case 2:
								intent.setClass(mContext, VipSearchActivity.class);
								intent.putExtra("Refer","搜索页键盘搜索点击");
								intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());
								break;
							case 3:
								intent.setClass(mContext, PddGoodsSearchActivity.class);
								intent.putExtra("catname", et_tb_search.getText().toString());
								break;
						}

						Bundle bundle = new Bundle();
						bundle.putString("Keyword", et_tb_search.getText().toString());
						bundle.putString("Refer", "SearchPage");

						FirebaseLogUtils.Log("SearchPage_SearchKeyword", bundle);
						// The untrimmed text is sent to the result screen, while history keeps the
						// trimmed form.
						mContext.startActivity(intent);
					}else {
						ToastUtils.show(getActivity(), "请输入搜索内容", 0);
					}

					// The search action is consumed even when the text is empty, so the IME takes
					// no default action.
					return true;
				}
				return false;
			}
		});

		et_tb_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The raw Enter key is consumed here as well, so the IME search action below is
				// the only way to start a search from this field.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		searchTypeList = new ArrayList<>();
		// The three types are added in this order: goods, video, store.
		SearchType searchType1 = null;
		// This starts as "goods" to match the first entry, which is pre-selected.
		searchType = "goods";
		searchType1 = new SearchType();
		searchType1.title = "商品";
		searchType1.type = "goods";
		searchType1.isSelect = true;
		SearchType searchType2 = new SearchType();
		searchType2.title = "视频";
		searchType2.type = "video";
		SearchType searchType3 = new SearchType();
		searchType3.title = "品牌";
		searchType3.type = "store";
		searchTypeList.add(searchType1);
		searchTypeList.add(searchType2);
		searchTypeList.add(searchType3);

		tagList = new ArrayList<Tag>();
		historytagList = new ArrayList<Tag>();

		historytagList = searchHistoryDao.getHistory();
		Log.i(Contant.TAG, "没清空完成：	"+historytagList.size());
		// The stored order is reversed for display, so a list returned as a, b, c is shown as c,
		// b, a.
		Collections.reverse(historytagList);
		tag_history.setTags(historytagList);

		tag_history.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				Intent intent = new Intent();
				String searchTxt = tag.title;
				intent.putExtra("com.lannelix.search.txt", searchTxt);
				// Routing depends on the label text of tv_type, so these cases must match it
				// exactly. "淘宝" and any other label start nothing.
				switch (tv_type.getText().toString()) {
					case "商品":
						intent.setClass(mContext, NewSearchProActivity.class);
						startActivity(intent);
						break;
					case "品牌":
						intent.setClass(mContext, NewSearchStoreActivity.class);
						startActivity(intent);
						break;
					case "红人":
						intent.setClass(mContext, SearchUserActivity.class);
						startActivity(intent);
						break;
					case "视频":
						intent.setClass(mContext, NewSearchVideoActivity.class);
						startActivity(intent);
						break;
					case "淘宝":
						break;
				}
			}
		});

		// Both branches hide the hint and the tag view; only the clear button depends on whether
		// any history exists.
		if (historytagList.size() == 0) {
			tv_delete_history_tishi.setVisibility(View.GONE);
			tag_history.setVisibility(View.GONE);
			tv_history_clear.setVisibility(View.GONE);
		} else {
			tv_delete_history_tishi.setVisibility(View.GONE);
			tag_history.setVisibility(View.GONE);
			tv_history_clear.setVisibility(View.VISIBLE);
		}

		//获取淘宝搜索
		tbtagList = new ArrayList<Tag>();
		hotList = new ArrayList<Tag>();
		Log.i(Contant.TAG, "淘宝搜索的集合:" + tbtagList.size());
		tbtagList = tbhistoryDao.getHistory("tb");
		tb_historytagview.setTags(tbtagList);
		if(tbtagList.size() == 0) {
			setHistorySearch(false);
		}else {
			setHistorySearch(true);

		}
		tb_historytagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				Intent intent = new Intent();
				String searchTxt = tag.title;
				Log.i(Contant.TAG, "搜索结果	"+ searchTxt);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("Refer", refer);
				hashMap.put("Keyword", searchTxt);
				//友盟统计
				Bundle bundle = new Bundle();
				bundle.putString("Refer", refer);
				bundle.putString("Keyword", searchTxt);
				FirebaseLogUtils.putHasparamer(mContext, "SearchPage_RecommendedKeyword", hashMap, bundle);
				// Taobao history taps need an Alibc login. When logged out, the same routing runs
				// in onSuccess after login, and a failed login starts nothing.
				AlibcLogin alibcLogin = AlibcLogin.getInstance();
				boolean isLogin = alibcLogin.isLogin();
				if (isLogin) {

					switch (platforType)
					{
						case 0:
							intent.setClass(mContext, TBGoodsSearchActivity.class);
							intent.putExtra("Refer","搜索页历史记录点击");
							intent.putExtra("catname", searchTxt);
							intent.putExtra("tkl", "");
							startActivity(intent);
							break;
						case 1:
							intent.setClass(mContext, JDSearchActivity.class);
							// Only the logged-in JD and Vip paths set FLAG_ACTIVITY_NEW_TASK; the
							// post-login paths start the same screens without it.
							intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Refer","搜索页历史记录点击");
							intent.putExtra("com.lannelix.search.txt", searchTxt);
							mContext.startActivity(intent);
							break;
						case 2:
							intent.setClass(mContext, VipSearchActivity.class);
							intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Refer","搜索页历史记录点击");
							intent.putExtra("com.lannelix.search.txt", searchTxt);
							startActivity(intent);
							break;
						case 3:
							intent.setClass(mContext, PddGoodsSearchActivity.class);
							intent.putExtra("catname", searchTxt);
							startActivity(intent);
							break;
					}

				} else {
					alibcLogin.showLogin(new AlibcLoginCallback() {
						@Override
						public void onSuccess(int i, String s, String s1) {
							switch (platforType)
							{
								case 0:
									intent.setClass(mContext, TBGoodsSearchActivity.class);
									intent.putExtra("Refer","搜索页历史记录点击");
									intent.putExtra("catname", searchTxt);
									intent.putExtra("tkl", "");
									startActivity(intent);
									break;
								case 1:
									intent.setClass(mContext, JDSearchActivity.class);
									intent.putExtra("com.lannelix.search.txt", searchTxt);
									intent.putExtra("Refer","搜索页历史记录点击");
									mContext.startActivity(intent);
									break;
								case 2:
									intent.setClass(mContext, VipSearchActivity.class);
									intent.putExtra("Refer","搜索页历史记录点击");
									intent.putExtra("com.lannelix.search.txt", searchTxt);
									startActivity(intent);
									break;
								case 3:
									intent.setClass(mContext, PddGoodsSearchActivity.class);
									intent.putExtra("catname", searchTxt);
									startActivity(intent);
									break;
							}

						}

						@Override
						public void onFailure(int i, String s) {

						}
					});
				}
			}
		});

		GetSearch();

		JSONObject jsonObject = new JSONObject();
		try {
			// The stored user id defaults to 0 and is sent as a string inside the JSON body.
			jsonObject.put("userid", "" + SPUtil.get(getActivity(), "USER_ID", 0));
			// The hot-tab reply is delivered to subscriber 1.
			SortManager.getInstance().getTbHotTab(getSubscriber(1), jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
