/*
 * Stand-in for the chat module (not in this tree), reached as toon://chat, for what the key backup
 * asks of it: each temail's msgSeal key (SharedPreferences "chat_keys", temail -> key), backup
 * certificates of a key (a JSON file whose key part is encrypted with the password: AES-GCM, key
 * by PBKDF2), and the notices after a backup or an import (SharedPreferences "chat_certs"); it also
 * counts the card-changed notices it gets.
 */
package com.syvero.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds each temail's key in the KEYS preferences and moves it through password-protected JSON
 * certificates. makeCertificate derives an AES key with PBKDF2-HMAC-SHA256 (10000 rounds, 128
 * bits) from the password and a fresh 16-byte salt, seals the key with AES-GCM under a fresh
 * 12-byte IV, and writes cert/<temail>.cfs in the cache directory. importCertificate repeats the
 * derivation from the stored salt and IV, so a wrong password fails the GCM check and is rejected
 * with 10000005. Success notices merge temails into string sets in CERTS, and addSourceContact
 * fills static maps that the organization and contact queries read.
 */
@RouterModule(scheme = "toon", host = "chat")
public class ChatProvider {
    public static final String KEYS = "chat_keys";
    public static final String CERTS = "chat_certs";
    private static final int WRONG_PASSWORD = 10000005;
    private static int cardModified;

    public static synchronized int getCardModified() {
        return cardModified;
    }

    @RouterPath("/onCardModify")
    public synchronized void onCardModify() {
        cardModified++;
    }

    @RouterPath("/getTemailList")
    public List<String> getTemailList(Context context) {
        return new ArrayList<>(new TreeSet<>(keys(context).getAll().keySet()));
    }

    /** Writes the temail's key, encrypted with the password, and the tips to a file; answers its path. */
    @RouterPath("/makeCertificate")
    public String makeCertificate(Context context, String temail, String password, String tips) throws Exception {
        String key = keys(context).getString(temail, null);
        if (key == null) {
            throw new IllegalStateException("no key for " + temail);
        }
        byte[] salt = random(16);
        byte[] iv = random(12);
        JSONObject cert = new JSONObject()
                .put("temail", temail)
                .put("tips", tips)
                .put("createtime", System.currentTimeMillis())
                .put("salt", encode(salt))
                .put("iv", encode(iv))
                .put("key", encode(cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(key.getBytes(StandardCharsets.UTF_8))));
        File file = new File(context.getCacheDir(), "cert/" + temail + ".cfs");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(cert.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /** Takes the key in the certificate (of temail, when given) on; a wrong password is refused with 10000005. */
    @RouterPath("/importCertificate")
    public void importCertificate(Context context, String path, String temail, String password, VPromise promise) throws Exception {
        JSONObject cert = read(path);
        String owner = cert.getString("temail");
        if (temail != null && !temail.equals(owner)) {
            promise.reject(new IllegalArgumentException(path + " holds no key of " + temail));
            return;
        }
        byte[] key;
        try {
            key = cipher(Cipher.DECRYPT_MODE, password, decode(cert.getString("salt")), decode(cert.getString("iv")))
                    .doFinal(decode(cert.getString("key")));
        } catch (GeneralSecurityException e) {
            promise.reject(WRONG_PASSWORD, "wrong password");
            return;
        }
        keys(context).edit().putString(owner, new String(key, StandardCharsets.UTF_8)).commit();
        promise.resolve(owner);
    }

    /** Answers a JSON array of {path, temail, tips, createtime}, one for each file that is a certificate. */
    @RouterPath("/tsbGetBackFileInfo")
    public String tsbGetBackFileInfo(ArrayList<String> files) throws Exception {
        JSONArray infos = new JSONArray();
        for (String path : files) {
            JSONObject cert;
            try {
                cert = read(path);
            } catch (Exception notCertificate) {
                continue;
            }
            infos.put(new JSONObject().put("path", path).put("temail", cert.getString("temail"))
                    .put("tips", cert.getString("tips")).put("createtime", cert.getLong("createtime")));
        }
        return infos.toString();
    }

    @RouterPath("/importCertSuccess")
    public void importCertSuccess(Context context, List<String> temailList) {
        note(context, "imported", temailList);
    }

    @RouterPath("/makeCertSuccess")
    public void makeCertSuccess(Context context, List<String> temailList) {
        note(context, "backedUp", temailList);
    }

    private static void note(Context context, String name, List<String> temails) {
        SharedPreferences certs = context.getSharedPreferences(CERTS, Context.MODE_PRIVATE);
        Set<String> set = new HashSet<>(certs.getStringSet(name, new HashSet<String>()));
        set.addAll(temails);
        certs.edit().putStringSet(name, set).commit();
    }

    private static SharedPreferences keys(Context context) {
        return context.getSharedPreferences(KEYS, Context.MODE_PRIVATE);
    }

    private static JSONObject read(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        byte[] secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The own temails: those the chat module holds keys of. */
    @RouterPath("/getMyTemailList")
    public List<String> getMyTemailList(Context context) {
        return getTemailList(context);
    }

    /** Each own temail's organization: its name and its members by department. */
    private static final java.util.Map<String, String> ORGS = new java.util.HashMap<>();
    private static final java.util.Map<String, java.util.LinkedHashMap<String, List<com.syvero.tcontact.bean.CdtpContact>>> SOURCES = new java.util.HashMap<>();

    public static synchronized void addSourceContact(String myTemail, String org, String dept,
                                                     com.syvero.tcontact.bean.CdtpContact contact) {
        ORGS.put(myTemail, org);
        if (!SOURCES.containsKey(myTemail)) {
            SOURCES.put(myTemail, new java.util.LinkedHashMap<String, List<com.syvero.tcontact.bean.CdtpContact>>());
        }
        if (!SOURCES.get(myTemail).containsKey(dept)) {
            SOURCES.get(myTemail).put(dept, new ArrayList<com.syvero.tcontact.bean.CdtpContact>());
        }
        SOURCES.get(myTemail).get(dept).add(contact);
    }

    @RouterPath("/getOrgDomainList")
    public synchronized List<String> getOrgDomainList(String temail) {
        List<String> orgs = new ArrayList<>();
        if (ORGS.containsKey(temail)) {
            orgs.add(ORGS.get(temail));
        }
        return orgs;
    }

    /** JSON {department: [contact, ...]} of the temail's organization. */
    @RouterPath("/getSourceContactList")
    public synchronized String getSourceContactList(String temail) {
        return com.syvero.tutils.JsonConversionUtil.toJson(SOURCES.containsKey(temail) ? SOURCES.get(temail)
                : new java.util.HashMap<String, Object>());
    }

    /** JSON list of the organization's members whose name or temail holds the text. */
    @RouterPath("/searchSourceContact")
    public synchronized String searchSourceContact(String temail, String search) {
        List<com.syvero.tcontact.bean.CdtpContact> found = new ArrayList<>();
        if (SOURCES.containsKey(temail)) {
            for (List<com.syvero.tcontact.bean.CdtpContact> dept : SOURCES.get(temail).values()) {
                for (com.syvero.tcontact.bean.CdtpContact contact : dept) {
                    if (String.valueOf(contact.getName()).contains(search) || contact.getTemail().contains(search)) {
                        found.add(contact);
                    }
                }
            }
        }
        return com.syvero.tutils.JsonConversionUtil.toJson(found);
    }
}
