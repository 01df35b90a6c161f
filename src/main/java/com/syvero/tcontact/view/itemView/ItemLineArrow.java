/*
 * Builds a settings-style row from the item_line_arrow layout, with an optional avatar, left,
 * center and right texts and a right arrow, and reports taps together with the right text. The
 * constructor is private, so rows come only from Builder, which creates the row at once and whose
 * setters change the inflated views directly. build returns that same view, so later setter calls
 * still affect it. Themed colors are applied on creation, and the avatar stays hidden until
 * setAvatarImage is called.
 */
package com.syvero.tcontact.view.itemView;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.UISizeChangeUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

public class ItemLineArrow implements IBaseItemView {
    private View mView;
    private ShapeImageView mAvatarImage;
    private TextView mLeftView;
    private TextView mCenterView;
    private TextView mRightView;
    private ImageView mRightArrow;
    private RelativeLayout mContentView;
    /**
     * Set only through Builder.setOnItemClickListener; while it is null, taps do nothing.
     */
    private OnItemArrowViewClickListener onItemViewClickListener;

    private ItemLineArrow(Context context) {
        // The views must exist before initEvent runs, since its listener reads mRightView.
        mView = createView(context);
        initEvent();
    }

    private void initEvent() {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    // The listener gets the right text as a string, or "" when that text is empty.
                    onItemViewClickListener.onItemClick(view, TextUtils.isEmpty(mRightView.getText()) ? "" : mRightView.getText().toString());
                }
            }
        });
    }

    private View createView(Context context) {
        // Inflated with no parent, so the root gets layout params only when the caller adds it to
        // a container.
        mView = LayoutInflater.from(context).inflate(R.layout.item_line_arrow, null);

        mAvatarImage = mView.findViewById(R.id.item_avatar);
        mContentView = mView.findViewById(R.id.item_arrow_content);
        mLeftView = mView.findViewById(R.id.item_left_content);
        mCenterView = mView.findViewById(R.id.item_center_content);
        mRightView = mView.findViewById(R.id.item_right_arrow_content);
        mRightArrow = mView.findViewById(R.id.item_right_arrow);

        // The avatar is hidden by default; setAvatarImage is the only place that shows it.
        mAvatarImage.setVisibility(View.GONE);
        setSkin();
        return mView;
    }

    private void setSkin() {
        // Theme colors are applied before any Builder setter runs, so setLeftTextColor and
        // setRightText with a color override them.
        mView.setBackgroundColor(ThemeConfigUtil.getColor("list_background_color"));
        mLeftView.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        mRightView.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
    }

    private void setItemClickListener(OnItemArrowViewClickListener onItemClickListener) {
        this.onItemViewClickListener = onItemClickListener;
    }

    @Override
    public View getView() {
        return mView;
    }

    public interface OnItemArrowViewClickListener {
        public void onItemClick(View view, String text);
    }

    public static class Builder {
        ItemLineArrow arrow;

        public Builder(Context context) {
            arrow = new ItemLineArrow(context);
        }

        /**
         * 设置左侧文字的内容
         *
         * @param content
         * @return
         */
        public Builder setLeftContent(String content) {
            arrow.mLeftView.setText(content);
            // Setting the text also resizes it to the DX1 value for a base size of 16 dip.
            UISizeChangeUtils.changeTextSize(arrow.mLeftView, UISizeChangeUtils.DX1, 16);
            return this;
        }

        /**
         * 设置左侧文字的颜色
         *
         * @param color
         * @return
         */
        public Builder setLeftTextColor(int color) {
            arrow.mLeftView.setTextColor(color);
            return this;
        }

        /**
         * 设置中间的文字
         *
         * @param content
         * @return
         */
        public Builder setCenterContent(String content) {
            arrow.mCenterView.setText(content);
            arrow.mCenterView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置右侧文字的内容
         *
         * @param content
         * @return
         */
        public Builder setRightContent(String content) {
            arrow.mRightView.setText(content);
            UISizeChangeUtils.changeTextSize(arrow.mRightView, UISizeChangeUtils.DX1, 16);
            return this;
        }

        /**
         * 设置右侧的TextView的内容
         *
         * @param content
         * @return
         */
        public Builder setRightText(String content) {
            // Same effect as setRightContent.
            arrow.mRightView.setText(content);
            UISizeChangeUtils.changeTextSize(arrow.mRightView, UISizeChangeUtils.DX1, 16);
            return this;
        }

        /**
         * 设置右侧的TextView的内容和Color
         *
         * @param content
         * @return
         */
        public Builder setRightText(String content, @IdRes int color) {
            // The color is passed straight to setTextColor, so it must be a resolved color value
            // rather than a resource id.
            arrow.mRightView.setTextColor(color);
            arrow.mRightView.setText(content);
            UISizeChangeUtils.changeTextSize(arrow.mRightView, UISizeChangeUtils.DX1, 16);
            return this;
        }

        /**
         * 设置右侧的背景
         *
         * @param resId 背景资源
         * @return
         */
        public Builder setRightBackgroud(int resId) {
            arrow.mRightView.setBackgroundResource(resId);
            return this;
        }

        /**
         * 设置整体的背景颜色
         *
         * @param color
         * @return
         */
        public Builder setBackgroudColor(int color) {
            // Colors the inner content layout, not the root view whose background setSkin themed.
            arrow.mContentView.setBackgroundColor(color);
            return this;
        }

        /**
         * 设置右侧的Padding
         *
         * @param leftRightPadding
         * @param topBottom
         * @return
         */
        public Builder setRightPading(int leftRightPadding, int topBottom) {
            // Padding values are pixels applied symmetrically: the first goes to left and right,
            // the second to top and bottom.
            arrow.mRightView.setPadding(leftRightPadding, topBottom, leftRightPadding, topBottom);
            return this;
        }

        /**
         * 设置右侧的字体大小
         *
         * @param dp
         * @return
         */
        public Builder setRightTextSize(int dp) {
            // Call this after setRightContent or setRightText, which reset the right text size to
            // the DX1 value for 16.
            arrow.mRightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
            return this;
        }

        /**
         * 设置是否显示箭头
         *
         * @return
         */
        public Builder setRightArrowVisible(int visibility) {
            // Takes a View visibility constant such as View.VISIBLE or View.GONE.
            arrow.mRightArrow.setVisibility(visibility);
            return this;
        }

        /**
         * 设置距离顶部的margin
         *
         * @param top
         * @return
         */
        public Builder setMarginTop(int top) {
            // The content layout's params must be LinearLayout params; when none exist yet, a
            // match-parent set 50 dp high is created. The margin is taken in pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrow.mContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50));
            }
            layoutParams.topMargin = top;
            arrow.mContentView.setLayoutParams(layoutParams);
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param onItemClickListener
         * @return
         */
        public Builder setOnItemClickListener(OnItemArrowViewClickListener onItemClickListener) {
            arrow.setItemClickListener(onItemClickListener);
            return this;
        }

        /**
         * @param avatarUrl  头像URL或者ResId
         * @param avatarType 和头像相关联的Id eg. cardId <code>public static final int xxx  = xxxx</code>
         * @return
         */
        public Builder setAvatarImage(String avatarUrl, int avatarType) {
            // A digit-only string is treated as a drawable resource id, so for example "123" goes
            // to setImageResource, and a digit string beyond int range makes parseInt throw.
            // Anything else, including null or empty, goes to MessageModuleRouter.showAvatar with
            // avatarType.
            if (!TextUtils.isEmpty(avatarUrl) && TextUtils.isDigitsOnly(avatarUrl)) {
                arrow.mAvatarImage.setImageResource(Integer.parseInt(avatarUrl));
                arrow.mAvatarImage.setVisibility(View.VISIBLE);
            } else {
                //根据URL和avatarType显示头像
                new MessageModuleRouter().showAvatar(avatarUrl, avatarType, "", arrow.mAvatarImage);
                arrow.mAvatarImage.setVisibility(View.VISIBLE);
            }
            // The avatar is then sized as a square, taking the DX1 value for 40 dp on both sides.
            UISizeChangeUtils.changeImageSize(arrow.mAvatarImage, UISizeChangeUtils.DX1, 40);
            return this;
        }

        public View build() {
            // Returns the same view on each call; the builder keeps a reference to the row and can
            // still change it.
            return arrow.getView();
        }
    }

}
