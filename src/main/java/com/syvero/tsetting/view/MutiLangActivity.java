/*
 * Lists Chinese and English, marks the one MultilingualUtil reports as current, and switches to
 * the tapped language before the base screen closes.
 */
package com.syvero.tsetting.view;

import com.syvero.tsetting.R;
import com.syvero.tsetting.bean.MutiLangBean;
import com.syvero.tutils.Multilingual.MultilingualUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多语言设置页面: the languages, the current one marked; a tap switches to that language and closes.
 */
public class MutiLangActivity extends ChoiceListActivity {

    @Override
    protected int getTitleId() {
        return R.string.tsetting_language_title;
    }

    @Override
    protected List<MutiLangBean> getChoices() {
        String current = MultilingualUtil.currentLanguage();
        List<MutiLangBean> list = new ArrayList<>();
        // The codes are compared exactly, so a current language other than "zh" or "en" leaves
        // both rows unmarked.
        list.add(new MutiLangBean(getString(R.string.tsetting_language_zh), "zh", "zh".equals(current)));
        list.add(new MutiLangBean(getString(R.string.tsetting_language_en), "en", "en".equals(current)));
        return list;
    }

    @Override
    protected void onChoose(MutiLangBean itemData) {
        // The application context is passed because this screen finishes right after the switch.
        MultilingualUtil.switchMultilingual(getApplicationContext(), itemData.getLanguage());
    }
}
