/*
 * Creates a chat group through the Hyphenate SDK from a form holding a name, a description and two
 * check boxes. onCreate wires the check box that changes the helper text and the title-bar button
 * that calls save. save checks the name, shows a progress dialog and runs the blocking create call
 * on a new thread. It then returns to the UI thread either to finish with RESULT_OK or to show a
 * failure toast. A static application flag stays raised from creation until onDestroy clears it.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;

public class NewGroupActivity extends TitleBaseActivity {
    private EditText groupNameEditText;
    private ProgressDialog progressDialog;
    private EditText introductionEditText;
    private CheckBox publibCheckBox;
    private CheckBox memberCheckbox;
    private TextView secondTextView;
    private TextView save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs; onDestroy puts it back to false.
        BaseApplication.isShowOTher = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newgroup);
        groupNameEditText = (EditText) findViewById(R.id.edit_group_name);
        introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
        publibCheckBox = (CheckBox) findViewById(R.id.cb_public);
        memberCheckbox = (CheckBox) findViewById(R.id.cb_member_inviter);
        secondTextView = (TextView) findViewById(R.id.second_desc);
        // The listener fires only when the box changes, so the helper text before the first toggle
        // is whatever the layout holds.
        publibCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The GrowingIO agent is given the event before the screen's own handling.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    secondTextView.setText(R.string.join_need_owner_approval);
                } else {
                    secondTextView.setText(R.string.Open_group_members_invited);
                    
                }
            }
        });
        // The title bar's extra button, labelled by getOtherText(), triggers the save.
        save=(TextView)findViewById(R.id.other);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                save();
            }
        });
    }
    public void save(){
        String str1 = groupNameEditText.getText().toString();
        // Only a zero-length name is refused here; the name actually sent is trimmed later on the
        // worker thread.
        if (TextUtils.isEmpty(str1)) {
          
            EaseAlertDialog alertDialog = new EaseAlertDialog(NewGroupActivity.this, R.string.Group_name_cannot_be_empty);
            alertDialog.show();
            VdsAgent.showDialog(alertDialog);
        } else {
            
            String st2 = getResources().getString(R.string.Is_to_create_a_group_chat);
            // Declared final so the failure runnable on the UI thread can capture it.
            final String st4 = getResources().getString(R.string.Failed_to_create_groups);
            progressDialog = new ProgressDialog(NewGroupActivity.this);
            progressDialog.setMessage(st2);
            // Touching outside the dialog does not close it while the group is being created.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            VdsAgent.showDialog(progressDialog);
            // createGroup blocks until the server answers, so it runs off the main thread, and
            // every view change afterwards goes through runOnUiThread.
            new Thread(new Runnable() { 
                public void run() {
                    
                    String groupName = groupNameEditText.getText().toString().trim();
                    String desc = introductionEditText.getText().toString();
                    try {
                        EMGroupOptions option = new EMGroupOptions();
                        // Groups allow up to 2000 members, and invitees must confirm before
                        // joining.
                        option.maxUsers=2000;
                        option.inviteNeedConfirm=true;
                        // An empty array means no one is invited at creation.
                        String  [] members=new String [0];
                        String reason = NewGroupActivity.this.getString(R.string.invite_join_group);
                        // The invite text is the current user id, then the localized phrase, then
                        // the group name, so user "u1" and group "Hikers" give "u1" + phrase +
                        // "Hikers".
                        reason = EMClient.getInstance().getCurrentUser() + reason +groupName;
                        // The second box means different things by visibility: public + checked
                        // gives join-needs-approval, public + unchecked gives open join, private +
                        // checked lets members invite, private + unchecked lets only the owner
                        // invite.
                        if(publibCheckBox.isChecked()){
                            option.style =  memberCheckbox.isChecked()?EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval:EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
                        }else{
                            option.style = memberCheckbox.isChecked()?EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite:EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
                        }
                        EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);  
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                // RESULT_OK tells the starting screen that a group was created.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } catch (final HyphenateException e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(NewGroupActivity.this, st4 + e.getLocalizedMessage(), Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        });
                    }
                    
                }
            }).start();
        }
    }

    @Override
    public String getTitleName() {
        // Text shown as the title bar heading.
        return "新建群聊";
    }
    @Override
    public String getOtherText() {
        // Label of the title bar's extra button that triggers save.
        return "保存";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.isShowOTher = false;
    }
}
