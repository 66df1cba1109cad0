/*
 * Lists saved login accounts, one row each with avatar, name and ID, and runs a two-step removal.
 * When an account's isUpdate flag is set, a delete icon appears. Tapping it flips the account into
 * the isDelete state and redraws, which swaps in a confirm button whose tap goes to the
 * UserDeleteListener. The row whose showid matches the one stored under "showid" in SPUtil also
 * shows a login marker while it is not in the delete state. Flag changes on the LoginUser objects
 * show up on the next redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.LoginUser;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserManagerAdapter extends BaseAdapter {

    private Context mContext;

    private List<LoginUser> userList;

    private LayoutInflater mLayoutInfalter;

    /**
     * Set this before any confirm button can be tapped, because the confirm click handler calls
     * the listener directly.
     */
    public void setUserDeleteListener(UserDeleteListener userDeleteListener) {
        this.userDeleteListener = userDeleteListener;
    }

    public UserDeleteListener userDeleteListener;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing.
     */
    public UserManagerAdapter(Context context, List<LoginUser> userList){
        this.mContext = context;
        if(userList == null){
            this.userList = new ArrayList<>();
        }else{
            this.userList = userList;
        }

        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list, with null becoming an empty list, and makes the list view rebuild
     * its visible rows. Passing the current list again just forces a redraw.
     */
    public void refreshAdapter(List<LoginUser> list){
        if(list == null){
            this.userList = new ArrayList<>();
        }else{
            this.userList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay attached to an account across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final LoginUser loginUser = userList.get(position);
        // Inflates a row only when no recycled view is supplied. The holder is stored as the
        // view's tag so that later binds skip the findViewById lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_usermanager_item, null);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.iv_login = (ImageView) convertView.findViewById(R.id.iv_login);
            holder.cv_head = (CircleImageView) convertView.findViewById(R.id.cv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_showid);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.iv_wanghong = (ImageView) convertView.findViewById(R.id.iv_wanghong);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each visibility is set in both branches because a recycled row still carries the
        // previous account's state.
        if(loginUser.isUpdate){
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else{
            holder.iv_delete.setVisibility(View.GONE);
        }
        if(loginUser.auth != null && loginUser.auth.equals("wanghong")){
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        }else{
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // Only the account matching the stored showid can show the login marker, and it gives way
        // to the confirm button once that account enters the delete state.
        if(SPUtil.get(mContext,"showid","").equals(loginUser.showid)){
            if(loginUser.isDelete){
                holder.iv_login.setVisibility(View.GONE);
                holder.tv_delete.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_delete, View.VISIBLE);
            }else{
                holder.iv_login.setVisibility(View.VISIBLE);
                holder.tv_delete.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_delete, View.GONE);
            }

        }else{
            if(loginUser.isDelete){
                holder.tv_delete.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_delete, View.VISIBLE);
            }else{
                holder.tv_delete.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_delete, View.GONE);
            }
            // Accounts other than the stored one never show the login marker, whichever branch
            // above ran.
            holder.iv_login.setVisibility(View.GONE);
        }
        holder.tv_id.setText("ID号："+ loginUser.showid);
        Glide.with(mContext)
                .load(loginUser.avatar)
                .into(holder.cv_head);
        holder.tv_name.setText(loginUser.username);

        // Listeners are attached again on every bind so they capture the account now shown in this
        // recycled row, not the one shown earlier.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing isUpdate and setting isDelete hides the delete icon and shows the
                // confirm button once the redraw below runs.
                loginUser.isUpdate = false;
                loginUser.isDelete = true;
                refreshAdapter(userList);
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The adapter does not remove the account itself. The owner has to drop it and
                // call refreshAdapter with the new list.
                userDeleteListener.deleteUser(loginUser);
            }
        });


        return convertView;
    }

    static class ViewHolder{
        ImageView iv_delete;
        ImageView iv_wanghong;
        ImageView iv_login;
        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_id;
        TextView tv_delete;
    }

    /**
     * Callback for the confirm button, given the account of the tapped row.
     */
    public interface UserDeleteListener{
        void deleteUser(LoginUser loginUser);
    }
}
