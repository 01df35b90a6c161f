/*
 * Lists three text sizes, marks the one whose scale matches FontConvertUtil's current scale, and
 * on a tap stores the chosen scale under FONT_SCALE_KEY before the base screen closes.
 */
package com.syvero.tsetting.view;

import com.syvero.tsetting.R;
import com.syvero.tsetting.bean.MutiLangBean;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.font.FontConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小设置页面: the text sizes, the current one marked; a tap keeps that size's scale for
 * FontConvertUtil and closes.
 */
public class FontSizeActivity extends ChoiceListActivity {
    /**
     * Kept as strings because they are stored as they are; the order matches the names array in
     * getChoices.
     */
    private static final String[] SCALES = {"1", "1.15", "1.3"};

    @Override
    protected int getTitleId() {
        return R.string.tsetting_font_size_title;
    }

    @Override
    protected List<MutiLangBean> getChoices() {
        int[] names = {R.string.tsetting_font_size_standard, R.string.tsetting_font_size_large, R.string.tsetting_font_size_larger};
        List<MutiLangBean> list = new ArrayList<>();
        for (int i = 0; i < SCALES.length; i++) {
            // Floats are compared exactly, so a row is marked only when its parsed scale equals
            // the current one; a scale outside the three leaves no row marked.
            list.add(new MutiLangBean(getString(names[i]), SCALES[i], Float.parseFloat(SCALES[i]) == FontConvertUtil.getFontScale()));
        }
        return list;
    }

    @Override
    protected void onChoose(MutiLangBean itemData) {
        // For these rows getLanguage holds the scale string, e.g. "1.15".
        SPUtils.getInstance().put(FontConvertUtil.FONT_SCALE_KEY, itemData.getLanguage());
    }
}
