package com.syvero.vcard.utils;

import android.content.Context;

import com.tangxiaolv.router.VPromise;

import java.util.Collection;
import java.util.Map;

/**
 * Builds vCard (3.0) text from card fields.
 */
public class VCardServiceUtils {

    /**
     * Resolves the vCard of the fields: each params key is a property, "PROP#TYPE" for a typed one
     * (as VCardConfigs names them), with a value or a list of values; each emailAddressMap entry
     * is an address and its type.
     */
    public void getVcardFileByCardInfos(Context context, Map<String, Object> params, Map<String, String> emailAddressMap,
                                        VPromise promise) {
        StringBuilder vcard = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        if (params != null) {
            for (Map.Entry<String, Object> field : params.entrySet()) {
                String[] key = field.getKey().split("#");
                Object value = field.getValue();
                if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        appendLine(vcard, key[0], key.length > 1 ? key[1] : null, item);
                    }
                } else {
                    appendLine(vcard, key[0], key.length > 1 ? key[1] : null, value);
                }
            }
        }
        if (emailAddressMap != null) {
            for (Map.Entry<String, String> email : emailAddressMap.entrySet()) {
                appendLine(vcard, "EMAIL", email.getValue(), email.getKey());
            }
        }
        promise.resolve(vcard.append("END:VCARD\r\n").toString());
    }

    private static void appendLine(StringBuilder vcard, String property, String type, Object value) {
        if (value == null) {
            return;
        }
        vcard.append(property);
        if (type != null && !type.isEmpty()) {
            vcard.append(";TYPE=").append(type);
        }
        String text = String.valueOf(value).replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;")
                .replace("\n", "\\n");
        vcard.append(':').append(text).append("\r\n");
    }
}
