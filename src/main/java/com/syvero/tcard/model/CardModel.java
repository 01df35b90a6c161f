/*
 * Card operations on the client side: each method calls CardService and unwraps the (meta,
 * payload) pair with data(). List fetches and tag changes then write the result into local tables
 * through the DB managers. The template and my-card fetches send the version last stored in
 * VersionDBMgr under their key. After saving the data they store the reply's version, so a later
 * call sends the version the device now holds. getOrgCard is passed through unchanged, with no
 * meta check and no local write.
 */
package com.syvero.tcard.model;

import android.support.v4.util.Pair;

import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPGetMyCardsBean;
import com.syvero.tcard.bean.net.TNPAddTagInput;
import com.syvero.tcard.bean.net.TNPDeleteTagInput;
import com.syvero.tcard.bean.net.TNPGetAllMyCardInput;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.VcardConfig;
import com.syvero.tnetwork.response.MetaBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The card calls the module makes: each goes to the server through CardService and keeps what
 * comes back in the local database. An answer whose meta is not success is an error.
 */
public class CardModel {

    /**
     * Keys under which VersionDBMgr keeps the last received version of the my-card list and of the
     * card template.
     */
    private static final String VERSION_MY_CARD = "my_card";
    private static final String VERSION_VCARD_CONFIG = "vcard_config";

    /**
     * A null pair, a null meta or a nonzero code throws, which inside map reaches the subscriber
     * as onError; a null pair or null meta carries the message "no answer".
     */
    private static <T> T data(Pair<MetaBean, T> pair) {
        if (pair == null || pair.first == null || pair.first.getCode() != 0) {
            throw new IllegalStateException(pair == null || pair.first == null ? "no answer" : pair.first.getMessage());
        }
        return pair.second;
    }

    public Observable<String> uploadFile(String filePath) {
        return CardService.uploadFile(filePath).map(new Func1<Pair<MetaBean, String>, String>() {
            @Override
            public String call(Pair<MetaBean, String> pair) {
                return data(pair);
            }
        });
    }

    /**
     * The card template; its visible fields are kept in vcard_config with its version.
     */
    public Observable<TNPGetVCardFieldListOutput> loadVCardFieldList() {
        // getVersion returns null when nothing is stored under the key or the database is not
        // open.
        return CardService.getVCardFieldList(VersionDBMgr.getInstance().getVersion(VERSION_VCARD_CONFIG))
                .map(new Func1<Pair<MetaBean, TNPGetVCardFieldListOutput>, TNPGetVCardFieldListOutput>() {
                    @Override
                    public TNPGetVCardFieldListOutput call(Pair<MetaBean, TNPGetVCardFieldListOutput> pair) {
                        TNPGetVCardFieldListOutput output = data(pair);
                        // When the reply has no field list, nothing is saved and the stored
                        // version stays as it was, so the next call sends the old version again.
                        if (output != null && output.getFieldList() != null) {
                            List<VcardConfig> configs = new ArrayList<>();
                            for (TNPGetVCardInfo info : output.getFieldList()) {
                                configs.add(new VcardConfig(info.getFieldId(), info.getDisplayOrder(), info.getFieldName(),
                                        info.getValidateRegex(), info.getVcardName(), info.getUseType(), info.getViewType(),
                                        info.getViewValue(), info.getvCardStatus(), info.getMaxLength(), info.getGuideWords(),
                                        info.getIsRequire(), info.getCardInfoGuideWords()));
                            }
                            // The fields are written before the version, so a version is recorded
                            // only after its fields were handed to the database.
                            VCardConfigDBMgr.getInstance().addOrUpdateVCardInfo(configs);
                            VersionDBMgr.getInstance().replaceVersion(VERSION_VCARD_CONFIG, output.getVersion());
                        }
                        return output;
                    }
                });
    }

    public Observable<Object> addTag(final long cardId) {
        TNPAddTagInput input = new TNPAddTagInput();
        input.setCardId(cardId);
        return CardService.addTag(input).map(new Func1<Pair<MetaBean, Object>, Object>() {
            @Override
            public Object call(Pair<MetaBean, Object> pair) {
                // Called only for its check. A failed answer throws here before the tag table is
                // touched, so the local tag changes only after the server accepted the change. The
                // meta is emitted because the payload is not used.
                data(pair);
                TCardTagDBMgr.getInstance().addTCardTag(cardId);
                return pair.first;
            }
        });
    }

    public Observable<Object> deleteTag(final long cardId) {
        TNPDeleteTagInput input = new TNPDeleteTagInput();
        input.setCardId(cardId);
        return CardService.deleteTag(input).map(new Func1<Pair<MetaBean, Object>, Object>() {
            @Override
            public Object call(Pair<MetaBean, Object> pair) {
                data(pair);
                TCardTagDBMgr.getInstance().deleteTCardTag(cardId);
                return pair.first;
            }
        });
    }

    public Observable<List<TCardInfo>> getOrgCard(String tmail) {
        return CardService.getOrgCard(tmail);
    }

    public Observable<String> getRemarkById(TNPCreateRemarkInputForm inputForm) {
        return CardService.getRemarkById(inputForm).map(new Func1<Pair<MetaBean, String>, String>() {
            @Override
            public String call(Pair<MetaBean, String> pair) {
                return data(pair);
            }
        });
    }

    /**
     * The user's cards from the server, kept as the user's own cards with the list's version.
     */
    public Observable<List<TCardInfo>> getAllMyCard() {
        TNPGetAllMyCardInput input = new TNPGetAllMyCardInput();
        input.setVersion(VersionDBMgr.getInstance().getVersion(VERSION_MY_CARD));
        return CardService.getAllMyCard(input).map(new Func1<Pair<MetaBean, TNPGetMyCardsBean>, List<TCardInfo>>() {
            @Override
            public List<TCardInfo> call(Pair<MetaBean, TNPGetMyCardsBean> pair) {
                TNPGetMyCardsBean bean = data(pair);
                // A missing bean or card list yields an empty list, leaving both the tables and
                // the stored version untouched.
                if (bean == null || bean.getCardInfos() == null) {
                    return new ArrayList<>();
                }
                // addOrUpdateMyCards writes both the tcard_info and the toon_card rows before the
                // version moves forward.
                TCardInfoDBMgr.getInstance().addOrUpdateMyCards(bean.getCardInfos());
                VersionDBMgr.getInstance().replaceVersion(VERSION_MY_CARD, bean.getVersion());
                return bean.getCardInfos();
            }
        });
    }
}
