/*
 * Shows the gate a viewer must pass before entering a private live stream, and runs the server
 * checks behind it. setData hands in a FocusInfo, and bindFocusInfo picks out the author and feed,
 * reads the feed's privacy info and builds one of three panels: password entry, ticket purchase or
 * viewer level. The password button, a bought ticket and the level gate all lead to watchLive,
 * whose privacy check reports either the stream link or an error to the PrivacyLiveCallback set by
 * the host. buyTicket and watchLive share the requesting flag, so only one of them has a request
 * out at a time. The view registers with EventBus when it is built, to hear recharge results and
 * the status of outgoing chat messages; release unregisters it and makes isFinished report true,
 * so callbacks that check it skip their work.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.AccountManager;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpResponse;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostRequest;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.bean.MessageBean;
import com.bralefen.sdk.liveinteract.secretlive.bean.BuyTicket;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyLiveInfo;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私密直播（密码/门票/等级）限制视图
 */
public class SecretLiveView extends RelativeLayout implements View.OnClickListener {
    /**
     * Receives the result of privacy checks and the close and back actions. Every use is
     * null-checked, so without it the view still works but reports nothing.
     */
    public PrivacyLiveCallback callback;
    /**
     * Set by release. Once it is true, isFinished reports true whatever state the Activity is in.
     */
    private boolean destroyed = false;
    /**
     * Last FocusInfo passed to setData. Its type decides how the ask-for-password text starts on
     * the password panel.
     */
    FocusInfo focusInfo;
    /**
     * Kept from the latest FocusInfo that carried a feed. A later setData without a feed leaves
     * the old value in place.
     */
    private FeedInfo feedInfo;
    /**
     * Kept from the latest FocusInfo that carried an author, the same way as feedInfo.
     */
    private AuthorBean authorInfo;
    /**
     * Privacy settings of the feed. privacy_type picks the panel, and for tickets price is
     * compared with the wallet balance.
     */
    PrivacyInfo privacyInfo;
    /**
     * Activity context used for toasts, strings, the keyboard, payment and login. release sets it
     * to null.
     */
    Context context;
    /**
     * Shared by buyTicket and watchLive. It is set before a request is queued and cleared first
     * thing in each response callback, so a second tap while a request is out is ignored.
     */
    boolean requesting;

    /**
     * Sent as the live parameter when buying a ticket. It stays true unless setLiveState changes
     * it.
     */
    boolean liveState = true;
    //密码
    private View passwordLayout;
    private TextView passwordNameTv;
    private EditText passwordEditText;
    /**
     * Shown by showPasswordError after a refused check, and hidden again by passwordWatcher once
     * the field has text.
     */
    TextView passwordErrorTv;
    private TextView passwordNoPwdTv;
    /**
     * Its text, enabled state and tag follow the states 1 to 3 of updatePasswordStatus.
     */
    private TextView passwordAskTv;
    Button passwordWatchButton;
    private RoundedImageView passwordHeadImage;
    //申请密码
    private View requestPasswordLayout;
    private TextView requestPasswordNameTv;
    private EditText requestPasswordEditText;
    /**
     * Shows the length of the request message as n/30.
     */
    TextView requestPasswordNumTv;
    Button requestPasswordSendButton;
    private TextView requestPasswordBackTv;

    /**
     * These four sub-panels are switched by updateRequestPasswordState. The send button and the
     * back text read their isShown state to decide what a tap does.
     */
    private View requestPasswordBeforeSendLayout;
    private View requestPasswordSendingLayout;
    private View sendSuccessLayout;
    private View sendFailureLayout;

    //门票
    private View ticketLayout;
    private TextView ticketPriceTv;
    private TextView ticketNameTv;
    private RoundedImageView ticketHeadImage;
    private TextView ticketRechargeTv;
    /**
     * Balance label. Its color and the ticket watch button's enabled state follow the wallet
     * balance measured against privacyInfo.price.
     */
    private TextView ticketBalanceTv;
    private Button ticketWatchButton;
    //等级
    private View levelLayout;
    private RoundedImageView levelHeadImage;
    private TextView levelNameTv;
    private TextView levelLimitTv;
    private TextView levelNumTv;
    private Button levelBackButton;

    /**
     * Found and wired only when bindFocusInfo gets as far as a non-null privacy info.
     */
    private Button closeButton;

    /**
     * Set this before any request is answered; results that arrive while it is null are dropped.
     */
    public void setPrivacyLiveCallBack(PrivacyLiveCallback callBack) {
        this.callback = callBack;
    }

    /**
     * All three constructors go through init, so every way of creating the view registers it with
     * EventBus and inflates the layout.
     */
    public SecretLiveView(Context context) {
        super(context);
        init(context);
    }

    public SecretLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecretLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The isRegistered check keeps a repeated init from registering this subscriber twice. The
     * layout is inflated into this view itself, so the later findViewById calls search that
     * content.
     */
    private void init(Context context) {
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
        this.context = context;
        inflate(context, R.layout.hj_ui_live_interact_secret_live_view, this);
        destroyed = false;
    }

    /**
     * Read only when buyTicket builds its request, so call it before the purchase is made.
     */
    public void setLiveState(boolean liveState) {
        this.liveState = liveState;
    }

    /**
     * Entry point: stores the FocusInfo, then builds the panel for its privacy type. Passing null
     * stores null and leaves the view as it is.
     */
    public void setData(FocusInfo focusInfo) {
        this.focusInfo = focusInfo;
        bindFocusInfo(focusInfo);
    }

    /**
     * The null check reads this.focusInfo while the fields come from the parameter. setData passes
     * the same object, so the two agree.
     */
    private void bindFocusInfo(FocusInfo focusInfo) {
        if (this.focusInfo == null) {
            return;
        }
        // Author and feed are overwritten only when present, so values from an earlier call
        // survive a FocusInfo that lacks one of them.
        if (focusInfo != null && focusInfo.author != null) {
            this.authorInfo = focusInfo.author;
        }
        if (focusInfo != null && focusInfo.feed != null) {
            this.feedInfo = focusInfo.feed;
        }
        // The view becomes visible before the author, feed and privacy checks. On an early return
        // it shows, but no panel has been set up.
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        if (authorInfo == null || feedInfo == null) {
            return;
        }

        privacyInfo = feedInfo.privacy_info;
        if (privacyInfo == null) {
            return;
        }

        // At most one branch runs. A privacy_type other than these three sets up no panel but
        // still wires the close button.
        if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.PASSWORD) {
            setupPasswordLayout();
        } else if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.TICKET) {
            setupTicketLayout();
        } else if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.LEVEL) {
            setupLevelLayout();
        }


        closeButton = (Button) this.findViewById(R.id.layout_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Hides the error label as soon as the field holds at least one character. Clearing the field
     * does not bring the label back.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                passwordErrorTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(passwordErrorTv, View.GONE);
            }
        }
    };

    /**
     * Views are looked up once and cached, while listeners, texts and visibility are applied on
     * every call. For focusInfo type 1 the ask text comes back from a preference flag kept per
     * user and per feed. Type 2 hides the ask and no-password texts and disables asking.
     */
    private void setupPasswordLayout() {
        if (passwordLayout == null) {
            passwordLayout = findViewById(R.id.password_layout);
            passwordEditText = (EditText) findViewById(R.id.password_et);
            passwordErrorTv = (TextView) findViewById(R.id.password_error_tv);
            passwordNoPwdTv = (TextView) findViewById(R.id.password_no_pwd_tv);
            passwordAskTv = (TextView) findViewById(R.id.password_ask_for_tv);
            passwordWatchButton = (Button) findViewById(R.id.password_watch_live_btn);
            passwordHeadImage = (RoundedImageView) findViewById(R.id.password_head_iv);
            passwordNameTv = (TextView) findViewById(R.id.password_name_tv);

        }
        passwordAskTv.setOnClickListener(this);
        passwordEditText.addTextChangedListener(passwordWatcher);
        passwordWatchButton.setOnClickListener(this);
        passwordHeadImage.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        if (focusInfo.type == 1) {
            // The key joins the prefix, the user id and the feed relateid; for example, user 12
            // and relateid 34 give REQUEST_PASSWORD_1234. The message subscriber sets it true once
            // the request message is sent, and the success path of watchLive sets it back to
            // false.
            if (PreferenceManager.getBoolean("REQUEST_PASSWORD_" + UserUtils.getUserId() + feedInfo.relateid, false)) {
                updatePasswordStatus(2);
            } else {
                updatePasswordStatus(3);
            }

        } else if (focusInfo.type == 2) {
            passwordAskTv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(passwordAskTv, View.INVISIBLE);
            passwordNoPwdTv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(passwordNoPwdTv, View.INVISIBLE);
            passwordAskTv.setEnabled(false);
        }

        passwordNameTv.setText(authorInfo.getVerifiedName());
        ImageHelper.displayImage(authorInfo.avatar, passwordHeadImage, BitmapUtils.getHeaderImageOptions());
        passwordLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(passwordLayout, View.VISIBLE);

        /*************************** 申请密码view ************************/
        if (requestPasswordLayout == null) {
            requestPasswordLayout = findViewById(R.id.request_password_layout);
            requestPasswordNameTv = (TextView) findViewById(R.id.request_password_name_tv);
            requestPasswordEditText = (EditText) findViewById(R.id.request_password_et);
            requestPasswordSendButton = (Button) findViewById(R.id.request_password_send_btn);
            requestPasswordNumTv = (TextView) findViewById(R.id.request_password_et_num_tv);

            requestPasswordBackTv = (TextView) findViewById(R.id.request_password_back_tv);

            requestPasswordBeforeSendLayout = findViewById(R.id.request_password_before_send_layout);
            requestPasswordSendingLayout = findViewById(R.id.request_password_sending_layout);
            sendSuccessLayout = findViewById(R.id.request_password_send_success_layout);
            sendFailureLayout = findViewById(R.id.request_password_send_failure_layout);


        }

        requestPasswordNameTv.setText(String.format(context.getString(R.string.hj_ui_secret_setting), authorInfo.getVerifiedName()));
        // The watcher is attached before the prefilled text is set, so the counter already shows
        // that text's length; a 12-character message gives 12/30.
        requestPasswordEditText.addTextChangedListener(requestPasswordWatcher);
        requestPasswordEditText.setText(String.format(context.getString(R.string.hj_ui_secret_pwd_content), authorInfo.getVerifiedName()));
        requestPasswordSendButton.setOnClickListener(this);
        requestPasswordBackTv.setOnClickListener(this);
        requestPasswordLayout.setOnClickListener(this);

        requestPasswordLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(requestPasswordLayout, View.GONE);

    }

    /**
     * Ticket panel: shows the price and the author. refreshAccount then fills in the balance and
     * sets the watch button's enabled state before the panel becomes visible.
     */
    private void setupTicketLayout() {
        if (ticketLayout == null) {
            ticketLayout = findViewById(R.id.ticket_layout);
            ticketPriceTv = (TextView) findViewById(R.id.ticket_price_tv);
            ticketRechargeTv = (TextView) findViewById(R.id.ticket_recharge_tv);
            ticketBalanceTv = (TextView) findViewById(R.id.ticket_hjd_balance_tv);
            ticketWatchButton = (Button) findViewById(R.id.ticket_watch_live_btn);
            ticketHeadImage = (RoundedImageView) findViewById(R.id.ticket_head_iv);
            ticketNameTv = (TextView) findViewById(R.id.ticket_name_tv);

        }

        ticketRechargeTv.setOnClickListener(this);
        ticketWatchButton.setOnClickListener(this);
        ticketHeadImage.setOnClickListener(this);

        // The price is shown as a plain decimal number, the same value that updateBalanceColor and
        // updateWatchButton compare against.
        ticketPriceTv.setText(String.valueOf(privacyInfo.price));

        ticketNameTv.setText(authorInfo.getVerifiedName());
        ImageHelper.displayImage(authorInfo.avatar, ticketHeadImage, BitmapUtils.getHeaderImageOptions());

        refreshAccount();

        ticketLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ticketLayout, View.VISIBLE);
    }

    //充值结果返回后刷新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargeResult result) {
        // Runs on the main thread for every ChargeResult posted while the view is registered, even
        // when another panel is showing. In that case refreshBalance skips the ticket views, which
        // were never looked up.
        refreshAccount();
    }


    /**
     * Shows the locally stored balance at once, then asks AccountManager for fresh account data
     * and redraws again when it answers.
     */
    private void refreshAccount() {
        refreshBalance();
        getAccount();
    }

    /**
     * Each AccountManager answer only triggers refreshBalance, which reads the wallet balance
     * again; onError does so only for errno 1317. Every answer is skipped once isFinished is true.
     */
    private void getAccount() {
        AccountManager.getInstance().requestAccount(new AccountManager.AccountCallback() {
            @Override
            public void onError(int errno, String error) {
                if (!isFinished() && errno == 1317) {
                    refreshBalance();
                }
            }

            @Override
            public void onAccountGetSuccess(int level, long beans, long balance) {
                if (!isFinished()) {
                    refreshBalance();
                }
            }

            @Override
            public void onAccountGetFailed(int errno, String msg) {
                if (!isFinished()) {
                    refreshBalance();
                }
            }

            @Override
            public void onTaobaoGetSuccess(long nums) {
                if (!isFinished()) {
                    refreshBalance();
                }
            }
        });
    }

    // 已释放、无上下文或页面正在关闭时返回 true
    final boolean isFinished() {
        // Parses as (!destroyed && context != null) ? isFinishing() : true. The cast means the
        // view must be built with an Activity context, or this line throws ClassCastException.
        return !destroyed && context != null ? ((Activity) context).isFinishing() : true;
    }

    /**
     * Unregisters from EventBus, so no more recharge or message events arrive, and nulls the
     * context. From then on isFinished returns true.
     */
    public void release() {
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }

        context = null;
        destroyed = true;
    }

    /**
     * Hides the whole SecretLiveView, fills in the level panel and then runs watchLive at once,
     * without any user input. The panel is set VISIBLE but stays unseen while its parent is GONE,
     * so the outcome reaches the host only through the callback.
     */
    private void setupLevelLayout() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (levelLayout == null) {
            levelLayout = findViewById(R.id.level_layout);
            levelLimitTv = (TextView) findViewById(R.id.level_limit_tv);
            levelNumTv = (TextView) findViewById(R.id.level_num_tv);
            levelBackButton = (Button) findViewById(R.id.level_back_btn);

            levelHeadImage = (RoundedImageView) findViewById(R.id.level_head_iv);
            levelNameTv = (TextView) findViewById(R.id.level_name_tv);

        }
        levelHeadImage.setOnClickListener(this);
        levelBackButton.setOnClickListener(this);

        levelNameTv.setText(authorInfo.getVerifiedName());
        // The required level comes from the privacy info, while levelNumTv shows the user's own
        // level through a format string.
        levelLimitTv.setText(String.valueOf(privacyInfo.level));

        levelNumTv.setText(String.format(context.getString(R.string.hj_ui_secret_level), UserUtils.getUserLevel()));

        ImageHelper.displayImage(authorInfo.avatar, levelHeadImage, BitmapUtils.getHeaderImageOptions());


        levelLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(levelLayout, View.VISIBLE);

        watchLive();
    }


    /**
     * Recomputes both states that depend on the balance. Each helper returns early when its ticket
     * view was never looked up.
     */
    private void refreshBalances() {
        updateBalanceColor();
        updateWatchButton();
    }

    /**
     * A balance below the price gives #ff6969, otherwise #7fffffff. With price 100, a balance of
     * 60 gives #ff6969, and a balance of exactly 100 counts as enough.
     */
    private void updateBalanceColor() {
        if (ticketBalanceTv == null) {
            return;
        }

        if (com.bralefen.sdk.hjpay.wallet.WalletManager.getBalance(UserUtils.getUserId()) < privacyInfo.price) {
            ticketBalanceTv.setTextColor(Color.parseColor("#ff6969"));
        } else {
            ticketBalanceTv.setTextColor(Color.parseColor("#7fffffff"));
        }
    }

    /**
     * Uses the same test as updateBalanceColor: with price 100, a balance of 99 disables the
     * button and 100 enables it, so a tap reaches buyTicket only when the wallet covers the price.
     */
    private void updateWatchButton() {
        if (ticketWatchButton == null) {
            return;
        }

        if (com.bralefen.sdk.hjpay.wallet.WalletManager.getBalance(UserUtils.getUserId()) < privacyInfo.price) {
            ticketWatchButton.setEnabled(false);
        } else {
            ticketWatchButton.setEnabled(true);
        }
    }


    /**
     * Reports the click to VdsAgent, then routes by view id. Several ids can share a branch, and
     * ids that match no branch do nothing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.layout_close) {
            onCloseClicked();
        } else if (id == R.id.password_ask_for_tv) {

        } else if (id == R.id.password_watch_live_btn) {
            watchLive();
        } else if (id == R.id.ticket_watch_live_btn) {
            buyTicket();
        } else if (id == R.id.ticket_recharge_tv) {
            gotoPayment();
        } else if (id == R.id.password_head_iv || id == R.id.ticket_head_iv || id == R.id.level_head_iv) {

        } else if (id == R.id.password_layout) {
            hideKeyboard(passwordEditText);
        } else if (id == R.id.request_password_layout) {
            hideKeyboard(requestPasswordEditText);
        } else if (id == R.id.request_password_send_btn) {
            // Acts only when the success sub-panel is showing and neither the before-send nor the
            // failure sub-panel is, which is the combination set by updateRequestPasswordState(4).
            // In any other state the tap does nothing.
            if (!requestPasswordBeforeSendLayout.isShown() && !sendFailureLayout.isShown()
                    && sendSuccessLayout.isShown()) {
                loginThenRequest();
            }
        } else if (id == R.id.request_password_back_tv) {
            // In the before-send stage the back text returns to the password panel. After success
            // or failure it closes the gate instead.
            if (requestPasswordBeforeSendLayout.isShown()) {
                updateRequestPasswordState(1);
            } else if (sendSuccessLayout.isShown() || sendFailureLayout.isShown()) {
                onCloseClicked();
            }

        } else if (id == R.id.level_back_btn) {
            onCloseClicked();
        }
    }

    /**
     * Opens the payment screen. If a ChargeResult event is posted afterwards, the subscriber above
     * refreshes the ticket balance.
     */
    private void gotoPayment() {
        PayHelper.gotoPaymentActivity(context);
    }

    /**
     * Writes the formatted wallet balance into the ticket label when that label exists, then
     * updates the color and the button. Every ticket view is null-checked, so this can run in any
     * panel mode.
     */
    final void refreshBalance() {
        if (ticketBalanceTv != null) {
            long balance = com.bralefen.sdk.hjpay.wallet.WalletManager.getBalance(UserUtils.getUserId());
            ticketBalanceTv.setText(ThemeManager.getInstance().getString(getContext(), R.string.hj_ui_secret_hjd_balance, balance));
        }
        refreshBalances();
    }

    /**
     * Buys a ticket for this feed and, on success, goes straight into watchLive to fetch the
     * stream; a balance error opens payment instead. Without a network it only shows a toast, and
     * while a request is out the tap does nothing.
     */
    private void buyTicket() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(context, R.string.hj_ui_network_disabled);
            return;

        }
        if(requesting)
            return;
        requesting = true;
        final HttpClient.Callback ticketCallback = new HttpClient.Callback<BuyTicket>() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                // requesting is cleared before watchLive can be called. Otherwise watchLive would
                // still see the flag set and return without sending the check.
                requesting = false;
                if (!isFinished()) {
                    LogUtils.d("dev_log", "buy ticket success:" + result);

                    if (result != null && result.errno == HttpResponse.SUC) {
                        watchLive();
                    } else if (result != null && result.errno == HttpResponse.ERROR_BALANCE) {
                        if(!isFinished()) {
                            gotoPayment();
                        }
                    }
                }
            }

            @Override
            public BuyTicket parseResult(String response) {

                return null;
            }

            @Override
            public void onRequestFailed(HttpError error) {
                // A failed purchase only clears the flag. Nothing is shown and the callback is not
                // told.
                requesting = false;
            }
        };

        Map<String, String> params = new HashMap<>();
        // f goes into the URL query, while the purchase details travel as security post
        // parameters.
        params.put("f", AppConstants.ES_FROM);

        String url = HttpUtils.formatUrlByMethod(com.lannelix.liangchenbufu.base.Contant.REQUEST_PATH + "api/?sdk_module=payment&sdk_method=ticket.buy", params);

        LogUtils.d("SecretLiveView", "refreshTicketPage:url:", url);

        SecurityPostRequest request = new SecurityPostRequest(url, ticketCallback);
        request.addSecurityPostParameter("create_time", feedInfo.publishtime);
        // feedid and receiver are sent as ints through Integer.parseInt, so relateid and uid must
        // be decimal strings within int range, or a NumberFormatException is thrown before the
        // request is queued.
        request.addSecurityPostParameter("feedid", Integer.parseInt(feedInfo.relateid));
        request.addSecurityPostParameter("receiver", Integer.parseInt(authorInfo.uid));
        // The gift id is fixed at 1194 for every ticket purchase.
        request.addSecurityPostParameter("giftid", 1194);
        // String concatenation, not addition: user id 12, author uid 34 and a clock value of 5678
        // give 12345678.
        String dcsn = UserUtils.getUserId() + authorInfo.uid + System.currentTimeMillis();
        request.addSecurityPostParameter("dcsn", dcsn);
        // Carries liveState, which is true unless setLiveState changed it.
        request.addSecurityPostParameter("live", liveState);
        HttpClient.addRequest(request);

    }

    /**
     * Asks the server whether the current user may enter this feed's private live, and passes the
     * answer to the callback. It runs from the password button, after a bought ticket, and at once
     * for the level gate. On a password gate, a refusal shows the error label.
     */
    final void watchLive() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(context, R.string.hj_ui_network_disabled);
            return;

        }
        if(requesting)
            return;
        requesting = true;
        final HttpClient.Callback checkCallback =
                new HttpClient.Callback<PrivacyLiveInfo>() {
                    @Override
                    public void onRequestSuccess(HttpResponse result) {
                        requesting = false;
                            LogUtils.d("dev_log", "check password:" + String.valueOf(result));
                            // A null result or any errno other than SUC counts as a refusal. The
                            // callback gets ERROR_OTHER with the server's errno and errmsg, or 0
                            // and null when there is no result.
                            if (result == null || result.errno != HttpResponse.SUC) {
                                if (privacyInfo != null && privacyInfo.privacy_type == PrivacyInfo.PrivacyType.PASSWORD) {
                                    showPasswordError();
                                }
                                if (callback != null) {
                                    callback.onRequestError(HttpError.ERROR_OTHER,
                                            result != null ? result.errno : 0,
                                            result != null ? result.errmsg : null);

                                }
                                return;
                            }

                            PrivacyLiveInfo privacyLiveInfo = (PrivacyLiveInfo) result.data;
                            // A success that lacks data, liveinfo or authorinfo is reported as
                            // ERROR_OTHER with errno 0 and the message success but data error.
                            if (privacyLiveInfo == null || privacyLiveInfo.liveinfo == null || privacyLiveInfo.authorinfo == null) {
                                if (callback != null) {
                                    callback.onRequestError(HttpError.ERROR_OTHER, 0, "success but data error");
                                }
                                return;
                            }


                            // Entry granted: the request-password flag for this user and feed is
                            // cleared, so a later password panel for this feed starts with the
                            // default ask text.
                            PreferenceManager.setBoolean("REQUEST_PASSWORD_" + UserUtils.getUserId() + feedInfo.relateid, false);

                            // link, feedid and relateid come from liveinfo, while extra comes from
                            // the top level of the response.
                            if (callback != null) {
                                callback.onRequestSuccess(privacyLiveInfo.liveinfo.link,
                                        privacyLiveInfo.liveinfo.feedid,
                                        privacyLiveInfo.extra, privacyLiveInfo.liveinfo.relateid);
                            }

                    }

                    @Override
                    public PrivacyLiveInfo parseResult(String response) {
                        return null;
                    }

                    @Override
                    public void onRequestFailed(HttpError error) {
                        // A transport failure forwards the HttpError itself, with errno 0 and a
                        // null message.
                        requesting = false;
                        if (callback != null) {
                            callback.onRequestError(error, 0, null);
                        }
                    }
                };

        Map<String, String> params = new HashMap<>();
        // relateid is always sent. The typed password is added as ticket only for password gates,
        // so level and ticket checks send relateid alone.
        params.put("relateid", feedInfo.relateid);

        if (privacyInfo.privacy_type == PrivacyInfo.PrivacyType.PASSWORD) {
            params.put("ticket", passwordEditText.getText().toString());
        }
        String url = HttpUtils.formatUrlByMethod(com.lannelix.liangchenbufu.base.Contant.REQUEST_PATH + "api/?sdk_module=live&sdk_method=privacy.check", params);

        JsonRequest request = new JsonRequest(0, url, checkCallback);
        HttpClient.addRequest(request);
        // 请求地址中带有用户输入的密码，日志只记录 relateid
        LogUtils.d("SecretLiveView", "gotoWatchLiveByCheck:relateid:", feedInfo.relateid);

    }

    /**
     * In this class it is called only for password gates after a refused check. passwordWatcher
     * hides the label again on the next edit that leaves text in the field.
     */
    final void showPasswordError() {
        passwordErrorTv.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(passwordErrorTv, VISIBLE);
    }

    /**
     * Handles chat messages whose uid matches the author; only outgoing ones change the view.
     * Message statuses 0, 1 and 2 map to ask states 1, 2 and 3; status 3 is only logged and any
     * other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageBean messageBean) {
        if (messageBean != null && authorInfo != null && messageBean.getUid().equals(authorInfo.uid)) {

            LogUtils.d("dev_chat","消息广播--收到自己消息状态-- msgBean---" + messageBean);

            if (messageBean.isOutgoing()) {
                switch (messageBean.getStatus()) {
                    case 0: {
                        LogUtils.d("chat","消息广播--收到自己消息状态--发送中---" + messageBean.getId());
                        updatePasswordStatus(1);

                        break;
                    }
                    case 1: {
                        LogUtils.d("chat","消息广播--收到自己消息状态--发送成功---" + messageBean.getId());

                        updatePasswordStatus(2);
                        // Marks the request as sent for this user and feed, so a later
                        // setupPasswordLayout with focusInfo type 1 restores ask state 2.
                        PreferenceManager.setBoolean("REQUEST_PASSWORD_" + UserUtils.getUserId() + feedInfo.relateid, true);
                        break;
                    }
                    case 2: {
                        LogUtils.d("chat","消息广播--收到自己消息状态--发送失败---getId==" + messageBean.getId());
                        LogUtils.d("chat","消息广播--收到自己消息状态--发送失败---errorcode==" + messageBean.getErrorcode());
                        updatePasswordStatus(3);

                        // Errorcode 1615 gets a toast saying the host has blocked the user. Any
                        // other failure gets a toast asking the user to retry.
                        if (messageBean.getErrorcode() == 1615) {
                            ToastUtils.showShort(context, "您已被主播拉黑");
                        } else {
                            ToastUtils.showShort(context, "密码请求发送失败，请重试");
                        }
                        break;
                    }
                    case 3: {
                        LogUtils.d("chat","消息广播--收到自己消息状态--已撤回msgid=" + messageBean.getId());
                        break;
                    }
                }
            }
        }

    }


    /**
     * Starts login. After a successful login it calls the callback's onBack unless the view is
     * finished; a failed login changes nothing.
     */
    private void loginThenRequest() {
        com.bralefen.sdk.user.login.LoginManager.login(context, new com.bralefen.sdk.user.login.LoginCallback() {
            @Override
            public void onLoginSuccess(int from, String sn, String token, long expires, long uid) {
                if(!isFinished() && callback != null) {
                    callback.onBack();
                }
            }

            @Override
            public void onLoginFail(int errorno) {
            }
        });

    }


    /**
     * The close button, the level back button and the request-password back text after success or
     * failure all end here. The view itself changes nothing; only the callback's onClose is
     * called, if a callback is set.
     */
    private void onCloseClicked() {
        if (callback != null) {
            callback.onClose();
        }
    }

    /**
     * Hides the soft keyboard using the given field's window token. It needs the stored context,
     * which is non-null only until release.
     */
    private void hideKeyboard(View edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * Drives the ask-for-password text: 1 shows sending and disables it, 2 shows sent and tags 2,
     * 3 shows the default prompt and tags 3. Other values change nothing. Before the password
     * panel has been looked up it returns at once, so message events in ticket or level mode leave
     * the view as it is.
     */
    private void updatePasswordStatus(int type) {
        if (passwordAskTv == null) {
            return;
        }
        if (type == 1) {
            passwordAskTv.setText("密码请求发送中...");
            passwordAskTv.setEnabled(false);
        } else if (type == 2) {
            passwordAskTv.setText("密码请求已发送,去私信查看");
            passwordAskTv.setEnabled(true);
            passwordAskTv.setTag(2);

        } else if (type == 3) {
            passwordAskTv.setText("向主播求密码");
            passwordAskTv.setEnabled(true);
            passwordAskTv.setTag(3);
        }
    }


    /**
     * State 1 shows the password panel and hides the request panel. States 2 to 5 show the request
     * panel at the before-send, sending, sent and failed stages, and each of them sets all four
     * sub-panels explicitly. The back text and the send button label are changed only by some
     * stages, so they keep whatever an earlier stage left. Values outside 1 to 5 do nothing.
     */
    private void updateRequestPasswordState(int type) {
        if (type == 1) {
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(passwordLayout, View.VISIBLE);
            }
            if (requestPasswordLayout != null) {
                requestPasswordLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordLayout, View.GONE);
            }
        } else if (type == 2) {
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(passwordLayout, View.GONE);

            }

            if (requestPasswordLayout != null) {
                requestPasswordLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordLayout, View.VISIBLE);
            }

            if (requestPasswordBeforeSendLayout != null) {
                requestPasswordBeforeSendLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordBeforeSendLayout, View.VISIBLE);
            }

            if (requestPasswordSendingLayout != null) {
                requestPasswordSendingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordSendingLayout, View.GONE);
            }

            if (requestPasswordBackTv != null) {
                requestPasswordBackTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordBackTv, View.VISIBLE);
            }

            if (sendSuccessLayout != null) {
                sendSuccessLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sendSuccessLayout, View.GONE);

            }
            if (sendFailureLayout != null) {
                sendFailureLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sendFailureLayout, View.GONE);

            }
        } else if (type == 3) {
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(passwordLayout, View.GONE);

            }

            if (requestPasswordLayout != null) {
                requestPasswordLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordLayout, View.VISIBLE);
            }

            if (requestPasswordBeforeSendLayout != null) {
                requestPasswordBeforeSendLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordBeforeSendLayout, View.GONE);
            }

            if (requestPasswordSendingLayout != null) {
                requestPasswordSendingLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordSendingLayout, View.VISIBLE);
            }

            if (requestPasswordBackTv != null) {
                requestPasswordBackTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordBackTv, View.GONE);
            }

            if (requestPasswordSendButton != null) {
                requestPasswordSendButton.setEnabled(false);
                requestPasswordSendButton.setText("发送请求");
            }

            if (sendSuccessLayout != null) {
                sendSuccessLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sendSuccessLayout, View.GONE);
            }
            if (sendFailureLayout != null) {
                sendFailureLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sendFailureLayout, View.GONE);
            }

        } else if (type == 4) {
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(passwordLayout, View.GONE);

            }

            if (requestPasswordLayout != null) {
                requestPasswordLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordLayout, View.VISIBLE);
            }

            if (requestPasswordBeforeSendLayout != null) {
                requestPasswordBeforeSendLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordBeforeSendLayout, View.GONE);
            }

            if (requestPasswordSendingLayout != null) {
                requestPasswordSendingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordSendingLayout, View.GONE);
            }

            if (requestPasswordBackTv != null) {
                requestPasswordBackTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordBackTv, View.VISIBLE);
                // Stages 4 and 5 replace the back text's label and color, and no stage restores
                // the originals.
                requestPasswordBackTv.setText("去逛逛别的");
                requestPasswordBackTv.setTextColor(Color.parseColor("#ffd600"));

            }

            if (requestPasswordSendButton != null) {
                requestPasswordSendButton.setEnabled(true);
                requestPasswordSendButton.setText("前往私信");
            }

            if (sendSuccessLayout != null) {
                sendSuccessLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sendSuccessLayout, View.VISIBLE);

            }
            if (sendFailureLayout != null) {
                sendFailureLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sendFailureLayout, View.GONE);

            }
        } else if (type == 5) {
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(passwordLayout, View.GONE);

            }

            if (requestPasswordLayout != null) {
                requestPasswordLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordLayout, View.VISIBLE);
            }

            if (requestPasswordBeforeSendLayout != null) {
                requestPasswordBeforeSendLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordBeforeSendLayout, View.GONE);
            }

            if (requestPasswordSendingLayout != null) {
                requestPasswordSendingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(requestPasswordSendingLayout, View.GONE);
            }

            if (requestPasswordBackTv != null) {
                requestPasswordBackTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(requestPasswordBackTv, View.VISIBLE);
                requestPasswordBackTv.setText("去逛逛别的");
                requestPasswordBackTv.setTextColor(Color.parseColor("#ffd600"));

            }

            if (requestPasswordSendButton != null) {
                requestPasswordSendButton.setEnabled(true);
                requestPasswordSendButton.setText("重新发送");
            }

            if (sendSuccessLayout != null) {
                sendSuccessLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sendSuccessLayout, View.GONE);

            }
            if (sendFailureLayout != null) {
                sendFailureLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sendFailureLayout, View.VISIBLE);

            }
        }
    }

    /**
     * Contract with the host. onRequestSuccess carries the stream link and ids from a granted
     * check. onRequestError gets either a transport HttpError or ERROR_OTHER with the server errno
     * and message, which are 0 and null when absent. onBack follows a successful login, and
     * onClose follows the close and back actions.
     */
    public interface PrivacyLiveCallback {

        void onRequestSuccess(String link, String feedid, String extra, String relateid);

        void onRequestError(HttpError error, int errno, String msg);

        void onBack();

        void onClose();
    }

    /**
     * Updates the counter after each edit as length/30. This watcher does not trim the text, so 35
     * characters would show 35/30.
     */
    TextWatcher requestPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            requestPasswordNumTv.setText(s.length() + "/" + 30);

        }
    };


}
