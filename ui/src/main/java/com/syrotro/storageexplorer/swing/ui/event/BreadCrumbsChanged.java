/*
 * Immutable event record carrying a Swing tree path for a breadcrumb change.
 */
package com.syrotro.storageexplorer.swing.ui.event;

import javax.swing.tree.TreePath;

public record BreadCrumbsChanged(TreePath path) {}
