/*
 * A chat input bar built on RelativeLayout: it inflates an edit box, an emoji face panel, a send
 * button, a toggle for fly text and an optional detail-mode bottom bar. Every click goes through
 * one onClick that dispatches on the view id. Sending builds a Message (what SEND_REPLY_CODE, arg1
 * TEXT_NORMAL or TEXT_FLY, obj the text) and delivers it to m_handler only after the HJSDK login
 * check succeeds. onSizeChanged infers from height changes whether the keyboard is up and reports
 * ABOUT_TO_SHOW_FRAG or ABOUT_TO_HIDE_FRAG through the same handler. A send cooldown ticks once
 * per second through a WeakHandler that calls back into handleMessage; it is skipped in living
 * mode.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.imchat.face.faceview.FaceView;
import com.bralefen.sdk.liveinteract.emoji.EmojiconEditText;
import com.bralefen.sdk.liveinteract.emoji.Emoji;
import com.bralefen.sdk.shell.HJLoginCallback;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.bean.HJUserInfo;
import com.bralefen.sdk.shell.exception.HjSdkException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Receives emoji taps from both sub-fragment listener interfaces and cooldown ticks as the
 * IHandler of sendCoolingHandler.
 */
public class EditFragment extends RelativeLayout implements View.OnClickListener, IHandler, EmojiSubFragment.EmojiSubFragmentListenner, WordEmojiSubFragment.WordEmojiSubFragmentListenner {

    /**
     * arg1 values of the SEND_REPLY_CODE message, which tell the receiver whether obj holds normal
     * chat text or fly text.
     */
    public static final int TEXT_NORMAL = 233;
    public static final int TEXT_FLY = 250;
    /**
     * Length threshold checked on the fly-send path before the text is shortened.
     */
    public static final int TEXT_ALL_FLY_MAX = 40;
    /**
     * Codes sent as empty messages to m_handler so the host can react to face panel and bar
     * visibility changes.
     */
    public static final int CLICK_FACE_SHOW = 114;
    public static final int CLICK_FACE_HIDE = 115;
    public static final int ABOUT_TO_HIDE_FRAG = 104;
    public static final int ABOUT_TO_SHOW_FRAG = 105;
    public static final int SEND_REPLY_CODE = 101;
    private static final String TAG = "EditFragment";
    /**
     * Values for the LengthFilter: normal text is capped at 140 chars and fly text at 20.
     */
    private static final int TEXT_NORMAL_MAX = 140;
    private static final int TEXT_FLY_MAX = 20;


    EmojiconEditText m_edit;
    FaceView m_emoji_panel;
    RelativeLayout m_rl_bar;
    RelativeLayout m_rl_sibling;
    View m_view_blank;
    private View m_view_disable;
    Button m_btn_send;
    private Button m_btn_emoji;
    private Button m_btn_text_ctrl;
    boolean m_b_destroy = false;
    boolean m_b_show_face_panel = false;
    /**
     * Receives every outgoing event: send, face panel and bar messages. setReplyParas replaces it
     * with the host's handler. Until then messages go to this plain Handler, which has no
     * handleMessage override.
     */
    Handler m_handler = new Handler();
    /**
     * True while fly-text mode is on; onClick on btn_text_ctrl flips it after reading the old
     * value.
     */
    boolean m_b_text_ctrl = false;
    private TextView mDetailInput;
    public TextView mDetailPraise;
    public TextView mDetailShare;
    private RelativeLayout mDetailLayout;
    private boolean isDetailMode = false;

    private String liveID;
    private String uid;
    private String viewerID;
    /**
     * Bar height in pixels, read in init from a dimen. It is the bar's layout height when the face
     * panel closes and the upper clamp in translateOutSmooth.
     */
    int height;


    /**
     * Fills a FaceIDString with the given text and face id, so callers do not set its fields by
     * hand.
     */
    public static WordEmojiSubFragment.FaceIDString newFaceIDString(String str_text, int n_face_id) {
        WordEmojiSubFragment.FaceIDString s = new WordEmojiSubFragment.FaceIDString();
        s.str_text = str_text;
        s.n_face_id = n_face_id;
        return s;
    }

    public EditFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EditFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditFragment(Context context) {
        super(context);
        init(context);
    }

    /**
     * isDetailMode is set even when mDetailLayout is null. Only the visual changes depend on the
     * layout having been found in init, which does not happen in edit-mode previews.
     */
    public void setDetialMode() {
        isDetailMode = true;
        if (mDetailLayout != null) {
            mDetailLayout.setVisibility(View.VISIBLE);
            m_edit.setBackgroundResource(R.drawable.hj_ui_detail_edit_normal_bg);
            mDetailLayout.setBackgroundResource(R.color.hj_ui_layer_color_10);
            m_rl_bar.setBackgroundResource(R.color.hj_ui_layer_color_10);
        }
    }

    /**
     * Runs after the edit bar is dismissed (blank tap or keyboard-hidden path) to bring the detail
     * bar back, but only in detail mode.
     */
    public void showDetailLayout() {
        if (isDetailMode) {
            mDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null handler keeps the current one. The second argument is put into the box as text, not
     * as a hint, so setEditTextText focuses the box and toggles the keyboard; an empty string
     * changes nothing.
     */
    public void setReplyParas(Handler handler, String str_hint) {

        if (handler != null)
            m_handler = handler;
        setEditTextText(str_hint);
    }

    String m_str_edit_text = "";

    /**
     * Pre-fills the box with an @-style prefix, moves the cursor to the end, focuses the box and
     * toggles the keyboard. Unlike setEditTextText it reads m_edit without a null check.
     */
    public void setAtUserEditTextText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else if (str.length() > 16) {
            m_str_edit_text = str.substring(0, 16) + "... ";
        } else {
            m_str_edit_text = str;
        }
        m_edit.setText(m_str_edit_text);
        m_edit.setSelection(m_edit.length());
        if (m_b_text_ctrl) {
            // In fly mode the limit becomes prefix length plus 20, so the user can still type 20
            // chars after a 20-char prefix (limit 40). The send path resets it to TEXT_FLY_MAX.
            setInputLength(m_edit.length() + 20);
        }
        if (!m_edit.hasFocus()) {
            m_edit.requestFocus();
        }
        showSystemInputMethod(true);
    }

    /**
     * Empty input is ignored. The text is stored in m_str_edit_text and applied only when m_edit
     * exists.
     */
    public void setEditTextText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        m_str_edit_text = str;
        if (m_edit != null) {
            m_edit.setText(m_str_edit_text);
            m_edit.setSelection(m_edit.length());
            if (!m_edit.hasFocus()) {
                m_edit.requestFocus();
            }
            showSystemInputMethod(true);
        }

    }

    String m_str_hint_text = "";

    public void setEditTextHintText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        m_str_hint_text = str;
        if (m_edit != null)
            m_edit.setHint(m_str_hint_text);
    }

    String m_str_btn_text = "";

    public void setSendButtonText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        m_str_btn_text = str;
        if (m_btn_send != null) m_btn_send.setText(m_str_btn_text);
    }

    /**
     * Replaces every existing filter on the edit box with a single length filter rather than
     * adding to them.
     */
    public void setInputLength(int n_max) {
        if (m_edit != null) {
            m_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(n_max)});
        }
    }

    /**
     * Shows the m_view_disable view when b_enable is false and removes it from layout when true;
     * does nothing if that view was not found.
     */
    public void setEnableEditInputBar(boolean b_enable) {
        if (m_view_disable != null) {
            if (b_enable) {
                m_view_disable.setVisibility(View.GONE);
            } else {
                m_view_disable.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by showEditBar(true, Y, duration) and cleared by showEditBar(false). While it is true,
     * translateOutSmooth ignores Y and animates to 0.
     */
    public boolean forceShow = false;//强制显示直接聊天发送框

    /**
     * In edit-mode previews only the layout is inflated. Otherwise the order matters:
     * m_btn_text_ctrl is found before setFlyButtonVisibility uses it, and m_rl_bar before
     * showEditBar(false) and translateOut hide it. The method ends with the bar INVISIBLE.
     */
    public void init(Context context) {
        inflate(context, R.layout.hj_ui_live_interact_emojiedit_fragment, this);
        if (isInEditMode()) {
            return;
        }

        m_view_blank = findViewById(R.id.blank);

        m_btn_text_ctrl = (Button) findViewById(R.id.btn_text_ctrl);
        m_btn_text_ctrl.setOnClickListener(this);
        setFlyButtonVisibility(GONE);
        m_view_blank.setOnClickListener(this);

        m_btn_emoji = (Button) findViewById(R.id.btn_face);
        m_btn_emoji.setOnClickListener(this);

        m_edit = (EmojiconEditText) findViewById(R.id.edit);
        mDetailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        mDetailInput = (TextView) findViewById(R.id.detail_edit_input);
        mDetailInput.setOnClickListener(this);
        mDetailPraise = (TextView) findViewById(R.id.detail_edit_praise);
        mDetailShare = (TextView) findViewById(R.id.detail_edit_share);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 24 dp in pixels, e.g. density 3.0 gives 72 px per emoji.
        m_edit.setEmojiconSize((int) (24 * dm.density));
        m_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, final boolean hasFocus) {

                if (hasFocus) {
                    // 200 ms after the box gains focus the face panel is closed, so it and the
                    // keyboard are not left open together.
                    m_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showFacePanel(false);
                        }
                    }, 200);


                }

            }
        });
        m_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        m_edit.setOnClickListener(this);
        if (!TextUtils.isEmpty(m_str_edit_text)) {
            m_edit.setText(m_str_edit_text);
        }
        // The keyboard's send action follows the same path as tapping the send button.
        m_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    m_btn_send.performClick();
                    return true;
                }
                return false;
            }
        });

        m_rl_bar = (RelativeLayout) findViewById(R.id.tool_layout);
        m_rl_bar.setOnClickListener(this);
        m_emoji_panel = (FaceView) findViewById(R.id.emoji_viewpager);
        // m_rl_bar is already assigned here, so translateOut can make it INVISIBLE because
        // m_b_showEditBar is false.
        showEditBar(false);
        m_btn_send = (Button) findViewById(R.id.btn_send);
        m_btn_send.setOnClickListener(this);
        m_view_disable = findViewById(R.id.view_disable);
        height = getResources().getDimensionPixelSize(R.dimen.hj_ui_edit_input_height);

        translateOut(true, 0);

    }

    public void setRootBackground(int res) {
        m_rl_bar.setBackgroundResource(res);
    }

    public boolean isShowFacePanel() {
        return m_b_show_face_panel;
    }

    /**
     * Reuses the blank-view click handling as a dismiss-all. isShown is also false when an
     * ancestor is hidden, and then nothing happens.
     */
    public void hideAllPanel() {
        if (m_view_blank != null && m_view_blank.isShown()) {
            onClick(m_view_blank);
        }
    }

    /**
     * With true, the soft keyboard is toggled (toggleSoftInput flips its current state rather than
     * forcing it open), and only when the edit box has focus. With false, it is hidden through the
     * edit box's window token.
     */
    public void showSystemInputMethod(boolean b_show) {
        if (b_show) {
            InputMethodManager im = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (m_edit.isFocused()) {
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                m_edit.invalidate();

            }
        } else {
            InputMethodManager imm = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(m_edit.getWindowToken(), 0);
        }

    }

    /**
     * Toggles the keyboard without the focus check, then focuses the edit box.
     */
    public void showSystemInputMethodImmediately() {
        InputMethodManager im = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        m_edit.requestFocus();
    }

    /**
     * Runs on every showFacePanel call. It re-registers the panel's send callback so the face
     * panel's send key goes through m_btn_send.performClick and the normal send path.
     */
    private void iniEmojiconPanelData() {
        ArrayList<Emoji[]> ll_emoji = new ArrayList<Emoji[]>();

        Emoji[] temp = {
                Emoji.fromText(""),
                Emoji.fromKey(EmojiSubFragment.g_str_delete)};

        ll_emoji.add(temp);
        m_emoji_panel.setEmojiOnSendListener(new FaceView.SendClick() {
            @Override
            public void onClickSend() {
                m_btn_send.performClick();
            }
        });
    }

    public void setRLSibling(RelativeLayout rl) {
        m_rl_sibling = rl;
    }

    /**
     * Opening sets the flag, posts CLICK_FACE_SHOW, hides the keyboard, marks the emoji button
     * pressed and shows the blank view. Closing resets the sibling's bottom margin, posts
     * CLICK_FACE_HIDE, removes the emoji panel from layout and re-anchors the bar at the parent's
     * bottom with full width and height `height`.
     */
    public void showFacePanel(boolean b_show) {

        iniEmojiconPanelData();

        if (b_show) {
            m_b_show_face_panel = true;
            m_handler.sendEmptyMessage(CLICK_FACE_SHOW);
            showSystemInputMethod(false);
            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
            m_btn_emoji.setBackgroundResource(R.drawable.hj_ui_reply_emoticon_pressed);
            m_view_blank.setVisibility(View.VISIBLE);
        } else {
            if (m_rl_sibling != null) {
                // The sibling given to setRLSibling must have RelativeLayout.LayoutParams,
                // otherwise this cast throws.
                RelativeLayout.LayoutParams locparam = (RelativeLayout.LayoutParams) m_rl_sibling.getLayoutParams();
                locparam.bottomMargin = 0;
                m_rl_sibling.setLayoutParams(locparam);
            }
            m_b_show_face_panel = false;
            m_handler.sendEmptyMessage(CLICK_FACE_HIDE);

            LayoutParams param = new LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            m_emoji_panel.setVisibility(View.GONE);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_rl_bar.setLayoutParams(param);

            m_btn_emoji.setBackgroundResource(R.drawable.hj_ui_btn_reply_new_edit_face_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the face panel. Closing it through this button brings the keyboard back.
        if (v.getId() == R.id.btn_face) {
            if (m_b_show_face_panel) {
                showFacePanel(false);
                showSystemInputMethod(true);
            } else {
                showFacePanel(true);
            }
        } else if (v.getId() == R.id.edit) {
            if (m_b_show_face_panel) {
                showFacePanel(false);
            }
        } else if (v.getId() == R.id.blank) {
            if (m_b_show_face_panel) {
                showFacePanel(false);
            } else {
                showSystemInputMethod(false);
            }
            m_view_blank.setVisibility(View.GONE);
            showEditBar(false);

            if (m_handler != null) {
                m_handler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
            }
            showDetailLayout();
        } else if (v.getId() == R.id.btn_send) {
            String s = m_edit.getText().toString();
            if (s == null || s.trim().length() == 0) {
                ToastUtils.showShort(getContext(), getStringFromId(R.string.hj_ui_chat_reply_hint));
                return;
            }
            m_edit.setText("");
            if (m_b_text_ctrl) {
                setInputLength(TEXT_FLY_MAX);
            }

            Message msg = new Message();
            msg.what = SEND_REPLY_CODE;

            //text为普通
            msg.arg1 = TEXT_NORMAL;

            // Fly send in watch mode disables the send button until startSendCooling turns it back
            // on. It also records an analytics event with the ids passed to setInfo.
            if (m_b_text_ctrl) {
                //text为飞屏
                if(isModeWatchActivity()){
                    controlSendEnable(false);
                }
                EventAgentWrapper.onRecordFeipingSend(getContext(), liveID, uid, viewerID);
                msg.arg1 = TEXT_FLY;
                if (s.length() > TEXT_ALL_FLY_MAX) {
                    s = s.substring(0, TEXT_FLY_MAX);
                }
            }
            msg.obj = s;
            if (m_handler != null) {
                try {
                    // The message reaches m_handler only in onSuccess. On error or cancel it is
                    // dropped, though the box is already cleared. getContext() must be an
                    // Activity, and a thrown HjSdkException is only printed.
                    HJSDK.Login.checkLogin((Activity) getContext(), new HJLoginCallback() {
                        @Override
                        public void onSuccess(HJUserInfo result) {
                            m_handler.sendMessage(msg);
                        }

                        @Override
                        public void onError(HjSdkException exception) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } catch (HjSdkException e) {
                    e.printStackTrace();
                }
            }


        } else if (v.getId() == R.id.btn_text_ctrl) {
            if (m_b_text_ctrl) {
                pauseSendCooling(true);
                m_btn_text_ctrl.setBackgroundResource(R.drawable.hj_ui_danmuctrl_pressed);

                InputFilter[] filters = {new InputFilter.LengthFilter(TEXT_NORMAL_MAX)};
                m_edit.setFilters(filters);
                m_edit.setHint("");
            } else {
                pauseSendCooling(false);
                m_btn_text_ctrl.setBackgroundResource(R.drawable.hj_ui_danmuctrl_normal);
                InputFilter[] filters = {new InputFilter.LengthFilter(TEXT_FLY_MAX)};
                m_edit.setFilters(filters);
                m_edit.setHint("" + flyAmount + ThemeManager.getInstance().getCurrencyName() + "");
            }
            m_b_text_ctrl = !m_b_text_ctrl;
        } else if (v.getId() == R.id.detail_edit_input) {
            if (mDetailLayout.getVisibility() == View.GONE) {
                mDetailLayout.setVisibility(View.VISIBLE);
            } else {
                EventAgentWrapper.onEvent(getContext(), "detail_bottom_comment_event");

                showEditBar(true, 0, 0);
                showSystemInputMethodImmediately();
            }
        }
    }

    /**
     * Inserts the face text at the cursor or over the selection. min/max handle a reversed
     * selection. A negative start (no selection) appends to the end instead.
     */
    @Override
    public void onClickItem(View view, WordEmojiSubFragment.FaceIDString face) {
        if (m_edit == null) return;
        if (face == null) return;
        int start = m_edit.getSelectionStart();
        int end = m_edit.getSelectionEnd();
        if (start < 0) {
            m_edit.append(face.str_text);
        } else
            m_edit.getText().replace(Math.min(start, end), Math.max(start, end),
                    face.str_text, 0, face.str_text.length());

    }

    /**
     * The delete key erases one item only when the box is not empty. Any other emoji is inserted
     * through EmojiParentFragment.input. emoji.getText() must not be null.
     */
    @Override
    public void onClickItem(View view, Emoji emoji) {
        if (emoji.getText().equalsIgnoreCase(EmojiSubFragment.g_str_delete)) {
            if (m_edit.getText().length() > 0)
                EmojiParentFragment.backspace(m_edit);
        } else {
            EmojiParentFragment.input(m_edit, emoji);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) { // 判断当前键盘的状态，之后处理装饰的view的显示状态

        if (isInEditMode()) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }

        // Growth of more than 100 px counts as the keyboard closing. Example on a 1920 px screen:
        // 1000 to 1900 is growth of 900 and leaves 20 ≤ 250, so the bar hides unless the face
        // panel is open. A new height of 1500 leaves 420 > 250, so the blank view stays visible.
        if (h > oldh + 100) {    //keyboard hidden
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (dm.heightPixels - h > 250) {
                m_view_blank.setVisibility(View.VISIBLE);
            } else if (!m_b_show_face_panel) {
                m_view_blank.setVisibility(View.GONE);
                showEditBar(false);
                if (m_handler != null) {
                    m_handler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
                    showDetailLayout();
                }
            } else {
                m_view_blank.setVisibility(View.VISIBLE);
            }
        } else {// keyboard showed up

            if (m_handler != null && m_b_showEditBar)
                m_handler.sendEmptyMessage(ABOUT_TO_SHOW_FRAG);
            m_view_blank.setVisibility(View.VISIBLE);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Hides the blank view 500 ms later on m_handler's thread, overriding whatever the size-change
     * logic set in the meantime.
     */
    public void forceHideBlank() {
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                m_view_blank.setVisibility(View.GONE);

            }
        }, 500);
    }

    /**
     * Whether the edit bar is meant to be shown; read by translateOut, onSizeChanged and the
     * animation-end listener.
     */
    boolean m_b_showEditBar = false;

    /**
     * Showing sets the flag first, so translateOut leaves the bar alone before it is made VISIBLE.
     * Hiding clears the flag, so translateOut makes the bar INVISIBLE, and it clears forceShow.
     */
    public void showEditBar(boolean b_show) {
        if (b_show) {
            m_b_showEditBar = true;
            translateOut(false, 0);
            m_rl_bar.setVisibility(View.VISIBLE);
        } else {
            m_b_showEditBar = false;
            translateOut(true, 50);
            forceShow = false;
        }
    }

    /**
     * Always marks the bar as shown and animates, even when b_show is false. b_show true also sets
     * forceShow, which pins Y to 0, and hides the detail bar.
     */
    public void showEditBar(boolean b_show, int Y, int duration) {
        if (b_show) {
            forceShow = true;
            if (mDetailLayout != null) {
                mDetailLayout.setVisibility(GONE);
            }
        }
        m_b_showEditBar = true;
        translateOutSmooth(Y, duration);
        m_rl_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns an empty string when no Context is attached instead of throwing.
     */
    final String getStringFromId(int id) {
        Context context = getContext();
        if (context != null) {

            return context.getResources().getString(id);
        } else {

            return "";
        }
    }

    /**
     * Enables or disables the edit box, send button and emoji button together, skipping any that
     * were not found.
     */
    private void setInputEnable(boolean b_enable) {
        if (m_edit != null) m_edit.setEnabled(b_enable);
        if (m_btn_send != null) m_btn_send.setEnabled(b_enable);
        if (m_btn_emoji != null) m_btn_emoji.setEnabled(b_enable);
    }

    private int flyAmount;

    /**
     * The fly toggle appears only for a positive amount with the gift-view flag set. The amount is
     * stored for the hint built in onClick.
     */
    public void setFlyButtonByAmount(int amount) {
        flyAmount = amount;
        LogUtils.d(TAG, "setFlyButtonByAmount:amount:", amount, "showGiftView:", SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW));
        if (amount <= 0 || !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW)) {
            setFlyButtonVisibility(View.GONE);
        } else {
            setFlyButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Without the danmu-button flag the toggle stays GONE, whatever visibility is requested.
     */
    private void setFlyButtonVisibility(int visibility) {
        if (m_btn_text_ctrl != null) {
            if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_DANMU_BTN)) {
                m_btn_text_ctrl.setVisibility(GONE);
            } else {
                m_btn_text_ctrl.setVisibility(visibility);
            }
        }
    }

    /**
     * These ids are used only in the fly-send analytics event.
     */
    public void setInfo(String liveID, String uid, String viewerID) {
        this.liveID = liveID;
        this.uid = uid;
        this.viewerID = viewerID;
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // When a translation ends while this view is visible and the bar is flagged hidden,
        // translateOut immediately turns the VISIBLE set here back to INVISIBLE.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (getVisibility() == VISIBLE) {
                if (!m_b_showEditBar) {
                    m_rl_bar.setVisibility(View.VISIBLE);
                    translateOut(true, 0);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public int getEditHeight() {
        return height;
    }

    /**
     * Both parameters are ignored. The bar is only made INVISIBLE, and only while it is not
     * flagged shown.
     */
    public void translateOut(boolean out, int Y) {
        if (!m_b_showEditBar && m_rl_bar != null) {
            m_rl_bar.setVisibility(INVISIBLE);
        }
    }

    /**
     * Animates the translation of this whole view, not just the bar. With forceShow, Y is forced
     * to 0; otherwise it is clamped to [0, height], e.g. height 120 turns Y 200 into 120 and Y -30
     * into 0.
     */
    public void translateOutSmooth(int Y, int duration) {
        if (forceShow) {
            Y = 0;
            animate().translationY(Y);
            animate().setDuration(duration);
            animate().setListener(animatorListener);
            animate().start();
        } else {
            if (Y > height) {
                Y = height;
            }
            if (Y < 0) {
                Y = 0;
            }
            animate().translationY(Y);
            animate().setDuration(duration);
            animate().setListener(animatorListener);
            animate().start();
        }

    }

    /**
     * Passed on to the face panel when it exists; otherwise ignored.
     */
    public void setScrollController(ScrollController controller) {
        if (m_emoji_panel != null) {
            m_emoji_panel.setScrollController(controller);
        }
    }


    /**
     * Cooldown state: coolingTime holds the seconds left, sendCooling is true while a countdown
     * runs, and sendCoolingPause suspends button updates (set while in normal-text mode).
     */
    private int coolingTime;
    private boolean sendCooling = false;
    public static final int MSG_START_SEND_COOL_COUNT = 1;
    /**
     * Holds this view as its IHandler, so ticks arrive in handleMessage.
     */
    private WeakHandler sendCoolingHandler = new WeakHandler(this);
    private boolean sendCoolingPause = false;

    public static final int MODE_WATCH_ACTIVITY = 1;
    public static final int MODE_LIVING_ACTIVITY = 2;

    /**
     * Defaults to watch mode. Living mode turns startSendCooling and controlSendEnable into
     * no-ops.
     */
    private int mode = MODE_WATCH_ACTIVITY;

    public void setModeWatchActivity() {
        mode = MODE_WATCH_ACTIVITY;
    }

    public boolean isModeWatchActivity() {

        return mode == MODE_WATCH_ACTIVITY;
    }

    public void setModeLivingActivity() {
        mode = MODE_LIVING_ACTIVITY;
    }

    public boolean isModeLivingActivity() {
        return mode == MODE_LIVING_ACTIVITY;
    }

    /**
     * Each tick updates the button, then reschedules itself one second later with the value
     * decreased by one. Starting at 3, ticks carry 3, 2, 1 and 0 over three seconds; the 0 tick
     * enables the button and clears sendCooling.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_SEND_COOL_COUNT:
                // obj holds a boxed Integer put there by obtainMessage, so it is unboxed here.
                int currentTime = (int) msg.obj;
                updateSendCoolingStatus(currentTime);
                if (currentTime > 0) {
                    currentTime--;
                    coolingTime = currentTime;
                    sendCoolingHandler.sendMessageDelayed(sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, currentTime), 1000);
                } else {
                    sendCooling = false;
                }
                break;
        }
    }

    /**
     * Time 0, or a negative time clamped to 0, enables the send button at once. A positive time
     * sends the first tick immediately and marks the cooldown running. In living mode nothing
     * happens.
     */
    public void startSendCooling(int time, String msg) {
        if (!isModeLivingActivity()) {
            if (time != 0) {
                if (time < 0) {
                    time = 0;
                }
                coolingTime = time;
                if (coolingTime > 0) {
                    Message message = sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, time);
                    message.sendToTarget();
                    sendCooling = true;
                    return;
                }
            }
            controlSendEnable(true);
        }

    }

    /**
     * Has no effect in living mode.
     */
    public void controlSendEnable(boolean enable) {
        if (!isModeLivingActivity())
            m_btn_send.setEnabled(enable);
    }

    /**
     * With no countdown and no time left, the button is simply enabled. During a countdown,
     * pausing enables it and resuming disables it again.
     */
    private void pauseSendCooling(boolean enable) {
        sendCoolingPause = enable;
        if (!sendCooling && coolingTime == 0) {
            m_btn_send.setEnabled(true);
            m_btn_send.setText("");
        } else {
            if (sendCoolingPause) {
                m_btn_send.setEnabled(true);
                m_btn_send.setText("");
            } else {
                m_btn_send.setEnabled(false);
                m_btn_send.setText(String.format(Locale.getDefault(), "", coolingTime));
            }
        }
    }

    /**
     * While paused, the tick leaves the button untouched but the countdown keeps running. A 0 tick
     * enables the button and a positive tick disables it.
     */
    private void updateSendCoolingStatus(int currentTime) {
        if (sendCoolingPause) {
            return;
        }
        if (currentTime == 0) {
            m_btn_send.setEnabled(true);
            m_btn_send.setText("");
        } else {
            m_btn_send.setEnabled(false);
            m_btn_send.setText(String.format(Locale.getDefault(), "", currentTime));
        }
    }

}
