/*
 * Gives a page in a bridged web view its own SQLite database, named by a digest of the page URL,
 * and lets the page create a table and then run insert, delete, update and select statements sent
 * as JSON. One static helper is shared by all calls and instances. createTable replaces it with a
 * freshly opened one built from the table SQL. The other four calls reuse it and build a new one
 * only when its database name differs from the current page's. Results go back through the
 * callback, with code 0 on success and -1 on failure.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.nativeapi.common.dao.DBSQLiteOpenHelper;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "database")
public class DataBaseModule extends TNModule {

    /**
     * Shared by every instance and page, so whichever call ran last decides which database it
     * points to; this is why each call compares its name with the current page's digest.
     */
    static DBSQLiteOpenHelper helper;

    @JSMethod(alias = "createTable")
    public void createTable(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {

        HashMap<String, Object> param = ApiUtils.genParamsMap(data);

        // Only a WVProvider activity supplies the page URL; for any other activity nothing is
        // created and no callback is made.
        if (activity instanceof WVProvider) {
            String pageUrl = ((WVProvider) activity).getExtraOpenPhxAppInfo().getUrl();
            String dbName = FileHelper.getStringMD5String(pageUrl);
            try {
                // The previous helper is closed before it is replaced, so this field keeps only
                // one helper open.
                if (helper != null) {
                    helper.close();
                }
                helper = new DBSQLiteOpenHelper(activity, dbName, 1, String.valueOf(param.get("sqlStr")));
                // Opening the database here, rather than on the first insert, makes any failure
                // surface inside this try, where it reaches the page with the exception message.
                helper.getWritableDatabase();
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
                return;
            }catch (Exception e){
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", e.getMessage()));
            }
        }
    }

    @JSMethod(alias = "insert")
    public void insert(Activity activity, String data, BridgeWebView webView, ICallBackFunction function){
        try {
            // On a first call, or when this page's URL digest differs from the open database's
            // name, a helper for this page's own database is built; this constructor takes no
            // table SQL, unlike the one in createTable.
            if (helper == null || !helper.getDatabaseName().equals(FileHelper.getStringMD5String(((WVProvider) activity).getExtraOpenPhxAppInfo().getUrl()))){
                    String pageUrl = ((WVProvider)activity).getExtraOpenPhxAppInfo().getUrl();
                    String dbName = FileHelper.getStringMD5String(pageUrl);
                    helper = new DBSQLiteOpenHelper(activity, dbName);
            }
            HashMap<String,Object> param = ApiUtils.genParamsMap(data);
            // sqlStrs must be a JSON array of SQL strings; text that does not parse throws
            // JSONException, which is reported with code -1.
            JSONArray sqls = new JSONArray(param.get("sqlStrs").toString());

            SQLiteDatabase db = helper.getWritableDatabase();

            // Statements run one by one in array order with no enclosing transaction, so those
            // before a failing one stay applied; an empty array runs nothing and still reports
            // success.
            for(int i = 0; i < sqls.length(); i++) {
                db.execSQL(String.valueOf(sqls.get(i)));
            }
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }catch (JSONException e){
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", e.getMessage()));
        }
    }

    /**
     * Runs the same steps as insert; only the SQL sent in sqlStrs decides what is removed.
     */
    @JSMethod(alias = "delete")
    public void delete(Activity activity, String data, BridgeWebView webView, ICallBackFunction function){
        if (helper == null || !helper.getDatabaseName().equals(FileHelper.getStringMD5String(((WVProvider) activity).getExtraOpenPhxAppInfo().getUrl()))){
            String pageUrl = ((WVProvider)activity).getExtraOpenPhxAppInfo().getUrl();
            String dbName = FileHelper.getStringMD5String(pageUrl);
            helper = new DBSQLiteOpenHelper(activity, dbName);
        }
        try {
            HashMap<String,Object> param = ApiUtils.genParamsMap(data);
            JSONArray sqls = new JSONArray(param.get("sqlStrs").toString());

            SQLiteDatabase db = helper.getWritableDatabase();

            for(int i = 0; i < sqls.length(); i++) {
                db.execSQL(String.valueOf(sqls.get(i)));
            }
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }catch (JSONException e){
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", e.getMessage()));
        }
    }

    /**
     * Same steps as insert and delete; the SQL in sqlStrs decides the change.
     */
    @JSMethod(alias = "update")
    public void update(Activity activity,String data, BridgeWebView webView, ICallBackFunction function){
        if (helper == null || !helper.getDatabaseName().equals(FileHelper.getStringMD5String(((WVProvider) activity).getExtraOpenPhxAppInfo().getUrl()))){
            String pageUrl = ((WVProvider)activity).getExtraOpenPhxAppInfo().getUrl();
            String dbName = FileHelper.getStringMD5String(pageUrl);
            helper = new DBSQLiteOpenHelper(activity, dbName);
        }
        try {
            HashMap<String, Object> param = ApiUtils.genParamsMap(data);
            JSONArray sqls = new JSONArray(param.get("sqlStrs").toString());
            SQLiteDatabase db = helper.getWritableDatabase();
            for (int i = 0; i < sqls.length(); i++) {
                db.execSQL(String.valueOf(sqls.get(i)));
            }
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }catch (JSONException e){
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", e.getMessage()));
        }
    }

    @JSMethod(alias = "select")
    public void select(Activity activity, String data, BridgeWebView webView, ICallBackFunction function){
        HashMap<String,Object> param = ApiUtils.genParamsMap(data);

        if (helper == null || !helper.getDatabaseName().equals(FileHelper.getStringMD5String(((WVProvider) activity).getExtraOpenPhxAppInfo().getUrl()))){
            String pageUrl = ((WVProvider)activity).getExtraOpenPhxAppInfo().getUrl();
            String dbName = FileHelper.getStringMD5String(pageUrl);
            helper = new DBSQLiteOpenHelper(activity, dbName);
        }
        // A readable database is enough because only a query runs; sqlStr is taken as a single
        // statement with no bound arguments.
        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor cur = db.rawQuery(String.valueOf(param.get("sqlStr")),null);
        JSONObject json;
        JSONArray rows = new JSONArray();
        if (cur != null && cur.moveToFirst()) {
            do {
                json = new JSONObject();
                // Each column is read with getString, so numbers come back as text; a row with id
                // 1 and name a becomes {"id":"1","name":"a"}.
                for (int i = 0; i < cur.getColumnNames().length; i++) {
                    String strValue = cur.getString(i);
                    try {
                        json.put(cur.getColumnName(i), strValue);
                    }catch (JSONException e){
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                }
                // Each row is stored as a JSON string rather than an object, so the page must
                // parse every array element again; a query with no rows yields [].
                rows.put(json.toString());
            } while (cur.moveToNext());
        }

        if (cur != null) {
            cur.close();
        }
        function.onCallBack(new CallbackObj(0, "msg-default-success", rows.toString()));
    }


}
