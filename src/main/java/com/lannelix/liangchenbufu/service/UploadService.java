/*
 * Uploads a recorded video and its image to the server in the background, choosing one of five
 * request shapes from the camera-type extra of each incoming intent. onHandleIntent copies the
 * extras into fields, then the chosen upload method builds a multipart POST with user id, UUID and
 * token plus type-specific fields and sends it through the shared HTTP_UTIL. Each request's
 * callbacks share the intnentNum field and one Handler runnable: progress goes out as a percentage
 * on com.lannelix.main.download, failures on com.lannelix.upload_error, and some successes on
 * com.lannelix.updatepro. Once a reply's JSON is read, the uploaded files are deleted and the
 * server's reason is shown as a toast.
 */
package com.lannelix.liangchenbufu.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.SonCategory;
import com.lannelix.liangchenbufu.entity.SonSize;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadService extends IntentService {

    /**
     * Selects the upload method in onHandleIntent; values 0 to 4 each have a case and any other
     * value uploads nothing.
     */
    private int cameraType;//接受值得
    /**
     * Sent as videoid only by uploadComper and uploadFuli.
     */
    private int videoId;
    /**
     * Sent as goodsid only by uploadShouFa and uploadByBuy.
     */
    private int goodsId;
    private String introduce;
    private String videoPath;
    private String imgPath;
    private File imgFile;
    private File videoFile;
    /**
     * Read from the intent only for types 0, 1, 2 and 4; type 3 sends a fixed sizeid of "0"
     * instead.
     */
    private SonSize sonSize;
    /**
     * This field and proName, price, url and linkUrl are filled only for type 1 and are sent only
     * by uploadZiDai.
     */
    private SonCategory sonCategory;
    private String proName;
    private String price;
    private String url;
    private String linkUrl;
    /**
     * Latest progress percentage, shared by every callback and by the runnable; the runnable reads
     * it when it runs, not when it was posted.
     */
    private int intnentNum;

    /**
     * IntentService needs a name for its worker thread; an empty string is passed here.
     */
    public UploadService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing camera-type extra defaults to 3, which selects uploadFuli.
        cameraType = intent.getIntExtra("com.lannelix.searchtaobaoActivity.cameratype", 3);//m默认
        videoId = intent.getIntExtra("com.lannelix.videodetailactivity.video", 0);
        goodsId = intent.getIntExtra("com.lannelix.goodActivity.goodsid", 0);
        introduce = intent.getStringExtra("com.lannelix.introduce");
        videoPath = intent.getStringExtra("com.lannelix.cameraactivity.videopath");
        imgPath = intent.getStringExtra("com.lannelix.cameraactivity.imagepath");
        // Both path extras must be present, because File's constructor throws NullPointerException
        // on a null path.
        imgFile = new File(imgPath);
        videoFile = new File(videoPath);
        // Each case reads only the extras its upload method sends. Types 0 and 4 read the same
        // extras and post to the same endpoint; they differ only in what happens on success.
        switch (cameraType) {
            case 0://关联商品的视频
                // If this extra is absent the cast yields null, and the upload method then fails
                // when it reads sonSize.sizeid.
                sonSize= (SonSize) intent.getSerializableExtra("com.lannelix.seearchtaobaoSize");
                uploadShouFa();
                break;
            case 1://带商品信息上传
                sonSize= (SonSize) intent.getSerializableExtra("com.lannelix.seearchtaobaoSize");
                // Needed by uploadZiDai, which reads sonCategory.catid; a missing extra fails
                // there the same way.
                sonCategory= (SonCategory) intent.getSerializableExtra("com.lannelix.uploadtype");
                linkUrl=intent.getStringExtra("com.lannelix.videoDetailActivity.linkurl");
                price=intent.getStringExtra("com.lannelix.searchtaobaoActivity.price");
                url=intent.getStringExtra("com.lannelix.searchtaobaoActivity.url");
                proName=intent.getStringExtra("com.lannelix.searchtaobaoActivity.name");
                uploadZiDai();
                break;
            case 2://竞品视频
                sonSize= (SonSize) intent.getSerializableExtra("com.lannelix.seearchtaobaoSize");
                uploadComper();
                break;
            case 3://福利视频
                uploadFuli();
                break;
            case 4:
                sonSize= (SonSize) intent.getSerializableExtra("com.lannelix.seearchtaobaoSize");
                uploadByBuy();
                break;
            default:
                break;
        }
    }

    /**
     * 开始上传视频
     */
    private void uploadShouFa() {
        // userid comes from SPUtil with 0 as the default, so a missing stored id is sent as "0";
        // the UUID, the fixed token tag and a resolution of "0" follow in every upload method.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("goodsid", goodsId + "");
        params.addBodyParameter("sizeid", sonSize.sizeid);
        params.addBodyParameter("introduce", introduce);
        params.addBodyParameter("resolution", "0");
        // The two files go as multipart file parts. Only onSuccess deletes them, so after a
        // failure they stay on disk.
        params.addBodyParameter("video", videoFile);
        params.addBodyParameter("image", imgFile);
        // The reply deletes this upload's own files: the next intent sets the fields anew.
        final File videoFile = this.videoFile, imgFile = this.imgFile;
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "upload/video", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String reason = null;
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws JSONException when status is missing or not a number, and that
                    // skips both deletes and the toast.
                    int status = obj.getInt("status");
                    if (status == 200) {
                    }
                    // Deletion here does not depend on status, so the files are also removed for
                    // rejected uploads, and before reason is read.
                    videoFile.delete();
                    imgFile.delete();
                    reason = obj.getString("reason");
                    Toast.makeText(UploadService.this, reason, Toast.LENGTH_SHORT).show();

                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

                //总大小  当前大小  是否正在上传
                float num = ((float) current / total) * 100;
                int jindu = (int) num;
                // A false isUploading is treated as completion, and 100 is broadcast at once
                // rather than through the delayed runnable.
                if (!isUploading) {
                    intnentNum = 100;
                    Intent intent = new Intent();
                    intent.setAction("com.lannelix.main.download");
                    intent.putExtra("com.lannelix.download", intnentNum);
                    sendBroadcast(intent);
                } else {
                    intnentNum = jindu;
                    // The broadcast is posted 20 ms later on the handler. Each post sends whatever
                    // intnentNum holds when it runs, so posts that land close together can send
                    // the same value more than once.
                    handler.postDelayed(runnable, 20);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The HttpException and the message s are only printed; receivers get the bare
                // upload_error action with no extras.
                Intent intent = new Intent();
                intent.setAction("com.lannelix.upload_error");
                sendBroadcast(intent);
                Toast.makeText(UploadService.this, R.string.neterror_uoload, Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }
        });
    }

    /**
     * 自带的 上传视频
     */
    private void uploadZiDai() {
        // Type 1 sends the product's thumb url, link, price, title and category id instead of
        // goodsid, and posts to upload/goods rather than upload/video.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("thumb", url);
        params.addBodyParameter("linkurl", linkUrl);
        params.addBodyParameter("price", price);
        params.addBodyParameter("title", proName);
        params.addBodyParameter("catid", sonCategory.catid + "");
        params.addBodyParameter("sizeid", sonSize.sizeid);
        params.addBodyParameter("introduce", introduce);
        params.addBodyParameter("resolution", "0");
        params.addBodyParameter("video", videoFile);
        params.addBodyParameter("image", imgFile);
        // The reply deletes this upload's own files: the next intent sets the fields anew.
        final File videoFile = this.videoFile, imgFile = this.imgFile;
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "upload/goods", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String reason = null;
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    // Here reason is read before the deletes, so a reply without reason leaves
                    // both files on disk, unlike the other upload methods.
                    reason = obj.getString("reason");
                    videoFile.delete();
                    imgFile.delete();
                    // Only a status of 200 triggers the updatepro broadcast; the toast shows
                    // reason in either case.
                    if (status == 200) {
                        Intent intent=new Intent();
                        intent.setAction("com.lannelix.updatepro");
                        sendBroadcast(intent);
                    }
                    Toast.makeText(UploadService.this, reason, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                float num = ((float) current / total) * 100;
                int jindu = (int) num;
                if (!isUploading) {
                    intnentNum = 100;
                    Intent intent = new Intent();
                    intent.setAction("com.lannelix.main.download");
                    intent.putExtra("com.lannelix.download", intnentNum);
                    sendBroadcast(intent);
                } else {
                    intnentNum = jindu;
                    handler.postDelayed(runnable, 20);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Intent intent = new Intent();
                intent.setAction("com.lannelix.upload_error");
                sendBroadcast(intent);
                Toast.makeText(UploadService.this, R.string.neterror_uoload, Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }
        });
    }

    /**
     * 关联商品的 上传视频
     */
    private void uploadByBuy() {
        // Sends the same fields to the same endpoint as uploadShouFa; only the updatepro broadcast
        // on status 200 sets it apart.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("goodsid", goodsId + "");
        params.addBodyParameter("sizeid", sonSize.sizeid);
        params.addBodyParameter("introduce", introduce);
        params.addBodyParameter("resolution", "0");
        params.addBodyParameter("video", videoFile);
        params.addBodyParameter("image", imgFile);
        // The reply deletes this upload's own files: the next intent sets the fields anew.
        final File videoFile = this.videoFile, imgFile = this.imgFile;
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "upload/video", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String reason = null;
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    if (status == 200) {
                        Intent intent=new Intent();
                        intent.setAction("com.lannelix.updatepro");
                        sendBroadcast(intent);
                    }
                    // Deletion happens for every parsed status, not just 200, as in uploadShouFa.
                    videoFile.delete();
                    imgFile.delete();
                    reason = obj.getString("reason");
                    Toast.makeText(UploadService.this, reason, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                float num = ((float) current / total) * 100;
                int jindu = (int) num;
                if (!isUploading) {
                    intnentNum = 100;
                    Intent intent = new Intent();
                    intent.setAction("com.lannelix.main.download");
                    intent.putExtra("com.lannelix.download", intnentNum);
                    sendBroadcast(intent);
                } else {
                    intnentNum = jindu;
                    handler.postDelayed(runnable, 20);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The stack trace is printed first here, but receivers and the user see the same
                // broadcast and toast as in the other methods.
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("com.lannelix.upload_error");
                sendBroadcast(intent);
                Toast.makeText(UploadService.this, R.string.neterror_uoload, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 竞品视频上传
     */
    private void uploadComper() {
        // Type 2 sends videoid in place of goodsid, together with the size read for this type, and
        // posts to upload/video.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("sizeid", sonSize.sizeid);
        params.addBodyParameter("videoid", videoId + "");
        params.addBodyParameter("introduce", introduce);
        params.addBodyParameter("resolution", "0");
        params.addBodyParameter("video", videoFile);
        params.addBodyParameter("image", imgFile);
        // The reply deletes this upload's own files: the next intent sets the fields anew.
        final File videoFile = this.videoFile, imgFile = this.imgFile;
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "upload/video", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String reason = null;
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    if (status == 200) {
                    }
                    videoFile.delete();
                    imgFile.delete();
                    reason = obj.getString("reason");
                    Toast.makeText(UploadService.this, reason, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                float num = ((float) current / total) * 100;
                int jindu = (int) num;
                if (!isUploading) {
                    intnentNum = 100;
                    Intent intent = new Intent();
                    intent.setAction("com.lannelix.main.download");
                    intent.putExtra("com.lannelix.download", intnentNum);
                    sendBroadcast(intent);
                } else {
                    intnentNum = jindu;
                    handler.postDelayed(runnable, 20);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("com.lannelix.upload_error");
                sendBroadcast(intent);
                Toast.makeText(UploadService.this, R.string.neterror_uoload, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 福利视频上传
     */
    private void uploadFuli() {
        // sizeid is fixed at "0" and sonSize is never read, so type 3 needs no size extra; the
        // request goes to upload/fuli.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("sizeid", "0");
        params.addBodyParameter("videoid", videoId + "");
        params.addBodyParameter("introduce", introduce);
        params.addBodyParameter("resolution", "0");
        params.addBodyParameter("video", videoFile);
        params.addBodyParameter("image", imgFile);
        // The reply deletes this upload's own files: the next intent sets the fields anew.
        final File videoFile = this.videoFile, imgFile = this.imgFile;

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "upload/fuli", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String reason = null;
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    if (status == 200) {
                    }
                    videoFile.delete();
                    imgFile.delete();
                    reason = obj.getString("reason");
                    Toast.makeText(UploadService.this, reason, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                float num = ((float) current / total) * 100;
                int jindu = (int) num;
                if (!isUploading) {
                    intnentNum = 100;
                    Intent intent = new Intent();
                    intent.setAction("com.lannelix.main.download");
                    intent.putExtra("com.lannelix.download", intnentNum);
                    sendBroadcast(intent);
                } else {
                    intnentNum = jindu;
                    handler.postDelayed(runnable, 20);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Intent intent = new Intent();
                intent.setAction("com.lannelix.upload_error");
                sendBroadcast(intent);
                Toast.makeText(UploadService.this, R.string.neterror_uoload, Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }
        });
    }

    /**
     * Created when the service object is built, so it is bound to that thread's looper, which for
     * a service is the main thread. Posted runnables therefore run there, not on the worker thread
     * that runs onHandleIntent.
     */
    Handler handler = new Handler();
    /**
     * A single runnable shared by every upload: each delayed post broadcasts the current
     * intnentNum with the same action and extra key as the direct 100 broadcasts, so receivers
     * handle both alike.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Exceptions from sendBroadcast are caught and printed, so a failed progress update
            // does not propagate to the handler's thread.
            try {
                Intent intent = new Intent();
                intent.setAction("com.lannelix.main.download");
                intent.putExtra("com.lannelix.download", intnentNum);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
}
