/*
 * Keeps one process-wide list of Org objects in static fields, plus a parallel list of their names
 * rebuilt each time setOrgList runs.
 */
package com.peldetro.electrombile.merchant.bean;

import java.util.ArrayList;
import java.util.List;

public class OrgList {
    static  List<Org>mOrgList;
    static List<String> mOrgListName= new ArrayList<>();

    public static  List<Org> getOrgList() {
        return mOrgList;
    }

    public static List<String> getmOrgListName() {
        return mOrgListName;
    }

    /**
     * Rebuilds the names in list order, so index i of the names matches org i; the org list is
     * kept by reference, and later edits to it do not update the names.
     */
    public static void setOrgList(List<Org> mOrgList) {
        if (mOrgListName != null) {
            mOrgListName.clear();
        }
        for (Org o:mOrgList){
            mOrgListName.add(o.getName());
        }
        OrgList.mOrgList = mOrgList;
    }

    public static void setmOrgListName(List<String> mOrgListName) {
        OrgList.mOrgListName = mOrgListName;
    }
}
