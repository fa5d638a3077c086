/*
 * Stores a preferred width and height plus divider location and size as plain ints, and rebuilds
 * the preferred size as a Dimension.
 */
package com.syrotro.storageexplorer.swing.ui.misc;

import java.awt.Dimension;

public record HiddenPaneSize(int preferredWidth,
                             int preferredHeight,
                             int dividerLocation,
                             int dividerSize) {

  public static HiddenPaneSize of(final Dimension preferredSize,
                                  final int dividerLocation,
                                  final int dividerSize) {
    return new HiddenPaneSize(preferredSize.width,
        preferredSize.height,
        dividerLocation,
        dividerSize);
  }

  public Dimension toPreferredSize() {
    // Any negative dimension yields null, so width -1 with height 200 gives null, not a Dimension.
    if (preferredWidth < 0 || preferredHeight < 0) return null;
    return new Dimension(preferredWidth, preferredHeight);
  }

}
