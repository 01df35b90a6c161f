/*
 * Screen for editing card fields. It reads the mode, the own temail and the friend and remark
 * flags from the intent, builds CardEditInfoPresenter with the card id and the card info string,
 * and asks it for the basic info in initDataForActivity. The presenter then calls back into the
 * view through methods such as showAvatarItemView, showConfigView, the dialog methods and
 * setRightBtnEnable. Each text field becomes an EditText tagged with its field object, and
 * getOriginalVcardInfo writes the typed text back through the presenter. A choice field gets a
 * value TextView tagged the same way; tapping it fills tagsView with checkboxes. Each checkbox tap
 * updates the field through the presenter and then refreshChoice rewrites the shown value.
 */
package com.syvero.tcard.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.tcard.adapter.VcardCustomListAdapter;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.configs.CardFieldConfigs;
import com.syvero.tcard.contract.CardEditInfoContract;
import com.syvero.tcard.presenter.CardEditInfoPresenter;
import com.syvero.tcard.view.custom.ListViewItemView;
import com.syvero.tcardcommon.listener.DialogViewListener;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates (edit_or_create_card 17) or edits (18) a card, or a remark on a friend's card
 * (isfriend, isRemark). Text fields are edited in place; a choice field shows its options below.
 */
public class CardEditInfoActivity extends BaseStyleTitleActivity implements CardEditInfoContract.View, ListViewItemView {

    private CardEditInfoContract.Presenter presenter;
    /**
     * Create or edit mode. It defaults to create when the extra is missing, and it chooses the
     * title and the flag given to updateOrCreateCard.
     */
    private int status;
    /**
     * 0 when the remark extra is absent.
     */
    private int isRemark;
    private boolean isFriend;
    private String myTmail;
    private ImageView avatar;
    private TextView hint;
    private LinearLayout fieldsView;
    private LinearLayout tagsView;
    private Button save;
    private VcardCustomListAdapter customAdapter;
    /**
     * Edit boxes built by the latest showConfigView, in field order; cleared and refilled on every
     * call.
     */
    private final List<EditText> edits = new ArrayList<>();
    /**
     * The list last given to showConfigView, returned by getOriginalVcardInfo after the typed text
     * is copied in.
     */
    private List<TNPGetVCardInfo> fields = new ArrayList<>();
    /**
     * The choice field whose options are in tagsView; set when its value is tapped and read by
     * every option checkbox.
     */
    private TNPGetVCardInfo tagField;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        status = intent.getIntExtra(CardConfigs.EDIT_OR_CREATE_CARD, CardConfigs.CARD_CREATE_STATUS);
        myTmail = intent.getStringExtra(CardConfigs.CREATE_CARD_PAARM);
        isFriend = intent.getBooleanExtra(CardConfigs.VCARD_ISFRIEND, false);
        isRemark = intent.getIntExtra(CardConfigs.VCARD_ISREMARK, 0);
        // The card id defaults to 0 when the extra is missing.
        presenter = new CardEditInfoPresenter(this, this, intent.getLongExtra(CardConfigs.CARD_ID, 0),
                intent.getStringExtra(CardConfigs.VCARD_INFO));
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(status == CardConfigs.CARD_CREATE_STATUS
                ? R.string.tcard_create_card : R.string.tcard_edit_card))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_card_edit_info, null);
        avatar = content.findViewById(R.id.card_edit_avatar);
        hint = content.findViewById(R.id.card_edit_hint);
        fieldsView = content.findViewById(R.id.card_edit_fields);
        tagsView = content.findViewById(R.id.card_edit_tags);
        save = content.findViewById(R.id.card_edit_save);
        customAdapter = new VcardCustomListAdapter(this);
        customAdapter.setView(this);
        ((ListView) content.findViewById(R.id.card_edit_custom_list)).setAdapter(customAdapter);
        content.findViewById(R.id.card_edit_add_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addCustomField();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateOrCreateCard(status == CardConfigs.CARD_CREATE_STATUS);
            }
        });
        // Save starts disabled; from here on only setRightBtnEnable, called by the presenter,
        // turns it on.
        save.setEnabled(false);
        return content;
    }

    @Override
    public void initDataForActivity() {
        presenter.initBasicInfo();
    }

    @Override
    public void showAvatarItemView(final TNPGetVCardInfo avatarVCardInfo) {
        // The avatar image is loaded from the avatar field's value.
        ToonImageLoader.getInstance().displayImage(avatarVCardInfo.getFieldValue(), avatar, CardConfigs.config);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap hands the same field object back to the presenter, which handles the
                // avatar change.
                presenter.updateAvatarVCardInfo(avatarVCardInfo);
            }
        });
    }

    @Override
    public void showVCardItemHint(int stringRes) {
        hint.setText(stringRes);
    }

    private void showTags(List<TagListBean> data, final boolean interest) {
        // Old options are removed, so tagsView only ever holds the options of the field tapped
        // last.
        tagsView.removeAllViews();
        for (final TagListBean bean : data) {
            CheckBox box = new CheckBox(this);
            box.setText(bean.getTitle());
            box.setChecked(bean.isChecked());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interest) {
                        // The checkbox toggles its own tick; the presenter changes the field from
                        // the tapped bean, and refreshChoice then shows the field's new value.
                        presenter.changeInterestStatus(tagField, bean);
                    } else {
                        presenter.changeSelfDescription(tagField, bean);
                    }
                    refreshChoice(tagField);
                }
            });
            tagsView.addView(box);
        }
    }

    @Override
    public void showSelfDescriptionView(List<TagListBean> data) {
        showTags(data, false);
    }

    @Override
    public void showInterestView(List<TagListBean> data) {
        showTags(data, true);
    }

    private void refreshChoice(TNPGetVCardInfo info) {
        // findViewWithTag matches the tag with equals; showConfigView set this field object as the
        // value's tag. If the rows have since been rebuilt without it, the lookup returns null and
        // nothing changes.
        TextView value = (TextView) fieldsView.findViewWithTag(info);
        if (value != null) {
            value.setText(info.getFieldValue());
        }
    }

    /**
     * One row per field except the avatar: an edit box for text, the chosen value for a choice
     * field (a tap shows its options). What was typed is kept in the fields first.
     */
    @Override
    public void showConfigView(List<TNPGetVCardInfo> originalVcardInfo, List<TNPCustomFieldBean> customField) {
        // Text typed into the current boxes is first copied into the current fields, while edits
        // and fields still hold the old rows, so input is not lost when the presenter rebuilds the
        // view.
        getOriginalVcardInfo();
        fields = originalVcardInfo;
        fieldsView.removeAllViews();
        edits.clear();
        for (final TNPGetVCardInfo info : originalVcardInfo) {
            // The avatar is skipped here because showAvatarItemView shows it.
            if (CardFieldConfigs.USER_TYPE_AVATAR.equals(info.getUseType())) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            name.setText(info.getFieldName());
            row.addView(name);
            final boolean interest = CardFieldConfigs.USER_TYPE_INTEREST.equals(info.getUseType());
            // Interest and self-description fields get tappable text; every other use type gets an
            // edit box.
            if (interest || CardFieldConfigs.USER_TYPE_SELF_DESCRIPTION.equals(info.getUseType())) {
                TextView value = new TextView(this);
                value.setTag(info);
                value.setText(info.getFieldValue());
                value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tagField = info;
                        if (interest) {
                            // The presenter builds the option list from the field id and its
                            // current value.
                            showInterestView(presenter.getInterestList(info.getFieldId(), info.getFieldValue()));
                        } else {
                            showSelfDescriptionView(presenter.getSelfDescriptionList(info.getFieldId(), info.getFieldValue()));
                        }
                    }
                });
                // Width 0 with weight 1 makes the value take the rest of the row after the name
                // label.
                row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            } else {
                EditText edit = new EditText(this);
                edit.setTag(info);
                edit.setHint(info.getGuideWords());
                edit.setText(info.getFieldValue());
                // Only edit boxes are collected; choice values reach the fields through the
                // presenter when an option is tapped.
                edits.add(edit);
                row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            fieldsView.addView(row);
        }
        // Custom fields go to the list adapter, not to fieldsView.
        customAdapter.setList(customField);
    }

    private void dialog(String message) {
        // A one-button dialog with no title and no button callback.
        new ViewModuleRouter().dialogExistTitleOneBtn(this, null, message, getString(R.string.tcard_ok), null);
    }

    @Override
    public void showDataEmptyDialog(String message) {
        // The message is put into the field-empty format string; showDataFormErrorDialog does the
        // same with the form-error string.
        dialog(getString(R.string.tcard_field_empty, message));
    }

    @Override
    public void showDataErrorDialog(String message) {
        dialog(message);
    }

    @Override
    public void showDataFormErrorDialog(String message) {
        dialog(getString(R.string.tcard_field_form_error, message));
    }

    @Override
    public void showBackDialog() {
        new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.tcard_give_up_edit),
                getString(R.string.tcard_cancel), getString(R.string.tcard_ok), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // Confirming closes the screen without saving; cancel keeps editing.
                        finish();
                    }

                    @Override
                    public void btnLeftCancel() {
                    }
                });
    }

    @Override
    public int getmStatus() {
        return status;
    }

    @Override
    public int getIsRemark() {
        return isRemark;
    }

    @Override
    public boolean getisFriend() {
        return isFriend;
    }

    @Override
    public void makeAllEditLoseFocus() {
        // Every box and the custom list's text lose focus, so no edit box keeps focus.
        for (EditText edit : edits) {
            edit.clearFocus();
        }
        customAdapter.clearTextFocus();
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        save.setEnabled(enable);
    }

    /** The fields with what is typed in their boxes. */
    @Override
    public List<TNPGetVCardInfo> getOriginalVcardInfo() {
        for (EditText edit : edits) {
            String text = edit.getText().toString().trim();
            // Blank text is stored as null: "  " becomes null and "Ann " becomes "Ann".
            presenter.updateConfigValue((TNPGetVCardInfo) edit.getTag(), TextUtils.isEmpty(text) ? null : text);
        }
        return fields;
    }

    @Override
    public void showImageUploadError() {
        ToastUtil.showErrorToast(getString(R.string.tcard_upload_error));
    }

    @Override
    public void disableUploadBtn() {
        avatar.setEnabled(false);
    }

    @Override
    public void enableUploadBtn() {
        avatar.setEnabled(true);
    }

    @Override
    public String getMyTmail() {
        return myTmail;
    }

    @Override
    public void removeItem(int position) {
        // Removes by index from the adapter's own list, so position must be inside that list.
        customAdapter.getList().remove(position);
        customAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter decides what back does; showBackDialog is the
        // confirm path shown here.
        presenter.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the base class first, then to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
