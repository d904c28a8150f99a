/*
 * Holds fixed font paths and type codes next to mutable static fields that any class may read or
 * overwrite. Those fields keep what one screen set for the others until something sets them again
 * or the process restarts. getVip reads the VipInfo last posted to DataLive. getUserType maps a
 * raw type string to display text, checking code-user values before the subscribed, pending and
 * stopped ones.
 */
package com.obnetro.smyouth.tool;

import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.model.VipInfo;

/**
 * Values shared across the app: font assets, notification and user-type codes, and the state of
 * the signed-in user for this run.
 */
public class AppConstant {

    public static final String zawgyiRegular = "fonts/zawgyi_one_4.30_november_14_20.ttf";
    public static final String zawgyiSemi = "fonts/NotoSansZawgyi-SemiBold.ttf";
    public static final String zawgyiBold = "fonts/Pyidaungsu-2.5.3_Bold.ttf";

    /** Notification type (and intent "togo" value) of a notification that opens an article. */
    public static final String notiArticle = "article";
    /** Admin notification that closes every custom_noti list, as JSON. */
    public static final String typeThree = "type_three";
    public static final String codeUser = "code_user";
    public static final String subScriptionUser = "subscription_user";

    public static String userType = "";
    public static String userId = "";
    public static boolean isCodeUser = false;
    public static String otpCode = "";
    /** Pager position of the article page opened last; only that page reports its view. */
    public static int zipZapPage = -1;

    /** Remaining VIP days from the last other_subscriber_info answer. */
    public static int getVip() {
        VipInfo info = DataLive.getC().vipInfoLive.getValue();
        // Either a missing answer or a null day count reads as 0 days. Otherwise the count's
        // intValue() is returned, so 5 remaining days gives 5.
        return info != null && info.getRemDays() != null ? info.getRemDays().intValue() : 0;
    }

    /** Text shown for a user type or subscriber status. */
    public static String getUserType(String type) {
        if (type == null) return "";
        // Order matters: code-user values return before the subscribed checks. These constant
        // comparisons are case-sensitive while the ApiCall ones ignore case, so "CODE_USER" is not
        // matched here.
        if (type.equals(typeThree) || type.equals(codeUser)) return "Code user";
        if (type.equals(subScriptionUser) || type.equalsIgnoreCase(ApiCall.isUser())
                || type.equalsIgnoreCase(ApiCall.isUsingService()) || type.equalsIgnoreCase(ApiCall.isTuser())) return "Subscribed";
        if (type.equalsIgnoreCase(ApiCall.pendingUser()) || type.equalsIgnoreCase(ApiCall.isPendingService())) return "Pending";
        if (type.equalsIgnoreCase(ApiCall.isStopService())) return "Service stopped";
        // Any other string, including the empty one, ends here.
        return "Not subscribed";
    }
}
