/*
 * Exposes media features to web pages as the bridge module "media": choosing and previewing
 * images, playing audio and video, recording audio, and recording or picking video. Each bridge
 * method first calls prepareCheck with its action constant and returns without a callback if that
 * check returns true or no callback was passed. It then turns the JSON parameter string into a map
 * and reads optional keys with defaults. Local file names are resolved against a per-app download
 * folder built from FileHelper.getFileDir() and the app id, and isInsideDir rejects names that
 * would land outside it. Results from the recording and image screens arrive later as
 * GlobalEventBus events, whose listeners are registered here and then call the web callback.
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.common.utils.permissions.PermissionsMgr;
import com.syvero.toongine.common.utils.permissions.PermissionsResultAction;
import com.syvero.toongine.nativeapi.common.media.audio.play.AudioMediaActivity;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.common.media.video.play.VideoMediaActivity;
import com.syvero.toongine.nativeapi.common.media.video.record.VideoRecorderActivity;
import com.syvero.toongine.nativeapi.common.photoPick.ChooseImageUtil;
import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@JSMoudle(name = "media")
public class MediaModule extends TNModule {
    private static final String ACTION_MEDIA_CHOOSEIMAGE = "action_media_chooseImage";
    private static final int DEFAULT_IMAGETYPE = 0;
    private static final int DEFAULT_PAGEINDEXTYPE = 0;
    public static final String MEDIAMODULE_PREVIEWIMAGE_CURRENT = "current";
    public static final String MEDIAMODULE_PREVIEWIMAGE_IMAGES = "images";
    public static final String MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE = "imageType";
    public static final String MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE = "pageIndexType";
    private static final String ACTION_MEDIA_PREVIEWIMAGE = "action_media_previewImage";
    private static final String ACTION_MEDIA_AUDIOPLAY = "action_media_audioPlay";
    private static final String ACTION_MEDIA_VIDEOPLAY = "action_media_videoPlay";
    /**
     * Used by previewImage when the caller gives no "current" value.
     */
    private static final int DEFAULT_CURRENT = 1;
    /**
     * urlType codes: "0" is a bare name resolved inside the app's download folder, "1" is a path
     * used as given, and any other value, including the default "2", is played without an
     * existence check.
     */
    private static final String LOCAL_FILE_NAME = "0";
    private static final String LOCAL_FILE_PATH = "1";
    private static final String INTERNET_FILE_URL = "2";
    public static final String MEDIAMODULE_AUDIO_URL = "url";
    public static final String MEDIAMODULE_AUDIO_URLTYPE = "urlType";
    public static final String MEDIAMODULE_VIDEO_URL = "url";
    public static final String MEDIAMODULE_VIDEO_URLTYPE = "urlType";
    public static final String MEDIAMODULE_VIDEO_FULLSCREEN = "verticalFullScreen";
    private static final String ACTION_MEDIA_AUDIORECORD = "action_media_audioRecord";
    private static final String ACTION_MEDIA_CHOOSEVIDEO = "action_media_chooseVideo";
    public static final String MEDIAMODULE_VIDEORECORD_VIDEODURATION = "videoDuration";
    public static final String MEDIAMODULE_VIDEORECORD_BASE64 = "base64";
    public static final String MEDIAMODULE_AUDIORECORD_RETURNPATH = "path";
    public static final String MEDIAMODULE_AUDIORECORD_RETURNDURATION = "duration";
    public static final String MEDIAMODULE_AUDIORECORD_FILENAME = "filename";
    public static final String MEDIAMODULE_AUDIORECORD_MAXDURATION = "maxDuration";
    public static final String MEDIAMODULE_VIDEORECORD_VIDEOPATH = "videoPath";
    public static final String DEFAULT_VIDEO_TYPE = ".mp4";
    /**
     * sourceType values dispatched by jumpVideoRecord; 0 lets the user pick camera or album from a
     * sheet.
     */
    private static final int VIDEORECODER_SOURCETYPE_USERCHOOSE = 0;
    private static final int VIDEORECODER_SOURCETYPE_CAMERA = 1;
    private static final int VIDEORECODER_SOURCETYPE_ALBUME = 2;
    /**
     * Keys read by chooseVideo; unlike the neighbouring keys these are per-instance fields, and
     * the maxDuration value is read in seconds.
     */
    private String MEDIAMODULE_VIDEORECORD_FILENAME = "filename";
    private String MEDIAMODULE_VIDEORECORD_SOURCETYPE = "sourceType";
    private String MEDIAMODULE_VIDEORECORD_MAXDURATION = "maxDuration";
    /**
     * Appended to audio file names that do not already end with it.
     */
    public static final String DEFAULT_AUDIO_TYPE = ".amr";
    /**
     * MIME type given to the system picker in jumpToAlbum.
     */
    public static final String CHOOSE_FILE_TYPE = "video/mp4";

    /**
     * Passes the parsed options to ChooseImageUtil, then answers the page when event 103 arrives:
     * code 0 returns the event data as a string, and any other code returns a fixed failure
     * object.
     */
    @JSMethod(alias = "chooseImage")
    public void chooseImage(final Activity activity, final String params, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_CHOOSEIMAGE) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams;
        // A null or empty string gives an empty map, so ChooseImageUtil always receives a non-null
        // map.
        if (params != null && !params.isEmpty()) {
            enterParams = FileHelper.toHashMap(params);
        } else {
            enterParams = new HashMap<>();
        }

        ChooseImageUtil chooseImageUtil = new ChooseImageUtil();
        chooseImageUtil.handleChooseImage(activity, enterParams);

        // The listener is registered after handleChooseImage returns, so the event must be posted
        // later, once the picking screen has finished.
        GlobalEventBus.register(this, 103, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                final Value messageValue = globalBean.getValue();
                int code = messageValue.getCode();
                if (code == 0) {
                    // String.valueOf turns null data into the text "null" instead of throwing.
                    String smallBase64Img = String.valueOf(messageValue.getData());
                    function.onCallBack(new CallbackObj(0, "msg-default-success", smallBase64Img));
                } else {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            }
        });
    }

    /**
     * Starts the image preview screen and reports success as soon as the screen has been launched,
     * not when the user closes it.
     */
    @JSMethod(alias = "previewImage")
    public void previewImage(Activity activity, String params, BridgeWebView view, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_PREVIEWIMAGE) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);

        int current;
        if (enterParams.containsKey(MEDIAMODULE_PREVIEWIMAGE_CURRENT)) {
            // The value must be an Integer, because the cast unboxes it to int.
            current = (int) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_CURRENT);
        } else {
            current = DEFAULT_CURRENT;
        }

        ArrayList<String> imageList = new ArrayList<>();
        // "images" must be a JSONArray. Each entry is read as a string, and a JSONException only
        // stops the loop, so entries read before it are kept.
        JSONArray jsonArray = (JSONArray) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_IMAGES);
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                imageList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int imageType;
        if (enterParams.containsKey(MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE)) {
            imageType = (int) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE);
        } else {
            imageType = DEFAULT_IMAGETYPE;
        }

        int pageIndexType;
        if (enterParams.containsKey(MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE)) {
            pageIndexType = (int) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE);
        } else {
            pageIndexType = DEFAULT_PAGEINDEXTYPE;
        }

        Intent intent = PreviewImgActivity.getIntent(activity, current, imageList, imageType, pageIndexType);
        activity.startActivity(intent);

        // This is the only callback this method sends; the screen's outcome is not reported back.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    /**
     * Plays audio from a remote URL or a local file. The callback is called only on failure; a
     * successful start sends nothing.
     */
    @JSMethod(alias = "audioPlay")
    public void audioPlay(Activity activity, String params, BridgeWebView view, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_AUDIOPLAY) || function == null || activity == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        // Without a "url" key the call ends without any callback.
        if (!enterParams.containsKey(MEDIAMODULE_AUDIO_URL)) {
            return;
        }
        String audioUrl = (String) enterParams.get(MEDIAMODULE_AUDIO_URL);
        String urlType;
        if (enterParams.containsKey(MEDIAMODULE_AUDIO_URLTYPE)) {
            urlType = (String) enterParams.get(MEDIAMODULE_AUDIO_URLTYPE);
        } else {
            urlType = INTERNET_FILE_URL;
        }

        // Only type "0" with a WVProvider activity is resolved. For example, name "a.amr" and app
        // id X become getFileDir()/X/download/a.amr, and "00000" is used as that segment when
        // there is no app info.
        if (TextUtils.equals(urlType, LOCAL_FILE_NAME) && activity instanceof WVProvider) {
            OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
            String fileDir = FileHelper.getFileDir() + File.separator
                    + (openAppInfo == null ? "00000" : openAppInfo.getAppId())
                    + File.separator + "download";
            // A name such as "../x.amr" escapes the folder and is rejected with data "-1" before
            // any path is built.
            if (!isInsideDir(fileDir, audioUrl)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "-1"));
                return;
            }
            audioUrl = fileDir + File.separator + audioUrl;
        }

        // Types other than "0" and "1" start the player without checks. Local types start it only
        // if the final path exists, otherwise the page gets "-1".
        if ((!urlType.equals(LOCAL_FILE_NAME) && !urlType.equals(LOCAL_FILE_PATH)) || FileHelper.isExist(audioUrl)) {
            Intent intent = AudioMediaActivity.initializationIntent(activity, audioUrl);
            activity.startActivity(intent);
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "-1"));
        }

    }

    /**
     * Same flow as audioPlay, plus an optional portrait full-screen flag for the video player;
     * success is likewise not reported.
     */
    @JSMethod(alias = "videoPlay")
    public void videoPlay(Activity activity, String params, BridgeWebView view, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_VIDEOPLAY) || function == null || activity == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        if (!enterParams.containsKey(MEDIAMODULE_VIDEO_URL)) {
            return;
        }
        String videoUrl = (String) enterParams.get(MEDIAMODULE_VIDEO_URL);
        boolean fullScreen = false;

        // The flag is used only when it is a real boolean; strings such as "true" leave it false.
        if (enterParams.containsKey(MEDIAMODULE_VIDEO_FULLSCREEN) &&
                enterParams.get(MEDIAMODULE_VIDEO_FULLSCREEN) instanceof Boolean) {
            fullScreen = (boolean) enterParams.get(MEDIAMODULE_VIDEO_FULLSCREEN);
        }

        String urlType;
        if (enterParams.containsKey(MEDIAMODULE_VIDEO_URLTYPE)) {
            urlType = (String) enterParams.get(MEDIAMODULE_VIDEO_URLTYPE);
        } else {
            urlType = INTERNET_FILE_URL;
        }

        if (TextUtils.equals(urlType, LOCAL_FILE_NAME) && activity instanceof WVProvider) {
            OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
            String fileDir = FileHelper.getFileDir() + File.separator
                    + (openAppInfo == null ? "00000" : openAppInfo.getAppId())
                    + File.separator + "download";
            if (!isInsideDir(fileDir, videoUrl)) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "-1"));
                return;
            }
            videoUrl = fileDir + File.separator + videoUrl;
        }

        if ((!urlType.equals(LOCAL_FILE_NAME) && !urlType.equals(LOCAL_FILE_PATH)) || FileHelper.isExist(videoUrl)) {
            Intent intent = VideoMediaActivity.initializationIntent(activity, videoUrl, fullScreen);
            activity.startActivity(intent);
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "-1"));
        }
    }

    /**
     * Opens the audio recorder for a file in the app's download folder and reports the event 900
     * data as the result.
     */
    @JSMethod(alias = "audioRecord")
    public void audioRecord(final Activity activity, String params, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_AUDIORECORD) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        // As in chooseVideo, an absent filename is replaced by the current time in milliseconds.
        final String fileName = (String) enterParams.get(MEDIAMODULE_AUDIORECORD_FILENAME);
        StringBuffer sbFileName = new StringBuffer(fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName);

        // Default limit is 60, passed unchanged to AudioRecordActivity; chooseVideo, by contrast,
        // converts its limit to milliseconds.
        int duration;
        if (enterParams.containsKey(MEDIAMODULE_AUDIORECORD_MAXDURATION)) {
            duration = (int) enterParams.get(MEDIAMODULE_AUDIORECORD_MAXDURATION);
        } else {
            duration = 60;
        }
        final int maxDuration = duration;

        // A non-WVProvider activity ends the call with no callback, because the app id needed for
        // the folder cannot be read.
        if (activity == null || !(activity instanceof WVProvider)) {
            return;
        }

        final OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
        // Ends with a separator so the recorder can join it directly with the file name.
        final String filePath = FileHelper.getFileDir() + File.separator
                + (openAppInfo == null ? "00000" : openAppInfo.getAppId())
                + File.separator + "download" + File.separator;

        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};

        // Example: "memo" becomes "memo.amr", while "memo.amr" stays as is.
        if (!sbFileName.toString().endsWith(DEFAULT_AUDIO_TYPE)) {
            sbFileName.append(DEFAULT_AUDIO_TYPE);
        }

        // The extension is added before this check, so the name that is validated is the same one
        // the recorder gets.
        if (!isInsideDir(filePath, sbFileName.toString())) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            return;
        }

        // Registered before the permission request so the result listener is in place whichever
        // path starts the recorder. The data must be non-null, because toString is called on it.
        GlobalEventBus.register(this, 900, globalBean -> {
            Object data = globalBean.getValue().getData();
            function.onCallBack(new CallbackObj(0, "msg-default-success", data.toString()));
        });

        // If the permission is missing it is requested: a grant opens the recorder, and a denial
        // sends a failure object.
        if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(
                    activity, permission, new PermissionsResultAction() {

                        @Override
                        public void onGranted(List<String> list) {
                            jumpAudioRecord(activity, filePath, sbFileName.toString(), maxDuration);
                        }

                        @Override
                        public void onDenied(List<String> list) {
                            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        }
                    });
        } else {
            jumpAudioRecord(activity, filePath, sbFileName.toString(), maxDuration);
        }
    }

    /**
     * Resolves both paths canonically, so "..", "." and symbolic links are followed before
     * comparing. Example: dir "/d/app/download" with name "../x" resolves to "/d/app/x", which
     * lacks the prefix "/d/app/download/", so it returns false. Adding the separator also rejects
     * a sibling such as "/d/app/download2/x" and a name that resolves to the folder itself. A null
     * name or an IOException gives false.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the recorder without waiting for a result; the outcome comes back through event 900
     * registered in audioRecord.
     */
    private void jumpAudioRecord(Activity activity, String filePath, String fileName, int maxDuration) {
        Intent intent = AudioRecordActivity.initializationIntent(activity, filePath, fileName, maxDuration);
        activity.startActivity(intent);
    }

    /**
     * Records a video or lets the user pick one, depending on sourceType; a recorded result comes
     * back through event 901.
     */
    @JSMethod(alias = "chooseVideo")
    public void chooseVideo(Activity activity, String params, BridgeWebView view, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_CHOOSEVIDEO) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);

        // A missing filename leaves the builder empty, and it is filled with the current time in
        // milliseconds further down.
        StringBuilder sbFileName = new StringBuilder(enterParams.containsKey(MEDIAMODULE_VIDEORECORD_FILENAME)
                ? (String) enterParams.get(MEDIAMODULE_VIDEORECORD_FILENAME) : "");

        // The caller gives seconds and the recorder gets milliseconds, so 15 becomes 15000. Values
        // that are not Integer are ignored and keep the 10000 default.
        int duration = 10000;//10s
        if (enterParams.containsKey(MEDIAMODULE_VIDEORECORD_MAXDURATION) &&
                enterParams.get(MEDIAMODULE_VIDEORECORD_MAXDURATION) instanceof Integer) {
            duration = (int) enterParams.get(MEDIAMODULE_VIDEORECORD_MAXDURATION) * 1000;
        }
        final int maxDuration = duration;
        // sourceType must be present and be an Integer, because the cast unboxes it.
        final int sourceType = (int) enterParams.get(MEDIAMODULE_VIDEORECORD_SOURCETYPE);


        if (activity == null || !(activity instanceof WVProvider)) {
            return;
        }

        final OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
        final String filePath = FileHelper.getFileDir() + File.separator
                + (openAppInfo == null ? "00000" : openAppInfo.getAppId())
                + File.separator + "download" + File.separator;

        // Both permissions are requested for every sourceType, including album picking.
        String[] permission =
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        // Example: an empty name becomes a timestamp such as "1700000000000", which the next step
        // turns into "1700000000000.mp4".
        if (TextUtils.isEmpty(sbFileName.toString())) {
            sbFileName.append(System.currentTimeMillis());
        }

        if (!sbFileName.toString().endsWith(DEFAULT_VIDEO_TYPE)) {
            sbFileName.append(DEFAULT_VIDEO_TYPE);
        }

        if (!isInsideDir(filePath, sbFileName.toString())) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            return;
        }

        // Unlike audioRecord, this listener is registered against the activity rather than the
        // module.
        GlobalEventBus.register(activity, 901, globalBean -> {
            Object data = globalBean.getValue().getData();
            function.onCallBack(new CallbackObj(0, "msg-default-success", data.toString()));
        });

        // If either permission is missing both are requested: a grant goes on to jumpVideoRecord,
        // and a denial sends a failure object.
        if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(
                    activity, permission, new PermissionsResultAction() {

                        @Override
                        public void onGranted(List<String> list) {
                            jumpVideoRecord(activity, filePath, sbFileName.toString(), maxDuration, sourceType);
                        }

                        @Override
                        public void onDenied(List<String> list) {
                            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        }
                    });
        } else {
            jumpVideoRecord(activity, filePath, sbFileName.toString(), maxDuration, sourceType);
        }

    }

    /**
     * Chooses the camera, the album, or a chooser sheet. Any other sourceType only shows an error
     * toast, and the page gets no callback.
     */
    private void jumpVideoRecord(Activity activity, String filePath, String fileName, int maxDuration, int sourceType) {
        switch (sourceType) {
            case VIDEORECODER_SOURCETYPE_CAMERA:
                jumpToRecord(activity, filePath, fileName, maxDuration);
                break;
            case VIDEORECODER_SOURCETYPE_ALBUME:
                jumpToAlbum(activity);
                break;
            case VIDEORECODER_SOURCETYPE_USERCHOOSE:
                userChooseRecoder(activity, filePath, fileName, maxDuration);
                break;
            default:
                ToastUtils.makeText(activity, activity.getString(R.string.toongine_operation_error), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Shows a sheet with camera, album and cancel actions. Each action closes the sheet, and
     * choosing cancel sends no callback to the page.
     */
    private void userChooseRecoder(final Activity activity, String filePath, String fileName, int maxDuration) {
        TNBGetSinglePictureView pictureSheet = new TNBGetSinglePictureView(activity).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true);
        pictureSheet.show();

        pictureSheet.getCameraView().setOnClickListener(v -> {
            jumpToRecord(activity, filePath, fileName, maxDuration);
            pictureSheet.dismiss();
        });

        pictureSheet.getAlbumView().setOnClickListener(v -> {
            jumpToAlbum(activity);
            pictureSheet.dismiss();
        });

        pictureSheet.getCanvelView().setOnClickListener(v -> pictureSheet.dismiss());
    }

    /**
     * The file path is a folder ending with a separator, and maxDuration is already in
     * milliseconds.
     */
    private void jumpToRecord(Activity activity, String filePath, String fileName, int maxDuration) {
        Intent intent = VideoRecorderActivity.initializationIntent(activity, filePath, fileName, maxDuration);
        activity.startActivity(intent);
    }

    /**
     * Opens the system content picker for mp4 videos in a chooser titled from a string resource.
     * Request code 10040 means the choice returns to the activity's onActivityResult, not to a
     * listener in this module.
     */
    private void jumpToAlbum(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaModule.CHOOSE_FILE_TYPE);
        activity.startActivityForResult(Intent.createChooser(intent,
                activity.getString(R.string.toongine_choose_video)), 10040);
    }
}
