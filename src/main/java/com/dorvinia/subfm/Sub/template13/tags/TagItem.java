/*
 * Holds a tag's display name and the drawable name of its cover image.
 */
package com.dorvinia.subfm.Sub.template13.tags;

public final class TagItem {
   public String cover;
   public String tagName;
}
