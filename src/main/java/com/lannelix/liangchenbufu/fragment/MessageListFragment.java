/*
 * Shows the Hyphenate conversation list with back, single-delete and delete-all actions, and syncs
 * it with the server on setup. A progress dialog opened in onCreateView stays up through a chain
 * that setUpView starts. SaveMessage uploads the conversation ids, and only on success does
 * GetMessage run, store the server's rows through SearchHistoryDao and refresh the list. Each end
 * of that chain, success or failure, closes the dialog, and the delete-all action reuses the same
 * dialog with new text.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MessageActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Private message list. On setup it posts a string built from the conversation ids to the
 * server, then fetches the server's list into the local database.
 */
public class MessageListFragment extends EaseConversationListFragment{
	private Context mContext;
	private SearchHistoryDao dao;
	private List<Message> msgList;
	private StringBuilder sb;
	/**
	 * One progress dialog shared by the loading chain and by delete-all. Each use checks it for
	 * null first.
	 */
	private ProgressCustomDialog pro;
	private Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		dao = new SearchHistoryDao(mContext);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pro = new ProgressCustomDialog(mContext);;
		pro.setContent(getString(R.string.is_loding));
		pro.show();
		msgList = new ArrayList<Message>();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initView() {
		super.initView();
		titleBar.setLeftImageResource(R.mipmap.hrz_new_back);
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		titleBar.setTitle("私信");
		
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The extra sent to MessageActivity is the user name on the conversation's last
				// message, not the conversation id, which is only logged.
				EMConversation conversation = conversationListView.getItem(position);
				String username = conversation.conversationId();
				String name = conversation.getLastMessage().getUserName(); 
				Log.i(Contant.TAG, "username\t"+username+"\tname\t"+name);
					Intent intent = new Intent(mContext, MessageActivity.class);
					intent.putExtra("com.lannelix.intent.id", name);
					
					mContext.startActivity(intent);

			}


		});

		conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = conversationListView.getItem(position);
				final String username = conversation.conversationId();
				// Deleting happens only after the user confirms in the dialog. The list is
				// refreshed only if the SDK reports that the conversation was removed.
				dialog = DialogUtil.isDeleteMessageDialog(mContext, new DialogCallBack() {
					
					@Override
					public void onCallBack() {
						boolean deleteConversation = EMClient.getInstance().chatManager().deleteConversation(username, true);
						if (deleteConversation) {
							refresh();
						}
					}
				});
				return true;
			}
		});
		
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty list gets a toast and no confirmation dialog.
				int count = conversationList.size();
				if (count == 0) {
					Toast.makeText(mContext, R.string.messagelistisnull, Toast.LENGTH_SHORT).show();
				}
				else
				{
					dialog = DialogUtil.isDeleteAllMessageDialog(mContext, new DialogCallBack() {
						
						@Override
						public void onCallBack() {
							// Dismissing first lets the dialog be shown again with the deleting
							// text even if the loading dialog is still up.
							if(pro != null){
								if(pro.isShow()){
									pro.dismiss();
								}
								pro.setContent("正在删除");
								pro.show();
							}
							// Conversations are deleted in a loop over the current list. The list
							// is refreshed once after all of them, and then the dialog is closed.
							int size = conversationList.size();
							for(int i = 0 ;i<size;i++){
								EMConversation conversation = conversationList.get(i);
								EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(),true);
							}
							refresh();
							if(pro != null){
								pro.dismiss();
							}
						
						}

					});
				}
			}
		});
	
	}
	@Override
	protected void setUpView() {
		super.setUpView();
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event is posted before the activity finishes, so subscribers hear of the
				// return from this screen.
				EventBus.getDefault().post(new UpdateLevelEvent());
				getActivity().finish();
				
			}
		});
		// An empty list only gets a toast. The sync below still runs.
		int count = conversationList.size();
		if (count == 0) {
			Toast.makeText(mContext, R.string.messagelistisnull, Toast.LENGTH_SHORT).show();
		}
		sb = new StringBuilder();
		// Adds each conversation's id once, each followed by a comma. For example, conversations
		// with u1 and u2 give "u1,u2,".
		for(int i=0;i<count;i++){
			String username = conversationList.get(i).conversationId();
			sb.append(username+",");
		}
		 SaveMessage();
	}
	
	/**
	 * Posts the built string to hx/chatListSave. Only status 200 goes on to GetMessage. On any
	 * other status, or an unreadable reply, the dialog is closed here and the failure is shown.
	 */
	private void SaveMessage() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0)+"");
		params.addBodyParameter("content", sb.toString());
		BaseApplication.getInstance();
		params.addBodyParameter("uuid",BaseApplication.UUID);
		params.addBodyParameter("token",Contant.TOKEN_TAG);
		BaseApplication.getInstance();
		// The body carries the user id, the comma list, uuid and token. GetMessage sends the same
		// fields except content.
		BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"hx/chatListSave",
	    		    params, new RequestCallBack<String>() {
					
	    				@Override
	    		        public void onSuccess(ResponseInfo<String> result) {
	    		        	try {
								JSONObject jsonObject = new JSONObject(result.result);
								int status = jsonObject.getInt("status");
								if(status==200){
									GetMessage();
									return;
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if(pro != null){
								pro.dismiss();
							}
							Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
	    				}
	    				@Override
	    				public void onFailure(HttpException error, String msg) {
	    					error.printStackTrace();
	    					if(pro != null){
	    						pro.dismiss();
	    					}
	    				}
					});
	}
	
	/**
	 * 查询一遍后台消息列表
	 */
	
	private void GetMessage() {
		// Fetches hx/chatlistShow, the second step of the chain, which runs only after SaveMessage
		// got status 200.
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0)+"");
		BaseApplication.getInstance();
		params.addBodyParameter("uuid",BaseApplication.UUID);
		params.addBodyParameter("token",Contant.TOKEN_TAG);
		BaseApplication.getInstance();
		BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH+"hx/chatlistShow",
	    		    params, new RequestCallBack<String>() {
					
	    				@Override
	    		        public void onSuccess(ResponseInfo<String> result) {
	    		        	try {
								JSONObject jsonObject = new JSONObject(result.result);
								int status = jsonObject.getInt("status");
								// Any status other than 200 stores nothing and leaves the list
								// unrefreshed.
								if(status==200){
									JSONArray jsonArray = jsonObject.getJSONArray("data");
									int length = jsonArray.length();
									// Rows are inserted one at a time. If item 2 of 3 is not a
									// JSON object, item 1 stays stored, the loop stops and the
									// refresh is skipped.
									for(int i=0;i<length;i++){
										Message m  = new Message(jsonArray.getJSONObject(i));
										dao.insertMsg(m);
									}
									refresh();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
	    				    // Runs after every reply, parsed or not, so the loading dialog opened
	    				    // in onCreateView closes here at the end of the chain.
	    				    if(pro != null){
	    				    	pro.dismiss();
	    				    }
	    				}
	    				@Override
	    				public void onFailure(HttpException error, String msg) {
	    					error.printStackTrace();
	    					if(pro != null){
	    						pro.dismiss();
	    					}
	    				}
					});
	}
}
