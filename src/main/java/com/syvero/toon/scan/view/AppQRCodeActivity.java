/*
 * Shows a themed screen with a QR code built from the string resource scan_app_download_url, plus
 * save and share buttons. onCreateContentView inflates the layout, and initView styles the buttons
 * and the two edge notches, then sizes the QR image view. That sizing shows a loading dialog and
 * builds the bitmap on a ThreadPool worker. The result goes back to the UI thread, which sets the
 * image and closes the dialog. savePhoto writes a capture of the code area to the gallery, and
 * shareTo passes the work to a presenter that gets this activity as its view.
 */
package com.syvero.toon.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.toon.scan.R;
import com.syvero.toon.scan.contract.QRCodeContractor;
import com.syvero.toon.scan.core.QRCodeUtil;
import com.syvero.toon.scan.presenter.QRCodePresenter;
import com.syvero.toon.scan.utils.IssLoadingDialog;
import com.syvero.toon.scan.utils.QRCodeShowUtils;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.Multilingual.MultilingualUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;

public class AppQRCodeActivity extends BaseStyleTitleActivity implements QRCodeContractor.QRView{

    /**
     * Root of the inflated layout; every view lookup goes through it, so initView only works once
     * onCreateContentView has assigned it.
     */
    private View mView;
    private ImageView mQRCodeIv;
    private IssLoadingDialog issLoadingDialog;

    @Override
    public void onCreateHeader(NavigationBar container) {
        container.init(new NavigationBuilder()
                .setType(1)
                .setTitle(getResources().getString(R.string.scan_app_qr_code_title))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        mView = LayoutInflater.from(this).inflate(R.layout.activity_app_qrcode,null);
        initView();
        return mView;
    }

    @Override
    public void initView() {
        mView.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor_dark"));
        // The generic findViewById result is inferred as Button here, so the views with these ids
        // must be Buttons or a ClassCastException follows.
        setBtBackground(mView.findViewById(R.id.scan_app_save));
        setBtBackground(mView.findViewById(R.id.scan_app_share));
        setCircle();
        mQRCodeIv = mView.findViewById(R.id.scan_app_qr_code_iv);
        // Must follow the lookup above; besides sizing, this starts the loading dialog and the
        // background QR generation.
        resetSize(mQRCodeIv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mView != null) {
            // Runs on every resume, so the image follows a language change made while away; only
            // "zh" picks the Chinese image, any other language gets the English one.
            if ("zh".equals(MultilingualUtil.currentLanguage())) {
                mView.findViewById(R.id.app_code_image).setBackground(getContext().getResources().getDrawable(R.drawable.scan_app_code_image_ch));
            } else {
                mView.findViewById(R.id.app_code_image).setBackground(getContext().getResources().getDrawable(R.drawable.scan_app_code_image_en));
            }
        }
    }

    public void savePhoto(View v){
        // A null capture is reported with a toast, and nothing is written.
        Bitmap bitmap = QRCodeShowUtils.takeScreenShot(mView.findViewById(R.id.scan_code_area));
        if(bitmap == null){
            ToastUtils.showTextToast(getResources().getString(R.string.scan_app_qr_code_save_fail),this);
        }else {
            QRCodeShowUtils.saveImageToGallery(this,bitmap);
            // Frees the pixel memory right after saving, so the bitmap must not be used past this
            // point.
            bitmap.recycle();
        }

    }

    public void shareTo(View v){
        // A new presenter is built on each tap, so no presenter state carries over between shares.
        QRCodeContractor.Presenter presenter = new QRCodePresenter(this);
        presenter.dealShare();
    }

    private void setBtBackground(Button button){
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ScreenUtil.dp2px(2));
        shape.setColor(ThemeConfigUtil.getColor("button_MainColor", R.color.app_qr_code_bt_df_color));
        button.setBackground(shape);
        button.setTextColor(ThemeConfigUtil.getColor("button_TextColor"));
    }

    private void setCircle(){
        int radius = ScreenUtil.dp2px(8);
        GradientDrawable right = new GradientDrawable();
        right.setColor(ThemeConfigUtil.getColor("backgroundColor_dark"));
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two right corners get the radius here.
        right.setCornerRadii(new float[]{0F, 0F, radius, radius
                , radius, radius, 0F, 0F});
        View rightCircle = mView.findViewById(R.id.scan_right_circle);
        rightCircle.setBackground(right);

        GradientDrawable left = new GradientDrawable();
        left.setColor(ThemeConfigUtil.getColor("backgroundColor_dark"));
        // Mirror of the right shape: only the top-left and bottom-left corners are rounded.
        left.setCornerRadii(new float[]{radius, radius, 0F, 0F
                , 0F, 0F, radius, radius});
        View leftCircle = mView.findViewById(R.id.scan_left_circle);
        leftCircle.setBackground(left);
    }

    private void resetSize(final ImageView imageView) {
        // Side length is the screen width minus 78dp on each side, e.g. 1080px wide with dp2px(78)
        // = 234 gives 1080 - 468 = 612px.
        int marginH = ScreenUtil.dp2px(78) * 2;
        final int width = ScreenUtil.widthPixels - marginH;
        // The cast requires the image view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        params.width = width;
        // Height equals width to keep the view square, matching the width × width bitmap generated
        // below.
        params.height = width;
        imageView.setLayoutParams(params);
        // Shown before the worker starts so the dismiss in setQRDrawable has a dialog to close; it
        // is cancelable, so the user may close it first.
        showLoadingDialog(true, getString(R.string.scan_loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                setQRDrawable(imageView,width);
            }
        });
    }

    private void setQRDrawable(final ImageView imageView, final int width) {
        // Runs on the worker thread, with the logo decoded from resources on that thread as well.
        Bitmap codeBitmap = QRCodeUtil.getQrcodeBitmap(getResources().getString(R.string.scan_app_download_url),
                width, width, 0, BitmapFactory.decodeResource(getResources(),R.drawable.scan_qrcode_logo));
        final BitmapDrawable drawable = new BitmapDrawable(codeBitmap);
        // Views may only be touched on the UI thread, so the image and dialog updates are posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setBackground(drawable);
                dismissLoadingDialog();
            }
        });
    }

    public void showLoadingDialog(boolean cancelable, String note) {
        // One dialog is created lazily and reused; if it is already showing, it is dismissed first
        // so show(note) restarts it with the new text.
        if (issLoadingDialog == null) {
            issLoadingDialog = new IssLoadingDialog(this);
        } else {
            if (issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
        issLoadingDialog.setCancelable(cancelable);
        issLoadingDialog.show(note);
    }

    public void dismissLoadingDialog() {
        if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
    }

    /**
     * Returns the activity itself as the context for the QRView contract.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
