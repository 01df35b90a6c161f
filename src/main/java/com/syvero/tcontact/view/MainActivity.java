/*
 * Test activity that shows the activity_test layout, initializes the shared application context
 * with this activity and asks for storage permissions through PermissionsUtils.
 */
package com.syvero.tcontact.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.syvero.tcontact.R;
import com.syvero.tcontact.utils.PermissionsUtils;
import com.syvero.tcontactcommon.utils.AppContextUtils;

public class MainActivity extends Activity {

    /**
     * Public, static and mutable, so any code can read or change this organization id.
     */
    public static String mOrgId = "179";

    private Button mBtnGetListDepartInfo;

    private EditText mEtUserId;
    private String useId = "126";
    private Button mBtnGetToken;

    private EditText mEtPrint;

    private Button mBtnTestToken;

    private Button bb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        AppContextUtils.initApp(this);

        PermissionsUtils.verifyStoragePermissions(this);
    }

}
