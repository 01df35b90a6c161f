package com.syvero.tnoticebox.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.syvero.base.utils.DLog;
import com.syvero.tnoticebox.R;
import com.syvero.tnoticebox.contact.SessionContract;
import com.syvero.tnoticebox.db.SessionItem;
import com.syvero.tnoticebox.presenter.SessionPresenter;
import com.syvero.tnoticebox.receiver.OnTPushMsgReceivedEvent;
import com.syvero.tnoticebox.ui.adpter.SessionAdapter;
import com.syvero.tnoticebox.ui.widget.DelDialog;
import com.syvero.tnoticebox.util.NoticeBoxThemeUtil;
import com.syvero.tnoticebox.util.tab.RefreshSessionViewEvent;
import com.syvero.tnoticebox.util.tab.RefreshTabCountEvent;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeUtil;
import com.tmail.common.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SessionListFragment extends BaseTitleFragment implements SessionContract.View {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private SessionAdapter mAdapter;
    private LinearLayout empty_view, error_view;
    private TextView try_agin;
    private SessionContract.Presenter mPresenter;
    private NavigationBuilder mNavigationBuilder;
    private BottomSheetDialog optionDialog;
    // 选项弹窗当前对应的条目位置
    private int optPosition;

    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    // The content view's bus listeners and pending list updates, dropped with it
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        mNavigationBuilder = (navigationBuilder == null) ? new NavigationBuilder() : navigationBuilder;
        if (getActivity() instanceof SessionListActivity) {
            mNavigationBuilder.setType(1);
        } else {
            mNavigationBuilder.setType(2);
        }
        mNavigationBuilder.setTitle(getString(R.string.title_session_list));
        mNavigationBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
        return mNavigationBuilder;
    }

    @Override
    public View onCreateContentView() {
        View view = getLayoutInflater().inflate(R.layout.fragment_session_list,
                null);
        initView(view);
        initAdapter();
        setView();
        //收到系统推送
        setPushMsgListener();
        setTabBubbleEventListener();
        initTheme();
        mPresenter = new SessionPresenter(this);
        mPresenter.init();
        return view;
    }

    /**
     * 获取Id
     *
     * @param view
     */
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        classicsHeader = view.findViewById(R.id.classicsHeader);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        empty_view = view.findViewById(R.id.layout_empty);
        error_view = view.findViewById(R.id.layout_error);
        try_agin = error_view.findViewById(R.id.btn_error_try_agin);

    }

    /**
     * 初始化处理
     */
    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SessionAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * listener
     */
    private void setView() {
        refreshLayout.setEnableRefresh(false);//启用下拉刷新
        refreshLayout.setEnableLoadMore(false);//启用上拉加载更多

        classicsHeader.setEnableLastTime(false);//刷新头部是否显示上次刷新时间
        classicsHeader.setDrawableArrowSize(0);//设置刷新箭头大小

        try_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadFromServer();
            }
        });
        mAdapter.setOnItemLongClickListener(new SessionAdapter.RecyclerViewOnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int position) {
                showOptDialog(position);
                return true;
            }

        });

        mAdapter.setOnItemClickListener(new SessionAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("appId", mAdapter.getItem(position).getAppId());
                intent.putExtra("appTitle", mAdapter.getItem(position).getAppTitle());
                startActivity(intent);
                updateUnreadCount(mAdapter.getItem(position));
            }
        });

    }

    private void setTabBubbleEventListener() {
        mSubscriptions.add(RxBus.getInstance()
                .toObservable(RefreshSessionViewEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshSessionViewEvent>() {
                    @Override
                    public void call(RefreshSessionViewEvent refreshSessionViewEvent) {
                        resetAllItemsUnread();
                    }
                }));
    }

    /**
     * 全部标为已读
     */
    private void resetAllItemsUnread() {
        mSubscriptions.add(Observable.just(mAdapter.getItems())
                .map(new Func1<ArrayList<SessionItem>, ArrayList<SessionItem>>() {
                    @Override
                    public ArrayList<SessionItem> call(ArrayList<SessionItem> sessionItems) {
                        for (SessionItem item : sessionItems) {
                            item.setUnReadCount(0);
                        }
                        return sessionItems;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SessionItem>>() {
                    @Override
                    public void call(ArrayList<SessionItem> sessionItems) {
                        mAdapter.notifyDataSetChanged();
                        // 将状态存储到SessionItem的数据库表中
                        mPresenter.markSessionItemsRead(sessionItems);
                        for (SessionItem item : sessionItems) {
                            mPresenter.markRead(item);
                        }
                    }
                }));
    }


    /**
     * 自身以及statusbar的主题
     */
    private void initTheme() {
        NoticeBoxThemeUtil.smartStatusBar(getActivity());
        setTopOverlayColor(ThemeUtil.getColor("navBar_backgroundColor"));
    }

    /**
     * 监听系统推送
     */
    private void setPushMsgListener() {
        mSubscriptions.add(RxBus.getInstance().toObservable(OnTPushMsgReceivedEvent.class)
                .subscribe(new Action1<OnTPushMsgReceivedEvent>() {
                    @Override
                    public void call(OnTPushMsgReceivedEvent event) {
                        if (mPresenter != null) {
                            mPresenter.loadFromServer();
                        }
                    }
                }));
    }

    private void updateUnreadCount(SessionItem item) {
        if (item.getUnReadCount() != 0) {
            item.setUnReadCount(0);
            mSubscriptions.add(Observable.just(item)
                    .delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SessionItem>() {
                        @Override
                        public void call(SessionItem item) {
                            mAdapter.notifyDataSetChanged();
                            // 将状态存储到SessionItem的数据库表中
                            mPresenter.markSessionItemRead(item);
                            updateTabUnReadCount(mAdapter.getItems());
                        }
                    }));
        }
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);

    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void hideSnackBar() {
    }

    @Override
    public void setPresenter(SessionContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showSnackBar() {

    }

    @Override
    public void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
        error_view.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();

        refreshLayout.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        error_view.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg, int errorCode) {
        refreshLayout.finishRefresh();
        if (errorCode != -240) {
            refreshLayout.setVisibility(View.GONE);
            empty_view.setVisibility(View.GONE);
            error_view.setVisibility(View.VISIBLE);
            TextView errorTip = error_view.findViewById(R.id.tv_error_tip);
            errorTip.setText(msg + String.valueOf(errorCode));
        }
    }


    @Override
    public void updateList(List<SessionItem> data) {
        refreshLayout.finishRefresh();
        if (data != null && data.size() > 0) {
            hideEmptyView();
            mAdapter.update(data);
            updateTabUnReadCount(data);
        } else if (mAdapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * 更新Tab上的未读消息条数
     *
     * @param data
     */
    private void updateTabUnReadCount(List<SessionItem> data) {
        Observable.just(data).subscribe(new Action1<List<SessionItem>>() {
            @Override
            public void call(List<SessionItem> data) {
                int unreadCount = 0;
                for (SessionItem item : data) {
                    unreadCount = unreadCount + item.getUnReadCount();
                }
                //通知tab刷新check和UnreadCount
                RxBus.getInstance().send(new RefreshTabCountEvent(unreadCount));
                if (unreadCount == 0) {
                    Intent intent = new Intent();
                    intent.setAction("custom.notice.action.auth.NONE_UNREAD_MSG");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("custom.notice.action.HAS_UNREAD_MSG");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }

            }
        });
    }

    @Override
    public void onRefreshCompleted() {
        refreshLayout.finishRefresh();
    }

    /**
     * 从新获取
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.loadFromServer();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        initTheme();
        if (mPresenter != null) {
            mPresenter.loadFromServer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public void showOptDialog(final int position) {
        optPosition = position;
        if (optionDialog == null && isAdded() && getActivity() != null) {
            optionDialog = new BottomSheetDialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_layout, null);
            optionDialog.setContentView(view);
            view.findViewById(R.id.btn_mark_read).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.markRead(mAdapter.getItem(optPosition));
                    updateUnreadCount(mAdapter.getItem(optPosition));
                    optionDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionDialog.dismiss();
                    new DelDialog(getActivity(), optPosition, new DelDialog.DialogOptListener() {
                        @Override
                        public void ok(int position) {
                            DLog.d("确定删除" + position);
                            SessionItem item = mAdapter.getItem(position);
                            mAdapter.remove(position);
                            mPresenter.deleteSessionItemMessage(item);
                            if (mAdapter.getItemCount() == 0) {
                                showEmptyView();
                            }
                            updateUnreadCount(item);
                        }

                        @Override
                        public void cancel(int position) {
                            DLog.d("取消删除" + position);
                        }
                    }).show();

                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionDialog.dismiss();
                }
            });
        }

        if (mAdapter.getItem(position).getUnReadCount() == 0) {
            optionDialog.findViewById(R.id.btn_mark_read).setVisibility(View.GONE);
        } else {
            optionDialog.findViewById(R.id.btn_mark_read).setVisibility(View.VISIBLE);
        }

        optionDialog.show();
    }
}
