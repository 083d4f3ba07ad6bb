package com.brilalix.ploan.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static per-language URL maps and shared lists used across screens. Every map is keyed by exactly
 * "zh_TW", "zh_CN" and "en_US", the only codes LanguageManager.languageCode returns, so a lookup
 * with its result always finds an entry. Any other key yields null.
 */
public class TermsUrls {

    public static Map usageTermsUrls = null;
    static {
        // Static initializers run in textual order, so each block must stay after its field's "=
        // null" initializer. If a block were placed earlier, the null assignment would run second
        // and undo it.
        usageTermsUrls = new WeakHashMap();
        // Each file suffix matches LanguageManager.languageSuffix: zh_TW uses tc, zh_CN uses sc
        // and en_US uses en.
        usageTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/useterm_01_tc.html");
        usageTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/useterm_01_sc.html");
        usageTermsUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/useterm_01_en.html");
    }

    public static Map privacyUrls = null;

    static {
        privacyUrls = new WeakHashMap();
        privacyUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_tc.html");
        privacyUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_sc.html");
        privacyUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_en.html");
    }

    public static Map infoNoticeUrls = null;

    static {
        infoNoticeUrls = new WeakHashMap();
        infoNoticeUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/infonotice_01_tc.html");
        infoNoticeUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/infonotice_01_sc.html");
        infoNoticeUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/infonotice_01_en.html");
    }

    public static Map cashTermsUrls = null;

    static {
        cashTermsUrls = new WeakHashMap();
        cashTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/cashterm_01_tc.html");
        cashTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/cashterm_01_sc.html");
        cashTermsUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/cashterm_01_en.html");
    }

    public static Map remarkTermsUrls = null;

    static {
        remarkTermsUrls = new WeakHashMap();
        remarkTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_tc.html");
        remarkTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_sc.html");
        remarkTermsUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_en.html");
    }

    public static Map loanTermsUrls = null;

    static {
        loanTermsUrls = new WeakHashMap();
        loanTermsUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/loanterm_01_tc.html");
        loanTermsUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/loanterm_01_sc.html");
        loanTermsUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/loanterm_01_en.html");
    }

    public static Map cashInstallmentUrls = null;

    static {
        cashInstallmentUrls = new WeakHashMap();
        cashInstallmentUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/cash_installment_tnc_tc.html");
        cashInstallmentUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/cash_installment_tnc_sc.html");
        cashInstallmentUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/cash_installment_tnc_en.html");
    }


    public static Map cardholderAgreementUrls = null;
    static {
        cardholderAgreementUrls = new WeakHashMap();
        cardholderAgreementUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/cardholder_agreement_tc.html");
        cardholderAgreementUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/cardholder_agreement_sc.html");
        cardholderAgreementUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/cardholder_agreement_en.html");
    }
    public static Map cardUseUrls = null;
    static {
        cardUseUrls = new WeakHashMap();
        cardUseUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/boccard_use_illustrate_tc.html");
        cardUseUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/boccard_use_illustrate_sc.html");
        cardUseUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/boccard_use_illustrate_en.html");
    }

    public static Map phoneServiceUrls = null;
    static {
        phoneServiceUrls = new WeakHashMap();
        phoneServiceUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/phone_service_tnc_tc.html");
        phoneServiceUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/phone_service_tnc_sc.html");
        phoneServiceUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/phone_service_tnc_en.html");
    }



    public static Map stagingRemarkUrls = null;

    static {
        stagingRemarkUrls = new WeakHashMap();
        stagingRemarkUrls.put("zh_TW", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_staging_tc.html");
        stagingRemarkUrls.put("zh_CN", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_staging_sc.html");
        stagingRemarkUrls.put("en_US", "https://mobile.lender.example/lmm/aipmo/tnc/remark_tnc_staging_en.html");
    }

    public static Map feeUrls = null;

    static {
        feeUrls = new WeakHashMap();
        feeUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/fee_01_tc.html");
        feeUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/fee_01_sc.html");
        feeUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/fee_01_en.html");
    }

    public static Map qnaUrls = null;

    static {
        qnaUrls = new WeakHashMap();
        qnaUrls.put("zh_TW", "https://mobile.lender.example/lmm/loanios/tnc/qna_01_tc.html");
        qnaUrls.put("zh_CN", "https://mobile.lender.example/lmm/loanios/tnc/qna_01_sc.html");
        qnaUrls.put("en_US", "https://mobile.lender.example/lmm/loanios/tnc/qna_01_en.html");
    }

    /**
     * These four lists start empty and non-null. The lists below start null and must be assigned
     * before anything calls get on them.
     */
    public static ArrayList cardList = new ArrayList();
    public static ArrayList cashList = new ArrayList();
    public static ArrayList loanList = new ArrayList();
    public static ArrayList feeList = new ArrayList();
    public static ArrayList branchSearchResults = null;
    public static ArrayList selectedBranches = null;
    /**
     * The info window adapters index these lists with the integer in a marker's string, so list
     * order fixes which marker shows which branch. Elements are raw and cast to Branch on read.
     */
    public static ArrayList nearbyBranches = null;
    public static ArrayList otherBranches = null;
    public static int currentIndex = 0;
    public static List pendingList;
}
