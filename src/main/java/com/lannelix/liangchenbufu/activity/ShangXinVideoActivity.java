/*
 * Shows the detail screen for one video, identified by the integer id in the launching intent.
 * onCreate stores that id in the application object, registers a receiver for the camera action
 * and calls initView, which shows a loading dialog and posts the detail request. A status-200
 * reply reaches initData, which binds the response bean to the icons and hands it, with the id, to
 * a top and a bottom fragment inside a DragLayout. Only then are the action buttons enabled. Like,
 * favourite, buy and cart clicks first check the stored login flag, and most clicks stop the
 * playing video before leaving the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ShangXinVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.fragment.ShangXinVideoBottomFragment;
import com.lannelix.liangchenbufu.fragment.ShangXinVideoTopFragment;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.jcvideolib.JCMediaManager;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.lannelix.liangchenbufu.weight.drawlayout.DragLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangXinVideoActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_back, iv_like, iv_collection, iv_share, iv_brand;
	private TextView tv_comment, tv_addcar;
	private ProgressCustomDialog dialog;
	private  String orderId;
	/**
	 * Assigned only by BroCast from a broadcast extra; showTbpage reads its open_iid and the buy
	 * button shows its price.
	 */
	private ShangXinVideoBean.Goods goods;
	/**
	 * Its text is replaced with the received goods' price each time BroCast handles the camera
	 * action.
	 */
	public  TextView tv_buy;
	// 上下拖拽
	private DragLayout draglayout;
	// 视频信息的bean
	private ShangXinVideoBean shangXinVideoBean;
	// 上下Fragment
	private ShangXinVideoTopFragment topFragment;
	private ShangXinVideoBottomFragment bottomFragment;
	/**
	 * Video id from the intent extra, 0 when the extra is absent; every request method here sends
	 * it, as videoid, fromvideoid or id.
	 */
	private int id;
	/**
	 * Registered in onCreate and unregistered in onDestroy, one registration per activity
	 * instance.
	 */
	private BroCast broCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hrz_shangxinvideo);
		MobclickAgent.onEvent(this, "Hrz_shangxinvideo_open");
		id = getIntent().getIntExtra("com.lannelix.intent.id", 0);
		// Written to both the instance field and the static field of the application object, so
		// code outside this activity can read the current video id.
		BaseApplication.getInstance().sxVideoId = id;
		BaseApplication.videoid = id;
		broCast = new BroCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lannelix.shangxin.camera");
		// Registered before the detail request starts, so a camera broadcast that arrives while
		// loading can already set goods.
		registerReceiver(broCast, intentFilter);
		initView();
	}

	private void initView() {
		dialog = new ProgressCustomDialog(this);
		dialog.setContent(getString(R.string.is_loding));
		// Stays visible until initData or one of the failure branches of GetDetail dismisses it.
		dialog.show();

		draglayout = (DragLayout) findViewById(R.id.draglayout);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		// Only the back button gets its listener here, so the user can leave while the detail is
		// still loading.
		iv_back.setOnClickListener(this);
		iv_like = (ImageView) findViewById(R.id.iv_like);
		iv_collection = (ImageView) findViewById(R.id.iv_collection);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_brand = (ImageView) findViewById(R.id.iv_brand);

		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_addcar = (TextView) findViewById(R.id.tv_addcar);
		tv_buy = (TextView) findViewById(R.id.tv_buy);

		// 请求视频详情
		GetDetail();

	}
	/**
	 * Runs only after a status-200 detail reply. The remaining listeners are attached here, after
	 * shangXinVideoBean exists, because the click handlers read its fields.
	 */
	private void initData() {
		if (dialog != null) {
			dialog.dismiss();
		}
		iv_share.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
		iv_brand.setOnClickListener(this);
		iv_collection.setOnClickListener(this);
		iv_like.setOnClickListener(this);
		Glide.with(getApplicationContext()).load(shangXinVideoBean.store.avatar).into(iv_brand);

		// 点击的图标
		if (shangXinVideoBean.flagfavourite.equals("not")) {
			iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
		} else {
			iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
		}
		// flagagree counts this user's likes; any count from 1 up shows the selected icon.
		if (shangXinVideoBean.flagagree >= 1) {
			iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);
		} else {
			iv_like.setImageResource(R.mipmap.hrz_shangxin_like_normal);
		}
		if (this != null) {

			topFragment = new ShangXinVideoTopFragment();
			// One Bundle goes to both fragments and is kept final so the drag listener can add the
			// link url to it later.
			final Bundle bundle = new Bundle();
			bundle.putSerializable("com.lannelix.shangxinvideo.detail", shangXinVideoBean);
			bundle.putInt("com.lannelix.intent.id", id);
			topFragment.setArguments(bundle);
			bottomFragment = new ShangXinVideoBottomFragment();
			bottomFragment.setArguments(bundle);
			// The commit runs from a network callback that may arrive after the activity saved its
			// state; this variant avoids the IllegalStateException that commit would throw there,
			// at the cost of possibly losing the transaction on restore.
			getSupportFragmentManager().beginTransaction().add(R.id.first, topFragment).add(R.id.second, bottomFragment)
					.commitAllowingStateLoss();
			// draglayout下一页的监听
			DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
				@Override
				public void onDragNext() {
					stopVideo();
					MobclickAgent.onEvent(ShangXinVideoActivity.this, "Hrz_shangxinvideo_detail");
					// Written before bottomFragment.initView is called, so the url is already in
					// the shared bundle when that call runs; it reads topFragment.selectGoods at
					// drag time.
					bundle.putString("com.lannelix.videoDetailActivity.linkurl", topFragment.selectGoods.detail);
					bottomFragment.initView();
				}
			};
			// The second page can only be reached after a successful detail load, because the
			// listener is set here.
			draglayout.setNextPageListener(nextIntf);
			tv_addcar.setOnClickListener(this);
			tv_buy.setOnClickListener(this);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The application-wide goods list is emptied when this screen goes away; the null check
		// covers a list that was never created.
		if (BaseApplication.getInstance().goodsList != null) {
			BaseApplication.getInstance().goodsList.clear();
		}
		// 销毁阿里百川
		AlibcTradeSDK.destory();

		// Pairs with the unconditional registerReceiver in onCreate; unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		unregisterReceiver(broCast);
	}
	/**
	 * Stops the top fragment's player only when the shared media manager holds a player. Any
	 * exception from stop is swallowed, which includes topFragment still being null before the
	 * detail loads.
	 */
	private void stopVideo(){
		if(JCMediaManager.instance().mediaPlayer!=null) {
			try {
				topFragment.videoPlayerStandard.stop();
			}catch (Exception e){

			}
		}
	}

	@Override
	public void onClick(View view) {
		// A single Intent is built up front and reused by whichever branch starts another
		// activity.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.tv_buy:
			// 购买
			stopVideo();
			// The login flag defaults to false when it was never stored; without login the user is
			// sent to LoginActivity and the purchase stops.
			if (!(Boolean) SPUtil.get(this, "islogin", false)) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				showToast(R.string.not_login, Toast.LENGTH_SHORT);
				return;
			}
			showTbpage();
			break;

		case R.id.iv_collection:
			// 收藏
			if (!(Boolean) SPUtil.get(this, "islogin", false)) {
				stopVideo();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				showToast(R.string.not_login, Toast.LENGTH_SHORT);
				return;
			}
			// Toggle: a current value of "favourite" becomes "not" and calls Collection
			// (favourite/add); any other value becomes "favourite" and calls CancelCollection
			// (favourite/delete). Flag and icon change before the server answers and are not
			// restored if the request fails.
			if (shangXinVideoBean.flagfavourite.equals("favourite")) {
				shangXinVideoBean.flagfavourite = "not";
				iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
				Collection();
			} else {
				shangXinVideoBean.flagfavourite = "favourite";
				iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
				CancelCollection();
			}

			break;
		case R.id.iv_like:
			// 点赞
			if (!(Boolean) SPUtil.get(this, "islogin", false)) {
				stopVideo();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				showToast(R.string.not_login, Toast.LENGTH_SHORT);
				return;
			}
			// Likes are capped at 5 per load: with flagagree 4 a tap raises it to 5 and sends the
			// request, and the next tap only shows the toast.
			if (shangXinVideoBean.flagagree >= 5) {
				showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
				return;
			}
			shangXinVideoBean.flagagree += 1;
			// The new count is shown as, for example, "+3" before the request is sent.
			topFragment.tv_like.setText("+" + shangXinVideoBean.flagagree);
			final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
			final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
			// The two animations are chained: an plays first, its end starts outan, and the end of
			// outan hides tv_like again.
			outan.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					topFragment.tv_like.setVisibility(View.GONE);
				}
			});
			an.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					topFragment.tv_like.startAnimation(outan);
				}
			});
			topFragment.tv_like.setVisibility(View.VISIBLE);
			topFragment.tv_like.startAnimation(an);
			iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);

			// The local count and icon are already updated; AddZan only reports a non-200 reply
			// and never reverts them.
			AddZan();
			break;

		case R.id.iv_share:
			// 分享
			stopVideo();
			// Link, title, thumbnail and description all come from the share block of the detail
			// bean.
			UMWeb web = new UMWeb(shangXinVideoBean.share.linkurl);
			web.setTitle(shangXinVideoBean.share.shareTitle);
			web.setThumb(new UMImage(getApplicationContext(), shangXinVideoBean.share.thumb));
			web.setDescription(shangXinVideoBean.share.introduce);

			new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();
			break;
		case R.id.tv_comment:
			// 评论
			stopVideo();
			intent.setClass(this, CommentListActivity.class);
			intent.putExtra("com.mujinrebn.itnent.type", "shangxin");
			// The comment list gets the type "shangxin" and this video id as extras.
			intent.putExtra("com.lannelix.intent.id", id);
			startActivity(intent);
			break;
		case R.id.tv_addcar:
			// 添加购物车
			stopVideo();
			if (!(Boolean) SPUtil.get(this, "islogin", false)) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				showToast(R.string.not_login, Toast.LENGTH_SHORT);
				return;
			}
			MobclickAgent.onEvent(this, "Hrz_shangxinvideo_car");
			AddCartPage();
			break;
		case R.id.iv_brand:
			// 品牌
			stopVideo();
			MobclickAgent.onEvent(this, "Hrz_shangxinvideo_brand");
			intent.setClass(this, BrandDetailActivity.class);
			// Opens the brand page with the store id from the detail bean, not the video id.
			intent.putExtra("com.lannelix.intent.id", shangXinVideoBean.store.storeid);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 添加购物车
	 */
	public void AddCartPage() {
	}
     /**
      * Passes goods.open_iid as the second argument and empty strings for the other three; goods
      * holds whatever BroCast last received.
      */
     public void showTbpage(){
		 SDKJumpUtil.TaobaoUrlJump(""
				 ,String.valueOf(goods.open_iid)
				 ,""
				 ,""
				 ,this);
	 }

	/**
	 * 添加购物车
	 * 
	 * @param param
	 */
	private void AddCart(Integer param) {
		RequestParams request = new RequestParams();
		// USER_ID defaults to 0 when not stored, so the request still carries a userid.
		request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", (Integer) 0) + "");
		request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
		request.addBodyParameter("fromvideoid", id + "");
		request.addBodyParameter("id", param + "");
		request.addBodyParameter("token", Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "cart/add", request,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int status = json.getInt("status");
							String reason = json.getString("reason");
							// The server's reason text is shown whatever the status; a body that
							// is not valid JSON is only logged.
							showToast(reason, Toast.LENGTH_SHORT);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						showToast(R.string.network_error, Toast.LENGTH_SHORT);
						e.printStackTrace();
					}
				});
	}

	/**
	 * 获取视频详情
	 */
	private void GetDetail() {
		RequestParams request = new RequestParams();
		request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", (Integer) 0) + "");
		request.addBodyParameter("videoid", id + "");
		request.addBodyParameter("token", Contant.TOKEN_TAG);
		request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "shangxin/show10", request,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The bean is parsed from the raw body; its status decides between
						// initData and a long toast with the server's reason.
						shangXinVideoBean = new ShangXinVideoBean(responseInfo.result);
						if (shangXinVideoBean.status == 200) {
							// Skips fragment and view setup when the reply arrives after the user
							// has already left the screen.
							if (!ShangXinVideoActivity.this.isFinishing()) {
								initData();
							}

						} else {
							if (dialog != null) {
								dialog.dismiss();
							}
							showToast(shangXinVideoBean.reason, Toast.LENGTH_LONG);
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						e.printStackTrace();
						if (dialog != null) {
							dialog.dismiss();
						}
						showToast(R.string.network_error, Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * 添加点赞
	 */
	private void AddZan() {
		RequestParams request = new RequestParams();
		request.addBodyParameter("id", id + "");
		request.addBodyParameter("type", "shangxin");
		request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", (Integer) 0) + "");
		request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
		request.addBodyParameter("token", Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", request,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int status = json.getInt("status");
							String reason = json.getString("reason");
							// Only a non-200 status is shown to the user; a successful like stays
							// silent.
							if (status != 200) {
								showToast(reason, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						e.printStackTrace();
					}
				});
	}

	private void AddPlus(Integer params) {
		RequestParams request = new RequestParams();
		request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", (Integer) 0) + "");
		request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
		request.addBodyParameter("goodsid", params + "");
		request.addBodyParameter("videoid", id + "");
		request.addBodyParameter("type", "shangxin");
		// Sends orderId as ordernum along with the goods id and this video id.
		request.addBodyParameter("ordernum", orderId);
		request.addBodyParameter("token", Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", request,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The loading dialog is dismissed before the body is parsed, so it
							// closes even when parsing fails.
							if (dialog != null) {
								dialog.dismiss();
							}
							JSONObject json = new JSONObject(responseInfo.result);
							int status = json.getInt("status");
							String reason = json.getString("reason");
							// Both branches show the server's reason, so the status only matters
							// for the JSON parse succeeding.
							if (status == 200) {
								showToast(reason, Toast.LENGTH_SHORT);
							} else {
								showToast(reason, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						e.printStackTrace();
					}
				});
	}

	/**
	 * 收藏
	 */
	private void Collection() {
		RequestParams request = new RequestParams();
		request.addBodyParameter("type", "shangxin");
		request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", (Integer) 0) + "");
		request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
		request.addBodyParameter("id", id + "");
		request.addBodyParameter("token", Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", request,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int status = json.getInt("status");
							// Status 200 gives the success toast and any other status the failure
							// toast; the local favourite flag was already changed by onClick.
							if (status == 200) {
								showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
							} else {
								showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showToast(R.string.network_error, Toast.LENGTH_SHORT);
						e.printStackTrace();
					}
				});
	}

	/**
	 * 删除收藏
	 */
	private void CancelCollection() {
		RequestParams request = new RequestParams();
		request.addBodyParameter("type", "shangxin");
		request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", (Integer) 0) + "");
		request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
		request.addBodyParameter("id", id + "");
		request.addBodyParameter("token", Contant.TOKEN_TAG);
		BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", request,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int status = json.getInt("status");
							// Same pattern as Collection: the toast follows the status, and the
							// flag set in onClick is left as it is.
							if (status == 200) {
								showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
							} else {
								showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showToast(R.string.network_error, Toast.LENGTH_SHORT);
						e.printStackTrace();
					}
				});
	}

	private class BroCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the camera action is handled; the goods extra is read under the key exactly as
			// spelled here.
			if (intent.getAction().equals("com.lannelix.shangxin.camera")) {
				goods = (ShangXinVideoBean.Goods) intent.getSerializableExtra("com.lannelix.shagnxinvideo.goods");
      // The button label becomes a buy prompt followed by the received goods' price.
      tv_buy.setText("去购买 ¥"+goods.price);
			}
		}
	}
}
