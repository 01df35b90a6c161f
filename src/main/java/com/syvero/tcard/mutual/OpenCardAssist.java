/*
 * Collects the card screens' navigation and a few card data tasks behind one helper. Most methods
 * build an explicit Intent for one activity and attach their arguments as extras under fixed
 * string keys, which the target has to read back by the same names. They then start the activity,
 * usually for a result under the caller's request code, and several also play the
 * tcard_edit_info_in enter animation. setDefalutCard rewrites the default-card flags through
 * TCardInfoDBMgr and reports the outcome through an Observable. loadAccountCards and loadAllMyCard
 * fetch cards through a router call or CardModel and report completion through a VPromise.
 */
package com.syvero.tcard.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.card.R;
import com.syvero.card.router.AccountModuleRouter;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.AccountCardDBMgr;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.view.CardCustomFieldActivity;
import com.syvero.tcard.view.CardEditInfoActivity;
import com.syvero.tcard.view.CardLinkEditActivity;
import com.syvero.tcard.view.CardLinkIconChooseActivity;
import com.syvero.tcard.view.CardPhotoPreviewActivity;
import com.syvero.tcard.view.QRCodeActivity;
import com.syvero.tcard.view.SettingImageActivity;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.vcard.bean.EditVcardParams;
import com.syvero.vcard.view.TmailQRCodeListActivity;
import com.syvero.vcard.view.VCardCreateinfoActivity;
import com.syvero.vcard.view.VCardEditInfoActivity;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.VPromise;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OpenCardAssist {

    /**
     * Set to 0 in the constructor; the isRemark extra sent by openCardEditInfoActivity comes from
     * that method's parameter, not from this field.
     */
    private int isRemark;

    public OpenCardAssist() {
        this.isRemark = 0;
    }

    /**
     * 打开创建个人版名片界面的方法
     *
     * @param activity
     */
    public void openCreateVCardActivity(Activity activity, String mTmail, int requestCode) {
        Intent intent = new Intent(activity, VCardCreateinfoActivity.class);
        // The account string travels under the key "mTmail", the same key openCreateCardActivity
        // uses.
        intent.putExtra("mTmail", mTmail);
        activity.startActivityForResult(intent, requestCode);
        // Called right after starting the activity: the new screen slides in with
        // tcard_edit_info_in, and 0 gives the current screen no exit animation.
        activity.overridePendingTransition(R.anim.tcard_edit_info_in, 0);
    }

    /**
     * 打开个人名片编辑界面的方法
     *
     * @param activity
     */
    public void openVCardEditInfoActivity(Activity activity, EditVcardParams params, int requestCode) {
        Intent intent = new Intent(activity, VCardEditInfoActivity.class);
        intent.putExtra("edit_vcard_params", params);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.tcard_edit_info_in, 0);
    }

    /**
     * 打开创建企业版名片界面的方法
     *
     * @param activity
     */
    public void openCreateCardActivity(Activity activity, String mTmail, int requestCode) {
        Intent intent = new Intent(activity, CardEditInfoActivity.class);
        // CARD_CREATE_STATUS is the create value of edit_or_create_card. The edit path sends
        // CARD_EDIT_STATUS to the same activity.
        intent.putExtra("edit_or_create_card", CardConfigs.CARD_CREATE_STATUS);
        intent.putExtra("mTmail", mTmail);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.tcard_edit_info_in, 0);
    }

    /**
     * 打开名片共享界面的方法
     *
     * @param activity
     */
    public void openQRGroup(Activity activity, int requestCode) {
        // No extras and no custom animation; the list screen only reports back through
        // onActivityResult with requestCode.
        Intent intent = new Intent(activity, TmailQRCodeListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开编辑企业版名片界面的方法
     *
     * @param activity
     */
    public void openCardEditInfoActivity(Activity activity, long cardId, String userDomain, String vCardInfo ,boolean isfriend ,int isRemark, int requestCode) {
        // Same activity as the create path, but it also carries the card id, domain, vCard info,
        // friend flag and remark value that the create path leaves out.
        Intent intent = new Intent(activity, CardEditInfoActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("userDomain", userDomain);
        intent.putExtra("edit_or_create_card", CardConfigs.CARD_EDIT_STATUS);
        intent.putExtra("vCardInfo", vCardInfo);
        intent.putExtra("isfriend", isfriend);
        intent.putExtra("isRemark", isRemark);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.tcard_edit_info_in, 0);
    }

    public void openCardEditInfoActivity1(Activity activity, long cardId, String vcardUrl, boolean isfriend, int requestCode) {
    }

    /**
     * 打开设置图片界面
     */
    public void openSettingImage(Activity activity, SettingImageBean imageBean, int requestCode) {
        Intent intent = new Intent(activity, SettingImageActivity.class);
        intent.putExtra("settingImage", imageBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 查看大图
     */
    public void openPhotoPreviewActivity(Activity activity, String imagePath) {
        // Started without a request code, so no result comes back to the caller.
        Intent intent = new Intent(activity, CardPhotoPreviewActivity.class);
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
    }

    public void openCardCustomFieldActivity(Activity activity, String title, int type, boolean isSubmit, TNPCustomFieldBean data, String feedId, int position, int requestCode) {
        // Each argument goes in as its own extra; the target reads them back under these exact
        // keys.
        Intent intent = new Intent(activity, CardCustomFieldActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        intent.putExtra("isSubmit", isSubmit);
        intent.putExtra("feedId", feedId);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑卡片链接
     *
     * @param linkInfo
     */
    public void openEditLinkInfoActivity(Activity context, String linkInfo, long cardId, int requestCode) {
        Intent intent = new Intent(context, CardLinkEditActivity.class);
        intent.putExtra("linkInfo", linkInfo);
        intent.putExtra("cardId", cardId);
        context.startActivityForResult(intent, requestCode);
    }

    public void openAddLinkInfoActivity(Activity context, long cardId, int requestCode) {
        // Opens the same screen as openEditLinkInfoActivity and differs from it only by leaving
        // out the linkInfo extra.
        Intent intent = new Intent(context, CardLinkEditActivity.class);
        intent.putExtra("cardId", cardId);
        context.startActivityForResult(intent, requestCode);
    }

    public void openLinkIconChooseActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, CardLinkIconChooseActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity
     * @param tcardUrl
     * @param cardId
     * @param cardType
     * @param requstCode
     */
    public void openQRActivity(Activity activity, String tcardUrl, long cardId, String cardType, int requstCode) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra("tcardUrl", tcardUrl);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardType", cardType);
        activity.startActivityForResult(intent, requstCode);
    }

    /**
     * 设置默认名片
     *
     * @param cardId
     * @param tmail
     */
    public Observable<String> setDefalutCard(long cardId, String tmail) {
        // All database work runs on the calling thread before any Observable exists;
        // Observable.just only carries the outcome, "succeed" or "" after an exception.
        try {
            //查询默认名片
            TCardInfo cardInfo = TCardInfoDBMgr.getInstance().getDefaultCard(tmail);
            // With an existing default, the old and the new card are saved in one call: old
            // default 5 and cardId 7 give the list [card 5 with flag 0, card 7 with flag 1].
            if (cardInfo != null) { //默认名片不为空
                List<TCardInfo> list = new ArrayList<>();
                //取消原来的默认名片
                cardInfo.setDefaultCardFlag(0);
                list.add(cardInfo);
                //设置现在的默认名片
                TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                // If cardId matches no stored card, only the old default is cleared and the list
                // holds just that card.
                if (tCardInfo != null) {
                    tCardInfo.setDefaultCardFlag(1);
                    list.add(tCardInfo);
                }
                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(list);
            } else {
                //替换默认名片
                TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                List<TCardInfo> list = new ArrayList<>();
                if (tCardInfo != null) {
                    tCardInfo.setDefaultCardFlag(1);
                    list.add(tCardInfo);
                }
                TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(list);
            }
            return Observable.just("succeed");
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // the logger.
            TLog.logE(String.valueOf(e.getMessage()));
            return Observable.just("");
        }
    }

    /**
     * 获取名片数据，更新数据库 打入的参数是获取数据成功与否的状态
     */
    public void loadAccountCards(VPromise promise) {
        // Created outside the callback and filled inside it; final so the anonymous Resolve can
        // use it.
        final ArrayList<TCardInfo> tnpAccountCards = new ArrayList<>();
        // Both the router call and its callback run on background threads, so the database writes
        // below stay off the main thread.
        new AccountModuleRouter().getAccountCard().callOnSubThread().returnOnSubThread().call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map<String, String> accountCardsMap) {
                // Each map value is a JSON array of cards; the cards of all values are merged, so
                // values with 2 and 3 cards give 5 cards to save.
                if (null != accountCardsMap && !accountCardsMap.isEmpty()) {
                    Collection<String> cardLists = accountCardsMap.values();
                    for (String cards : cardLists) {
                        List<TCardInfo> tCardInfos = JsonConversionUtil.fromJsonList(cards, TCardInfo.class);
                        if (tCardInfos != null && !tCardInfos.isEmpty()) {
                            tnpAccountCards.addAll(tCardInfos);
                        }
                    }
                    if (!tnpAccountCards.isEmpty()) {
                        for (TCardInfo mCardInfo : tnpAccountCards) {
                            // Every merged card gets status 1 before saving, whatever status its
                            // JSON carried.
                            mCardInfo.setStatus(1);
                        }
                        // The same list is written to both the card table and the account-card
                        // table.
                        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(tnpAccountCards);
                        AccountCardDBMgr.getInstance().addOrUpdateAccountCards(tnpAccountCards);
                    }
                }
                // Resolves true even when the map was null or empty, so callers see success with
                // nothing saved.
                if (promise != null)
                    promise.resolve(true);
            }
        }, new Reject() {
            @Override
            public void call(Exception reason) {
                // A failure rejects, so callers can tell that no cards were loaded.
                if (promise != null)
                    promise.reject(reason);
            }
        });
    }

    public Observable<TCardInfo> getCardInfoById(long cardId) {
        return null;
    }

    /**
     * 获取当前用户的所有名片，刷新名片模块的middle层来通知
     */
    public void loadAllMyCard(VPromise promise) {
        // observeOn(Schedulers.io()) only moves the callbacks to an IO thread; which thread does
        // the loading is up to getAllMyCard. The loaded list itself is not passed to the promise.
        new CardModel().getAllMyCard().observeOn(Schedulers.io()).subscribe(new Action1<List<TCardInfo>>() {
            @Override
            public void call(List<TCardInfo> tCardInfos) {
                if (promise != null) {
                    promise.resolve("succeed");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // After logging, the promise is resolved with "" rather than rejected, so callers
                // tell failure from success only by the value, "" versus "succeed".
                TLog.logE(throwable.toString());
                if (promise != null) {
                    promise.resolve("");
                }
            }
        });
    }
}
