/*
 * Router module implementing ITCardProvider: the entry points other modules call to open card
 * screens, upload files, load card data and manage tags. The screen openers mostly validate a
 * tmail or message argument, show an error toast when it is missing, and otherwise delegate to
 * OpenCardAssist or start QRCodeTmailActivity. Async CardModel work is bridged to router VPromise
 * callbacks: results resolve the promise, and errors reject it or, for org cards, resolve it with
 * null. Some paths return CardModel observables unchanged so the caller controls scheduling. The
 * two deprecated paths return constants.
 */
package com.syvero.tcard.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.interfaces.ITCardProvider;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.TCardTagDBMgr;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcard.view.QRCodeTmailActivity;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.vcard.bean.EditVcardParams;
import com.syvero.vcard.utils.VCardServiceUtils;
import com.syvero.vcard.utils.VcardCharStringUtils;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

@RouterModule(host = "tcardProvider", scheme = "toon")
public class TCardProvider implements IRouter, ITCardProvider {

    /**
     * 创建名片接口提供
     *
     * @param activity    activity
     * @param mTmail      名片tmail
     * @param requestCode 启动跳转请求码
     */
    @Override
    @RouterPath("/openCreateCard")
    public void openCreateCardActivity(Activity activity, String mTmail, int requestCode) {
        // Unlike openCreateVCard, this path does no argument check and hands the tmail straight to
        // OpenCardAssist.
        new OpenCardAssist().openCreateCardActivity(activity, mTmail, requestCode);
    }

    @RouterPath("/openCreateVCard")
    public void openCreateVCardActivity(Activity activity, String mTmail, int requestCode) {
        // A null or empty tmail shows the localized params_error toast and opens nothing.
        if (TextUtils.isEmpty(mTmail)) {
            ToastUtil.showErrorToast(activity.getResources().getString(R.string.params_error));
        } else {
            new OpenCardAssist().openCreateVCardActivity(activity, mTmail, requestCode);
        }
    }

    @RouterPath("/openEditVCard")
    public void openEditVCardActivity(Activity activity, EditVcardParams params, int requestCode) {
        // Rejects both a null params object and params without a tmail. The toast text here is a
        // literal string, not a resource.
        if (params == null || TextUtils.isEmpty(params.getmTmail())) {
            ToastUtil.showErrorToast("参数错误");
        } else {
            new OpenCardAssist().openVCardEditInfoActivity(activity, params, requestCode);
        }
    }

    /**
     * 设置，头像、标题、描述接口提供
     */
    @Override
    @RouterPath("/openSettingImage")
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        new OpenCardAssist().openSettingImage(activity, bean, requestCode);
    }

    @Override
    @RouterPath("/openQRActivity")
    public void openQRActivity(Activity activity, String qrTitle, String qrIcon, String qrMessage, String qrShowMessage, int type, int requstCode) {
        // qrMessage is the content of the QR code. Without it, the tcard_error_data prompt is
        // shown and no screen opens.
        if (TextUtils.isEmpty(qrMessage)) {
            ToastUtil.showTextViewPrompt(com.syvero.card.R.string.tcard_error_data);
        } else {
            // The extra keys used here are also used by the openQRTmail overload, which sends only
            // title, message and type.
            Intent intent = new Intent(activity, QRCodeTmailActivity.class);
            intent.putExtra("qr_title", qrTitle);
            intent.putExtra("qr_icon", qrIcon);
            intent.putExtra("qr_message", qrMessage);
            intent.putExtra("qr_showmessage", qrShowMessage);
            intent.putExtra("qr_type", type);
            // Started for a result, so the caller receives the outcome with requstCode. The
            // openQRTmail overload uses startActivity and gets nothing back.
            activity.startActivityForResult(intent, requstCode);
        }
    }

    /**
     * 打开tmail二维码页面
     *
     * @param activity  传入上下文
     * @param qrMessage value
     * @param type      type
     */
    @RouterPath("/openQRTmail")
    public void openQRActivity(Activity activity, String qrMessage, int type) {
        if (TextUtils.isEmpty(qrMessage)) {
            ToastUtil.showTextViewPrompt(com.syvero.card.R.string.tcard_error_data);
        } else {
            // The title is the text before the first '@'. For example, "abc@host" gives "abc",
            // while "@host" or a message without '@' gives an empty title.
            String prefix = "";
            if (qrMessage.contains("@")) {
                String[] tmails = qrMessage.split("@");
                // The length check is needed because "@" alone splits into an empty array: split
                // drops trailing empty strings.
                if (tmails.length > 0 && !TextUtils.isEmpty(tmails[0])) {
                    prefix = tmails[0];
                }
            }
            Intent intent = new Intent(activity, QRCodeTmailActivity.class);
            intent.putExtra("qr_title", prefix);
            intent.putExtra("qr_message", qrMessage);
            intent.putExtra("qr_type", type);
            activity.startActivity(intent);
        }
    }


    /**
     * 注册绑定，已废弃，直接返回true
     *
     * @param userId    用户id
     * @param userToken 用户token
     * @return {@code true}
     */
    @Override
    @Deprecated
    @RouterPath("/registerBind")
    public Boolean registerBind(String userId, String userToken) {
        // Always returns true and has no side effects.
        return true;
    }

    /**
     * 上传文件
     *
     * @param filePath 路径
     * @param callback 上传文件回调
     */
    @Override
    @RouterPath("/uploadFile")
    public void uploadFile(String filePath, final VPromise callback) {
        // An empty or null path rejects the promise at once, with the message "参数为空", without
        // calling CardModel.
        if (!TextUtils.isEmpty(filePath)) {
            // subscribeOn and observeOn both use the computation scheduler, so the upload and the
            // promise callbacks run off the calling thread.
            new CardModel().uploadFile(filePath).
                    observeOn(Schedulers.computation()).
                    subscribeOn(Schedulers.computation()).
                    subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                // Rejects with a fresh Exception, so the upload error's type and
                                // message are not passed to the caller.
                                callback.reject(new Exception());
                            }
                        }

                        @Override
                        public void onNext(String fileKey) {
                            // A null fileKey is skipped: only non-null keys resolve the promise.
                            if (callback != null && fileKey != null) {
                                callback.resolve(fileKey);
                            }
                        }
                    });
        } else if (callback != null) {
            callback.reject(new Exception("参数为空"));
        }
    }

    /**
     * 查询卡片信息，已废弃
     *
     * @param cardId 要查询的cardId号
     */
    @Override
    @Deprecated
    @RouterPath("/getTCardInfo")
    public Observable<String> getTCardInfo(long cardId, String networkDomain) {
        // Always emits a single null, whatever the arguments.
        return Observable.just(null);
    }

    /**
     * 获取vcard配置文件中的value字段值
     * @param resource 上下文
     * @return 返回的vcard_value_cn json值
     */
    @Override
    @RouterPath("/getVCardInfo")
    public String getVCardInfo(Context resource) {
        return VcardCharStringUtils.getJson("vcardvalue_cn.json", resource);
    }

    /**
     * 加载全部的卡片
     */
    @Override
    @RouterPath("/loadAllMyCard")
    public void loadAllMyCard(VPromise callBack) {
        new OpenCardAssist().loadAllMyCard(callBack);
    }

    @Override
    @RouterPath("/getCardListByTmail")
    public void getCardListByTmail(String tmail, VPromise callback) {
        if (callback != null) {
            // A synchronous local lookup by tmail whose result, which may be null, resolves the
            // promise directly. With no callback, no lookup is done.
            callback.resolve(TCardInfoDBMgr.getInstance().getTCardInfo(tmail));
        }
    }

    /**
     * 获取vcard模板
     */
    @Override
    @RouterPath("/loadListVCardConfig")
    public void loadListVCardConfig(final VPromise callback) {
        // Only observeOn is set, so the promise is settled on an io thread.
        new CardModel().loadVCardFieldList().
                observeOn(Schedulers.io()).
                subscribe(new Observer<TNPGetVCardFieldListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Rejects with an empty Exception, dropping the original error.
                            callback.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(TNPGetVCardFieldListOutput fieldListOutput) {
                        if (callback != null) {
                            callback.resolve(fieldListOutput);
                        }
                    }
                });
    }

    @Override
    @RouterPath("/addTag")
    public Observable<Object> addTag(long cardId) {
        // The CardModel observable is returned unchanged, so the caller picks the schedulers and
        // handles errors. The same holds for deleteTag.
        return new CardModel().addTag(cardId);
    }

    @Override
    @RouterPath("/deleteTag")
    public Observable<Object> deleteTag(long cardId) {
        return new CardModel().deleteTag(cardId);
    }

    @Override
    @RouterPath("/isAlreadyTag")
    public boolean isAlreadyTag(long cardId) {
        // Checks only the local tag store through TCardTagDBMgr, so the answer reflects what has
        // been saved on this device.
        return TCardTagDBMgr.getInstance().getTCardTag(cardId) != null;
    }

    @RouterPath("/getOrgCardOfTmail")
    public void getOrgCardOfTmail(String tNameOrTmail, final VPromise callback) {
        // Only subscribeOn is set, so the promise is settled from the io thread where the work
        // runs, not the caller's thread.
        new CardModel().getOrgCard(tNameOrTmail).subscribeOn(Schedulers.io()).subscribe(new Observer<List<TCardInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and resolve the promise with null rather than rejecting it, so
                // callers see a failure the same way as an empty result.
                TLog.logE(e.toString());
                if (callback != null) {
                    callback.resolve(null);
                }
            }

            @Override
            public void onNext(List<TCardInfo> vcardlist) {
                if (callback != null) {
                    callback.resolve(vcardlist);
                }
            }
        });
    }

    @RouterPath("/openCardEditInfoActivity")
    public void openCardEditInfoActivity(Activity activity, long cardId, String vcardInfoJson,
                                         boolean isfriend, int isRemark, int requestCode) {
        // Sends an empty string in the argument position between cardId and vcardInfoJson.
        new OpenCardAssist().openCardEditInfoActivity(activity, cardId, "", vcardInfoJson, isfriend, isRemark, requestCode);
    }

    @RouterPath("/openCardEditInfoActivity1")
    public void openCardEditInfoActivity1(Activity activity, long cardId, String vcardurl,
                                          boolean isFromChat, int requestCode) {
        new OpenCardAssist().openCardEditInfoActivity1(activity, cardId, vcardurl, isFromChat, requestCode);
    }

    @RouterPath("/getRemarkById")
    public Observable<String> getRemarkById(long cardId) {
        // cardId is wrapped in a TNPCreateRemarkInputForm because CardModel.getRemarkById takes
        // that form. The resulting observable is returned unchanged.
        TNPCreateRemarkInputForm tnpRemarkInput = new TNPCreateRemarkInputForm();
        tnpRemarkInput.setCardId(cardId);
        return new CardModel().getRemarkById(tnpRemarkInput);
    }

    @RouterPath("/loadAccountCards")
    public void loadAccountCards(VPromise callback) {
        new OpenCardAssist().loadAccountCards(callback);
    }

    @RouterPath("/getUuidPrikey")
    public void getUuidPrikey(VPromise promise) {

    }

    @RouterPath("/BuilderDataToVCardStr")
    public void BuilderDataToVCardStr(Context context, Map<String, Object> params, Map<String, String> emailAddressMap, VPromise callback) {
        // The vCard data is only built when a callback exists, since the result is delivered only
        // through it.
        if (callback != null) {
            new VCardServiceUtils().getVcardFileByCardInfos(context, params, emailAddressMap, callback);
        }
    }

    @RouterPath("/openQRGroup")
    public void openQRGroup(Activity activity, int requestCode) {
        new OpenCardAssist().openQRGroup(activity, requestCode);
    }

}
