/*
 * Shows a card passed in by another module and hands a result back when it closes.
 * initDataFromFront reads the intent extras first, onCreateContentView fills the views from them,
 * and finish turns the same fields into the result intent and resolves the waiting promise. Either
 * extra, both or neither may be present. When both are present, the reader params are applied
 * after the card info, so their values win.
 */
package com.syvero.tcreader.vcard.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.tcreader.R;
import com.syvero.tcreader.bean.VcardReaderBean;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.tangxiaolv.router.VPromise;

/**
 * The card reader: shows the card it was opened with (extra "vCardInfo", an OpenVcardInfo, or
 * "openReaderParams", a VcardReaderBean). On closing it returns RESULT_OK with myTemail,
 * targetTmail, vcard_source and vCardInfo, and resolves the opener's promise (extra "promiseTag")
 * with the card id.
 */
public class VcardReaderActivity extends BaseStyleTitleActivity {

    /**
     * Set only from the intent, and null when the opener did not pass it; the view and result
     * steps then skip it.
     */
    private OpenVcardInfo vCardInfo;
    private VcardReaderBean readerParams;
    /**
     * Looked up with VPromise.findVPromise on finish. When no promise is found under it, only the
     * activity result is delivered.
     */
    private String promiseTag;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        vCardInfo = (OpenVcardInfo) intent.getSerializableExtra("vCardInfo");
        readerParams = (VcardReaderBean) intent.getSerializableExtra("openReaderParams");
        promiseTag = intent.getStringExtra("promiseTag");
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcreader_vcard_reader_title)).setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // This calls the overridden finish, so leaving through the title bar also
                        // sets the result and resolves the promise.
                        finish();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tcreader_activity_vcard_reader, null);
        TextView card = view.findViewById(R.id.tv_vcard_reader_card);
        TextView relation = view.findViewById(R.id.tv_vcard_reader_relation);
        TextView info = view.findViewById(R.id.tv_vcard_reader_info);
        // When neither extra is present, the three text views keep whatever the layout gives them.
        if (vCardInfo != null) {
            card.setText(getString(R.string.tcreader_vcard_reader_card, vCardInfo.getToCardId(), vCardInfo.getToCardUrl()));
            relation.setText(getString(R.string.tcreader_vcard_reader_relation, vCardInfo.getIsMySelf(),
                    vCardInfo.getmCardId(), vCardInfo.getmTmail()));
        }
        if (readerParams != null) {
            card.setText(getString(R.string.tcreader_vcard_reader_card, readerParams.getCardId(), readerParams.getTargetTmail()));
            relation.setText(getString(R.string.tcreader_vcard_reader_contact, readerParams.getTargetTmail(),
                    readerParams.getSource(), readerParams.getMyTemail()));
            info.setText(readerParams.getVcardInfo());
        }
        return view;
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Stays 0 when neither extra was passed, and the promise then resolves with 0. Example:
        // toCardId 42 alone sends 42; if readerParams with cardId 7 is also present, 7 is sent.
        long cardId = 0;
        if (vCardInfo != null) {
            cardId = vCardInfo.getToCardId();
            data.putExtra("myTemail", vCardInfo.getmTmail());
        }
        if (readerParams != null) {
            cardId = readerParams.getCardId();
            data.putExtra("myTemail", readerParams.getMyTemail());
            data.putExtra("targetTmail", readerParams.getTargetTmail());
            data.putExtra("vcard_source", readerParams.getSource());
            data.putExtra("vCardInfo", readerParams.getVcardInfo());
        }
        // The result must be set before super.finish, because that is when the framework hands it
        // to the caller.
        setResult(Activity.RESULT_OK, data);
        VPromise promise = VPromise.findVPromise(promiseTag);
        if (promise != null) {
            promise.resolve(cardId);
        }
        super.finish();
    }
}
