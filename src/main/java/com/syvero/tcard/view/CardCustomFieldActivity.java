/*
 * Takes the field bean and the mode from the launching intent and fills the name and value boxes
 * from the bean. Save copies the trimmed text into the bean; save and delete both return it as
 * RESULT_OK through answer, which also echoes the caller's position, and then close the screen.
 * The delete button is shown only in edit mode.
 */
package com.syvero.tcard.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.configs.CardFieldConfigs;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * Adds (type 1) or edits (type 2) a custom field, or deletes it (answers type 3); the answer
 * carries data, type and position back. For a field of the card (feedId) only its value is typed.
 */
public class CardCustomFieldActivity extends BaseStyleTitleActivity {

    /**
     * Never null after initDataFromFront, because a missing extra gives an empty bean and a new
     * field starts blank.
     */
    private TNPCustomFieldBean data;
    private int type;
    private EditText name;
    private EditText value;

    @Override
    public void initDataFromFront() {
        data = (TNPCustomFieldBean) getIntent().getSerializableExtra(CardConfigs.DATA);
        if (data == null) {
            data = new TNPCustomFieldBean();
        }
        // A missing type extra means add mode, so the delete button stays hidden.
        type = getIntent().getIntExtra(CardFieldConfigs.TYPE, CardFieldConfigs.TYPE_ADD);
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getIntent().getStringExtra(CardConfigs.TITLE))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_card_custom_field, null);
        name = content.findViewById(R.id.field_name);
        value = content.findViewById(R.id.field_value);
        name.setText(data.getFieldName());
        value.setText(data.getFieldValue());
        // TextUtils.isEmpty treats null and "" alike: the name box is shown when the feedId extra
        // is absent or empty and hidden for any other value.
        name.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra(CardConfigs.FEED_ID)) ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.field_delete).setVisibility(type == CardFieldConfigs.TYPE_EDIT ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.field_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden name box is still read; it holds the bean's own name, so the name
                // goes back unchanged apart from trimming.
                data.setFieldName(name.getText().toString().trim());
                data.setFieldValue(value.getText().toString().trim());
                // Save answers with the mode the screen was opened in, add or edit, so the caller
                // knows whether to append or replace.
                answer(type);
            }
        });
        content.findViewById(R.id.field_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends the bean as it was loaded, without whatever was typed.
                answer(CardFieldConfigs.TYPE_DELETE);
            }
        });
        return content;
    }

    private void answer(int answerType) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(CardConfigs.DATA, data)
                .putExtra(CardFieldConfigs.TYPE, answerType)
                .putExtra(CardFieldConfigs.POSITION, getIntent().getIntExtra(CardFieldConfigs.POSITION, -1)));
        finish();
    }
}
