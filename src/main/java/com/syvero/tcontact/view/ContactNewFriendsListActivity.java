/*
 * Shows the list of recently added friends and opens a single chat when one is tapped.
 * initDataForActivity stores the user's first mail address from TmailModuleRouter in myTmail. It
 * then calls getData, which shows a loading dialog and calls the /getNewFriend route on an IO
 * thread, handing the list of string maps back on the main thread. dealWithData binds that list to
 * a RecyclerView through ContactNewFriendsAdapter, whose click listener reads each row's "tmail"
 * entry and passes it with myTmail to MessageModuleRouter.
 */
package com.syvero.tcontact.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.tcontact.R;
import com.syvero.tcontact.adapter.ContactNewFriendsAdapter;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.router.TmailModuleRouter;
import com.syvero.tcontactcommon.view.BaseTitleActivity;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tutils.ThemeConfigUtil;
import com.tangxiaolv.router.AndroidRouter;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 近期新增好友列表
 * */
public class ContactNewFriendsListActivity extends BaseTitleActivity {

	private RecyclerView listView;
	private MessageModuleRouter mMessageModuleRouter;
	private ContactNewFriendsAdapter adapter;
	/**
	 * Stays null when TmailModuleRouter returns no addresses, and is then passed as the own
	 * address when a chat opens.
	 */
	private String myTmail;
	/**
	 * Root content view, created in initView and returned to the base class from
	 * onCreateContentView.
	 */
	private View mView;

	@Override
	public Header onCreateHeader(RelativeLayout layout) {
		Header.Builder builder = new Header.Builder(this, layout);
		builder.setMiddleTitle(getResources().getString(R.string.contact_new_friends));
		builder.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		return builder.build();
	}

	@Override
	public View onCreateContentView() {
		initView();
		return mView;
	}


	/*初始化view*/
	private void initView() {
		mView = View.inflate(this, R.layout.activity_contact_new_friends, null);

		listView = mView.findViewById(R.id.content_list);
		listView.setLayoutManager(new LinearLayoutManager(this));

		setSkin();
	}

	private void setSkin() {
		if (mView != null) {
			mView.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor", R.color.contact_bg_color));
		}
	}

	@Override
	public void initDataForActivity() {
		super.initDataForActivity();
		TmailModuleRouter router = new TmailModuleRouter();
		List<String> myTmails = router.getMyTemailList();
		if (myTmails != null && myTmails.size() > 0) {
			myTmail = myTmails.get(0);
		}
		getData();
	}

	private void getData() {
		showLoadingDialog(false);
		Observable
				.create(new Observable.OnSubscribe<List<Map<String, String>>>() {
					@Override
					public void call(Subscriber<? super List<Map<String, String>>> subscriber) {
						List<Map<String, String>> result = (List<Map<String, String>>) AndroidRouter
								.open("toon", "tcontactProvider", "/getNewFriend").getValue();
						subscriber.onNext(result);
						subscriber.onCompleted();
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<List<Map<String, String>>>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						// The error is swallowed after the dialog closes, so a failed load leaves
						// the list as it was.
						dismissLoadingDialog();
					}

					@Override
					public void onNext(List<Map<String, String>> data) {
						dismissLoadingDialog();
						// A null list is ignored, so only a real result reaches the adapter.
						if (data != null) {
							dealWithData(data);
						}
					}
				});
	}

	private void dealWithData(List<Map<String, String>> values) {
		if (values != null) {
			// The adapter, its click listener and the RecyclerView binding are set up once; later
			// calls only replace the data.
			if (adapter == null) {
				adapter = new ContactNewFriendsAdapter(this);
				adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Map<String, String> friend = (Map<String, String>) adapter.getItem(position);
						if (friend != null) {
							// A friend without a "tmail" key opens a chat with an empty address.
							String tmail = "";
							if (friend.containsKey("tmail")) {
								tmail = friend.get("tmail");
							}
							openChat(myTmail, tmail);
						}
					}
				});
				if (listView != null) {
					listView.setAdapter(adapter);
				}
			}
			adapter.setData(values);
		}
	}

	private void openChat(String ownTmail, String otherTmail) {
		// The router is created on the first tap and reused afterwards.
		if (mMessageModuleRouter == null) {
			mMessageModuleRouter = new MessageModuleRouter();
		}
		mMessageModuleRouter.accordingRecordOpenChat(this, otherTmail, ownTmail, ContactConfig.CHAT_SINGLE_MSG, "", 0);
	}

}
