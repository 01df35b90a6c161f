/*
 * Lists services the card module offers to callers. Some report back through a router VPromise,
 * some return rx Observables, and activity launchers take a request code whose result comes back
 * through the caller's onActivityResult. A few checks return directly.
 */
package com.syvero.tcard.interfaces;

import android.app.Activity;
import android.content.Context;

import com.syvero.tcard.bean.SettingImageBean;
import com.tangxiaolv.router.VPromise;

import rx.Observable;

public interface ITCardProvider {
    void loadListVCardConfig(VPromise promise);

    void loadAllMyCard(VPromise promise);

    String getVCardInfo(Context context);

    void uploadFile(String filePath, VPromise promise);

    void openCreateCardActivity(Activity activity, String mTmail, int requestCode);

    void openQRActivity(Activity activity, String qrTitle, String qrIcon, String qrMessage, String qrShowMessage, int type, int requestCode);

    void openSettingImage(Activity activity, SettingImageBean settingImage, int requestCode);

    void getCardListByTmail(String tmail, VPromise promise);

    Observable<String> getTCardInfo(long cardId, String networkDomain);

    boolean isAlreadyTag(long cardId);

    Observable<Object> addTag(long cardId);

    Observable<Object> deleteTag(long cardId);

    /**
     * Returns a boxed Boolean, so unboxing a null result to boolean would throw
     * NullPointerException.
     */
    Boolean registerBind(String toonId, String token);
}
