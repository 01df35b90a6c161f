/*
 * Wraps the card backend's HTTP endpoints as RxJava Observables: each static method builds or
 * takes a request bean, hands it with a domain and path to the ToonService singleton (or
 * UploadService for files), and maps the raw Pair of MetaBean and untyped payload into a typed
 * result. Payloads are turned into beans by calling toString on them and parsing that text with
 * JsonConversionUtil. The MetaBean is passed through unchanged so callers can read the response
 * status. updateCard and getOrgCard also write results into local storage through TCardInfoDBMgr
 * and VersionDBMgr, and these writes happen inside the mapping step when a response is emitted.
 * The class holds no state besides its two domain constants.
 */
package com.syvero.tcard.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tcard.bean.GetDefaultBean;
import com.syvero.tcard.bean.GetDefaultCardOutput;
import com.syvero.tcard.bean.GetDefaultOutput;
import com.syvero.tcard.bean.SetDefaultCardOutput;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPDeleteCardInput;
import com.syvero.tcard.bean.TNPGetMyCardsBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.local.CheckCollectUpdateInput;
import com.syvero.tcard.bean.net.TNPAddLinkInput;
import com.syvero.tcard.bean.net.TNPAddLinkOutput;
import com.syvero.tcard.bean.net.TNPAddTagInput;
import com.syvero.tcard.bean.net.TNPDeleteLinkInput;
import com.syvero.tcard.bean.net.TNPDeleteTagInput;
import com.syvero.tcard.bean.net.TNPGetAllMyCardInput;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.bean.net.TNPUpdateLinkInput;
import com.syvero.tcard.bean.net.TNPVersion;
import com.syvero.tcard.bean.net.getCardInfoListByTmailOutput;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.UploadService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CardService {

    /**
     * Domain used by every call except getAllMyCard and getOrgCard, which use TCARD_QUERY_DOMAIN;
     * both constants hold the same value, so all requests reach one host.
     */
    private static final String TCARD_FACTORY_DOMAIN = "api.service.example";
    private static final String TCARD_QUERY_DOMAIN = "api.service.example";

    /**
     * 创建一张名片
     */
    public static Observable<Pair<MetaBean, TNPCreateCardOutput>> createCard(TNPCreateCardInputForm createCardBody) {
        // Overwrites whatever card type the caller put on the form, so every card created through
        // this method is sent with type 1.
        createCardBody.setCardType(1);
        // Posts the form as a JSON body; the mapper turns a null response pair into (null, null)
        // and a null payload into (meta, null) instead of failing.
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/createCard", createCardBody).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateCardOutput>>() {
            @Override
            public Pair<MetaBean, TNPCreateCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, TNPCreateCardOutput> pair = null;
                if (metaBeanObjectPair == null) {
                    pair = new Pair<>(null, null);
                } else {
                    TNPCreateCardOutput cardOutput = null;
                    if (metaBeanObjectPair.second != null) {
                        // The payload arrives as a plain Object, so it is rendered to text with
                        // toString and parsed back into the output bean.
                        cardOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPCreateCardOutput.class);
                    }
                    pair = new Pair<>(metaBeanObjectPair.first, cardOutput);
                }
                return pair;
            }
        });
    }

    /**
     * 更新名片
     * 此接口为编辑已创建好的名片
     */
    public static Observable<Pair<MetaBean, TNPUpdateCardOutput>> updateCard(final TNPUpdateCardInput updateCardBody) {
        // Posts the update with a null header argument; besides parsing the reply, the mapper
        // patches the locally stored copy of the card with the values the server returns.
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/updateCard", updateCardBody, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUpdateCardOutput>>() {
            @Override
            public Pair<MetaBean, TNPUpdateCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, TNPUpdateCardOutput> pair = null;
                if (metaBeanObjectPair == null) {
                    pair = new Pair<>(null, null);
                } else {
                    TNPUpdateCardOutput cardOutput = null;
                    if (metaBeanObjectPair.second != null) {
                        cardOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPUpdateCardOutput.class);
                    }
                    // The local record is found by the card id from the request, not from the
                    // response; updateCardBody is declared final because this anonymous mapper
                    // captures it.
                    TCardInfo mCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(updateCardBody.getCardId());
                    // Only non-empty response fields overwrite stored ones: if the server returns
                    // an empty title, the cached title is kept. Nothing is written when the card
                    // is not stored locally or no output bean was produced.
                    if (mCardInfo != null && cardOutput != null) {
                        if (!TextUtils.isEmpty(cardOutput.getTitle()))
                            mCardInfo.setTitle(cardOutput.getTitle());
                        if (!TextUtils.isEmpty(cardOutput.getTitlePinyin()))
                            mCardInfo.setTitlePinyin(cardOutput.getTitlePinyin());
                        if (!TextUtils.isEmpty(cardOutput.getVcardUrl()))
                            mCardInfo.setVcardUrl(cardOutput.getVcardUrl());
                        if (!TextUtils.isEmpty(cardOutput.getAvatar()))
                            mCardInfo.setAvatar(cardOutput.getAvatar());
                        // The patched record is saved before the pair is returned, so anything
                        // reading the database after the emission sees the new values.
                        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(mCardInfo);
                    }
                    pair = new Pair<>(metaBeanObjectPair.first, cardOutput);
                }
                return pair;
            }
        });
    }

    /**
     * 创建备注
     */
    public static Observable<Pair<MetaBean, TNPCreateRemarkOutput>> CreateRemark(TNPCreateRemarkInputForm createRemarkInputForm) {
        // Same mapping as createCard, except that the request goes through the header variant with
        // no extra headers and the payload is parsed into TNPCreateRemarkOutput.
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/createRemark", createRemarkInputForm, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateRemarkOutput>>() {
            @Override
            public Pair<MetaBean, TNPCreateRemarkOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, TNPCreateRemarkOutput> pair = null;
                if (metaBeanObjectPair == null) {
                    pair = new Pair<>(null, null);
                } else {
                    TNPCreateRemarkOutput remarkOutput = null;
                    if (metaBeanObjectPair.second != null) {
                        remarkOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPCreateRemarkOutput.class);
                    }
                    pair = new Pair<>(metaBeanObjectPair.first, remarkOutput);
                }
                return pair;
            }
        });

    }

    /**
     * 更新备注
     */
    public static Observable<Pair<MetaBean, TNPCreateRemarkOutput>> updateRemark(TNPCreateRemarkInputForm createRemarkInputForm) {
        // Uses the same form and output types as CreateRemark; only the endpoint path differs.
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/updateRemark", createRemarkInputForm, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateRemarkOutput>>() {
            @Override
            public Pair<MetaBean, TNPCreateRemarkOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, TNPCreateRemarkOutput> pair = null;
                if (metaBeanObjectPair == null) {
                    pair = new Pair<>(null, null);
                } else {
                    TNPCreateRemarkOutput remarkOutput = null;
                    if (metaBeanObjectPair.second != null) {
                        remarkOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPCreateRemarkOutput.class);
                    }
                    pair = new Pair<>(metaBeanObjectPair.first, remarkOutput);
                }
                return pair;
            }
        });

    }


    /**
     * 根据备注条件查询备注
     */
    public static Observable<Pair<MetaBean, String>> getRemarkById(TNPCreateRemarkInputForm tnpRemark) {
        // Sends the form through the GET helper and returns the payload only as text, without
        // parsing it, so the caller decodes the remark itself; a null pair or a null payload both
        // give a null second value.
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/getRemarkById", tnpRemark).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, String> pair = null;
                if (metaBeanObjectPair == null) {
                    pair = new Pair<>(null, null);
                } else {
                    String remarkOutput = null;
                    if (metaBeanObjectPair.second == null) {
                        pair = new Pair<>(metaBeanObjectPair.first, remarkOutput);
                    } else {
                        remarkOutput = metaBeanObjectPair.second.toString();
                        pair = new Pair<>(metaBeanObjectPair.first, remarkOutput);
                    }
                }
                return pair;
            }
        });
    }

    /**
     * 删除名片
     */
    public static Observable<Pair<MetaBean, Object>> deleteCard(long cardId, int cardType) {
        // The request bean is built here, so callers pass only the id and the type.
        TNPDeleteCardInput deleteCard = new TNPDeleteCardInput();
        deleteCard.setCardId(cardId);
        deleteCard.setCardType(cardType);

        // The Object slot of the result carries the payload's text form, so callers get a String
        // or null, never a parsed bean.
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/deleteCard", deleteCard).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                String retfields = metaBeanObjectPair.second != null ? metaBeanObjectPair.second.toString() : null;
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, retfields);
            }
        });
    }

    /**
     * 获取名片字段列表
     */
    public static Observable<Pair<MetaBean, TNPGetVCardFieldListOutput>> getVCardFieldList(String version) {
        TNPVersion param = new TNPVersion();
        param.setVersion(version);
        // The template id is fixed at 1 for every field-list request; only the version string
        // varies between calls.
        param.setTemplateId(1);
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/getVCardFieldList", param).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetVCardFieldListOutput>>() {
            @Override
            public Pair<MetaBean, TNPGetVCardFieldListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGetVCardFieldListOutput cardFieldListOutput = null;
                if (metaBeanObjectPair.second != null) {
                    cardFieldListOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGetVCardFieldListOutput.class);
                }
                return new Pair<MetaBean, TNPGetVCardFieldListOutput>(metaBeanObjectPair.first, cardFieldListOutput);
            }
        });
    }

    /**
     * 拉取我所有名片
     */
    public static Observable<Pair<MetaBean, TNPGetMyCardsBean>> getAllMyCard(TNPGetAllMyCardInput paramFields) {
        // This method and getOrgCard are the only ones sent to the query domain.
        return ToonService.getInstance().addGetStringRequest(TCARD_QUERY_DOMAIN, "/user/getCardInfoList", paramFields)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetMyCardsBean>>() {
                    @Override
                    public Pair<MetaBean, TNPGetMyCardsBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPGetMyCardsBean getMyCardsOutput = null;
                        // An empty JSON object "{}" is treated like a missing payload, so the
                        // result is (meta, null) rather than a bean whose fields are all unset.
                        if (null != metaBeanObjectPair.second && !TextUtils.equals(metaBeanObjectPair.second.toString(), "{}")) {
                            getMyCardsOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGetMyCardsBean.class);
                        }
                        return new Pair<MetaBean, TNPGetMyCardsBean>(metaBeanObjectPair.first, getMyCardsOutput);
                    }
                });
    }


    /**
     * 上传文件
     */
    public static Observable<Pair<MetaBean, String>> uploadFile(String filePath) {
        // Goes through UploadService with the local file path instead of a request bean; the
        // payload's text, or null when there is none, is returned unparsed.
        return UploadService.getInstance().addPostUploadFileRequest(TCARD_FACTORY_DOMAIN, "/user/fileUpload", filePath)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return metaBeanObjectPair.second == null ? new Pair<>(metaBeanObjectPair.first, null) :
                                new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                });
    }

    /**
     * 添加link
     */
    @Deprecated
    public static Observable<Pair<MetaBean, TNPAddLinkOutput>> addLink(TNPAddLinkInput addLinkInput) {
        // Parses the saved link into TNPAddLinkOutput; a null payload yields (meta, null).
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/links/save", addLinkInput).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAddLinkOutput>>() {
            @Override
            public Pair<MetaBean, TNPAddLinkOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, TNPAddLinkOutput> pair = null;
                if (metaBeanObjectPair.second != null) {
                    TNPAddLinkOutput addLinkOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPAddLinkOutput.class);
                    pair = new Pair<>(metaBeanObjectPair.first, addLinkOutput);
                } else {
                    pair = new Pair<MetaBean, TNPAddLinkOutput>(metaBeanObjectPair.first, null);
                }
                return pair;
            }
        });
    }

    /**
     * 更新link
     */
    @Deprecated
    public static Observable<Pair<MetaBean, Object>> updateLink(TNPUpdateLinkInput linkInput) {
        // No mapping step: the response pair from ToonService is returned as is, so its second
        // value keeps whatever type that service produced.
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/links/update", linkInput, null);
    }

    /**
     * 删除link
     */
    @Deprecated
    public static Observable<Pair<MetaBean, Object>> deleteLink(TNPDeleteLinkInput deleteLinkInput) {
        // Returned without mapping, like updateLink.
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/links/delete", deleteLinkInput, null);
    }

    /**
     * 获取link icon
     */
    public static Observable<Pair<MetaBean, List<String>>> getLinkIcons() {
        // Sends no query parameters. An empty JSON array "[]" is treated like a missing payload,
        // so callers receive null rather than an empty list and must check for null.
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/linkIcons", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<String>>>() {
                    @Override
                    public Pair<MetaBean, List<String>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<String> list = null;
                        if (null != metaBeanObjectPair.second && !TextUtils.equals(metaBeanObjectPair.second.toString(), "[]")) {
                            list = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(), String.class);
                        }
                        return new Pair<MetaBean, List<String>>(metaBeanObjectPair.first, list);
                    }
                });
    }

    /**
     * 添加tag接口
     */
    public static Observable<Pair<MetaBean, Object>> addTag(TNPAddTagInput addTagInput) {
        // Pass-through with no mapping; the payload stays untyped.
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/tags/save", addTagInput);
    }

    /**
     * 删除tag接口
     */
    public static Observable<Pair<MetaBean, Object>> deleteTag(TNPDeleteTagInput deleteTagInput) {
        // Pass-through with no mapping, like addTag.
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/tags/delete", deleteTagInput);
    }

    /**
     * 获取收藏列表
     */
    public static Observable<Pair<MetaBean, Object>> obtainCollectList(CheckCollectUpdateInput input) {

        // Returns the favourites response unparsed; decoding the payload is left to the caller.
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/favorites/list", input);
    }

    /**
     * 设置默认名片
     */
    public static Observable<MetaBean> setDefaultCard(long cardId, String tmail) {
        // Wraps the card id and tmail in the bean that is posted as the JSON body.
        SetDefaultCardOutput output = new SetDefaultCardOutput();
        output.setCardId(cardId);
        output.setTmail(tmail);
        // flatMap keeps only the MetaBean, so subscribers learn the outcome from the status alone
        // and any payload is dropped.
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/setDefaultCard", output)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<MetaBean>>() {
                    @Override
                    public Observable<MetaBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return Observable.just(metaBeanObjectPair.first);
                    }
                });
    }

    /**
     * 获取默认名片
     */
    public static Observable<Map<String, Long>> getDefaultCard(List<String> tmails) {
        GetDefaultCardOutput output = new GetDefaultCardOutput();
        output.setTmailList(tmails);
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/getDefaultCard", output)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Map<String, Long>>>() {
                    @Override
                    public Observable<Map<String, Long>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Each failure path emits null instead of an error: a null pair, a missing
                        // payload, a body that parses to null or a null or empty list all end in
                        // Observable.just(null).
                        if (metaBeanObjectPair == null) {
                            return Observable.just(null);
                        } else {
                            Map<String, Long> idsMap = null;
                            if (metaBeanObjectPair.second != null) {
                                GetDefaultOutput getDefaultOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), GetDefaultOutput.class);
                                if (getDefaultOutput != null) {
                                    List<GetDefaultBean> list = getDefaultOutput.getDefaultCardInfoList();
                                    if (list != null && !list.isEmpty()) {
                                        // Builds a tmail-to-card-id map, skipping null entries and
                                        // entries without a tmail. For a repeated tmail the last
                                        // card id wins, e.g. entries (a, 5), (b, 7), (a, 9) give
                                        // {a=9, b=7}. If every entry is skipped, the emitted map
                                        // is empty rather than null.
                                        idsMap = new HashMap<>();
                                        for (GetDefaultBean bean : list) {
                                            if (bean != null && !TextUtils.isEmpty(bean.getTmail())) {
                                                idsMap.put(bean.getTmail(), bean.getCardId());
                                            }
                                        }
                                        return Observable.just(idsMap);
                                    } else {
                                        return Observable.just(null);
                                    }
                                }
                            }
                            return Observable.just(null);
                        }
                    }

                });
    }

    /**
     * 通过tmail获取名片列表
     */
    public static Observable<List<TCardInfo>> getOrgCard(String tmail) {
        getCardInfoListByTmailOutput input = new getCardInfoListByTmailOutput();
        input.setTmail(tmail);
        // Looks up cards by tmail on the query domain; unlike the other endpoints, this path has
        // no /user prefix.
        return ToonService.getInstance().addGetStringRequest(TCARD_QUERY_DOMAIN, "/getCardInfoListByTmail", input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<TCardInfo>>>() {
                    @Override
                    public Observable<List<TCardInfo>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (metaBeanObjectPair == null) {
                            return Observable.just(null);
                        } else {
                            if (metaBeanObjectPair.second != null) {
                                TNPGetMyCardsBean getMyCardsOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGetMyCardsBean.class);
                                List<TCardInfo> infoList = getMyCardsOutput.getCardInfos();
                                // Only a non-empty list is cached: its cards are upserted into the
                                // local table, and the version stored under "toon_card" is
                                // replaced by the response's version, turned into a string by
                                // concatenation. An empty list is still emitted but leaves both
                                // the cache and the version untouched.
                                if (infoList != null && !infoList.isEmpty()) {
                                    TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(infoList);
                                    VersionDBMgr.getInstance().replaceVersion("toon_card", getMyCardsOutput.getVersion() + "");
                                }
                                return Observable.just(infoList);
                            }
                            return Observable.just(null);
                        }

                    }
                });
    }
}
