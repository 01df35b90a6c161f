/*
 * Draws a six-digit keypad entry: digits from CustomNumberKeyboardView build pwdInput, and an
 * image shows how many are filled. After each change, the current text goes to the InputListener.
 * The host drives the rest through public calls: inputFresh shows success or failure and may clear
 * the input, and showTip sets the prompt. setAnimListener starts a shake that blocks deletion
 * until it ends, then calls the given AnimListener.
 */
package com.syvero.tsetting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.view.CustomNumberKeyboardView;
import com.syvero.tsetting.R;

public class SafePasswordFragment extends Fragment implements CustomNumberKeyboardView.OnNumberClickListener{
    private TextView tvInputTip;
    private ImageView ivInputStatus;
    /**
     * Holds at most six characters, because digits past the sixth are ignored.
     */
    private String pwdInput = "";
    private CustomNumberKeyboardView mNkvKeyboard;
    private InputListener listener;
    private boolean isCanDel = true;
    private AnimListener animListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),R.layout.view_set_safe_password,null);
        mNkvKeyboard =  view.findViewById(R.id.am_nkv_keyboard);
        tvInputTip = view.findViewById(R.id.tv_safe_password_tip);
        ivInputStatus = view.findViewById(R.id.iv_input_status);
        mNkvKeyboard.setOnNumberClickListener(this);
        return view;
    }

    @Override
    public void onNumberReturn(String number) {
         // A digit typed into a full entry returns before the callback, so the host is not told
         // again about the same six digits.
         if(pwdInput.length() < 6){
             pwdInput += number;
             setTextContent();
         }else{
             return;
         }
        setCallBackListener();
    }

    @Override
    public void onNumberDelete() {
        if(!isCanDel){
            return;
        }
        // Deleting from an empty entry leaves it empty and still notifies the host.
        if(pwdInput.length() <= 1){
            pwdInput = "";
        }else{
            pwdInput = pwdInput.substring(0,pwdInput.length()-1);
        }
        setTextContent();
        setCallBackListener();
    }

    public void setCallBackListener(){
        if(listener != null){
            listener.inputContent(pwdInput);
        }
    }

    public void setTextContent(){
        // Lengths outside 0 to 6 leave the current image unchanged.
        switch (pwdInput.length()){
            case 0:
                ivInputStatus.setImageResource(R.drawable.pwd_input_empty);
                break;
            case 1:
                ivInputStatus.setImageResource(R.drawable.pwd_input1);
                break;
            case 2:
                ivInputStatus.setImageResource(R.drawable.pwd_input2);
                break;
            case 3:
                ivInputStatus.setImageResource(R.drawable.pwd_input3);
                break;
            case 4:
                ivInputStatus.setImageResource(R.drawable.pwd_input4);
                break;
            case 5:
                ivInputStatus.setImageResource(R.drawable.pwd_input5);
                break;
            case 6:
                ivInputStatus.setImageResource(R.drawable.pwd_input6);
                break;
        }

    }

    public void showTip(String inputTip){
        tvInputTip.setText(inputTip);
    }

    public void setListener(InputListener listener){
        this.listener = listener;
    }

    /**
     * Setting a listener also starts the shake at once. A later call replaces the listener, so
     * only the newest one runs when an animation ends.
     */
    public void setAnimListener(AnimListener listener){
        this.animListener = listener;
        transAnim();
    }

    /**
     * Unlike clearContent alone, this also resets the indicator to the empty image.
     */
    public void refreshView(){
        ivInputStatus.setImageResource(R.drawable.pwd_input_empty);
        clearContent();
    }

    public void clearContent(){
        pwdInput = "";
    }

    public void inputFresh(boolean isSuccess,boolean keepContent){
        ivInputStatus.setImageResource(isSuccess?R.drawable.pwd_input_success:R.drawable.pwd_input_fail);
        // With keepContent true the digits stay, so a full entry remains full and further digits
        // are ignored until it is cleared.
        pwdInput = !keepContent?"":pwdInput;
    }

    public void firstSetRefresh(){
        ivInputStatus.setImageResource(R.drawable.pwd_set_success);
        clearContent();
    }

    public interface InputListener{
        void inputContent(String content);
    }

    public interface AnimListener{
        void dealAfterAnim();
    }

    /**
     * 输入状态动画，结束前禁止删除
     */
    private void transAnim(){
        isCanDel = false;
        // Shifts the indicator up to 10 pixels along x. CycleInterpolator(6) turns the 1000 ms run
        // into six back-and-forth swings, about one every 167 ms.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(6));
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        ivInputStatus.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Deletion is re-enabled before the listener runs, so a listener that clears or
                // edits the input leaves the keypad usable.
                isCanDel = true;
                if(animListener != null){
                    animListener.dealAfterAnim();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
