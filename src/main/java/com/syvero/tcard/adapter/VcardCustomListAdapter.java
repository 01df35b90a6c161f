/*
 * Binds editable custom fields to list rows and writes typed text back into each
 * TNPCustomFieldBean. A row's position is stored as its EditText tag, and touching a row records
 * that position. Gaining focus attaches the one shared editWatcher and losing focus detaches it;
 * the watcher writes every change into the bean at the recorded position. The delete icon shows a
 * toast and hands the position to ListViewItemView.removeItem, and clearTextFocus drops the focus
 * and the recorded selection.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvero.card.R;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tcard.view.custom.ListViewItemView;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.vcard.utils.VcardSkinUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VcardCustomListAdapter extends ArrayListAdapter<TNPCustomFieldBean> {

    /**
     * Performs row removal; while it is null, the delete icon only shows the toast.
     */
    private ListViewItemView view;
    /**
     * Position of the last touched row, -1 when none; getView, the watcher and clearTextFocus all
     * read it.
     */
    private int selectedEditTextPosition = -1;
    /**
     * Maps the selected position to the EditText bound for it in getView; entries are added there
     * and never removed in this class.
     */
    private Map<Integer, EditText> selectedEditTexts = new HashMap<>();

    public VcardCustomListAdapter(Context context) {
        super(context);
    }

    public void setView(ListViewItemView view) {
        this.view = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflated without a parent, so the row root's layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vcard_config_custom_listview_item, null);
        }
        ImageView del_icon = convertView.findViewById(R.id.del_icon);
        EditText editText = convertView.findViewById(R.id.textview);
        View lineview = convertView.findViewById(R.id.lineview);
        TNPCustomFieldBean bean = (TNPCustomFieldBean) getItem(position);
        // Off while the row is bound, so a still-focused recycled row keeps the selected bean.
        editText.removeTextChangedListener(editWatcher);
        if(bean != null){
            if(!TextUtils.isEmpty(bean.getFieldValue())) {
                editText.setText(bean.getFieldValue());
                // Puts the cursor after the restored text.
                editText.setSelection(editText.length());
            }else{
                editText.setText("");
            }
        }
        VcardSkinUtils.setBlackBackGround(editText, "backgroundColor");
        VcardSkinUtils.setTextViewColor(editText, "text_main_color");
        // A new listener on each bind captures this row's current position and bean.
        del_icon.setOnClickListener(new BtnListener(position, bean));
        editText.setOnTouchListener(new editOnTouch());
        editText.setOnFocusChangeListener(new editFocuse());
        // Read back by editOnTouch to learn which item a touched EditText currently shows.
        editText.setTag(position);
        // After a rebind only the last touched row regains focus and the others clear it, so
        // recycled views don't keep focus. selectedEditTexts keeps that EditText for clearTextFocus.
        if (selectedEditTextPosition != -1) {
            if (position == selectedEditTextPosition) {
                if (editText.hasFocus()) {
                    // A view that already has focus gets no new focus-change call from
                    // requestFocus, so the watcher removed above is added again here.
                    editText.addTextChangedListener(editWatcher);
                }
                editText.requestFocus();//使EditText获得焦点
                selectedEditTexts.put(selectedEditTextPosition, editText);
            } else {
                editText.clearFocus();
            }
        } else {
            editText.clearFocus();
        }
        // Hides the divider under the last row.
        if (position == getCount() - 1) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        EditTextLengthFilter.setCursorDrawableColor(editText);
        return convertView;
    }

    public void clearTextFocus() {
        // When no EditText is stored for the selected position there is nothing to unfocus, so
        // only the selection is reset.
        if (selectedEditTexts == null || selectedEditTexts.size() <= 0 || !selectedEditTexts.containsKey(selectedEditTextPosition)) {
            selectedEditTextPosition = -1;
            return;
        }
        selectedEditTexts.get(selectedEditTextPosition).clearFocus();
        selectedEditTextPosition = -1;
    }

    private class BtnListener implements View.OnClickListener {
        private int pos;
        private TNPCustomFieldBean bean;

        public BtnListener(int position, TNPCustomFieldBean bean) {
            pos = position;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            List<TNPCustomFieldBean> list = getList();
            // Uses the position captured at bind time, so it names whatever bean now sits at that
            // index.
            ToastUtil.showTextViewPrompt("删除的bean是--->" + list.get(pos).getFieldName() + "\n\r"
                    + "删除的位置是--->" + pos);
            if (view != null) {
                view.removeItem(pos);
            }
        }
    }


    private class editOnTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            //这是获取上次选择了项目的编辑框
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditText editText = (EditText) v;
                selectedEditTextPosition = (Integer) editText.getTag();
            }
            // Returning false lets the EditText handle the touch itself, so the cursor, focus and
            // keyboard still work.
            return false;
        }

    }

    private class editFocuse implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            //当edittext获得焦点时添加监听器，失去焦点时移除监听器
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(editWatcher);
            } else {
                editText.removeTextChangedListener(editWatcher);
            }
        }

    }

    private TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //取得当前输入的是哪一个字段，存在了selectedEditTextPosition中，赋给相对应的列表项
            if (selectedEditTextPosition != -1) {
                Log.w("MyEditAdapter", "onTextPosiotion " + selectedEditTextPosition);
                TNPCustomFieldBean bean = (TNPCustomFieldBean) getItem(selectedEditTextPosition);
                // For example, after touching row 2, each keystroke stores the full current text
                // in item 2's field value.
                bean.setFieldValue(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
