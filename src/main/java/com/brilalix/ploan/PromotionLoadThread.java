package com.brilalix.ploan;

import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the promotion list off the UI thread and fills the three static TermsUrls lists.
 */
class PromotionLoadThread extends Thread
{

	final BaseActivity activity;

	PromotionLoadThread(BaseActivity activity)
	{
		super();

		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run()
	{
		try
		{
			HashMap<String, String> inputVariableMap = new HashMap<String, String>();
			inputVariableMap.put("content_type", "promotionlist");
			// The lists are filled here and put in place whole once parsed, so they stay as they
			// were if the request fails or parsing throws partway through.
			ArrayList<BannerItem> allPromotions = new ArrayList<BannerItem>();
			ArrayList<BannerItem> homePromotions = new ArrayList<BannerItem>();
			ArrayList<BannerItem> listPromotions = new ArrayList<BannerItem>();
			HashMap<String, Object> resultsMap = activity.securityHelper.getContent(LanguageManager.languageSuffix(activity.getApplicationContext()), inputVariableMap);
			String resultCode = (String) ((HashMap<String, Object>) resultsMap.get("result")).get("code");
			// "1" is the only result code treated as success; any other code is passed to
			// showError.
			if (resultCode.equals("1"))
			{
				List<HashMap<String, String>> promotionList = (List<HashMap<String, String>>) resultsMap.get("promotion");
				for (int i = 0; i < promotionList.size(); i++)
				{
					HashMap<String, String> promotion = promotionList.get(i);
					BannerItem item = new BannerItem();
					item.id = promotion.get("id");
					item.title = promotion.get("title");
					item.imageUrl = promotion.get("image_URL");
					item.detailType = promotion.get("detail_type");
					item.detailUrl = promotion.get("detail_URL");
					item.showAtHome = promotion.get("show_at_home");
					item.refId = promotion.get("ref_id");
					item.showAtList = promotion.get("show_at_list");
					// Every item goes into allPromotions. show_at_home "T" also adds it to homePromotions,
					// and show_at_list "T" adds it to listPromotions. With "T" and "F", an item lands in
					// allPromotions and homePromotions only.
					allPromotions.add(item);
					// A missing flag throws here and is reported as "-1".
					if (item.showAtHome.equals("T"))
					{
						homePromotions.add(item);
					}
					if (item.showAtList.equals("T"))
					{
						listPromotions.add(item);
					}
				}
				TermsUrls.allPromotions = allPromotions;
				TermsUrls.homePromotions = homePromotions;
				TermsUrls.listPromotions = listPromotions;
			}
			else
			{
				activity.showError(resultCode);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			activity.showError("-1");
		}
		// Posted in every case, even after an error, so the loading dialog is always dismissed.
		activity.handler.post(new PromotionLoadDoneRunnable(this));
	}

}
