/*
 * Reads each field once, in the constructor, so later changes to the DOM do not reach it; callers
 * must allow for null fields.
 */
package com.brilalix.ploan.branch2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One {@code <item>} row of the promotion list API. Each field holds the text of the item's child
 * element of the same name, or null when the item has no such element.
 */
public class PromotionInfo {
   public String recordId;
   public String title;
   public String description;
   public String detail;
   public String topBanner;
   public String listIcon;

   public PromotionInfo(Node item) {
      this.recordId = childText(item, "recordId");
      this.title = childText(item, "title");
      this.description = childText(item, "description");
      this.detail = childText(item, "detail");
      this.topBanner = childText(item, "topBanner");
      this.listIcon = childText(item, "listIcon");
   }

   private static String childText(Node item, String name) {
      // The cast requires an Element; getElementsByTagName searches all descendants, and item(0)
      // is null when nothing matches.
      Node child = ((Element)item).getElementsByTagName(name).item(0);
      return child == null ? null : child.getTextContent();
   }
}
