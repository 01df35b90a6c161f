package com.syvero.panel.interfaces;

import android.view.View;

import java.util.List;

/**
 * A panel that PanelContainer shows: its view, and the answers to the permissions it asked for.
 */
public interface IPanel {

    View obtainView();

    void onPermissionGranted(int requestCode, List<String> perms);

    void onPermissionDenied(int requestCode, List<String> perms);
}
