package com.syvero.tnoticebox.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvero.base.utils.DLog;
import com.syvero.tnoticebox.R;
import com.syvero.tnoticebox.contact.MessageContract;
import com.syvero.tnoticebox.items.ItemWrapper;
import com.syvero.tnoticebox.presenter.MessagePresenter;
import com.syvero.tnoticebox.ui.adpter.MessageAdapter;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.tmail.common.BaseTitleFragment;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MessageFragment extends BaseTitleFragment implements MessageContract.View {


    private LinearLayout nonet_view;
    private LinearLayout empty_view;
    private TextView try_agin;

    private String appTitle = "";
    private long appId = -1;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private MessageAdapter mAdapter;
    private MessageContract.Presenter mPresenter;
    private NavigationBuilder mNavigationBuilder;

    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getArguments().getLong("appId");
        appTitle = getArguments().getString("appTitle");
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        mNavigationBuilder = (navigationBuilder == null) ? new NavigationBuilder() : navigationBuilder;
        if (getActivity() instanceof MessageActivity) {
            mNavigationBuilder.setType(1);
        } else {
            mNavigationBuilder.setType(2);
        }
        mNavigationBuilder.setTitle(appTitle);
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
        View view = getLayoutInflater().inflate(R.layout.fragment_message_list,
                null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        classicsHeader = view.findViewById(R.id.classicsHeader);

        refreshLayout.setEnableRefresh(true);//启用下拉刷新
        refreshLayout.setEnableLoadMore(false);//启用上拉加载更多
        refreshLayout.setEnableAutoLoadMore(false);//启用列表惯性滑动到底部时自动加载更多


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // 获取历史消息
                if (mAdapter.getItemCount() > 0) {
                    mPresenter.loadHistoryFromLocal(mAdapter.getLastItem());
                }
            }
        });

        classicsHeader.setEnableLastTime(false);//刷新头部是否显示上次刷新时间
        classicsHeader.setDrawableArrowSize(0);//设置刷新箭头大小

        empty_view = view.findViewById(R.id.layout_empty);
        nonet_view = view.findViewById(R.id.layout_error);
        try_agin = nonet_view.findViewById(R.id.btn_error_try_agin);
        try_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadFromServer();
            }
        });

        mRecyclerView = view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessageAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        mPresenter = new MessagePresenter(this, appId);
        mPresenter.load(0);

        return view;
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
    public void updateList(List<ItemWrapper> data) {
        mAdapter.update(data);
        moveToBottom();
    }


    @Override
    public void setPresenter(MessageContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    // 列表为倒序布局，位置0显示在底部
    private void moveToBottom() {
        layoutManager.scrollToPosition(0);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onNewMessage(List<ItemWrapper> data) {
        Observable.just(data)
                .map(new Func1<List<ItemWrapper>, List<ItemWrapper>>() {
                    @Override
                    public List<ItemWrapper> call(List<ItemWrapper> data) {
                        // 去除重复的消息，保留indexNo较大的
                        filterCurrentList(data);
                        return data;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ItemWrapper>>() {
                    @Override
                    public void call(List<ItemWrapper> itemWrappers) {
                        mAdapter.onNewMessage(itemWrappers);
                        if (mAdapter.getItemCount() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        moveToBottom();
                    }
                });

    }


    @Override
    public void onShowHistory(List<ItemWrapper> data) {
        if (data != null) {
            Observable.just(data)
                    .map(new Func1<List<ItemWrapper>, List<ItemWrapper>>() {
                        @Override
                        public List<ItemWrapper> call(List<ItemWrapper> data) {
                            // 去除重复的消息，保留indexNo较大的
                            filterCurrentList(data);
                            return data;
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ItemWrapper>>() {
                        @Override
                        public void call(List<ItemWrapper> itemWrappers) {
                            mAdapter.onShowHistory(itemWrappers);
                        }
                    });
        }
    }

    private void filterCurrentList(List<ItemWrapper> data) {
        Iterator<ItemWrapper> it = data.iterator();
        while (it.hasNext()) {
            ItemWrapper itemWrapper = it.next();
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                ItemWrapper wrapper = mAdapter.getItems().get(i);
                if (itemWrapper.getMsg().getMsgId().equals(wrapper.getMsg().getMsgId())) {
                    DLog.w("重复移除：" + itemWrapper.getBody().getTitle().getText());
                    if (itemWrapper.getMsg().getIndexNo() >= wrapper.getMsg().getIndexNo()) {
                        // 加载的msgIndex 大于等于当前的，删除当前的
                        mAdapter.getItems().remove(wrapper);
                    } else {
                        // 当前的大于加载的，跳过
                        it.remove();
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void hideEmptyView() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        empty_view.setVisibility(View.GONE);
        nonet_view.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        nonet_view.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
        nonet_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onHistoryComplete() {
        refreshLayout.finishRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
