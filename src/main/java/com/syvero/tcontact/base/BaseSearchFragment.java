/*
 * Builds a contact-list screen in code: a search box above a frame that stacks the main list, a
 * right-aligned letter bar and a hidden result list. Each text change goes, trimmed, to
 * obtainSearchResult. The subclass answers through setSearchData, which covers the main list with
 * results only for a non-empty key. Letter taps go to onSelectLetterStr, which can then scroll
 * with setListSection. Permission results under this fragment's own request code are split into
 * granted and denied names and reported to exactly one of two hooks.
 */
package com.syvero.tcontact.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.NavigationBar;
import com.tmail.common.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen with a search box and an A-Z index: the list (contactList, with getCustomView as
 * its header) fills rootLayout; typed text goes to obtainSearchResult, whose answer setSearchData
 * shows over the list; a letter tapped goes to onSelectLetterStr. Permissions asked through
 * requestPermissions come back to onPermissionGranted / onPermissionDenied.
 */
public abstract class BaseSearchFragment extends BaseTitleFragment {

    /**
     * A private request code that lets onRequestPermissionsResult ignore results from other
     * requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1002;
    /**
     * One index entry per character, in this order with "#" last. Changing the string changes both
     * the letter bar and the values passed to onSelectLetterStr.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    protected FrameLayout rootLayout;
    protected RecyclerView contactList;
    private RecyclerView searchList;
    private EditText searchInput;
    private LinearLayout letterBar;
    private NavigationBar titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDataFromFront runs in onCreate, before any view is built, so subclasses can read
        // their arguments there.
        initDataFromFront();
    }

    /** Reads what the opener passed, before the navigation bar is made. */
    public void initDataFromFront() {
    }

    protected void storeTitleView(NavigationBar navigationBar) {
        titleView = navigationBar;
    }

    @Override
    public View onCreateContentView() {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        searchInput = new EditText(getActivity());
        searchInput.setHint(android.R.string.search_go);
        searchInput.setSingleLine();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every edit, including clearing the box. The key is trimmed, so
                // "  ab " searches for "ab" and an all-space entry searches for "".
                obtainSearchResult(s.toString().trim());
            }
        });
        content.addView(searchInput);
        rootLayout = new FrameLayout(getActivity());
        contactList = new RecyclerView(getActivity());
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // FrameLayout draws children in the order they are added. The main list is first, the
        // letter bar sits over it, and the result list is added last so it covers both when
        // visible.
        rootLayout.addView(contactList);
        letterBar = new LinearLayout(getActivity());
        letterBar.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LETTERS.length(); i++) {
            final TextView letter = new TextView(getActivity());
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setTextSize(10);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectLetterStr(letter.getText().toString());
                }
            });
            letterBar.addView(letter);
        }
        // The letter bar wraps its content and sits at the right edge, centered vertically over
        // the list.
        rootLayout.addView(letterBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        searchList = new RecyclerView(getActivity());
        searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchList.setVisibility(View.GONE);
        rootLayout.addView(searchList);
        // A height of 0 with weight 1 makes the frame take all the space left below the search
        // box.
        content.addView(rootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after the base has received the built view, so subclasses can look up and
        // fill their views there.
        initView(view);
    }

    /** Fills the views once they exist. */
    protected void initView(View view) {
    }

    protected abstract void obtainSearchResult(String searchKey);

    protected abstract void onSelectLetterStr(String letter);

    protected abstract BaseSearchAdapter getSearchAdapter();

    /** The rows above the list. */
    protected LinearLayout getCustomView() {
        return null;
    }

    /** Shows what was found for the key over the list; an empty key shows the list again. */
    public void setSearchData(String searchKey, List<?> data) {
        BaseSearchAdapter adapter = getSearchAdapter();
        // The adapter is attached only when it differs from the current one, so repeated searches
        // reuse it instead of resetting the list each time.
        if (searchList.getAdapter() != adapter) {
            searchList.setAdapter(adapter);
        }
        adapter.setSearchData(searchKey, data);
        // The adapter always gets the data first. A null or empty key then hides the results,
        // showing the main list again.
        searchList.setVisibility(searchKey == null || searchKey.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void closeSearchDialog() {
        // Clearing the text triggers afterTextChanged, so obtainSearchResult is also called with
        // "".
        searchInput.setText("");
        searchList.setVisibility(View.GONE);
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the soft keyboard without conditions.
        manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /** Scrolls the list to the row at listSection. */
    public void setListSection(int listSection) {
        ((LinearLayoutManager) contactList.getLayoutManager()).scrollToPositionWithOffset(listSection, 0);
    }

    /** An empty page has no letters to jump to. */
    protected void toggleEmptyView(boolean show) {
        // The letter bar is shown exactly when the empty view is not.
        letterBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    protected void toggleDataView(boolean show) {
        // Only the main list is toggled here; the result list keeps its own visibility.
        contactList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoadingDialog(boolean cancelable, String message) {
        // The message is dropped, and only the cancelable flag reaches the base loading dialog.
        showLoadingDialog(cancelable);
    }

    public boolean hasPermission(String permission) {
        // The check is made against the hosting activity's granted permissions.
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String[] permissions) {
        // The fragment's own request method is used with the private code, so results come back to
        // this fragment's onRequestPermissionsResult.
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // Names and results are paired by index, stopping at the shorter array. Empty arrays
            // therefore give two empty lists and end in onPermissionGranted with an empty list.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            // A single denial sends only the denied names to onPermissionDenied, and the granted
            // ones are not reported. For example, camera granted and storage denied gives
            // onPermissionDenied([storage]).
            if (denied.isEmpty()) {
                onPermissionGranted(granted);
            } else {
                onPermissionDenied(denied);
            }
        }
    }

    /**
     * Empty by default; subclasses override this and onPermissionDenied to react to a request's
     * outcome.
     */
    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }

    /** True when the screen handled the back press itself. */
    public boolean onBackPress() {
        // The default false leaves the back press to the host.
        return false;
    }
}
