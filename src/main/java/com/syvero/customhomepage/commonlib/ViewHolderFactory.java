/*
 * Maps homepage view-type numbers to the holder class that renders each type. A static block fills
 * one shared map at class load with 19 built-in types, register can add or replace entries
 * afterwards, and lookups fall back to HomeType10034Holder for any type without an entry.
 * getAllViewHolders hands back the registered classes as a separate list.
 */
package com.syvero.customhomepage.commonlib;

import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.holder.HomeType1001Holder;
import com.syvero.customhomepage.holder.HomeType1002Holder;
import com.syvero.customhomepage.holder.HomeType10034Holder;
import com.syvero.customhomepage.holder.HomeType1005Holder;
import com.syvero.customhomepage.holder.HomeType1006Holder;
import com.syvero.customhomepage.holder.HomeType1007Holder;
import com.syvero.customhomepage.holder.HomeType1008Holder;
import com.syvero.customhomepage.holder.HomeType1009Holder;
import com.syvero.customhomepage.holder.HomeType1010Holder;
import com.syvero.customhomepage.holder.HomeType1011Holder;
import com.syvero.customhomepage.holder.HomeType1012Holder;
import com.syvero.customhomepage.holder.HomeType1013Holder;
import com.syvero.customhomepage.holder.HomeType1014Holder;
import com.syvero.customhomepage.holder.HomeType1015Holder;
import com.syvero.customhomepage.holder.HomeType1016Holder;
import com.syvero.customhomepage.holder.HomeType1017Holder;
import com.syvero.customhomepage.holder.HomeType1018Holder;
import com.syvero.customhomepage.holder.HomeType1019Holder;
import com.syvero.customhomepage.holder.HomeType1020Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewHolderFactory {
    /**
     * Each constant is registered as a map key in the static block; there is no 1003 or 1004
     * constant, only 10034.
     */
    public final static int HOLDER_TYPE1001 = 1001;
    public final static int HOLDER_TYPE1002 = 1002;
    public final static int HOLDER_TYPE10034 = 10034;
    public final static int HOLDER_TYPE1005 = 1005;
    public final static int HOLDER_TYPE1006 = 1006;
    public final static int HOLDER_TYPE1007 = 1007;
    public final static int HOLDER_TYPE1008 = 1008;
    public final static int HOLDER_TYPE1009 = 1009;
    public final static int HOLDER_TYPE1010 = 1010;
    public final static int HOLDER_TYPE1011 = 1011;
    public final static int HOLDER_TYPE1012 = 1012;
    public final static int HOLDER_TYPE1013 = 1013;
    public final static int HOLDER_TYPE1014 = 1014;
    public final static int HOLDER_TYPE1015 = 1015;
    public final static int HOLDER_TYPE1016 = 1016;
    public final static int HOLDER_TYPE1017 = 1017;
    public final static int HOLDER_TYPE1018 = 1018;
    public final static int HOLDER_TYPE1019 = 1019;
    public final static int HOLDER_TYPE1020 = 1020;


    /**
     * Created in the static block before any register call, so register and the lookups find it
     * already assigned.
     */
    private static HashMap<Integer, Class<? extends BaseViewHolder>> viewHolders;

    static {
        viewHolders = new HashMap<>();
        register(HOLDER_TYPE1001, HomeType1001Holder.class);
        register(HOLDER_TYPE1002, HomeType1002Holder.class);
        register(HOLDER_TYPE10034, HomeType10034Holder.class);
        register(HOLDER_TYPE1005, HomeType1005Holder.class);
        register(HOLDER_TYPE1006, HomeType1006Holder.class);
        register(HOLDER_TYPE1007, HomeType1007Holder.class);
        register(HOLDER_TYPE1008, HomeType1008Holder.class);
        register(HOLDER_TYPE1009, HomeType1009Holder.class);
        register(HOLDER_TYPE1010, HomeType1010Holder.class);
        register(HOLDER_TYPE1011, HomeType1011Holder.class);
        register(HOLDER_TYPE1012, HomeType1012Holder.class);
        register(HOLDER_TYPE1013, HomeType1013Holder.class);
        register(HOLDER_TYPE1014, HomeType1014Holder.class);
        register(HOLDER_TYPE1015, HomeType1015Holder.class);
        register(HOLDER_TYPE1016, HomeType1016Holder.class);
        register(HOLDER_TYPE1017, HomeType1017Holder.class);
        register(HOLDER_TYPE1018, HomeType1018Holder.class);
        register(HOLDER_TYPE1019, HomeType1019Holder.class);
        register(HOLDER_TYPE1020, HomeType1020Holder.class);


    }

    /**
     * A second call with the same viewType replaces the earlier class, since HashMap.put
     * overwrites the value for an existing key.
     */
    public static void register(int viewType, Class<? extends BaseViewHolder> viewHolder) {
        viewHolders.put(viewType, viewHolder);
    }

    /**
     * Always returns a class, not an instance: type 1004 has no entry, so it yields
     * HomeType10034Holder, the same class registered for 10034.
     */
    public static Class<? extends BaseViewHolder> getViewHolderByType(int viewType) {
        Class<? extends BaseViewHolder> viewHolder = null;
        if (viewHolders != null) {
            viewHolder = viewHolders.get(viewType);
        }
        //默认
        if (viewHolder == null) {
            viewHolder = HomeType10034Holder.class;
        }
        return viewHolder;
    }

    public static List<Class<? extends BaseViewHolder>> getAllViewHolders() {
        // The copy lets callers change the list without touching the map; its order follows
        // HashMap iteration rather than registration order, with one element per registered type.
        List<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        return list;
    }
}
