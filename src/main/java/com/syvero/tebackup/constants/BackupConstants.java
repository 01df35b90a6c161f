/*
 * Shared constants for the backup module: access-type codes, result codes, file names, font keys
 * and SD-card directories.
 */
package com.syvero.tebackup.constants;

import com.syvero.tebackup.utils.FileUtil;

/**
 * 备份工程Constants类
 */
public interface BackupConstants {
    int ACCESS_TYPE_SD = 1;//SD卡文件操作,包括导出和导入
    int ACCESS_TYPE_TOON_CLOUD = 2;
    String DEFAULT_CP_FILE_INFO = "data.json";
    String FILE_EXTENSION = ".cfs";
    int CP_RECOVER_SUCCESS = 0;//API 成功
    int CP_RECOVER_SAFEKEY_INVALID = 10000005;//密码错误
    String DEFAULT_CP_PASSWORD = "DEFAULT_CP_PASSWORD_PLACEHOLDER";
    /**
     * Built from FileUtil.getSDPath() once, when the interface is first initialized, so later
     * changes to the SD path are not picked up.
     */
    String BACKUP_PATH = FileUtil.getSDPath() + "/msgSeal_backup/backup/cp/";
    String BACKUP_TEMP_PATH = FileUtil.getSDPath() + "/msgSeal_backup/backup/temp/";
    String BACKUP_TEMP_DOWNLOAD_PATH = FileUtil.getSDPath() + "/msgSeal_backup/backup/download/";
    /**
     * These import/save codes reuse the values 2 and 1 of the SD/cloud codes, so an int alone does
     * not tell which family it belongs to.
     */
    int ACCESS_TYPE_IMPORT = 2;
    int ACCESS_TYPE_SAVE = 1;
    String FONT_DX1 = "DX1";
    String FONT_DX2 = "DX2";
    int TOON_CLOUD_NET_ERROR = -1;//网络连接错误
    int TOON_CLOUD_TOKEN_ERROR = 20002;//登录时登录令牌为空
}
