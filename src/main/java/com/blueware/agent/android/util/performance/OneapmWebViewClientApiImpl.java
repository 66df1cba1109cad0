/*
 * Connects a web view to a JavaScript bridge script and moves JSON messages both ways. Native
 * messages wait in a queue until injectProtocol runs the bridge script, and are then escaped and
 * run through executeJavascript. Page messages come in two ways: through the registered JavaScript
 * interface, or through a URL with the exec prefix that makes the page's queue be fetched. Both
 * paths end in handleIncoming, which either fires a pending response callback by responseId or
 * routes a request to a handler by name. All script runs are posted to the main looper, and setup
 * happens only when the harvest configuration's webview switch is on.
 */
package com.blueware.agent.android.util.performance;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.blueware.agent.android.AgentRegistry;
import com.blueware.agent.android.harvest.HarvestConfigHolder;
import com.blueware.agent.android.util.OneapmWebViewClientProxy;
import com.blueware.agent.android.util.ProtocolScripts;
import com.oneapm.agent.android.core.utils.logs.AgentLogHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneapmWebViewClientApiImpl implements OneapmWebViewClientApi {

    /**
     * jsBridge is exposed to page scripts under this name through initJavascript.
     */
    private static final String BRIDGE_INTERFACE_NAME = "WVJBInterface";
    /**
     * handleUrl fetches the page queue only when this marker appears somewhere after the start of
     * an exec URL.
     */
    private static final String QUEUE_MESSAGE_MARK = "__ONEAPM_WEBVIEW_QUEUE_MESSAGE__";
    private static final String WVJB_SCHEME = "WVJB";
    private static final String EXEC_PREFIX = "oneapmexec";
    /**
     * Static, so the setting is shared by every instance; logMessage checks it first.
     */
    private static boolean logEnabled = true;

    protected WebViewAdapter webViewAdapter;
    protected OneapmWebViewClientProxy proxy;
    /**
     * Set by WebViewIdCallback once the page echoes the right id; ProtocolInjectTask reads it to
     * decide whether to inject again.
     */
    protected boolean initialized = false;

    /**
     * Checked only for messages arriving through jsBridge; the FetchQueueCallback path and posted
     * script tasks do not check it.
     */
    private boolean destroyed;

    /**
     * Script execution and incoming bridge messages are all posted here, so the WebView is touched
     * on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * While non-null, outgoing messages are buffered here; injectProtocol flushes them and sets
     * this to null, after which messages are sent at once.
     */
    private ArrayList<WVJBMessage> pendingMessages = null;
    /**
     * Keyed by ids of the form objc_cb_N; an entry is removed when the page replies with a
     * matching responseId.
     */
    private Map<String, WVJBResponseCallback> responseCallbacks = null;
    private Map<String, WVJBHandler> messageHandlers = null;
    /**
     * Pre-incremented before use, so the first callback id is objc_cb_1.
     */
    private long callbackCounter = 0;
    private JsBridgeInterface jsBridge = new JsBridgeInterface();
    /**
     * Receives incoming requests that carry no handlerName.
     */
    private WVJBHandler defaultHandler;

    public interface JavascriptCallback {
        public void onReceiveValue(String value);
    }

    /**
     * Copies only the keys that are present; data and responseData keep their raw JSON value
     * types. On a JSONException the fields read so far are returned.
     */
    private WVJBMessage parseMessage(JSONObject json) {
        WVJBMessage message = new WVJBMessage();
        try {
            if (json.has("callbackId")) {
                message.callbackId = json.getString("callbackId");
            }
            if (json.has("data")) {
                message.data = json.get("data");
            }
            if (json.has("handlerName")) {
                message.handlerName = json.getString("handlerName");
            }
            if (json.has("responseId")) {
                message.responseId = json.getString("responseId");
            }
            if (json.has("responseData")) {
                message.responseData = json.get("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * With the switch off, nothing here runs: the adapter is not stored and the maps and queue
     * stay null.
     */
    public OneapmWebViewClientApiImpl(WebViewAdapter adapter) {
        if (HarvestConfigHolder.getHarvestConfiguration().isWebview_switch()) {
            destroyed = false;

            this.webViewAdapter = adapter;
            this.webViewAdapter.initSetting();
            this.webViewAdapter.initJavascript(jsBridge, BRIDGE_INTERFACE_NAME);

            this.responseCallbacks = new HashMap<String, WVJBResponseCallback>();
            this.messageHandlers = new HashMap<String, WVJBHandler>();
            this.pendingMessages = new ArrayList<WVJBMessage>();

            this.defaultHandler = new DefaultMessageHandler(this);

            registerBuiltinHandlers();
        }
    }

    /**
     * The proxy is created here and later initialised by WebViewIdCallback; this must run after
     * messageHandlers exists, because registerHandler writes into it.
     */
    private void registerBuiltinHandlers() {
        proxy = new OneapmWebViewClientProxy();
        registerHandler("addImageMetric", new ImageMetricHandler(this));
        registerHandler("addScriptMetric", new ScriptMetricHandler(this));
        registerHandler("addLinkMetric", new LinkMetricHandler(this));
        registerHandler("addDomainLookupTime", new DomainLookupHandler(this));
        registerHandler("addTotalWebViewSummary", new TotalSummaryHandler(this));
        registerHandler("addSingleWebViewSummary", new SingleSummaryHandler(this));
        registerHandler("fetchPageContent", new PageContentHandler(this));
        registerHandler("JsErrorHandler", new JsErrorHandler(this));
        registerHandler("ajaxDataHandler", new AjaxDataHandler(this));
        registerHandler("androidNativeLog", new NativeLogHandler(this));
    }

    private void queueMessage(WVJBMessage message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    /**
     * Does nothing when there is neither data nor a non-empty handler name. The callback is stored
     * before the message is queued so that a reply can be matched; for example, the second call
     * with a callback gets id objc_cb_2.
     */
    private void sendMessage(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        if (data == null && (handlerName == null || handlerName.length() == 0)) {
            return;
        }
        WVJBMessage message = new WVJBMessage();
        if (data != null) {
            message.data = data;
        }
        if (responseCallback != null) {
            String callbackId = "objc_cb_" + (++callbackCounter);
            responseCallbacks.put(callbackId, responseCallback);
            message.callbackId = callbackId;
        }
        if (handlerName != null) {
            message.handlerName = handlerName;
        }
        queueMessage(message);
    }

    /**
     * Each array element is either a response or a request. A response fires and removes its
     * callback, and unknown ids are ignored. A request gets a ResponseSender when it has a
     * callbackId and goes to the named or default handler; unknown names are dropped. A
     * JSONException stops the rest of the batch, because the try wraps the whole loop.
     */
    private void handleIncoming(String messageQueueString) {
        try {

            JSONArray messages = new JSONArray(messageQueueString);

            for (int i = 0; i < messages.length(); i++) {

                JSONObject messageJSON = messages.getJSONObject(i);

                logMessage("RCVD", messageJSON);

                WVJBMessage message = parseMessage(messageJSON);

                if (message.responseId != null) {
                    WVJBResponseCallback responseCallback = responseCallbacks.remove(message.responseId);
                    if (responseCallback != null) {
                        responseCallback.callback(message.responseData);
                    }
                } else {

                    WVJBResponseCallback responseCallback = null;
                    if (message.callbackId != null) {
                        final String callbackId = message.callbackId;
                        responseCallback = new ResponseSender(callbackId);
                    }

                    WVJBHandler handler;
                    if (message.handlerName != null) {
                        handler = messageHandlers.get(message.handlerName);
                    } else {
                        handler = defaultHandler;
                    }
                    if (handler != null) {
                        handler.request(message.data, responseCallback);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page's return value reaches handleIncoming through FetchQueueCallback.
     */
    private void fetchQueue() {
        executeJavascript("WebViewJavascriptBridge._fetchQueue()", new FetchQueueCallback());
    }

    /**
     * Backslashes are doubled first so the backslashes added by later replacements are not doubled
     * again. For example, {"data":"a"} becomes {\"data\":\"a\"}, which the JavaScript string
     * literal turns back into the original JSON.
     */
    private void dispatchToJs(WVJBMessage message) {
        // Escape the JSON so it can be embedded in a single-quoted JavaScript string literal
        String messageJSON = toJson(message).toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"")
                .replaceAll("'", "\\\\\'").replaceAll("\n", "\\\\\n").replaceAll("\r", "\\\\\r")
                .replaceAll("\f", "\\\\\f");
        logMessage("SEND", messageJSON);
        executeJavascript("WebViewJavascriptBridge._handleMessageFromObjC('" + messageJSON + "');");
    }

    /**
     * Omits null fields; mirrors parseMessage.
     */
    private JSONObject toJson(WVJBMessage message) {
        JSONObject json = new JSONObject();
        try {
            if (message.callbackId != null) {
                json.put("callbackId", message.callbackId);
            }
            if (message.data != null) {
                json.put("data", message.data);
            }
            if (message.handlerName != null) {
                json.put("handlerName", message.handlerName);
            }
            if (message.responseId != null) {
                json.put("responseId", message.responseId);
            }
            if (message.responseData != null) {
                json.put("responseData", message.responseData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Text longer than 500 characters is cut; an 800-character payload logs its first 500
     * characters followed by " [...]".
     */
    void logMessage(String message, Object data) {
        if (!logEnabled) {
            return;
        }
        String logstring = String.valueOf(data);
        if (logstring.length() > 500) {
            AgentLogHolder.getAgentLog().info(message + ": " + logstring.substring(0, 500) + " [...]");
        } else {
            AgentLogHolder.getAgentLog().info(message + ": " + logstring);
        }
    }

    /**
     * When the switch is on, every exec-prefixed URL returns true so the WebView does not load it,
     * even when no queue fetch is triggered.
     */
    protected boolean handleUrl(String url) {
        boolean handled = false;
        if (HarvestConfigHolder.getHarvestConfiguration().isWebview_switch() && url.startsWith(EXEC_PREFIX)) {
            if (url.indexOf(QUEUE_MESSAGE_MARK) > 0) {
                fetchQueue();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Runs only on API 17 and up; on older versions nothing is injected and the queue is never
     * flushed. Because every script is posted to the same FIFO main handler, the protocol script
     * runs before the flushed messages. The 2.5 s retry is scheduled only when a protocol script
     * exists, but the queue is flushed either way.
     */
    protected void injectProtocol() {
        if (HarvestConfigHolder.getHarvestConfiguration().isWebview_switch()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String info = ProtocolScripts.getProtocoString();
                if (info != null) {
                    executeJavascript(info);
                    mainHandler.postDelayed(new ProtocolInjectTask(), 2500L);
                }
                // Messages are flushed in their queued order; setting the queue to null switches
                // queueMessage to sending directly.
                if (pendingMessages != null) {
                    for (int i = 0; i < pendingMessages.size(); i++) {
                        dispatchToJs(pendingMessages.get(i));
                    }
                    pendingMessages = null;
                }
            }
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * A null handlerName leaves the message with no handlerName, as send does.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendMessage(data, responseCallback, handlerName);
    }

    /**
     * The data is a JSON text passed as a String, so it is sent as a string value and not as a
     * nested object; WebViewIdCallback checks that the reply equals the same id.
     */
    public void callInitHandler() {
        AgentRegistry.newInstance(this.webViewAdapter.getWebViewId());
        String webviewId = this.webViewAdapter.getWebViewId();
        final String info = "{" + "\"webviewId\":" + "\"" + webviewId + "\"" + "}";
        callHandler("registerOnepmWebViewIdHandler", info, new WebViewIdCallback(webviewId));
    }

    public void enableLogging() {
        logEnabled = true;
    }

    public void executeJavascript(String script) {
        executeJavascript(script, null);
    }

    /**
     * Always posts and returns at once; the script runs later on the main thread, whatever thread
     * calls this.
     */
    public void executeJavascript(String script,
                                  final JavascriptCallback callback) {
        mainHandler.post(new ExecuteJavascriptTask(script, callback));
    }

    /**
     * Only sets the flag; tasks already posted to mainHandler are not removed.
     */
    public void onDestroy() {
        this.destroyed = true;
        logMessage("onDestroy", "onDestroy webview will not execute");
    }

    /**
     * Runs on every finished page load, so injection and retry scheduling repeat for each page.
     */
    @Override
    public void onPageFinished(WebViewAdapter adapter, String url) {
        injectProtocol();
    }

    /**
     * Calls with an empty name or null handler are ignored; registering a name again replaces the
     * earlier handler.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handlerName.length() == 0 || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);

    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendMessage(data, responseCallback, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewAdapter adapter, String url) {
        return handleUrl(url);
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, so the message
     * is handed to mainHandler before it is handled.
     */
    public class JsBridgeInterface {

        @JavascriptInterface
        public void _handleMessageFromJs(final String messageQueueString) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (!destroyed) {
                        handleIncoming(messageQueueString);
                    }
                }
            });
        }

    }

    /**
     * Answers a page request by sending its callbackId back as responseId, going through
     * queueMessage like any other outgoing message.
     */
    private class ResponseSender implements WVJBResponseCallback {

        private String callbackId;

        public ResponseSender(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void callback(Object arg) {
            WVJBMessage message = new WVJBMessage();
            if (arg != null) {
                message.responseData = arg;
            }
            message.responseId = this.callbackId;
            queueMessage(message);
        }

    }

    /**
     * Compares the string form of the reply with the id that was sent; only a match initialises
     * the proxy and runs the metrics script.
     */
    private class WebViewIdCallback implements WVJBResponseCallback {

        private String webViewId;

        public WebViewIdCallback(String id) {
            this.webViewId = id;
        }

        @Override
        public void callback(Object arg) {
            if (arg != null) {
                String id = String.valueOf(arg);
                if (this.webViewId.equals(id)) {
                    proxy.init();
                    initialized = true;
                    executeJavascript(AgentMetricsScripts.getAgentMetricsString());
                    logMessage("INIT", "init successful");
                } else {
                    logMessage("INCORRECT ID WHEN CALLBACK", "input Id: " + id + ", expected: " + this.webViewId);
                }
            } else {
                logMessage("WEBVIEW ID IS NULL", "EMPTY RESPONSE");
            }
        }

    }

    /**
     * On API 19 and up the callback gets evaluateJavascript's result. Older versions load a
     * javascript: URL and call the callback with null at once, which FetchQueueCallback ignores.
     */
    private class ExecuteJavascriptTask implements Runnable {

        private String script;
        private JavascriptCallback callback;

        public ExecuteJavascriptTask(String script, JavascriptCallback callback) {
            this.script = script;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webViewAdapter.evaluateJavascript(script, this.callback);
            } else {
                webViewAdapter.loadUrl("javascript:" + script);
                if (this.callback != null) {
                    this.callback.onReceiveValue(null);
                }
            }

        }

    }

    /**
     * Runs 2.5 s after injection and injects both scripts again only if the id handshake has not
     * completed.
     */
    private class ProtocolInjectTask implements Runnable {

        @Override
        public void run() {
            if (!initialized) {
                executeJavascript(ProtocolScripts.getProtocoString());
                executeJavascript(AgentMetricsScripts.getAgentMetricsString());
                logMessage("INIT DELAY", "Initialize the SDK for the second round");
            }
        }
    }

    /**
     * Skips a null result, the literal "null" and an empty string, so handleIncoming gets only
     * non-empty text.
     */
    private class FetchQueueCallback implements JavascriptCallback {

        @Override
        public void onReceiveValue(String value) {
            if (value != null && !value.equals("null") && !value.equals("")) {
                handleIncoming(value);
            }
        }

    }

}
