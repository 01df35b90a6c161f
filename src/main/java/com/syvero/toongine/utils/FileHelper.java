/*
 * Small file and text helpers for the web apps: an MD5 hex digest of a string, JSON parsing into a
 * map through ApiUtils, the app's files directory, and a null-tolerant check that a path exists.
 */
package com.syvero.toongine.utils;

import com.syvero.tutils.TAppManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class FileHelper {

    private FileHelper() {
    }

    /** The hex MD5 of the text, 32 characters. */
    public static String getStringMD5String(String text) {
        try {
            // String.valueOf turns a null text into "null", so null hashes those four characters
            // rather than throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes; %032x pads them back, so a digest starting with
            // 0x0a still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static HashMap<String, Object> toHashMap(String json) {
        // Bad, empty or null JSON gives an empty map rather than an exception.
        return ApiUtils.genParamsMap(json);
    }

    /** The web apps' file root: the app's files directory. */
    public static String getFileDir() {
        return TAppManager.getContext().getFilesDir().getPath();
    }

    public static boolean isExist(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }
}
