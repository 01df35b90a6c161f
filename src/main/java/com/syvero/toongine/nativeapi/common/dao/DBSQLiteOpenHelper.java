package com.syvero.toongine.nativeapi.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens a database whose creation SQL is passed in, and reruns that same SQL on upgrade.
 */
public class DBSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final String TAG = DBSQLiteOpenHelper.class.getSimpleName();

    /**
     * Default schema version used by the constructors that take no version.
     */
    private static Integer Version = 1;
    private String tableSQL = "";

    /**
     * 自定义方法，方便我们，传入自己设定的版本面
     *
     * @param context   上下文
     * @param dbName    数据库名
     * @param tableSQL 创建数据库的sql语句
     */
    public DBSQLiteOpenHelper(Context context, String dbName, int version, String tableSQL) {
        this(context, dbName, null, version, tableSQL);//调用五个参数的构造函数
    }

    /**
     * 自定义方法，方便我们，采用默认的版本面
     *
     * @param context   上下文
     * @param dbname    数据库名
     * @param tableSQL 创建数据库的sql语句
     */
    public DBSQLiteOpenHelper(Context context, String dbname, String tableSQL) {
        this(context, dbname, Version, tableSQL);//调用四个参数的构造函数
    }


    /**
     * 需要自定义的方法
     *
     * @param context 上下文
     * @param name    数据库名字
     */
    public DBSQLiteOpenHelper(Context context, String name) {
        // This constructor leaves tableSQL at its initial value, so onCreate and onUpgrade run
        // that value.
        super(context, name, null, Version);//调用父类，SQLiteOpenHelper的构造函数
    }

    /**
     * 必须重的公开的构造函数
     *
     * @param version 数据库的版本面
     */
    public DBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String tableSQL) {
        super(context, name, factory, version);//调用父类，SQLiteOpenHelper的构造函数
        this.tableSQL = tableSQL;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet.
        db.execSQL(tableSQL);//执行建表的SQL语句
        Log.d(TAG,"创建数据库和表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called when the given version is higher than the stored one; it reruns the creation SQL
        // and does not move or drop existing data.
        db.execSQL(tableSQL);
        Log.d(TAG,"更新数据库版本为:" + newVersion);
    }

}
