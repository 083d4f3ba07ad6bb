/*
 * Shared string keys: one for reading JSON responses and two for intent extras.
 */
package com.brilalix.ploan;

public final class AppConstants
{
	// json keys
	public static final String MESSAGE = "message";
	
	// extras
	public static final String FROM_PLAN_APPLY = "fromPlanApply";
	public static final String POSITION = "position";
}
