package com.syvero.panel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The input-board info stored for an app talker (SPUtils "input_app_tmail_info"): the features it
 * adds to the function panel.
 */
public class InputBoardOutput {

    private List<TNPInputEntity> features;

    public List<TNPInputEntity> getFeatures() {
        return features == null ? new ArrayList<TNPInputEntity>() : features;
    }
}
