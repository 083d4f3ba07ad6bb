package com.brilalix.ploan;

import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses the same list as PromotionLoadThread but reports back less. A non-"1" code leaves the
 * lists as they were without calling showError, and nothing is posted to the handler, so no menu
 * rebuild or dialog dismissal follows.
 */
class PromotionRefreshThread extends Thread
{

	final BaseActivity activity;

	PromotionRefreshThread(BaseActivity activity)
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
			// Filled here and put in place whole once parsed, so readers never see a part of them.
			ArrayList<BannerItem> allPromotions = new ArrayList<BannerItem>();
			ArrayList<BannerItem> homePromotions = new ArrayList<BannerItem>();
			ArrayList<BannerItem> listPromotions = new ArrayList<BannerItem>();
			HashMap<String, Object> resultsMap = activity.securityHelper.getContent(LanguageManager.languageSuffix(activity.getApplicationContext()), inputVariableMap);
			String resultCode = (String) ((HashMap<String, Object>) resultsMap.get("result")).get("code");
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
					allPromotions.add(item);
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
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Only exceptions are reported, always with code "-1".
			activity.showError("-1");
		}
	}

}
