/*
 * Serves the chat contact screen's actions. Each @Action method reads its inputs from a
 * LightBundle payload, writes contact, group, search or custom view data back into it, and
 * resolves or rejects the ActionPromise. setParamMap stores the select and operate types, which
 * later filter email-address contacts out of friend loading, mobile loading and search.
 * getContactList fills mMyTemailList and mContactList. getMobileContact then merges mobile
 * contacts into mContactList, and searchContact reads mMyTemailList, so both rely on an earlier
 * contact load. parseCustomViewData can set mHasWebSource through checkWebSource, and that flag
 * decides whether search also queries web contacts.
 */
package com.syvero.tcontact.chatcontact;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.ContactWebSource;
import com.syvero.tcontact.bean.ExtraCustomViewBean;
import com.syvero.tcontact.bean.TNPGroupChat;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.model.NewFriendModel;
import com.syvero.tcontact.provider.TContactApplicationInit;
import com.syvero.tcontact.router.ChatContactModuleRouter;
import com.syvero.tcontact.router.TmailModuleRouter;
import com.syvero.tcontact.utils.PinyinUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThreadPool;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.util.IMContextUtils;
import com.tmail.common.util.SharedPreferencesUtil;
import com.tmail.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ChatContactViewState extends AbstractViewState {
    //获取组织架构
    private static final String REG_GET_ORG = "0";
    //选择组织架构
    private static final String REG_SELECT_ORG = "1";
    //获取手机通讯录
    public static final String REG_GET_MOBILE_CONTACT = "2";
    //搜索手机通讯录
    private static final String REG_SEARCH_MOBILE_CONTACT = "3";
    //选择群自定义
    private static final String REG_SELECT_GROUP = "4";
    private final static String TAG = ChatContactViewState.class.getSimpleName();
    /**
     * Static, so every instance shares this friend cache. getFriendContact replaces the list
     * rather than clearing it, so any reference taken earlier keeps the old contents.
     */
    private static List<CdtpContact> mFriendTmailList = new ArrayList<>();
    /**
     * Static mobile contact cache, filled only by getMobileContact's success callback.
     * getContactList's first answer and searchMobileContact read it, and it stays empty until a
     * mobile load returns data.
     */
    private static List<CdtpContact> mMobileTmailList = new ArrayList<>();
    /**
     * The list handed out as S_CONTACT_FEEDS. getFriendContact returns this same object, so
     * getContactList's second answer and getMobileContact's merged answer share one list.
     */
    private List<CdtpContact> mContactList = new ArrayList<>();
    private List<String> mMyTemailList = new ArrayList<>();
    /**
     * Starts at 0 and is changed only by setParamMap. When it is 0, the email-address filter is
     * skipped in friend and mobile loading. When it is 3, search leaves out mobile contacts.
     */
    private int mOperateType;
    /**
     * Compared with ContactConfig.ITEM_SELECT_TYPE_NONE. Any other value turns on the
     * email-address filter, and in search it is the only condition for that filter.
     */
    private int mSelectType = 0;
    /**
     * Only checkWebSource sets this, and nothing here sets it back to false.
     */
    private boolean mHasWebSource = false;

    /**
     * The list is rebuilt in place and the field itself is returned. A non-empty argument gives a
     * one-element list, so "a@x" gives ["a@x"]. Otherwise all addresses from TmailModuleRouter are
     * copied, and the list stays empty when the router returns null or nothing.
     */
    public List<String> getMyTemailList(String myTmail) {
        mMyTemailList.clear();
        if (!TextUtils.isEmpty(myTmail)) {
            mMyTemailList.add(myTmail);
        } else {
            List<String> tmails = new TmailModuleRouter().getMyTemailList();
            if (tmails != null && tmails.size() > 0) {
                for (String tmail : tmails) {
                    mMyTemailList.add(tmail);
                }
            }
        }
        return mMyTemailList;
    }

    @Action("ChatContactActions_SET_PARAM_MAP")
    public void setParamMap(LightBundle payload, ActionPromise promise) {
        Map<String, Object> paramMap = payload.getValue("A_PARAM_MAP");
        if (paramMap != null && paramMap.size() > 0) {
            if (paramMap.get("item_select_type") != null) {
                mSelectType = (int) paramMap.get("item_select_type");
            }
            if (paramMap.get("operateType") != null) {
                mOperateType = (int) paramMap.get("operateType");
            }
        }
    }

    @Action("ChatContactActions_INIT_CONTACT")
    public void initContact(LightBundle payload, ActionPromise promise) {
        new TContactApplicationInit().initContact(IMContextUtils.getApplication());
        // Resolves with the action name and the unchanged payload after the application-level
        // contact init has run.
        promise.resolve("ChatContactActions_INIT_CONTACT", payload);
    }


    /**
     * Resolves twice. The first is the cached friends with the cached mobile contacts that are not
     * friends. The second is the freshly loaded friend list, which is also mContactList.
     */
    @Action("ChatContactActions_GET_CONTACT_LIST")
    public void getContactList(LightBundle payload, ActionPromise promise) {
        //先返回缓存的好友和手机通讯录，再返回重新获取的好友列表
        mContactList.clear();
        String myTmail = payload.getValue("A_MY_TMAIL");
        // Fills mMyTemailList, which getFriendContact below, getMobileContact and the searches all
        // read.
        getMyTemailList(myTmail);

        // Copies the cache so that distinctContact appends to the copy and not to the static list.
        // For example, friends [A, B] and mobile [B, C] give feeds [A, B, C].
        List<CdtpContact> feeds = new ArrayList<>(mFriendTmailList);
        distinctContact(feeds, mMobileTmailList);
        payload.putValue("S_CONTACT_FEEDS", feeds);
        promise.resolve(payload);

        // Runs synchronously on the calling thread and replaces the static friend cache before the
        // second resolve.
        List<CdtpContact> detailList = getFriendContact(mMyTemailList);
        payload.putValue("S_CONTACT_FEEDS", detailList);
        promise.resolve(payload);
    }

    /**
     * Queries each own address, skips blacklisted contacts and fills in a missing pinyin. It drops
     * contacts whose temail is an email address unless the select type is NONE or the operate type
     * is 0. Results are appended to mContactList, which is not cleared here, so the caller must
     * clear it first or entries repeat. The same contact found under two own addresses is kept
     * twice.
     */
    public List<CdtpContact> getFriendContact(List<String> myTemailList) {
        mFriendTmailList = new ArrayList<>();
        for (String myTmail : myTemailList) {
            List<CdtpContact> friendTmailList = new ChatContactModuleRouter().getContactList(myTmail);
            if (friendTmailList != null && friendTmailList.size() > 0) {
                for (CdtpContact contact : friendTmailList) {
                    if(!contact.getBlackStatus()){//黑名单不显示
                        if (TextUtils.isEmpty(contact.getNamePinyin())) {
                            // The pinyin is stored on the contact itself, so later pinyin matching
                            // sees it.
                            contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
                        }
                        if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE || mOperateType == 0) {
                            mFriendTmailList.add(contact);
                        } else {
                            //去除tmail地址
                            if (!new ChatContactModuleRouter().isEmailAddress(contact.getTemail())) {
                                mFriendTmailList.add(contact);
                            }
                        }
                    }

                }
            }
        }
        mContactList.addAll(mFriendTmailList);
        return mContactList;
    }

    @Action("ChatContactActions_GET_MOBILE_CONTACT")
    public void getMobileContact(LightBundle payload, ActionPromise promise) {
        Activity activity = payload.getValue("A_ACTIVITY");
        // The URL comes from the registerUrl map in SharedPreferences under key "2". A missing map
        // or an empty URL rejects with code 0.
        Map<String, String> register = SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
        if (register != null) {
            String url = register.get(REG_GET_MOBILE_CONTACT);
            if (!TextUtils.isEmpty(url)) {
                Map<String, Object> map = new HashMap<>();
                map.put("activity", activity);
                AndroidRouter.open(url, map).call(new Resolve<List<Map<String, String>>>() {
                    @Override
                    public void call(List<Map<String, String>> data) {
                        if (data != null && data.size() > 0) {
                            // The cache is replaced only when data is non-empty. A null or empty
                            // answer keeps the previous mobile contacts.
                            mMobileTmailList = new ArrayList<>();
                            for (Map<String, String> userMap : data) {
                                // Entries with no tmail value are skipped.
                                if (userMap != null && !TextUtils.isEmpty(userMap.get("tmail"))) {
                                    if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE || mOperateType == 0) {
                                        // Converts with the first own address, so mMyTemailList
                                        // must be non-empty. getContactList or getGroupList fills
                                        // it first.
                                        mMobileTmailList.add(ChatContactHelper.convertMobile2CdtpContct(mMyTemailList.get(0), userMap));
                                    } else {
                                        //去除tmail地址
                                        if (!new ChatContactModuleRouter().isEmailAddress(userMap.get("tmail"))) {
                                            mMobileTmailList.add(ChatContactHelper.convertMobile2CdtpContct(mMyTemailList.get(0), userMap));
                                        }
                                    }
                                }
                            }
                            // Appends to mContactList only the mobile contacts whose temail no
                            // listed contact has, so the answer is the friends followed by new
                            // mobile contacts.
                            distinctContact(mContactList, mMobileTmailList);
                        }
                        // Resolves even when data was empty. In that case the feeds are
                        // mContactList unchanged.
                        payload.putValue("S_CONTACT_FEEDS", mContactList);
                        promise.resolve(payload);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e.getMessage());
                        // A SecurityException rejects the promise. Any other error resolves with
                        // null feeds.
                        if (e instanceof SecurityException) {
                            promise.reject(0, "mobile contact denied");
                        } else {
                            payload.putValue("S_CONTACT_FEEDS", null);
                            promise.resolve(payload);
                        }
                    }
                });
            } else {
                promise.reject(0, "mobile contact is not register");
            }
        } else {
            promise.reject(0, "mobile contact is not register");
        }
    }

    /**
     * 数据去重
     *
     * @param friendList
     * @param mobileList
     */
    public void distinctContact(List<CdtpContact> friendList, List<CdtpContact> mobileList) {
        for (CdtpContact mobileContact : mobileList) {
            if (mobileContact != null) {
                boolean isFriend = false;
                for (CdtpContact friendContact : friendList) {
                    if (friendContact != null) {
                        if (TextUtils.equals(friendContact.getTemail(), mobileContact.getTemail())) {
                            isFriend = true;
                            break;
                        }
                    }
                }
                if (!isFriend) {
                    friendList.add(mobileContact);
                }
            }
        }
    }

    @Action("ChatContactActions_GET_GROUP_LIST")
    public void getGroupList(LightBundle payload, ActionPromise promise) {
        String myTmail = payload.getValue("A_MY_TMAIL");
        getMyTemailList(myTmail);
        if (mMyTemailList != null && mMyTemailList.size() > 0) {
            for (String temail : mMyTemailList) {
                List<TNPGroupChat> groupList = new ChatContactModuleRouter().getMyGroupList(temail);
                if (groupList != null && groupList.size() > 0) {
                    payload.putValue("S_EXIST_GROUP", true);
                    promise.resolve(payload);
                    return;
                }
            }
            payload.putValue("S_EXIST_GROUP", false);
            promise.resolve(payload);
        } else {
            payload.putValue("S_EXIST_GROUP", false);
            promise.resolve(payload);
        }
    }

    /**
     * Runs on a pool thread using mMyTemailList from an earlier call. The friend filter here
     * depends only on mSelectType. Operate type 3 leaves out mobile contacts. Web contacts are
     * added when a web source is shown.
     */
    @Action("ChatContactActions_SEARCH_CONTACT")
    public void searchContact(LightBundle payload, ActionPromise promise) {
        String search = payload.getValue("A_SEARCH");
        // Filled on the pool thread and resolved from there, so the promise completes off the
        // calling thread.
        List<CdtpContact> feeds = new ArrayList<>();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ChatContactModuleRouter chatContactModuleRouter = new ChatContactModuleRouter();
                for (String myTmail : mMyTemailList) {
                    // One router search per own address. Null results are skipped, and duplicates
                    // across addresses are kept.
                    List<CdtpContact> friendList = chatContactModuleRouter.searchContact(myTmail, search);
                    if (friendList != null) {
                        for (CdtpContact contact : friendList) {
                            if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE) {
                                feeds.add(contact);
                            } else {
                                //去除tmail地址
                                if (!new ChatContactModuleRouter().isEmailAddress(contact.getTemail())) {
                                    feeds.add(contact);
                                }
                            }
                        }
                    }
                }
                if (mOperateType != 3) {
                    // Searches the in-memory mobile cache only, so nothing is found before
                    // getMobileContact has loaded data.
                    List<CdtpContact> mobileList = searchMobileContact(search);
                    feeds.addAll(mobileList);
                }
                // web contacts join the same result, so one answer holds all three sources
                if (mHasWebSource) {
                    for (String myTmail : mMyTemailList) {
                        List<CdtpContact> webList = chatContactModuleRouter.searchWebContact(myTmail, search);
                        if (webList != null) {
                            feeds.addAll(webList);
                        }
                    }
                }
                payload.putValue("S_SEARCH_KEY", search);
                payload.putValue("S_SEARCH_DATA", feeds);
                promise.resolve(payload);
            }
        });

    }

    /**
     * Searches only web contacts for each own address, on a pool thread. It resolves only when at
     * least one web contact is found, and otherwise leaves the promise unanswered.
     */
    public void searchWebContact(LightBundle payload, ActionPromise promise) {
        String search = payload.getValue("A_SEARCH");
        List<CdtpContact> feeds = new ArrayList<>();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ChatContactModuleRouter chatContactModuleRouter = new ChatContactModuleRouter();
                for (String myTmail : mMyTemailList) {
                    List<CdtpContact> weblist = chatContactModuleRouter.searchWebContact(myTmail, search);
                    if (weblist != null) {
                        feeds.addAll(weblist);
                    }
                }
                if (feeds.size() > 0) {
                    payload.putValue("S_SEARCH_KEY", search);
                    payload.putValue("S_SEARCH_DATA", feeds);
                    promise.resolve(payload);
                }
            }
        });
    }


    /**
     * A contact matches when its name, its pinyin or ChatContactHelper.getTemailName of its temail
     * contains the text, using case-sensitive String.contains. The email-address filter depends on
     * the select type alone. An empty cache gives an empty list.
     */
    private List<CdtpContact> searchMobileContact(String search) {
        List<CdtpContact> searchList = new ArrayList<>();
        if (mMobileTmailList != null && mMobileTmailList.size() > 0) {
            for (CdtpContact contact : mMobileTmailList) {
                if (contact != null) {
                    if (contact.getName().contains(search) || contact.getNamePinyin().contains(search) || ChatContactHelper.getTemailName(contact.getTemail()).contains(search)) {
                        if (mSelectType == ContactConfig.ITEM_SELECT_TYPE_NONE) {
                            searchList.add(contact);
                        } else {
                            //去除tmail地址
                            if (!new ChatContactModuleRouter().isEmailAddress(contact.getTemail())) {
                                searchList.add(contact);
                            }
                        }
                    }
                }

            }
        }
        return searchList;
    }

    /**
     * Select type 0 uses key "0", and any other value uses "1". Operation 6 also adds key "4". For
     * example, operation 6 with select type 1 gives the URLs for "1" and "4". An entry is null if
     * its key is absent, and the list is empty while no registerUrl map is stored.
     */
    private List<String> getRegUrl(int operationType, int selectType) {
        List<String> regUrlList = new ArrayList<>();
        Map<String, String> regMap = SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
        if (regMap == null) {
            return regUrlList;
        }
        if (selectType == 0) {
            regUrlList.add(regMap.get(REG_GET_ORG));
        } else {
            regUrlList.add(regMap.get(REG_SELECT_ORG));
        }
        if (operationType == 6) {
            regUrlList.add(regMap.get(REG_SELECT_GROUP));
        }
        return regUrlList;
    }


    /**
     * Each URL gets its own latch, so the router calls run one after another in list order and
     * beans accumulate in that order. The wait happens on a pool thread. The promise always
     * resolves, with no beans when regList is empty.
     */
    @Action("ChatContactActions_PARSE_CUSTOM_VIEW_DATA")
    public void parseCustomViewData(LightBundle payload, ActionPromise promise) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int selectType = payload.getValue("A_SELECT_MODEL");
                int operationType = payload.getValue("A_OPERATE_TYPE");
                final List<ExtraCustomViewBean> customViewBeans = new ArrayList<>();
                List<String> regList = getRegUrl(operationType, selectType);
                if (regList != null && regList.size() > 0) {
                    for (String url : regList) {
                        // A fresh one-count latch per URL lets await below block until this URL's
                        // resolve or reject callback counts it down.
                        final CountDownLatch latch = new CountDownLatch(1);
                        AndroidRouter.open(url).call(new Resolve<List<ExtraCustomViewBean>>() {
                            @Override
                            public void call(List<ExtraCustomViewBean> customViewBeanList) {
                                if (customViewBeanList != null) {
                                    customViewBeans.addAll(customViewBeanList);
                                    // Rescans the whole accumulated list each time. Once the flag
                                    // is true, it stays true.
                                    checkWebSource(customViewBeans);
                                }
                                // Counted down on both the success and the error path, so the wait
                                // below ends either way.
                                latch.countDown();
                            }
                        }, new Reject() {
                            @Override
                            public void call(Exception e) {
                                IMLog.log_e(TAG, e, "parse custom view bean exception ");
                                latch.countDown();
                            }
                        });

                        try {
                            latch.await();
                        } catch (InterruptedException exception) {
                            // An interrupted wait is logged, and the loop moves on to the next
                            // URL.
                            IMLog.log_e(TAG, exception, "get custom view bean latch await interrupt");
                        }
                    }
                }
                payload.putValue("S_CUSTOM_VIEW_BEANS", customViewBeans);
                promise.resolve(payload);
            }
        });
    }

    /**
     * Parses each bean's non-empty param as a JSON list of ContactWebSource. The flag is set when
     * any bean's first source has a non-empty sign key, and the scan stops there. A parse failure
     * is printed and that bean skipped, and a null or empty list returns at once.
     */
    public void checkWebSource(List<ExtraCustomViewBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ExtraCustomViewBean customViewBean : list) {
            if (!TextUtils.isEmpty(customViewBean.getParam())) {
                try {
                    List<ContactWebSource> webSourceList = JsonConversionUtil.fromJsonList(customViewBean.getParam(), ContactWebSource.class);
                    if (webSourceList != null && webSourceList.size() > 0) {
                        if (!TextUtils.isEmpty(webSourceList.get(0).getSignKey())) {
                            mHasWebSource = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Action("ChatContactActions_OPEN_EXTRA_VIEW")
    public void openExtraView(LightBundle payload, ActionPromise promise) {
        String url = payload.getValue("A_URL");
        int selectType = payload.getValue("A_SELECT_TYPE");
        Object extraData = payload.getValue("A_EXTRA_DATA");
        ArrayList<String> selectedTemail = payload.getValue("A_SELECTED_LIST");
        //只查询参数传递的CheckList中的组织架构联系人
        List<String> checkTemailList = new ArrayList<>();
        List<CdtpContact> checkList = payload.getValue("A_CHECK_LIST");
        if (checkList != null) {
            for (CdtpContact contact : checkList) {
                if (contact.getSrc() == 1) {
                    checkTemailList.add(contact.getTemail());
                }
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("selectType", selectType);
        params.put("checkList", checkTemailList);
        params.put("selectedList", selectedTemail);
        params.put("extraData", extraData);
        AndroidRouter.open(url, params).call(new Resolve() {
            @Override
            public void call(Object data) {
                if (data instanceof String) {
                    // A reply that parses to null or an empty list resolves nothing.
                    List<CdtpContact> selectList = JsonConversionUtil.fromJsonList((String) data, CdtpContact.class);
                    if (selectList != null && selectList.size() > 0) {
                        payload.putValue("S_EXTRA_SELECT", selectList);
                        promise.resolve(payload);
                    }
                } else {
                    payload.putValue("S_EXTRA_POST", data);
                    promise.resolve(payload);
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "open extra view exception");
            }
        });
    }

    @Action("ChatContactActions_GET_NEW_FRIEND_NUM")
    public void getNewFriendNum(LightBundle payload, ActionPromise promise) {
        NewFriendModel.getNewFriendNum(new NewFriendModel.NewFriendCallBack() {
            @Override
            public void success(Object result) {
                payload.putValue("S_NEW_FRIEND_NUM", result);
                promise.resolve(payload);
            }

            @Override
            public void fail(Throwable e) {

            }
        });
    }
}
