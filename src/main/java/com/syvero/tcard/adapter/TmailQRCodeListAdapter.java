/*
 * Shows one row per mail address: a QR code image generated asynchronously through
 * ScanModuleRouter, the part before the @ as a title, and the full address below it. The first
 * time row 0 is bound, a one-shot layout listener measures that row and passes its height to the
 * setRecycleviewHeight callback. refreshData replaces the contents in place and notifies the
 * RecyclerView.
 */
package com.syvero.tcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.ScanModuleRouter;
import com.syvero.tlog.TLog;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.toon.view.alphabetical.RecyclerViewHolder;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class TmailQRCodeListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private Context mContext;
    private List<String> dataList = null;
    private ScanModuleRouter mScanModuleRouter;
    /**
     * Set on the first bind of row 0 and never reset in this class, so later data refreshes do not
     * report a height again.
     */
    private boolean heightRequested = false;
    private setRecycleviewHeight callback;
    public TmailQRCodeListAdapter(setRecycleviewHeight callback, Context context, List<String> tmailList) {
        this.mContext = context;
        this.dataList = tmailList;
        this.callback = callback;
        mScanModuleRouter = new ScanModuleRouter();
    }

    public void refreshData(List<String> list) {
        // A null or empty list is ignored, so this method cannot empty the adapter.
        if (list == null || list.size() == 0) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Clears and refills dataList in place; when the constructor was given a list, that same
        // list object is changed.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_tmail_qr_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerViewHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        ImageView iv_activity_qr_code = (ImageView) viewHolder.get(R.id.iv_activity_qr_code);
        TextView tv_activity_qr_code_title = (TextView) viewHolder.get(R.id.tv_activity_qr_code_title);
        TextView temailText = (TextView) viewHolder.get(R.id.temailText);
        String tmail = dataList.get(position);
        // Starts the asynchronous load before the texts are set; the drawable arrives later in the
        // Resolve callback.
        loadQRcode(tmail, iv_activity_qr_code);
        String[] tmailParts = tmail.split("@");
        if (tmailParts != null && tmailParts.length == 2) {
            String prefixion = tmailParts[0];
            tv_activity_qr_code_title.setText(prefixion);
            temailText.setText(tmail);
        } else {
            tv_activity_qr_code_title.setText(null);
            temailText.setText(null);
        }
        final View itemView = viewHolder.getConvertView();
        // heightRequested makes the height callback fire only once per adapter, on the first bind of row
        // 0.
        if (itemView != null && position == 0 && !heightRequested) {
            heightRequested = true;
            itemView.getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //在这里能够正确获取视图高度
                    //记得一定要去除，否则会造成多次调用,获取不到真实高度
                    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if(callback != null) {
                        // getHeight is read inside onGlobalLayout, after the row has been laid
                        // out, so it gives the real pixel height rather than 0.
                        callback.setViewHeight(itemView.getHeight());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which can only come from the constructor, counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    //加载二维码
    private void loadQRcode(String temail, ImageView imageView) {
        // When offline, no request is made and the ImageView keeps whatever it showed before; only
        // a toast appears.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mScanModuleRouter.generateQRCodeDrawable(temail).call(new Resolve<Drawable>() {
                @Override
                public void call(Drawable result) {
                    imageView.setImageDrawable(result);
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    // A failed generation is only logged, and the ImageView is left unchanged.
                    TLog.logE("二维码加载失败！");
                }
            });
        } else {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.net_error));
        }
    }

    @SuppressLint("StringFormatMatches")
    private String generateCardQRCode(String temail) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://appdown.example/tmailDetail?");
        builder.append(mContext.getString(R.string.qr_build_params, temail, "0"));
        return builder.toString();
    }
    //设置recycleview高度
    public  interface setRecycleviewHeight {
         /**
          * Receives the pixel height of row 0, once per adapter instance.
          */
         void setViewHeight(int viewheight);
    }
}
