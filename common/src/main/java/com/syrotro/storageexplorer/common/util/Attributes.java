/*
 * String constants naming attribute keys, grouped by dotted prefix, held in a final class that
 * cannot be instantiated.
 */
package com.syrotro.storageexplorer.common.util;

public final class Attributes {
  /**
   * The private constructor keeps callers from creating instances.
   */
  private Attributes() {}

  public static final String LABEL = "ui.label";
  public static final String WEIGHT = "sb4.weight";
  public static final String STYLE_CLASS = "ui.class";
  public static final String INLINE_STYLE = "ui.style";
  public static final String SELECTED = "ui.selected";
  public static final String TYPE_NAME = "sb4.type";
  public static final String STORAGE_ENTRY = "storage.entry";

}
