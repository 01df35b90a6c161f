/*
 * Lets the user rename their stored personal card for one temail. initDataFromFront reads the
 * EditVcardParams extra and takes the first stored card for that temail. onCreateContentView
 * reuses the create layout with the temail list hidden; when no card is found, it shows an error
 * toast and disables save. Saving sends the card's id and trimmed title through CardEditInfoModel.
 * On success it tells the chat module and finishes with RESULT_OK; on failure it shows the message
 * as a toast.
 */
package com.syvero.vcard.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.card.router.TmailModuleRouter;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardEditInfoModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.vcard.bean.EditVcardParams;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits the personal card kept for the temail of edit_vcard_params; saving changes it on the
 * server (which updates the kept card) and tells the chat module.
 */
public class VCardEditInfoActivity extends BaseStyleTitleActivity {

    private TCardInfo card;
    private EditText name;

    @Override
    public void initDataFromFront() {
        EditVcardParams params = (EditVcardParams) getIntent().getSerializableExtra(CardConfigs.EDIT_VCARD_PARAMS);
        List<TCardInfo> cards = TCardInfoDBMgr.getInstance().getTCardInfo(params.getmTmail());
        // When several cards are stored for the temail, only the first is edited. When none is
        // stored, card stays null, and onCreateContentView checks for that.
        card = cards.isEmpty() ? null : cards.get(0);
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_edit_card))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_vcard_create_info, null);
        // The temail list is hidden because an existing card's temail cannot be changed on this
        // screen.
        content.findViewById(R.id.vcard_temails).setVisibility(View.GONE);
        name = content.findViewById(R.id.vcard_name);
        if (card == null) {
            ToastUtil.showTextViewPrompt(R.string.tcard_error_data);
            // With no card, save is disabled and gets no listener, so save() never runs with a
            // null card.
            content.findViewById(R.id.vcard_save).setEnabled(false);
            return content;
        }
        ((TextView) content.findViewById(R.id.vcard_tmail)).setText(card.getTmail());
        name.setText(card.getTitle());
        content.findViewById(R.id.vcard_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return content;
    }

    private void save() {
        TNPUpdateCardInput input = new TNPUpdateCardInput();
        input.setCardId(card.getCardId());
        // Only the id and the new title go into the request; the temail and the other fields are
        // left out.
        input.setTitle(name.getText().toString().trim());
        new CardEditInfoModel().updateCard(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPUpdateCardOutput>() {
                    @Override
                    public void call(TNPUpdateCardOutput output) {
                        new TmailModuleRouter().onCardModify();
                        // Unlike the create screen, no extras are returned; the caller gets only
                        // RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showErrorToast(String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
