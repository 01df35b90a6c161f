/*
 * Creates a personal card. The temail comes from the CREATE_CARD_PAARM extra and can be replaced
 * by tapping one of the user's temails in the list; the title is the trimmed name field. Save
 * sends the form through CardEditInfoModel on an io thread and handles the answer on the main
 * thread. On success the card is stored among the user's cards, the chat module is told through
 * onCardModify, and the activity finishes with RESULT_OK and the new cardId under CARD_ID. On
 * failure a toast shows the error message.
 */
package com.syvero.vcard.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.card.router.TmailModuleRouter;
import com.syvero.tcard.adapter.TemailAdapter;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardEditInfoModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Creates a personal card for mTmail, or for another of the user's temails picked from the list.
 * The new card is kept as one of the user's, the chat module is told, and its cardId is the answer.
 */
public class VCardCreateinfoActivity extends BaseStyleTitleActivity {

    private String mTmail;
    private TextView tmailView;
    private EditText name;

    @Override
    public void initDataFromFront() {
        // This is null when the extra is absent; the label then shows nothing, and the form
        // carries null unless a temail is picked from the list.
        mTmail = getIntent().getStringExtra(CardConfigs.CREATE_CARD_PAARM);
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_create_card))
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
        tmailView = content.findViewById(R.id.vcard_tmail);
        name = content.findViewById(R.id.vcard_name);
        tmailView.setText(mTmail);
        // Declared final so the row click listener below can read it.
        final TemailAdapter adapter = new TemailAdapter(this);
        @SuppressWarnings("unchecked")
        List<String> temails = new TmailModuleRouter().getMyTemailList().getValue();
        adapter.setList(temails);
        ListView list = content.findViewById(R.id.vcard_temails);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row only changes the chosen temail and its label. Nothing is sent
                // until save is tapped.
                mTmail = (String) adapter.getItem(position);
                tmailView.setText(mTmail);
            }
        });
        content.findViewById(R.id.vcard_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        return content;
    }

    private void create() {
        final TNPCreateCardInputForm form = new TNPCreateCardInputForm();
        form.setTmail(mTmail);
        // Trimming turns "  Work  " into "Work". An empty title is still sent.
        form.setTitle(name.getText().toString().trim());
        // subscribeOn(io) keeps the request off the main thread. observeOn(main) delivers both
        // callbacks on the main thread, where the toast, setResult and finish run.
        new CardEditInfoModel().createCard(form).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPCreateCardOutput>() {
                    @Override
                    public void call(TNPCreateCardOutput output) {
                        // The stored card combines the cardId and vcardUrl from the server's
                        // output with the temail, title and card type taken from the submitted
                        // form.
                        TCardInfo card = new TCardInfo();
                        card.setCardId(output.getCardId());
                        card.setTmail(form.getTmail());
                        card.setTitle(form.getTitle());
                        card.setCardType(form.getCardType());
                        card.setVcardUrl(output.getVcardUrl());
                        card.setStatus(1);
                        TCardInfoDBMgr.getInstance().addOrUpdateMyCards(Collections.singletonList(card));
                        new TmailModuleRouter().onCardModify();
                        // The caller reads the new id under CARD_ID. Leaving with back instead
                        // gives the default RESULT_CANCELED and no id.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(CardConfigs.CARD_ID, output.getCardId()));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf turns a null message into the text "null", so the toast
                        // is never given null.
                        ToastUtil.showErrorToast(String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
