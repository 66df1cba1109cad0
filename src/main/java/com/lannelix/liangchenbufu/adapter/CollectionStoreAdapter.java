/*
 * Lists stores in a RecyclerView and lets the user add each one to favourites or remove it,
 * through HTTP calls. The status field sets the mode. In mode 200 the list holds favourites: every
 * heart shows selected, and a confirmed cancel deletes the row. In any other mode each heart
 * follows the store's isCollection flag and toggles it. A heart tap starts one of three AsyncTasks
 * that post to favourite/add or favourite/delete. When the server answers 200, the task calls
 * refreshAdapter to redraw the list, and it may switch the mode. Tapping a row opens the store's
 * detail screen.
 */
package com.lannelix.liangchenbufu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CollectionStore;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:收藏  品牌适配器
 */

public class CollectionStoreAdapter extends RecyclerView.Adapter<CollectionStoreAdapter.MyViewHolder> {

    /**
     * Used to inflate rows, load images, read preferences, show toasts and start activities.
     */
    private Context mContext;
    /**
     * The caller's list is kept by reference, so removing a row after a cancel also changes that
     * list.
     */
    private List<CollectionStore> storeList;
    private LayoutInflater mLayoutInfalter;
    /**
     * Display mode. 200 means every row is already a favourite. refreshAdapter changes it after
     * some requests succeed.
     */
    private int status = 200;
    /**
     * Holds the confirmation dialog built for the latest cancel tap.
     */
    private Dialog cancelDialog;

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
     */
    public CollectionStoreAdapter(Context context, List<CollectionStore> storeList,int status) {
        this.mContext = context;
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
        this.status = status;
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_search_brand_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so both click listeners below can capture this row's store.
        final CollectionStore store = storeList.get(position);
        Glide.with(mContext).load(store.avavtar).into(holder.iv_video_bg);
        holder.tv_store.setText(store.title);
        // Outside mode 200 the heart is shown and follows the flag: isCollection false draws the
        // normal icon, true draws the selected one.
        if (status != 200) {
            holder.iv_collection.setVisibility(View.VISIBLE);
            if (!store.isCollection) {
                holder.iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
            } else {
                holder.iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
            }
        } else {
            // In mode 200 every row is a favourite, so the heart is always drawn selected.
            holder.iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
        }

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent mIntent = new Intent(mContext, BrandDetailActivity.class);
                // The detail screen gets the store id under this extra key.
                mIntent.putExtra("com.lannelix.intent.id", store.storeid);
                mContext.startActivity(mIntent);
            }
        });

        // The label and the count are joined with no separator, so a goodsCount of 12 shows the
        // label followed directly by 12.
        holder.tv_pro_num.setText("全部商品"+store.goodsCount);
        holder.iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The mode decides which request is sent and what happens to the row when it
                // succeeds.
                if (status != 200) {
                    if (!store.isCollection) {
                        // The flag is set before the request is sent. CollectionAsy resets it to
                        // false if the server answers with another status or the network fails.
                        store.isCollection = true;
                        new CollectionAsy().execute(store);
                    } else {
                        // Cancelling needs the user's confirmation, so the request starts only
                        // from the dialog callback.
                        cancelDialog = DialogUtil.isCancellCollectionStoreDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // The flag is cleared before the request.
                                // noListcancelCollectionAsy sets it back to true if the request
                                // fails.
                                store.isCollection = false;
                                new noListcancelCollectionAsy().execute(store);
                            }
                        });
                    }
                } else {
                    // No flag is touched here. The row stays until the server confirms, and then
                    // cancelCollectionAsy removes it.
                    cancelDialog = DialogUtil.isCancellCollectionStoreDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            new cancelCollectionAsy().execute(store);
                        }
                    });
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when a row is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * Keeps the row's views so each bind does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_video_bg,iv_collection;
        TextView tv_store,tv_pro_num;

        public MyViewHolder(View view) {
            super(view);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            iv_video_bg = (ImageView) view.findViewById(R.id.iv_brand);
            tv_store = (TextView) view.findViewById(R.id.tv_store);
            tv_pro_num = (TextView) view.findViewById(R.id.tv_pro_num);
            iv_collection = (ImageView) view.findViewById(R.id.iv_collection);
        }
    }

    /**
     * Replaces the list and the mode, then rebinds every row. Inside this class it is called with
     * the same list and either 200 or 201.
     */
    public void refreshAdapter(List<CollectionStore> storeList,int type) {
        this.status = type;
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds params[0] to the user's favourites.
     */
    private class CollectionAsy extends AsyncTask<CollectionStore, Void, Void> {

        @Override
        protected Void doInBackground(final CollectionStore... params) {
            // doInBackground only builds the form and hands it to the shared HTTP helper, then
            // returns null at once. The answer is handled in the RequestCallBack, not in
            // onPostExecute.
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("type", "store");
            // The user id comes from preferences, is 0 when none is stored, and is sent as text.
            requestParams.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
            requestParams.addBodyParameter("id", params[0].storeid + "");
            requestParams.addBodyParameter("token", Contant.TOKEN_TAG);

            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // This local status is the server's code and shadows the adapter's mode
                        // field. The field changes only through refreshAdapter.
                        int status = jsonObject.getInt("status");
                        // On 200 the list is redrawn in mode 201, so the heart shows the flag set
                        // before the request. Any other code puts the flag back to false.
                        if (status==200) {
                            //收藏成功
                            refreshAdapter(storeList, 201);
                            Toast toast = Toast.makeText(mContext, R.string.collectionsuccess, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else {
                            //收藏失败
                            params[0].isCollection = false;
                            Toast toast = Toast.makeText(mContext, R.string.collectionfail, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or has no integer status, only prints the
                        // stack trace. No toast is shown and the flag is not touched.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure undoes the flag set by the heart's click listener.
                    params[0].isCollection = false;
                    Toast toast = Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    e.printStackTrace();
                }
            });
            return null;
        }
    }

    /**
     * Removes params[0] from favourites while the adapter is outside mode 200. The row stays and
     * only its heart changes.
     */
    private class noListcancelCollectionAsy extends AsyncTask<CollectionStore, Void, Void> {

        @Override
        protected Void doInBackground(final CollectionStore... params) {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("type", "store");
            requestParams.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
            requestParams.addBodyParameter("id", params[0].storeid + "");
            requestParams.addBodyParameter("token", Contant.TOKEN_TAG);

            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int status = jsonObject.getInt("status");
                        // On 200 the flag is confirmed false and the list is redrawn in mode 201.
                        // Any other code, and a network failure below, restore it to true.
                        if (status==200) {
                            //取消收藏成功
                            params[0].isCollection = false;
                            refreshAdapter(storeList, 201);
                            Toast toast = Toast.makeText(mContext, R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else {
                            //取消收藏失败
                            params[0].isCollection = true;
                            Toast toast = Toast.makeText(mContext, R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    params[0].isCollection = true;
                    Toast toast = Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    e.printStackTrace();
                }
            });
            return null;
        }
    }
    /**
     * Removes params[0] from favourites in mode 200, where a confirmed cancel also deletes the
     * row.
     */
    private class cancelCollectionAsy extends AsyncTask<CollectionStore, Void, Void> {

        @Override
        protected Void doInBackground(final CollectionStore... params) {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("type", "store");
            requestParams.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
            requestParams.addBodyParameter("id", params[0].storeid + "");
            requestParams.addBodyParameter("token", Contant.TOKEN_TAG);

            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int status = jsonObject.getInt("status");
                        if (status==200) {
                            //取消收藏成功
                            storeList.remove(params[0]);
                            refreshAdapter(storeList, 200);
                            Toast toast = Toast.makeText(mContext, R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else {
                            //取消收藏失败
                            Toast toast = Toast.makeText(mContext, R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // No flag was changed before this request, so a failure only shows a toast.
                    Toast toast = Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    e.printStackTrace();
                }
            });
            return null;
        }
    }
}
