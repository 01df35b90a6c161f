/*
 * Rescales text and square or rectangular images according to a UI specification key, DX1 or DX2,
 * by passing a base size through FontConvertUtil.getRealFloatValue. Text sizes are applied in dip.
 * Image sizes are converted from dp to pixels with ScreenUtil.dp2px and written into the view's
 * existing layout params.
 */
package com.syvero.tcontact.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tutils.font.FontConvertUtil;
import com.syvero.tutils.ui.ScreenUtil;

public class UISizeChangeUtils {
	public static final String DX1 = "DX1";
	public static final String DX2 = "DX2";

	/*==============================字体======================================*/
	/**
	 * @param specification 按照控制UI的规格（DX1、DX2）
	 * @param originalSize  原始值
	 */
	public static void changeTextSize(TextView textview, String specification, int originalSize) {
		// A null view, an empty specification or a size of zero or below leaves the view
		// untouched.
		if (textview != null && !TextUtils.isEmpty(specification) && originalSize > 0) {
			float textSize = FontConvertUtil.getRealFloatValue(specification, originalSize);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		}
	}

	/*==============================图片======================================*/
	/*只针对正方形图片的变化*/

	/**
	 * @param specification 按照控制UI的规格（DX1、DX2）
	 * @param originalSize  原始大小
	 */
	public static void changeImageSize(ImageView image, String specification, int originalSize) {
		// Square case: the same size is used for both width and height.
		changeImageSize(image, specification, originalSize, originalSize);
	}

	/**
	 * 只针对非正方形图片的变化
	 *
	 * @param imageview         图片
	 * @param specification     按照控制UI的规格（DX1、DX2）
	 * @param originalWidth     原始宽度
	 * @param originalHeight    原始高度
	 */
	public static void changeImageSize(ImageView imageview, String specification, int originalWidth, int originalHeight) {
		// Both dimensions must be positive, and the params object is reused, so the view must
		// already have layout params.
		if (imageview != null && !TextUtils.isEmpty(specification) && originalWidth > 0 && originalHeight > 0) {
			ViewGroup.LayoutParams lp = imageview.getLayoutParams();
			int width = ScreenUtil.dp2px(FontConvertUtil.getRealFloatValue(specification, originalWidth));
			int height = ScreenUtil.dp2px(FontConvertUtil.getRealFloatValue(specification, originalHeight));
			lp.width = width;
			lp.height = height;
			imageview.setLayoutParams(lp);
		}
	}

}
