/*
 * Shows a contact list for one tmail account, either for browsing, where a tap opens a chat, or
 * for picking contacts one at a time or several at once. Setup comes from the fragment arguments
 * and the SelectContactHelper parameter map. The fragment then binds to ChatContactActions and
 * dispatches requests for the contact list, phone contacts, the group list and custom entry rows,
 * and the results return through the methods annotated with ActionResolve or ActionReject. Three
 * status fields record whether each data source produced rows, and showViewStatus combines them to
 * choose between the empty view and the list. In multi-select mode, mCheckList gathers picks from
 * list taps, search taps, extra views and RxBus group messages, and disposeSelectData hands the
 * final choice on.
 */
package com.syvero.tcontact.chatcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.base.BaseSearchAdapter;
import com.syvero.tcontact.base.BaseSearchFragment;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.CdtpVCardInfo;
import com.syvero.tcontact.bean.ContactWebSource;
import com.syvero.tcontact.bean.ExtraCustomViewBean;
import com.syvero.tcontact.bean.NotificationContactoPeration;
import com.syvero.tcontact.bean.TmailDetail;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.config.VcardReaderConfig;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.provider.TContactProvider;
import com.syvero.tcontact.router.ChatContactModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.router.TmailModuleRouter;
import com.syvero.tcontact.utils.PinyinUtils;
import com.syvero.tcontact.utils.SelectContactHelper;
import com.syvero.tcontact.utils.SoftInputMethod;
import com.syvero.tcontact.utils.UISizeChangeUtils;
import com.syvero.tcontact.view.itemView.ItemLine;
import com.syvero.tcontact.view.itemView.ItemLineArrow;
import com.syvero.tlog.TLog;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.toon.view.tdialog.TCommonDialogView;
import com.syvero.toon.view.tdialog.TDialogUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;
import com.tmail.common.util.SharedPreferencesUtil;
import com.tmail.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatContactFragment extends BaseSearchFragment implements Promise{
    private static final String TAG = ChatContactFragment.class.getSimpleName();

    /**
     * Request code passed to openVcardReader; onActivityResult acts on a returned card only when
     * the result carries this code.
     */
    private static final int OPEN_READER_REQUEST_CODE = 1000;

    /**
     * Compared in onRequestPermissionsResult before a granted result starts reading phone
     * contacts.
     */
    private static final int CONTACT_PERMISSION_REQUEST_CODE = 1001;

    private static final String IMPORT_CONTACTS = "import_contacts";

    /**
     * 数据为空
     */
    private static final int DATA_STATUS_EMPTY = 1;

    /**
     * 初始值
     */
    private static final int DATA_STATUS_INIT = 0;

    /**
     * 加载到数据
     */
    private static final int DATA_STATUS_LIST = 2;

    /**
     * 选择联系人的方式，0：默认方式
     */
    private int mSelectType = 0;

    protected String mMyTmail;

    protected ChatContactAdapter mContactAdapter;

    protected BaseSearchAdapter mSearchAdapter;

    protected LinearLayout mTopView;

    protected NavigationBuilder mNavBuilder;

    private String mNavTitle;

    /**
     * Addresses passed to the adapter as its gray list; onItemClick and onSearchItemClick ignore
     * taps on gray-listed contacts, so these entries can never be checked.
     */
    private List<String> mSelectedList;

    /**
     * Read from the "operateType" entry. A value of 3 skips phone contacts in initView, 6 loads
     * the group list first, and 1 makes onBackPress consume the back press.
     */
    private int mOperateType;

    /**
     * Router URL opened by disposeSelectData with the selection and context data; when it is
     * empty, only the helper listener is told.
     */
    private String mOperateUrl;

    private Object mExtraData;

    /**
     * Extra payload from the last ChatContactActions_OPEN_EXTRA_VIEW result; changeNavRight counts
     * it toward the finish label, and disposeSelectData forwards it as "postData".
     */
    private Object mPostData;

    /**
     * Contacts checked so far in multi-select mode; it is also handed to the adapter so the rows
     * show their check state.
     */
    private List<CdtpContact> mCheckList = new ArrayList<>();

    private InputMethodManager mInputManager;

    /**
     * Parameter map from SelectContactHelper; it is cleared and dropped in onDestroyView.
     */
    private Map<String, Object> mParamMap;

    private View importMobileView;

    private View newFriendView;

    private View emptyDataView;

    /**
     * Each of the three status fields starts at DATA_STATUS_INIT and moves to EMPTY or LIST when
     * its source reports: mobile for phone contacts, source for custom entry rows, friend for the
     * contact list.
     */
    private int mobile_status = DATA_STATUS_INIT;

    private int source_status = DATA_STATUS_INIT;

    private int friend_status = DATA_STATUS_INIT;

    /**
     * Cached answer from TContactProvider.isImported(); a null value is treated the same as false
     * in every check below.
     */
    private Boolean imported = false;

    private TextView tvImport;

    /**
     * Holds both RxBus subscriptions from initRxBus so that onDestroyView can release them
     * together.
     */
    private CompositeSubscription mSubscriptions;

    // 收到联系人操作通知后关闭当前页面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A close message can arrive after the fragment has left its activity, so a null
            // activity is skipped.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    };

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // Multi-select mode gets the cancel/finish bar; every other mode gets the plain titled bar
        // with a back arrow.
        return mSelectType == ContactConfig.ITEM_SELECT_TYPE_MULTIPLE ?
                onCreateSelectNavigationBar(builder) : onCreateContactNavigationBar(builder);
    }

    /**
     * 创建列表界面导航栏
     */
    private NavigationBuilder onCreateContactNavigationBar(NavigationBuilder builder) {
        // Keeps the builder in mNavBuilder so later code can reach the bar; a new builder is made
        // when none is passed in.
        mNavBuilder = builder == null ? new NavigationBuilder() : builder;
        storeTitleView(mNavigationBar);
        mNavBuilder.setTitle(getContactTitle());
        mNavBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mNavBuilder.setType(1);
        return mNavBuilder;
    }

    /**
     * 创建带选择联系人导航栏
     */
    private NavigationBuilder onCreateSelectNavigationBar(NavigationBuilder builder) {
        // Only the select bar prepares the input method manager; in the plain mode mInputManager
        // stays null.
        mInputManager = SoftInputMethod.initSoftInputMethod(getActivity());
        mNavBuilder = builder == null ? new NavigationBuilder() : builder;
        storeTitleView(mNavigationBar);
        mNavBuilder.setTitle(getString(R.string.chat_create_group_choose_contact));
        // The left button is a plain TextView. It stands 70dp wide with a 12dp left margin, and it
        // goes back just like the system back key.
        TextView tvBack = new TextView(getActivity());
        tvBack.setId(R.id.member_choose_friend_back_id);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                ScreenUtil.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        tvBack.setLayoutParams(backParams);
        tvBack.setGravity(Gravity.LEFT);
        tvBack.setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        tvBack.setText(getString(R.string.cancel));
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mNavBuilder.setCustomLeft(tvBack);
        // The right "finish" button submits mCheckList. Its label and enabled state are set by
        // changeNavRight, which runs once here and after every change to the selection.
        TextView tvRight = new TextView(getActivity());
        tvRight.setId(R.id.member_choose_friend_ok_id);
        tvRight.setMinWidth(ScreenUtil.dp2px(70));
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.setMargins(0, 0, ScreenUtil.dp2px(12), 0);
        tvRight.setLayoutParams(rightParams);
        tvRight.setGravity(Gravity.RIGHT);
        tvRight.setText(getString(R.string.finish));
        tvRight.setTextColor(ThemeConfigUtil.getColor("navBar_bubble_backgroundColor"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disposeSelectData(mCheckList);
            }
        });
        mNavBuilder.setCustomRight(tvRight);
        mNavBuilder.setType(6);
        // Sets the starting label. With nothing checked and no post data, the button starts
        // disabled.
        changeNavRight();
        return mNavBuilder;
    }

    protected String getContactTitle() {
        return getString(R.string.tmail_left_contact_title);
    }

    /**
     * Builds the finish label from the selection count. The count is the size of mCheckList, plus
     * the size of mPostData when it is a List or plus one when it is any other non-null object.
     * For example, two checked contacts and a three-item post list give the finish text followed
     * by "(5)", with the button enabled. A count of zero leaves the bare text and disables the
     * button.
     */
    private void changeNavRight() {
        TextView rightTv = (TextView) mNavBuilder.getCustomRight();
        if (rightTv != null) {
            StringBuilder confirm = new StringBuilder(getString(R.string.finish));
            int count = 0;
            if (mCheckList != null && mCheckList.size() > 0) {
                count = mCheckList.size();
            }
            if (mPostData != null) {
                if (mPostData instanceof List) {
                    count += ((List) mPostData).size();
                } else {
                    count++;
                }
            }
            if (count > 0) {
                rightTv.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
                rightTv.setEnabled(true);
                confirm.append("(").append(count).append(")");
            } else {
                rightTv.setTextColor(ThemeConfigUtil.getColor("navBar_bubble_backgroundColor"));
                rightTv.setEnabled(false);
            }
            rightTv.setText(confirm.toString());
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (mNavigationBar != null && !TextUtils.isEmpty(mNavTitle)) {
            mNavigationBar.refreshTitle(mNavTitle);
        }
        // Starts the contact list request. It goes out with mMyTmail as initDataFromFront left it;
        // the first-address fallback below affects only the requests after it.
        showLoading("");
        //获取对应的联系人
        ActionDispatcher.getInstance().dispatch(ChatContactActions
                .getContactList(mMyTmail));
        if (TextUtils.isEmpty(mMyTmail)) {
            List<String> tmails = new TmailModuleRouter().getMyTemailList();
            if (tmails != null && tmails.size() > 0) {
                mMyTmail = tmails.get(0);
            }
        }
        // Unless mOperateType is 3, the screen either reads phone contacts when they were imported
        // before, or marks the mobile source empty and, in browse mode, shows the import banner.
        if (mOperateType != 3) {
            imported = new TContactProvider().isImported();
            //获取手机联系人并入库缓存
            if (imported != null && imported) {
                showLoadingDialog(true, getString(R.string.contact_mobile_reading));
                ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
            } else {
                mobile_status = DATA_STATUS_EMPTY;
                if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE) {
                    addMobileContactView();
                }
            }
        }
        // With mOperateType 6, custom rows are parsed only after the group list returns in
        // showGroupView; in every other mode they are requested at once.
        if (mOperateType == 6) {
            ActionDispatcher.getInstance().dispatch(ChatContactActions.getMyGroupList(mMyTmail));
        } else {
            ActionDispatcher.getInstance().dispatch(ChatContactActions.parseCustomViewData(
                    mOperateType, mSelectType));
        }
        // Runs after imported is known, because the empty view's layout depends on it.
        addContactEmptyView();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
        }
        mParamMap = SelectContactHelper.getInstance().getParamMap();
        if (mParamMap != null && mParamMap.size() > 0) {
            // A non-empty map overrides the "myTmail" argument, even when the map has no
            // "my_tmail" entry, in which case mMyTmail becomes null.
            mMyTmail = (String) mParamMap.get("my_tmail");
            mNavTitle = (String) mParamMap.get("title");
            if (mParamMap.get("selected_list") != null) {
                mSelectedList = (List) mParamMap.get("selected_list");
            }
            if (mParamMap.get("operateType") != null) {
                // The int casts unbox the stored values, so these entries must hold Integer values
                // or a ClassCastException is thrown.
                mOperateType = (int) mParamMap.get("operateType");
            }
            if (mParamMap.get("operateUrl") != null) {
                mOperateUrl = (String) mParamMap.get("operateUrl");
            }
            if (mParamMap.get("extraData") != null) {
                mExtraData = mParamMap.get("extraData");
            }
            if (mParamMap.get("item_select_type") != null) {
                mSelectType = (int) mParamMap.get("item_select_type");
            }
        }
        ActionDispatcher.getInstance().bind(ChatContactActions.class,
                ChatContactViewState.class, this);
        // A missing "registerUrl" preference is taken to mean that the module is not set up yet,
        // so initContact is dispatched once more.
        Map<String, String> register = SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
        if (register==null) {
            //模块初始化
            ActionDispatcher.getInstance().dispatch(ChatContactActions.initContact());
        }
        ActionDispatcher.getInstance().dispatch(ChatContactActions.setParamMap(mParamMap));
        initRxBus();
    }

    @ActionResolve("ChatContactActions_GET_GROUP_LIST")
    public void showGroupView(LightBundle lightBundle) {
        boolean exist = (boolean) lightBundle.getValue("S_EXIST_GROUP");
        if (exist) {
            new ChatContactModuleRouter().registerGroupCustomExtra(mMyTmail);
        }
        ActionDispatcher.getInstance().dispatch(ChatContactActions.parseCustomViewData(
                mOperateType, mSelectType));
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        assert view != null;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void obtainSearchResult(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            showLoading("");
            ActionDispatcher.getInstance().dispatch(ChatContactActions.searchContact(searchKey));
        } else {
            setSearchData(searchKey, null);
        }
    }

    @Override
    protected void onSelectLetterStr(String letter) {
        if (mContactAdapter != null) {
            int section = ChatContactModel.getInstance().getLetterSection(mContactAdapter.getList(), letter);
            mContactAdapter.setSelectLetter(letter);
            if (section > -1) {
                setListSection(section);
            }
        }
    }

    @Override
    protected BaseSearchAdapter getSearchAdapter() {
        if (mSearchAdapter == null) {
            mSearchAdapter = new SearchContactAdapter(getActivity());
            mSearchAdapter.setClickCallBack(new BaseSearchAdapter.ClickCallBack() {
                @Override
                public void onItemClick(Object obj, int position) {
                    if (obj instanceof CdtpContact) {
                        if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE) {
                            CdtpContact contact = (CdtpContact) obj;
                            new MessageModuleRouter().accordingRecordOpenChat(getActivity(),
                                    contact.getTemail(), contact.getMyTemail(), ContactConfig.CHAT_SINGLE_MSG, "", 0);
                            closeSearchDialog();
                        } else {
                            onSearchItemClick(obj, position);
                        }
                    }
                }

                @Override
                public void onItemLongClick(Object object, int position) {

                }
            });
            mSearchAdapter.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(Object obj, int position) {
                    onSearchItemClick(obj, position);
                }
            });
        }
        return mSearchAdapter;
    }

    /**
     * Inflates the import banner only once and puts it at the top of the header. Tapping it reads
     * phone contacts only when READ_CONTACTS is already granted; otherwise the tap starts the
     * permission request.
     */
    public void addMobileContactView() {
        if (importMobileView == null) {
            importMobileView = LayoutInflater.from(getContext()).inflate(R.layout.view_notice_import_mobile, null);
            importMobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPermissions(getActivity())) {
                        ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
                    }
                }
            });
            getCustomView().addView(importMobileView, 0);
        }
    }

    /**
     * The first call inflates the new-friend banner and puts it first in the header; later calls
     * only rewrite the count text.
     */
    public void addNewFriendView(int friendNum) {
        if (newFriendView == null) {
            newFriendView = LayoutInflater.from(getContext()).inflate(R.layout.view_notice_new_friends, null);
            AppCompatTextView tvNewFriendNum = newFriendView.findViewById(R.id.tv_notice_friends_num);
            String format = getResources().getString(R.string.new_friends_increase_prompt);
            tvNewFriendNum.setText(String.format(format, friendNum));
            ImageView ivClose = newFriendView.findViewById(R.id.btn_new_friends_prompt_close);
            // The close button calls readAllPhoneContacts and hides the banner, while a tap on the
            // banner itself hides it and opens the new-friends screen.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChatContactModuleRouter().readAllPhoneContacts();
                    newFriendView.setVisibility(View.GONE);
                }
            });
            newFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newFriendView.setVisibility(View.GONE);
                    new OpenContactAssist().openContactNewFriendsActivity(getContext());
                }
            });
            getCustomView().addView(newFriendView, 0);
        } else {
            AppCompatTextView tvNewFriendNum = newFriendView.findViewById(R.id.tv_notice_friends_num);
            String format = getResources().getString(R.string.new_friends_increase_prompt);
            tvNewFriendNum.setText(String.format(format, friendNum));
        }
    }

    @ActionResolve("ChatContactActions_GET_NEW_FRIEND_NUM")
    public void showNewFriendView(LightBundle args) {
        int friendNum = (int) args.getValue("S_NEW_FRIEND_NUM");
        if (friendNum > 0) {
            addNewFriendView(friendNum);
        }
    }

    @Override
    protected LinearLayout getCustomView() {
        return getTopView();
    }

    /**
     * Lazily builds the vertical header layout and at the same time creates the contact adapter
     * and sets the layout as its header, so every row added to getCustomView appears above the
     * contacts.
     */
    public LinearLayout getTopView() {
        if (mTopView == null) {
            mTopView = new LinearLayout(getContext());
            mTopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTopView.setOrientation(LinearLayout.VERTICAL);
            mContactAdapter = getContactAdapter();
            mContactAdapter.setHeaderView(mTopView);
        }
        return mTopView;
    }

    /**
     * Swaps in a fresh empty view each time it is called, so only one is ever attached to
     * rootLayout. It starts hidden until showViewStatus reveals it.
     */
    public void addContactEmptyView() {
        if (emptyDataView != null) {
            rootLayout.removeView(emptyDataView);
        }
        // The import prompt layout is used only in browse mode with no earlier import; all other
        // cases get the plain no-contacts layout.
        if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE
                && (imported == null || (imported != null && !imported))) {
            emptyDataView = LayoutInflater.from(getContext()).inflate(R.layout.chat_contact_empty_view, null);
            TextView tvTip = emptyDataView.findViewById(R.id.tv_import_tip);
            UISizeChangeUtils.changeTextSize(tvTip, "DX1", 16);
            tvTip.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.color_383838));
            tvImport = emptyDataView.findViewById(R.id.btn_contact_import);
            tvImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPermissions(getActivity())) {
                        ActionDispatcher.getInstance().dispatch(
                                ChatContactActions.getMobileContact(getActivity()));
                    }
                }
            });
            // The import button gets a rectangle background with 4dp corners in the theme button
            // color, set in code rather than by a drawable resource.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(ThemeConfigUtil.getColor("button_MainColor"));
            shape.setCornerRadius(ScreenUtil.dp2px(4f));
            tvImport.setBackground(shape);
            tvImport.setTextColor(ThemeConfigUtil.getColor("button_TextColor", R.color.c20));
            //背景颜色
            emptyDataView.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor", R.color.c20));
            emptyDataView.setVisibility(View.GONE);
        } else {
            emptyDataView = LayoutInflater.from(getContext()).inflate(R.layout.choose_contact_empty_view, null);
            TextView tvTip = emptyDataView.findViewById(R.id.tv_empty_contact);
            UISizeChangeUtils.changeTextSize(tvTip, "DX1", 15);
            tvTip.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color", R.color.color_383838));
            ImageView ivEmptyIcon = emptyDataView.findViewById(R.id.iv_empty_contact);
            Drawable emptyIcon = ThemeConfigUtil.getDrawableWithColor(
                    "icon_empty_contact", "emptyColor");
            if (emptyIcon != null) {
                ivEmptyIcon.setImageDrawable(emptyIcon);
            }
            emptyDataView.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor", R.color.c20));
            emptyDataView.setVisibility(View.GONE);
        }
        rootLayout.addView(emptyDataView);
    }

    /**
     * Asks the user to grant the contact permission. Confirming opens the general system settings
     * screen, and cancelling or dismissing does nothing.
     */
    public void showSettingDialog(final Context context) {
        TCommonDialogBean commonDialogBean = new TCommonDialogBean();
        commonDialogBean.setTitle(context.getString(R.string.contact_permissions_setting_title));
        commonDialogBean.setContent(context.getString(R.string.contact_permissions_setting_content));
        commonDialogBean.setLeftButText(context.getString(R.string.contact_cancel));
        commonDialogBean.setRightButText(context.getString(R.string.contact_goto_setting));
        commonDialogBean.setRightButColor(context.getResources().getColor(R.color.c1));
        new TDialogUtils().createCommonDialogDir(context, commonDialogBean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String tag) {
                gotoSystemSetting(context);
            }

            @Override
            public void doCancel(String tag) {

            }

            @Override
            public void doDismiss(String tag) {

            }
        });
    }

    /**
     * Returns a separator builder bound to the header layout, in the theme separator color;
     * callers set margins before building.
     */
    public ItemLine.Builder getItemLine() {
        return new ItemLine.Builder(getActivity(), getCustomView()).setLineColor(
                ThemeConfigUtil.getColor("separator_color", R.color.color_e1e1e1));
    }

    @ActionResolve("ChatContactActions_PARSE_CUSTOM_VIEW_DATA")
    public void addCustomView(final LightBundle args) {
        if (getActivity() != null) {
            final List<ExtraCustomViewBean> customViewBeans = (List<ExtraCustomViewBean>)
                    args.getValue("S_CUSTOM_VIEW_BEANS");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCustomView() != null) {
                        // The source status starts as EMPTY and becomes LIST only when at least
                        // one bean arrived. With no beans, the status is refreshed and only a
                        // single separator is added.
                        source_status = DATA_STATUS_EMPTY;
                        if (customViewBeans == null || customViewBeans.size() == 0) {
                            showViewStatus();
                            getCustomView().addView(getItemLine().build());
                        } else {
                            source_status = DATA_STATUS_LIST;
                            getCustomView().addView(getItemLine().build());
                            for (int i = 0; i < customViewBeans.size(); i++) {
                                final ExtraCustomViewBean viewBean = customViewBeans.get(i);
                                // A bean without a URL adds no row and is only logged; the
                                // separator logic still uses the full list size.
                                if (viewBean != null && !TextUtils.isEmpty(viewBean.getUrl())) {
                                    ItemLineArrow.Builder itemLineArrow = new ItemLineArrow.Builder(
                                            getActivity()).setLeftContent(viewBean.getShowTitle())
                                            .setLeftTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.color_222222))
                                            .setBackgroudColor(ThemeConfigUtil.getColor("list_background_color", R.color.c20))
                                            .setAvatarImage(viewBean.getAvatar(), ContactConfig.ImageShowType.VISTOR_CONTACT_ORGANIZE)
                                            .setMarginTop(ScreenUtil.dp2px(0)).setOnItemClickListener(
                                                    new ItemLineArrow.OnItemArrowViewClickListener() {
                                                        @Override
                                                        public void onItemClick(View view, String content) {
                                                            // If the bean's param parses as JSON into a list
                                                            // whose first entry has a sign key, that web source
                                                            // is opened directly. A parse failure or a missing
                                                            // key falls through to the openExtraView dispatch,
                                                            // which carries the current selection and gray list.
                                                            if (!TextUtils.isEmpty(viewBean.getParam())) {
                                                                try {
                                                                    List<ContactWebSource> webSourceList = JsonConversionUtil.fromJsonList(
                                                                            viewBean.getParam(), ContactWebSource.class);
                                                                    if (webSourceList != null && webSourceList.size() > 0
                                                                            && !TextUtils.isEmpty(webSourceList.get(0).getSignKey())) {
                                                                        ChatContactHelper.openContactWebSource(getActivity(),
                                                                                viewBean.getArgId(), webSourceList.get(0), mSelectType);
                                                                        return;
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            ActionDispatcher.getInstance().dispatch(ChatContactActions
                                                                    .openExtraView(viewBean.getUrl(), mSelectType, mCheckList,
                                                                            mSelectedList, mExtraData));
                                                        }
                                                    });
                                    getCustomView().addView(itemLineArrow.build());
                                    // An indented separator goes between rows but not after the
                                    // last bean; three beans give two separators.
                                    if (i < customViewBeans.size() - 1) {
                                        getCustomView().addView(getItemLine().setMarginLeft(ScreenUtil.dp2px(68))
                                                .setMarginRight(ScreenUtil.dp2px(16)).build());
                                    }
                                } else {
                                    IMLog.log_i(TAG, "add custom view failed:illegal param");
                                }
                            }
                            showViewStatus();
                            // Scrolls back to the top so that the newly added header rows are in
                            // view.
                            contactList.scrollToPosition(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the adapter on the list only when it is not already set. It passes a copy of the feeds
     * so that the adapter never shares the caller's list, and a null or empty feed simply empties
     * the list. The gray list is set before the rows are replaced.
     */
    public void showList(List<CdtpContact> contactFeeds) {
        showViewStatus();
        mContactAdapter = getContactAdapter();
        if (contactList.getAdapter() != mContactAdapter) {
            contactList.setAdapter(mContactAdapter);
        }
        List<CdtpContact> list = new ArrayList<>();
        if (contactFeeds != null && contactFeeds.size() > 0) {
            list.addAll(contactFeeds);
        }
        mContactAdapter.setGraySelectList(mSelectedList);
        mContactAdapter.replaceList(list);
    }

    /**
     * Created once. The check boxes are shown only in multi-select mode, as mSelectType stands at
     * creation. A row tap opens a chat in browse mode and goes to onItemClick otherwise.
     */
    private ChatContactAdapter getContactAdapter() {
        if (mContactAdapter == null) {
            mContactAdapter = new ChatContactAdapter(getContext(), null);
            mContactAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE) {
                        CdtpContact contact = mContactAdapter.getItem(position);
                        new MessageModuleRouter().accordingRecordOpenChat(getActivity(),
                                contact.getTemail(), contact.getMyTemail(), ContactConfig.CHAT_SINGLE_MSG, "", 0);
                    } else {
                        ChatContactFragment.this.onItemClick(mContactAdapter.getItem(position));
                    }
                }
            });
            mContactAdapter.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(Object obj, int position) {
                    onItemClick(((CdtpContact) obj));
                }
            });
            if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_MULTIPLE) {
                mContactAdapter.setShowCheck(true);
            } else {
                mContactAdapter.setShowCheck(false);
            }
        }
        return mContactAdapter;
    }

    @ActionResolve("ChatContactActions_GET_CONTACT_LIST")
    public void showContactList(LightBundle args) {
        cancelLoading();
        List<CdtpContact> contactFeeds = (List<CdtpContact>) args.getValue("S_CONTACT_FEEDS");
        if (contactFeeds != null && contactFeeds.size() > 0) {
            friend_status = DATA_STATUS_LIST;
        } else {
            friend_status = DATA_STATUS_EMPTY;
        }
        showList(contactFeeds);
    }

    @ActionResolve("ChatContactActions_GET_MOBILE_CONTACT")
    public void showMobileContactList(LightBundle args) {
        dismissLoadingDialog();
        if (imported == null || (imported != null && !imported)) {
            ToastUtil.showTextViewPrompt(getString(R.string.contact_phone_import_success));
            imported =  new TContactProvider().isImported();
        }
        addContactEmptyView();
        List<CdtpContact> contactFeeds = (List<CdtpContact>)args.getValue("S_CONTACT_FEEDS");
        if (contactFeeds != null && contactFeeds.size() > 0) {
            mobile_status = DATA_STATUS_LIST;
            showList(contactFeeds);
        } else {
            // With no phone contacts returned, the mobile status follows the adapter: one item or
            // fewer counts as empty, more keeps the list.
            if (getContactAdapter().getItemCount() <= 1) {
                mobile_status = DATA_STATUS_EMPTY;
            } else {
                mobile_status = DATA_STATUS_LIST;
            }
            showViewStatus();
        }
        ActionDispatcher.getInstance().dispatch(ChatContactActions.getNewFriendNum());
    }

    @ActionReject("ChatContactActions_GET_MOBILE_CONTACT")
    public void onMobileContactDenied(int errorCode, String error) {
        dismissLoadingDialog();
        showSettingDialog(getContext());
    }

    @ActionResolve("ChatContactActions_OPEN_EXTRA_VIEW")
    public void onExtraSelect(LightBundle args) {
        List<CdtpContact> checkOrgList = (List<CdtpContact>) args.getValue("S_EXTRA_SELECT");
        if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_MULTIPLE) {
            mCheckList = ChatContactModel.getDistinctTmail(checkOrgList, mCheckList);
            mPostData = args.getValue("S_EXTRA_POST");
            changeNavRight();
        } else {
            disposeSelectData(checkOrgList);
        }
    }

    /**
     * Nothing changes until at least one source has reported. The empty view is shown only when
     * all three are EMPTY. Otherwise the list is shown, and the import banner is visible only
     * while the mobile status is EMPTY. For example, friend EMPTY, mobile EMPTY and source LIST
     * show the list with the import banner.
     */
    protected void showViewStatus() {
        if (friend_status == DATA_STATUS_INIT && mobile_status == DATA_STATUS_INIT && source_status == DATA_STATUS_INIT) {
            return;
        }
        if (friend_status == DATA_STATUS_EMPTY && mobile_status == DATA_STATUS_EMPTY && source_status == DATA_STATUS_EMPTY) {
            if (emptyDataView != null) emptyDataView.setVisibility(View.VISIBLE);
            if (importMobileView != null) importMobileView.setVisibility(View.GONE);
            toggleEmptyView(true);
            toggleDataView(false);
        } else {
            if (emptyDataView != null) emptyDataView.setVisibility(View.GONE);
            if (importMobileView != null) importMobileView.setVisibility(mobile_status == DATA_STATUS_EMPTY ? View.VISIBLE : View.GONE);
            toggleEmptyView(false);
            toggleDataView(true);
        }
    }

    @Override
    public void setListSection(int listSection) {
        super.setListSection(listSection);
    }

    public void showLoading(String msg) {
    }

    public void cancelLoading() {
    }

    @ActionResolve("ChatContactActions_SEARCH_CONTACT")
    public void showSearchResult(LightBundle lightBundle) {
        cancelLoading();
        String searchKey = (String) lightBundle.getValue("S_SEARCH_KEY");
        List<CdtpContact> searchData = (List<CdtpContact>) lightBundle.getValue("S_SEARCH_DATA");
        setSearchData(searchKey, searchData);
    }

    /**
     * In multi-select mode a search tap only adds: a contact that is already checked or
     * gray-listed is left alone. Single-select submits that one contact, and browse mode opens the
     * card reader. The search dialog closes in every case.
     */
    protected void onSearchItemClick(Object obj, int position) {
        if (obj != null && obj instanceof CdtpContact) {
            CdtpContact contact = (CdtpContact) obj;
            if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_MULTIPLE) {
                if (mCheckList == null) mCheckList = new ArrayList<>();
                if (!mContactAdapter.isGraySelect(contact.getTemail())) {
                    if (mContactAdapter.getCheckTmail(contact.getTemail()) == null) {
                        mCheckList.add(contact);
                        mCheckList = ChatContactModel.getDistinctTmail(contact, mCheckList);
                        mContactAdapter.setGraySelectList(mSelectedList);
                        mContactAdapter.setCheckList(mCheckList);
                        changeNavRight();
                    }
                }
            } else {
                if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_SINGLE) {
                    List<CdtpContact> contacts = new ArrayList<>();
                    contacts.add(contact);
                    disposeSelectData(contacts);
                } else {
                    ChatContactHelper.openVcardReader(getActivity(), contact,
                            OPEN_READER_REQUEST_CODE);
                }
            }
            closeSearchDialog();
        }
    }

    /**
     * In multi-select mode a tap toggles the contact: it is added when the adapter has no check
     * entry for its address and removed when it has one. Gray-listed contacts are ignored.
     * Single-select submits the contact at once, and browse mode opens its card reader.
     */
    protected void onItemClick(CdtpContact contact) {
        if (contact != null) {
            if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_MULTIPLE) {
                if (mCheckList == null) mCheckList = new ArrayList<>();
                if (!mContactAdapter.isGraySelect(contact.getTemail())) {
                    CdtpContact checkContact = mContactAdapter.getCheckTmail(contact.getTemail());
                    if (checkContact == null) {
                        mCheckList.add(contact);
                    } else {
                        mCheckList.remove(checkContact);
                    }
                    mContactAdapter.setCheckList(mCheckList);
                    changeNavRight();
                }
            } else {
                if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_SINGLE) {
                    List<CdtpContact> contacts = new ArrayList<>();
                    contacts.add(contact);
                    disposeSelectData(contacts);
                } else {
                    ChatContactHelper.openVcardReader(getActivity(), contact,
                        OPEN_READER_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * Converts the contacts to TmailDetail objects once and uses them for both outputs. The helper
     * listener gets them as JSON only when it exists and the list is non-null, and the operate
     * URL, when set, is opened with the same data. Both outputs can fire for one submit.
     */
    public void disposeSelectData(List<CdtpContact> selectContact) {
        SelectContactHelper.SelectContactActionListener listener = SelectContactHelper
                .getInstance().getSelectContactActionListener();
        List<TmailDetail> selectData = ChatContactHelper.convertContact2TmailDetail(selectContact);
        if (listener != null && selectContact != null) {
            String selectArrJson = JsonConversionUtil.toJson(selectData);
            listener.onRightConfirmButtonAction(selectArrJson, getActivity());
        }
        if (!TextUtils.isEmpty(mOperateUrl)) {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", getActivity());
            params.put("myTmail", mMyTmail);
            params.put("selectContact", selectData);
            params.put("postData", mPostData);
            params.put("extraData", mExtraData);
            AndroidRouter.open(mOperateUrl, params).call();
        }
    }

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it starts a request and
     * returns false, so reading phone contacts then waits for the grant callbacks.
     */
    public boolean checkPermissions(Activity context) {
        String[] perms = new String[]{Manifest.permission.READ_CONTACTS};
        boolean granted = hasPermission(perms[0]);
        if (!granted) {
            requestPermissions(perms);
        }
        return granted;
    }

    public void gotoSystemSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        showLoadingDialog(true);
        ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        showSettingDialog(getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            // An empty result array, as on a cancelled request, does nothing. Reading starts only
            // when every entry is PackageManager.PERMISSION_GRANTED.
            if (grantResults != null && grantResults.length > 0) {
                boolean grant = true;
                // Every entry must be granted. One denied entry makes grant false, because the
                // non-short-circuit AND keeps it false.
                for (int result : grantResults) {
                    grant = grant & (result == PackageManager.PERMISSION_GRANTED);
                }
                if (grant) {
                    showLoadingDialog(true);
                    ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reader returns no intent, so a null data intent ends the method before any
        // extras are read.
        if (data == null) {
            return;
        }
        if (requestCode == OPEN_READER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String myTemail = data.getStringExtra("myTemail");
            String targetTmail = data.getStringExtra("targetTmail");
            int source = data.getIntExtra("vcard_source", 0);
            String vcardInfo = data.getStringExtra("vCardInfo");
            // Only a result from the friend contact source that carries vCard text updates the
            // contact.
            if (source == VcardReaderConfig.VCARD_RADER_FRIEND_CONTACT && !TextUtils.isEmpty(vcardInfo)) {
                updateContact(myTemail, targetTmail, vcardInfo);
            }
        }
    }

    /**
     * Does nothing without both addresses. The vCard text is parsed on the computation scheduler
     * and applied on the main thread, and a parse error is only logged.
     */
    protected void updateContact(final String myTemail, final String targetTmail, final String vcardInfo) {
        if (TextUtils.isEmpty(myTemail) || TextUtils.isEmpty(targetTmail)) {
            return;
        }
        Observable.fromCallable(new Callable<CdtpVCardInfo>() {
            @Override
            public CdtpVCardInfo call() throws Exception {
                return new ChatContactModuleRouter().parseVcard(vcardInfo);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CdtpVCardInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                TLog.logE("parse vcf to bean failed！！！");
            }

            @Override
            public void onNext(CdtpVCardInfo cardInfo) {
                // the contact as the list shows it, so the update shows there
                CdtpContact contact = null;
                // No break follows a match, so when several rows match, the last one is updated.
                for (CdtpContact shown : getContactAdapter().getList()) {
                    if (TextUtils.equals(shown.getTemail(), targetTmail) && TextUtils.equals(shown.getMyTemail(), myTemail)) {
                        contact = shown;
                    }
                }
                if (cardInfo != null && contact != null) {
                    // Each field overwrites the contact only when the card has a non-empty value;
                    // only the first email entry is used.
                    if (cardInfo.EMAIL != null && cardInfo.EMAIL.size() > 0) {
                        String email = cardInfo.EMAIL.get(0).m_value;
                        if (!TextUtils.isEmpty(email)) {
                            contact.setTemail(email);
                        }
                    }
                    if (cardInfo.N != null && !TextUtils.isEmpty(cardInfo.N.m_value)) {
                        contact.setName(cardInfo.N.m_value);
                    }
                    if (cardInfo.PHOTO != null && !TextUtils.isEmpty(cardInfo.PHOTO.m_value)) {
                        contact.setAvartar(cardInfo.PHOTO.m_value);
                    }
                    if (cardInfo.TITLE != null && !TextUtils.isEmpty(cardInfo.TITLE.m_value)) {
                        contact.setTitle(cardInfo.TITLE.m_value);
                    }
                    if (cardInfo.ORG != null && !TextUtils.isEmpty(cardInfo.ORG.m_value)) {
                        contact.setOrg(cardInfo.ORG.m_value);
                    }
                    // Uses the card's own spelling field when present; otherwise the pinyin is
                    // derived from the current name, which may be the one just set.
                    if (cardInfo.X_MSGSEAL_SPELL != null && !TextUtils.isEmpty(cardInfo.X_MSGSEAL_SPELL.m_value)) {
                        contact.setNamePinyin(cardInfo.X_MSGSEAL_SPELL.m_value);
                    } else {
                        if (!TextUtils.isEmpty(contact.getName())) {
                            contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
                        }
                    }
                    // Passes the adapter's own list back in; showList copies it, so the edited
                    // contact object is shown again.
                    showList(getContactAdapter().getList());
                }
            }
        });
    }

    @Override
    public void resolve(String action, LightBundle args) {

    }

    @Override
    public void reject(String action, int domain, String msg) {

    }

    /**
     * Subscribes to two RxBus events on the main thread. A contact operation notice closes the
     * page through the handler, and group web params add each member to mCheckList.
     */
    private void initRxBus() {
        mSubscriptions = new CompositeSubscription();
        Subscription closeSubscription = RxBus.getInstance()
                .toObservable(NotificationContactoPeration.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotificationContactoPeration>() {
                    @Override
                    public void call(NotificationContactoPeration notification) {

                        handler.sendEmptyMessage(0);
                    }
                });
        mSubscriptions.add(closeSubscription);
        Subscription memberSubscription = RxBus.getInstance().toObservable(GroupWebParams.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupWebParams>() {
                    @Override
                    public void call(GroupWebParams groupWebParams) {
                        if (groupWebParams != null && groupWebParams.getMembers() != null &&
                                groupWebParams.getMembers().size() > 0) {
                            for (GroupWebMember member : groupWebParams.getMembers()) {
                                // Each group member becomes a CdtpContact marked with src 1, with
                                // pinyin only when it has a name. The members are appended as they
                                // come, then the finish label is recounted.
                                CdtpContact contact = new CdtpContact();
                                contact.setTemail(member.getTmail());
                                contact.setName(member.getName());
                                contact.setAvartar(member.getAvatar());
                                contact.setSrc(1);
                                if (!TextUtils.isEmpty(member.getName())) {
                                    contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(member.getName()));
                                }
                                mCheckList.add(contact);
                            }
                            changeNavRight();
                        }
                    }
                });
        mSubscriptions.add(memberSubscription);
    }

    @Override
    public boolean onBackPress() {
        SelectContactHelper.SelectContactActionListener listener = SelectContactHelper
                .getInstance().getSelectContactActionListener();
        if(listener != null) {
            listener.onLeftBackButtonAction();
            if (mOperateType == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds before the view goes away so that action results stop reaching this fragment,
        // and ends the RxBus subscriptions so their callbacks no longer touch mCheckList or the
        // handler.
        ActionDispatcher.getInstance().unBind(ChatContactActions.class, this);
        if (mParamMap != null) {
            mParamMap.clear();
            mParamMap = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
