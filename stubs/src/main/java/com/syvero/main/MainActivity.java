/*
 * Stand-in for the main-screen module (not in this tree): the screen that the manifest's
 * start_activity_name names and the splash opens after login. Its creation tells the
 * "MainOnCreate" handlers. It shows the home page: the groups of the home-page server
 * (api.homepage.example, GET /homepage/getFirstPage), each through the holder ViewHolderFactory
 * gives for its style; a click on an app or on "more" shows a toast.
 */
package com.syvero.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.ViewHolderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.xiongantong.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Builds its screen in code, a title over a RecyclerView inside the pull frame, then publishes
 * "MainOnCreate". It asks the home-page server for the first page on an IO thread; back on the
 * main thread, it replaces the groups with the parsed answer and redraws, while a failed request
 * is only logged. Each group's numeric style is its view type, and the holder class
 * ViewHolderFactory gives for it is built by reflection with the item view, this activity as click
 * listener, and the frame.
 */
public class MainActivity extends Activity implements OnItemClickAPP {

    private final List<AppGroupsBean> groups = new ArrayList<>();
    private HomepageCusPtrClassicFrameLayout ptrFrame;
    private RecyclerView.Adapter<BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        root.addView(title);
        ptrFrame = new HomepageCusPtrClassicFrameLayout(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        list.setAdapter(adapter);
        ptrFrame.addView(list);
        root.addView(ptrFrame);
        setContentView(root);
        SubCollector.publish("MainOnCreate", null);
        ToonService.getInstance().addGetStringRequest("api.homepage.example", "/homepage/getFirstPage", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> answer) {
                        groups.clear();
                        if (answer.second != null) {
                            groups.addAll(JsonConversionUtil.fromJsonList(answer.second.toString(), AppGroupsBean.class));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("MainActivity", "home page not loaded", e);
                    }
                });
    }

    @Override
    public void onitemClick(FirstPageInfo info) {
        Toast.makeText(this, info.getAppTitle(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemMore(int jump) {
        Toast.makeText(this, String.valueOf(jump), Toast.LENGTH_SHORT).show();
    }

    private class GroupAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemViewType(int position) {
            try {
                return Integer.parseInt(groups.get(position).getStyle());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(MainActivity.this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            try {
                return ViewHolderFactory.getViewHolderByType(viewType)
                        .getConstructor(View.class, OnItemClickAPP.class, HomepageCusPtrClassicFrameLayout.class)
                        .newInstance(item, MainActivity.this, ptrFrame);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bindView(groups.get(position), position);
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
