/*
 * Reads named string settings from an Android XML resource. It returns the text of the first param
 * element whose name attribute matches the key. The context and resource id are static, so the
 * first context passed to getInstance and the last id set apply to every lookup.
 */
package com.b.a.net;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlConfig
{
	private static XmlConfig instance = null;
	private static Context context = null;
	private static int resourceId = 0;
	
	private XmlConfig(Context context)
	{
		XmlConfig.context = context;
	}
	
	public static XmlConfig getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new XmlConfig(context);
		}
		
		return instance;
	}
	
	public static void setResourceId(int id)
	{
		resourceId = id;
	}

	public String getParam(String key)
	{
		// With resourceId still 0, getXml throws Resources.NotFoundException, which this method
		// does not catch.
		XmlResourceParser parser = context.getResources().getXml(resourceId);
		try
		{
			while(parser.getEventType() != XmlResourceParser.END_DOCUMENT)
			{
				if(parser.getEventType() == XmlResourceParser.START_TAG
										&& "param".equals(parser.getName()))
				{
					String name = parser.getAttributeValue(null, "name");
					// nextText returns the element's text and stops on its end tag; a param with
					// child elements throws, so the lookup returns null.
					String value = parser.nextText();
					if(name != null && name.equals(key))
					{
						return value;
					}
				}
				parser.next();
			}
		}
		catch(XmlPullParserException | IOException e)
		{
			return null;
		}
		finally
		{
			parser.close();
		}
		
		return null;
	}
}
