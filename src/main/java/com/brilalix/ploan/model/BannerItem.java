/*
 * Plain data holder with public fields, each one null until set; the show flags are kept as text,
 * not as booleans.
 */
package com.brilalix.ploan.model;

/**
 * One promotion of the promotion feed, as PromotionLoadThread fills it.
 */
public class BannerItem
{
	public String id;
	public String title;
	public String imageUrl;
	public String detailType;
	public String detailUrl;
	public String showAtHome;
	public String refId;
	public String showAtList;
}
