/*
 * Reads its mode and lists from the intent, then builds a navigation bar, a search box and two
 * stacked lists, only one of which is shown at a time. The department tree comes from the mail
 * router as a JSON map and is shown fully expanded; typing swaps it for a flat search list. Both
 * lists send taps to onContactClick, which either opens a chat or toggles the contact in
 * mCheckList and mChecked. submit serializes mChecked into the promise found under the tag.
 */
package com.syvero.tcontact.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.tcontact.R;
import com.syvero.tcontact.adapter.ContactSourceAdapter;
import com.syvero.tcontact.adapter.SourceSearchAdapter;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.ChatReaderBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.config.VcardReaderConfig;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.router.TCreaderModuleRouter;
import com.syvero.tcontact.router.TmailModuleRouter;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.VPromise;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An organization's contacts by department (toon://chat/getSourceContactList of the own temail
 * argId), searchable. To browse: a tap opens the chat, an avatar the card. To choose: taps check
 * contacts (grey ones stay), and the choice resolves the router promise as a JSON list.
 */
public class ContactSourceActivity extends BaseStyleTitleActivity {

    private String mArgId;
    private String mTitle;
    private int mSelectType;
    /**
     * Temails shown as checked: it starts as the intent's check list and changes with each tap.
     */
    private ArrayList<String> mCheckList;
    private String mTag;
    /**
     * The contacts checked on this screen, which are the only ones submit sends. Temails that came
     * in through the check list and were not tapped are not in it.
     */
    private final List<CdtpContact> mChecked = new ArrayList<>();
    private ContactSourceAdapter mAdapter;
    private ExpandableListView mListView;
    private ListView mSearchView;
    /**
     * Replaced on every search. The search list's listeners read this field, so their positions
     * index the list currently shown.
     */
    private List<CdtpContact> mSearchResult = new ArrayList<>();

    @Override
    public void initDataFromFront() {
        mArgId = getIntent().getStringExtra("argId");
        mTitle = getIntent().getStringExtra(ContactConfig.T_ORG_TITLE);
        mSelectType = getIntent().getIntExtra(ContactConfig.T_ORG_SELECT_TYPE, ContactConfig.ITEM_SELECT_TYPE_NONE);
        ArrayList<String> checkList = getIntent().getStringArrayListExtra(ContactConfig.T_ORG_CHECK_LIST);
        // A missing check list becomes an empty one, so taps can add to it.
        mCheckList = checkList == null ? new ArrayList<String>() : checkList;
        mTag = getIntent().getStringExtra("promiseTag");
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        // Multiple choice gets bar type 3 and any other select type gets type 1. The right button
        // submits in every mode.
        navigationBar.init(new NavigationBuilder().setTitle(mTitle)
                .setType(mSelectType == ContactConfig.ITEM_SELECT_TYPE_MULTIPLE ? 3 : 1).setRight(getString(R.string.finish))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        submit();
                    }

                    @Override
                    public void onTitleClick(String title) {
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint(android.R.string.search_go);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the trimmed text, so clearing the box or typing only
                // spaces brings back the tree.
                search(s.toString().trim());
            }
        });
        root.addView(search);
        mListView = new ExpandableListView(this);
        mSearchView = new ListView(this);
        mSearchView.setVisibility(View.GONE);
        // Both lists get height 0 with weight 1; since only one is visible at a time, it takes all
        // the space below the search box.
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mSearchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void initDataForActivity() {
        String json = (String) new TmailModuleRouter().getSourceContactList(mArgId).getValue();
        // Empty or null JSON gives no departments. Parsing into a LinkedHashMap keeps the JSON's
        // department order, and its keySet and values iterate in the same order, so group i's
        // title matches its contacts.
        Map<String, List<CdtpContact>> depts = TextUtils.isEmpty(json) ? new LinkedHashMap<String, List<CdtpContact>>()
                : new Gson().<Map<String, List<CdtpContact>>>fromJson(json,
                new TypeToken<LinkedHashMap<String, List<CdtpContact>>>() {
                }.getType());
        mAdapter = new ContactSourceAdapter(this, new ArrayList<>(depts.keySet()), new ArrayList<>(depts.values()));
        // Check marks are offered in both single and multiple select modes.
        mAdapter.setSelectUser(mSelectType != ContactConfig.ITEM_SELECT_TYPE_NONE);
        mAdapter.setSelectList(mCheckList);
        // Gray temails are read straight from the intent and may be null.
        mAdapter.setGraySelectList(getIntent().getStringArrayListExtra(ContactConfig.T_ORG_SELECTED_LIST));
        mAdapter.setOnImageClickListener(new ContactSourceAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int groupPosition, int childPosition) {
                openCard((CdtpContact) mAdapter.getChild(groupPosition, childPosition));
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                onContactClick((CdtpContact) mAdapter.getChild(groupPosition, childPosition));
                // Returning true marks the tap as handled.
                return true;
            }
        });
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        mSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onContactClick(mSearchResult.get(position));
            }
        });
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            mSearchView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            return;
        }
        // Each edit queries the router again with the key, and the key is also handed to the
        // adapter.
        String json = (String) new TmailModuleRouter().searchSourceContact(mArgId, key).getValue();
        mSearchResult = TextUtils.isEmpty(json) ? new ArrayList<CdtpContact>() : JsonConversionUtil.fromJsonList(json, CdtpContact.class);
        SourceSearchAdapter adapter = new SourceSearchAdapter(this, mSearchResult);
        adapter.setSearchContent(key);
        adapter.setOnImageClickListener(new SourceSearchAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                openCard(mSearchResult.get(position));
            }
        });
        mSearchView.setAdapter(adapter);
        mListView.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
    }

    private void onContactClick(CdtpContact contact) {
        if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE) {
            // Browsing opens a single chat from the own temail argId to the tapped contact.
            new MessageModuleRouter().accordingRecordOpenChat(this, contact.getTemail(), mArgId, ContactConfig.CHAT_SINGLE_MSG, "", 0);
        } else if (!mAdapter.isGraySelect(contact.getTemail())) {
            // Gray contacts ignore taps. A temail that is already checked gets unchecked: it is
            // removed from mCheckList, and the backward loop removes every matching entry from
            // mChecked without skipping any after a removal.
            if (mCheckList.remove(contact.getTemail())) {
                for (int i = mChecked.size() - 1; i >= 0; i--) {
                    if (contact.getTemail().equals(mChecked.get(i).getTemail())) {
                        mChecked.remove(i);
                    }
                }
            } else {
                mCheckList.add(contact.getTemail());
                mChecked.add(contact);
            }
            mAdapter.setSelectList(mCheckList);
            // In single mode the first tap submits at once. Tapping a contact that came in already
            // checked unchecks it and submits an empty list.
            if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_SINGLE) {
                submit();
            }
        }
    }

    private void openCard(CdtpContact contact) {
        ChatReaderBean bean = new ChatReaderBean();
        bean.setTargetTmail(contact.getTemail());
        bean.setMyTemail(mArgId);
        bean.setSource(VcardReaderConfig.VCARD_RADER_SOURCE_CONTACT);
        bean.setResultCode(1000);
        new TCreaderModuleRouter().openVcardReader(this, bean, null);
    }

    private void submit() {
        for (CdtpContact contact : mChecked) {
            // Each chosen contact gets src 1 before it is serialized.
            contact.setSrc(1);
        }
        // Without a promise under the tag, the screen just closes.
        VPromise promise = VPromise.findVPromise(mTag);
        if (promise != null) {
            promise.resolve(JsonConversionUtil.toJson(mChecked));
        }
        finish();
    }
}
