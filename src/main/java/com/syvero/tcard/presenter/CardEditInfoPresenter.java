/*
 * Drives the card edit screen. initBasicInfo loads the template fields and fills them from a
 * stored card, from nothing when creating, or from a friend's card plus its remark. show then
 * splits the values into template fields, matched by field id, and custom fields for leftover
 * keys. The view edits the shared field objects in place. updateOrCreateCard validates them,
 * builds one JSON map and sends it as a remark, a new card or an update, then finishes with a
 * result. Custom field, interest and avatar sub-screens report back through onActivityResult by
 * request code.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.configs.CardFieldConfigs;
import com.syvero.tcard.configs.VCardConfigs;
import com.syvero.tcard.contract.CardEditInfoContract;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardEditInfoModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Creates or edits a card, or a remark on a friend's card. The card's fields are the template's
 * (vcard_config); a card keeps their values, and its custom fields by name, as the JSON map
 * vcardInfo.
 */
public class CardEditInfoPresenter implements CardEditInfoContract.Presenter {

    /**
     * Request codes for the sub-screens opened through OpenCardAssist; onActivityResult tells
     * their replies apart by these, so the three must stay distinct.
     */
    static final int REQ_CUSTOM_FIELD = 10;
    static final int REQ_AVATAR = 11;
    static final int REQ_INTEREST = 12;

    private final CardEditInfoContract.View view;
    private final Activity activity;
    private final CardEditInfoContract.Model model = new CardEditInfoModel();
    private final long cardId;
    private final String vCardInfo;
    /**
     * The template fields last shown. show replaces this with the list it receives, and the view's
     * edits land in these same objects.
     */
    private List<TNPGetVCardInfo> fields = new ArrayList<>();
    /**
     * User-added name and value pairs. show rebuilds this list and onActivityResult changes it; on
     * save it is merged into the JSON after the template fields.
     */
    private List<TNPCustomFieldBean> customFields = new ArrayList<>();
    /**
     * The template field whose useType marks it as the avatar; on save its value becomes the
     * card's avatar, and a successful upload stores the returned file key here.
     */
    private TNPGetVCardInfo avatarInfo;
    /**
     * The interest field that the last REQ_INTEREST screen was opened for, so that screen's reply
     * is applied to that field.
     */
    private TNPGetVCardInfo interestInfo;
    /**
     * Set by initFriendBasicInfo when a remark exists, so a later save updates that remark instead
     * of creating a new one.
     */
    private boolean hasRemark;
    /**
     * Becomes true only after an avatar upload succeeds. The card create and update paths report
     * it in the finishing Intent, while the remark path always reports false.
     */
    private boolean cardAvatarChanged;

    public CardEditInfoPresenter(CardEditInfoContract.View view, Activity activity, long cardId, String vCardInfo) {
        this.view = view;
        this.activity = activity;
        this.cardId = cardId;
        this.vCardInfo = vCardInfo;
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Any error re-enables the
     * right button, which updateOrCreateCard disables before sending, and shows the message;
     * String.valueOf turns a null message into "null" instead of failing.
     */
    private <T> void run(Observable<T> call, Action1<T> onNext) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.setRightBtnEnable(true);
                view.showDataErrorDialog(String.valueOf(throwable.getMessage()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> values(String json) {
        // Parsing into a LinkedHashMap keeps the JSON's key order. An empty string or a null parse
        // result gives an empty map, and either way the caller gets a new mutable map, which show
        // then empties.
        Map<String, String> values = TextUtils.isEmpty(json) ? null : JsonConversionUtil.fromJson(json, LinkedHashMap.class);
        return values == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(values);
    }

    @Override
    public void initBasicInfo() {
        run(model.getVCardInfoRx(null, view.getMyTmail()), new Action1<List<TNPGetVCardInfo>>() {
            @Override
            public void call(List<TNPGetVCardInfo> originalVcardInfo) {
                if (view.getisFriend()) {
                    initFriendBasicInfo(originalVcardInfo, cardId);
                } else {
                    // Only the edit status reads the stored card; any other status shows the
                    // template fields with empty values.
                    initBasicInfo(view.getmStatus() == CardConfigs.CARD_EDIT_STATUS
                            ? TCardInfoDBMgr.getInstance().getTCardInfo(cardId) : null, originalVcardInfo);
                }
            }
        });
    }

    @Override
    public void initBasicInfo(TCardInfo tCardInfo, List<TNPGetVCardInfo> originalVcardInfo) {
        show(values(tCardInfo == null ? null : tCardInfo.getVcardInfo()), originalVcardInfo);
    }

    /**
     * The friend's card (as its starter passed it) under the remark kept on it, if any.
     */
    @Override
    public void initFriendBasicInfo(final List<TNPGetVCardInfo> originalVcardInfo, long cardId) {
        TNPCreateRemarkInputForm input = new TNPCreateRemarkInputForm();
        input.setCardId(cardId);
        run(model.getRemarkById(input), new Action1<String>() {
            @Override
            public void call(String remarkJson) {
                // The values start from the vCardInfo passed to the constructor, and remark keys
                // override them: a card {"n":"A"} with the remark {"n":"B"} shows "B".
                Map<String, String> values = values(vCardInfo);
                // A null remark string, or a parse that returns null, leaves hasRemark false, so a
                // later save creates a remark.
                TNPCreateRemarkOutput remark = remarkJson == null ? null
                        : JsonConversionUtil.fromJson(remarkJson, TNPCreateRemarkOutput.class);
                hasRemark = remark != null;
                if (hasRemark) {
                    values.putAll(values(remark.getRemark()));
                }
                show(values, originalVcardInfo);
            }
        });
    }

    private void show(Map<String, String> values, List<TNPGetVCardInfo> originalVcardInfo) {
        fields = originalVcardInfo;
        customFields = new ArrayList<>();
        for (TNPGetVCardInfo info : fields) {
            // remove both fills the field and takes its key out of the map, so only keys that
            // match no template field id are left for the custom list. A field with no stored
            // value gets null.
            info.setFieldValue(values.remove(info.getFieldId()));
            // If several fields carry the avatar use type, the last one becomes avatarInfo.
            if (CardFieldConfigs.USER_TYPE_AVATAR.equals(info.getUseType())) {
                avatarInfo = info;
                view.showAvatarItemView(info);
            }
        }
        for (Map.Entry<String, String> custom : values.entrySet()) {
            TNPCustomFieldBean bean = new TNPCustomFieldBean();
            bean.setFieldName(custom.getKey());
            bean.setFieldValue(custom.getValue());
            customFields.add(bean);
        }
        if (fields.isEmpty()) {
            view.showVCardItemHint(R.string.tcard_no_fields);
        }
        view.showConfigView(fields, customFields);
        view.setRightBtnEnable(true);
    }

    /**
     * Checks the fields (required ones filled, each value matching its pattern) and saves them.
     */
    @Override
    public void updateOrCreateCard(boolean created) {
        view.makeAllEditLoseFocus();
        final Map<String, String> values = new LinkedHashMap<>();
        // Fields are checked in view order. The first empty required field or pattern mismatch
        // stops the save with a dialog and sends nothing, and empty optional fields are left out
        // of the map.
        for (TNPGetVCardInfo info : view.getOriginalVcardInfo()) {
            String value = info.getFieldValue();
            if (TextUtils.isEmpty(value)) {
                if (CardFieldConfigs.TEXT_REQUIRE_TRUE.equals(info.getIsRequire())) {
                    view.showDataEmptyDialog(info.getFieldName());
                    return;
                }
                continue;
            }
            // matches needs the whole value to fit the pattern, so the pattern \d+ accepts "123"
            // but rejects "12a".
            if (!TextUtils.isEmpty(info.getValidateRegex()) && !value.matches(info.getValidateRegex())) {
                view.showDataFormErrorDialog(info.getFieldName());
                return;
            }
            values.put(info.getFieldId(), value);
        }
        // Custom fields are added after the template fields, so a custom name equal to a field id
        // overwrites that field's value; custom fields with an empty name are dropped.
        for (TNPCustomFieldBean bean : customFields) {
            if (!TextUtils.isEmpty(bean.getFieldName())) {
                values.put(bean.getFieldName(), bean.getFieldValue());
            }
        }
        final String vcardInfo = JsonConversionUtil.toJson(values);
        // Disabled before any request is made; run's error handler enables it again, and every
        // success path finishes the activity.
        view.setRightBtnEnable(false);
        // A remark flag of 1 takes the remark path ahead of create or update, whatever created
        // says.
        if (view.getIsRemark() == 1) {
            TNPCreateRemarkInputForm remark = new TNPCreateRemarkInputForm();
            remark.setCardId(cardId);
            remark.setRemark(vcardInfo);
            run(hasRemark ? model.upDateRemark(remark) : model.CreateRemark(remark), new Action1<TNPCreateRemarkOutput>() {
                @Override
                public void call(TNPCreateRemarkOutput output) {
                    setResultAndFinish(false);
                }
            });
        } else if (created) {
            final TNPCreateCardInputForm form = new TNPCreateCardInputForm();
            form.setTmail(view.getMyTmail());
            // The title is the value of the VCARD_N field, or null when that field was left empty
            // and so was not put in the map.
            form.setTitle(values.get(VCardConfigs.VCARD_N));
            form.setAvatar(avatarInfo == null ? null : avatarInfo.getFieldValue());
            form.setVcardInfo(vcardInfo);
            run(model.createCard(form), new Action1<TNPCreateCardOutput>() {
                @Override
                public void call(TNPCreateCardOutput output) {
                    // The new card is stored locally straight away, built from the form and the
                    // reply with status 1, which writes both a tcard_info row and a toon_card row.
                    TCardInfo card = new TCardInfo();
                    card.setCardId(output.getCardId());
                    card.setTmail(form.getTmail());
                    card.setTitle(form.getTitle());
                    card.setAvatar(form.getAvatar());
                    card.setVcardInfo(vcardInfo);
                    card.setVcardUrl(output.getVcardUrl());
                    card.setCardType(form.getCardType());
                    card.setStatus(1);
                    TCardInfoDBMgr.getInstance().addOrUpdateMyCards(Collections.singletonList(card));
                    setResultAndFinish(cardAvatarChanged);
                }
            });
        } else {
            TNPUpdateCardInput input = new TNPUpdateCardInput();
            input.setCardId(cardId);
            input.setTitle(values.get(VCardConfigs.VCARD_N));
            input.setAvatar(avatarInfo == null ? null : avatarInfo.getFieldValue());
            input.setVcardInfo(vcardInfo);
            run(model.updateCard(input), new Action1<TNPUpdateCardOutput>() {
                @Override
                public void call(TNPUpdateCardOutput output) {
                    // Only a card already stored locally is touched, and only its vcardInfo is
                    // replaced.
                    TCardInfo card = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                    if (card != null) {
                        card.setVcardInfo(vcardInfo);
                        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(card);
                    }
                    setResultAndFinish(cardAvatarChanged);
                }
            });
        }
    }

    /**
     * Linear search of the current fields by field id; returns null when no field matches.
     */
    private TNPGetVCardInfo field(String configId) {
        for (TNPGetVCardInfo info : fields) {
            if (TextUtils.equals(info.getFieldId(), configId)) {
                return info;
            }
        }
        return null;
    }

    private static List<String> split(String text) {
        // Splits on commas without trimming, so "a,b" gives [a, b] and "a, b" gives "a" and " b".
        // Arrays.asList returns a fixed-size list, so callers copy it before changing it.
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : Arrays.asList(text.split(","));
    }

    private static TagListBean tag(String title, boolean checked) {
        TagListBean bean = new TagListBean();
        bean.setTitle(title);
        bean.setChecked(checked);
        return bean;
    }

    /** One choice of the field's options (its viewValue, comma separated). */
    @Override
    public List<TagListBean> getSelfDescriptionList(String configId, String originValue) {
        List<TagListBean> list = new ArrayList<>();
        TNPGetVCardInfo info = field(configId);
        for (String option : split(info == null ? null : info.getViewValue())) {
            // Single choice: only the option equal to the current value is checked, so a value
            // that is not among the options leaves nothing checked.
            list.add(tag(option, option.equals(originValue)));
        }
        return list;
    }

    @Override
    public void changeSelfDescription(TNPGetVCardInfo getVCardInfo, TagListBean bean) {
        getVCardInfo.setFieldValue(bean.getTitle());
        view.showSelfDescriptionView(getSelfDescriptionList(getVCardInfo.getFieldId(), getVCardInfo.getFieldValue()));
    }

    /** Any of the field's options, and the interests added that are none of them. */
    @Override
    public List<TagListBean> getInterestList(String configId, String originValue) {
        TNPGetVCardInfo info = field(configId);
        // The LinkedHashSet keeps the options in listed order, appends chosen values that are not
        // options, and drops duplicates. For example, options "run,swim" with the value
        // "swim,chess" give run, then swim and chess, both checked.
        Set<String> options = new LinkedHashSet<>(split(info == null ? null : info.getViewValue()));
        List<String> chosen = split(originValue);
        options.addAll(chosen);
        List<TagListBean> list = new ArrayList<>();
        for (String option : options) {
            list.add(tag(option, chosen.contains(option)));
        }
        return list;
    }

    @Override
    public void changeInterestStatus(TNPGetVCardInfo getVCardInfo, TagListBean bean) {
        Set<String> chosen = new LinkedHashSet<>(split(getVCardInfo.getFieldValue()));
        // Toggles the title: a chosen one is removed and any other is added. For example, "run"
        // toggled with "swim" becomes "run,swim", and "run" toggled with "run" becomes null
        // because nothing is left.
        if (!chosen.remove(bean.getTitle())) {
            chosen.add(bean.getTitle());
        }
        getVCardInfo.setFieldValue(chosen.isEmpty() ? null : TextUtils.join(",", chosen));
        view.showInterestView(getInterestList(getVCardInfo.getFieldId(), getVCardInfo.getFieldValue()));
    }

    @Override
    public void addInterest(TNPGetVCardInfo bean) {
        interestInfo = bean;
        // The reply returns under REQ_INTEREST, where the entered text is toggled on this field,
        // so entering an interest that is already chosen removes it.
        new OpenCardAssist().openCardCustomFieldActivity(activity, bean.getFieldName(), CardFieldConfigs.TYPE_ADD, true,
                null, bean.getFieldId(), -1, REQ_INTEREST);
    }

    @Override
    public void updateConfigValue(TNPGetVCardInfo getVCardInfo, String code) {
        getVCardInfo.setFieldValue(code);
    }

    @Override
    public void updateAvatarVCardInfo(TNPGetVCardInfo getVCardInfo) {
        // Recorded before the image screen opens, because the REQ_AVATAR reply is applied only
        // while avatarInfo is set.
        avatarInfo = getVCardInfo;
        SettingImageBean bean = new SettingImageBean();
        bean.setImageUrl(getVCardInfo.getFieldValue());
        bean.setTitle(getVCardInfo.getFieldName());
        new OpenCardAssist().openSettingImage(activity, bean, REQ_AVATAR);
    }

    @Override
    public void addCustomField() {
        new OpenCardAssist().openCardCustomFieldActivity(activity, activity.getString(R.string.tcard_custom_field),
                CardFieldConfigs.TYPE_ADD, true, new TNPCustomFieldBean(), null, -1, REQ_CUSTOM_FIELD);
    }

    @Override
    public void updateCustomField(TNPCustomFieldBean bean, int position) {
        new OpenCardAssist().openCardCustomFieldActivity(activity, activity.getString(R.string.tcard_custom_field),
                CardFieldConfigs.TYPE_EDIT, true, bean, null, position, REQ_CUSTOM_FIELD);
    }

    @Override
    public void setResultAndFinish(boolean cardAvatarChanged) {
        Intent data = new Intent();
        // The extra the caller reads; every successful save path finishes the activity with
        // RESULT_OK.
        data.putExtra("cardAvatarChanged", cardAvatarChanged);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        view.showBackDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled sub-screen, or one that returns no Intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_CUSTOM_FIELD) {
            TNPCustomFieldBean bean = (TNPCustomFieldBean) data.getSerializableExtra(CardConfigs.DATA);
            int position = data.getIntExtra(CardFieldConfigs.POSITION, -1);
            int type = data.getIntExtra(CardFieldConfigs.TYPE, CardFieldConfigs.TYPE_ADD);
            // The custom field screen reports its action type; add appends, edit replaces the item
            // at the returned position, and any other type removes that item.
            if (type == CardFieldConfigs.TYPE_ADD) {
                customFields.add(bean);
            } else if (type == CardFieldConfigs.TYPE_EDIT) {
                customFields.set(position, bean);
            } else {
                customFields.remove(position);
            }
            view.showConfigView(fields, customFields);
        } else if (requestCode == REQ_INTEREST && interestInfo != null) {
            TNPCustomFieldBean bean = (TNPCustomFieldBean) data.getSerializableExtra(CardConfigs.DATA);
            changeInterestStatus(interestInfo, tag(bean.getFieldValue(), false));
        } else if (requestCode == REQ_AVATAR && avatarInfo != null) {
            SettingImageBean image = (SettingImageBean) data.getSerializableExtra("settingImage");
            view.disableUploadBtn();
            // Subscribed directly rather than through run, so a failure shows the image error and
            // leaves the right button as it is. The field receives the returned file key only
            // after the upload succeeds.
            model.uploadFile(image.getImageUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String fileKey) {
                            avatarInfo.setFieldValue(fileKey);
                            cardAvatarChanged = true;
                            view.showAvatarItemView(avatarInfo);
                            view.enableUploadBtn();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.showImageUploadError();
                            view.enableUploadBtn();
                        }
                    });
        }
    }
}
