/*
 * Holds state shared across the whole process in static fields. The first part is a set of maps
 * from a language code to the web page for one kind of terms, notice or FAQ text. Each map has
 * exactly the keys "zh_TW", "zh_CN" and "en_US", the same codes LanguageManager.languageCode
 * returns, so a caller can fetch a page with map.get(languageCode(context)). Each map starts as
 * null and is filled by a static block that runs in textual order when the class is initialised,
 * so it is full before outside code can read it. The rest are lists and an index that screens
 * share. The promotion lists start empty, while the branch lists and pendingList start null until
 * some caller assigns them.
 */
package com.brilalix.ploan.util;

import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.branch2.PromotionInfo;
import com.brilalix.ploan.model.BannerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TermsUrls {

    /**
     * WeakHashMap holds its keys weakly, so an entry lasts only while its key string stays
     * strongly reachable. Lookups use equals, so a code built at run time still matches.
     */
    public static Map<String, String> usageTermsUrls = null;
    static {
        usageTermsUrls = new WeakHashMap<String, String>();
        // get with a key outside these three, such as "ja_JP", returns null, and the caller must
        // handle that.
        usageTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/useterm_01_tc.html");
        usageTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/useterm_01_sc.html");
        usageTermsUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/useterm_01_en.html");
    }

    public static Map<String, String> privacyUrls = null;

    static {
        privacyUrls = new WeakHashMap<String, String>();
        privacyUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_tc.html");
        privacyUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_sc.html");
        privacyUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_en.html");
    }

    /**
     * Each map below follows the same pattern, three keys added by the static block directly after
     * it.
     */
    public static Map<String, String> infoNoticeUrls = null;

    static {
        infoNoticeUrls = new WeakHashMap<String, String>();
        infoNoticeUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/infonotice_01_tc.html");
        infoNoticeUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/infonotice_01_sc.html");
        infoNoticeUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/infonotice_01_en.html");
    }

    public static Map<String, String> cashTermsUrls = null;

    static {
        cashTermsUrls = new WeakHashMap<String, String>();
        cashTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/cashterm_01_tc.html");
        cashTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/cashterm_01_sc.html");
        cashTermsUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/cashterm_01_en.html");
    }

    /**
     * The map is created anew in its block, so entries put here do not mix with any other map.
     */
    public static Map<String, String> remarkTermsUrls = null;

    static {
        remarkTermsUrls = new WeakHashMap<String, String>();
        remarkTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_tc.html");
        remarkTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_sc.html");
        remarkTermsUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_en.html");
    }

    public static Map<String, String> loanTermsUrls = null;

    static {
        loanTermsUrls = new WeakHashMap<String, String>();
        loanTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/loanterm_01_tc.html");
        loanTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/loanterm_01_sc.html");
        loanTermsUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/loanterm_01_en.html");
    }

    public static Map<String, String> cashInstallmentUrls = null;

    static {
        cashInstallmentUrls = new WeakHashMap<String, String>();
        cashInstallmentUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/cash_installment_tnc_tc.html");
        cashInstallmentUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/cash_installment_tnc_sc.html");
        cashInstallmentUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/cash_installment_tnc_en.html");
    }


    /**
     * The static block runs even though no blank line separates it from the field.
     */
    public static Map<String, String> cardholderAgreementUrls = null;
    static {
        cardholderAgreementUrls = new WeakHashMap<String, String>();
        cardholderAgreementUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/cardholder_agreement_tc.html");
        cardholderAgreementUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/cardholder_agreement_sc.html");
        cardholderAgreementUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/cardholder_agreement_en.html");
    }
    public static Map<String, String> cardUseUrls = null;
    static {
        cardUseUrls = new WeakHashMap<String, String>();
        cardUseUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/boccard_use_illustrate_tc.html");
        cardUseUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/boccard_use_illustrate_sc.html");
        cardUseUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/boccard_use_illustrate_en.html");
    }

    public static Map<String, String> phoneServiceUrls = null;
    static {
        phoneServiceUrls = new WeakHashMap<String, String>();
        phoneServiceUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/phone_service_tnc_tc.html");
        phoneServiceUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/phone_service_tnc_sc.html");
        phoneServiceUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/phone_service_tnc_en.html");
    }



    /**
     * This map has the same three keys as the others, and its values are all distinct from theirs.
     */
    public static Map<String, String> stagingRemarkUrls = null;

    static {
        stagingRemarkUrls = new WeakHashMap<String, String>();
        stagingRemarkUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_staging_tc.html");
        stagingRemarkUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_staging_sc.html");
        stagingRemarkUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_staging_en.html");
    }

    public static Map<String, String> feeUrls = null;

    static {
        feeUrls = new WeakHashMap<String, String>();
        feeUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/fee_01_tc.html");
        feeUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/fee_01_sc.html");
        feeUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/fee_01_en.html");
    }

    /**
     * This is the last URL map, and its block also runs during class initialisation before any
     * outside read.
     */
    public static Map<String, String> qnaUrls = null;

    static {
        qnaUrls = new WeakHashMap<String, String>();
        qnaUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/qna_01_tc.html");
        qnaUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/qna_01_sc.html");
        qnaUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/qna_01_en.html");
    }

    /**
     * The list is created empty at class load and never replaced here, so callers can add to it
     * without a null check. All screens in the process share the same list.
     */
    public static ArrayList<BannerItem> allPromotions = new ArrayList<BannerItem>();
    public static ArrayList<BannerItem> homePromotions = new ArrayList<BannerItem>();
    public static ArrayList<BannerItem> listPromotions = new ArrayList<BannerItem>();
    /**
     * feeList holds PromotionInfo entries rather than BannerItem, unlike the three lists above it.
     */
    public static ArrayList<PromotionInfo> feeList = new ArrayList<PromotionInfo>();
    /**
     * The list starts null, so any call such as size or get before a list is assigned throws
     * NullPointerException.
     */
    public static ArrayList<BranchInfo> branchSearchResults = null;
    public static ArrayList<BranchInfo> selectedBranches = null;
    /**
     * The info window adapters index these lists with the integer in a marker's string, so list
     * order fixes which marker shows which branch.
     */
    public static ArrayList<BranchInfo> nearbyBranches = null;
    /**
     * BranchOtherInfoWindowAdapter reads this list by marker index, so the entry order decides
     * which branch each marker shows.
     */
    public static ArrayList<BranchInfo> otherBranches = null;
    /**
     * This is a shared static counter starting at 0, and nothing here limits its range.
     */
    public static int currentIndex = 0;
    /**
     * Having no initializer, this static reference is null until assigned.
     */
    public static List<HashMap<String, Object>> pendingList;
}
