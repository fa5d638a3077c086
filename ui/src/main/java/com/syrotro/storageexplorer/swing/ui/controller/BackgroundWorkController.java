/*
 * Forwards Spring application events about background work and loading-queue size to the
 * application content view, which shows or removes a progress bar and updates the displayed queue
 * size.
 */
package com.syrotro.storageexplorer.swing.ui.controller;

import com.syrotro.storageexplorer.common.event.bgwork.BackgroundWorkCompletedEvent;
import com.syrotro.storageexplorer.common.event.bgwork.BackgroundWorkStartedEvent;
import com.syrotro.storageexplorer.core.event.LoadingQueueSize;
import com.syrotro.storageexplorer.swing.ui.AppContentView;

import javax.swing.SwingUtilities;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
public class BackgroundWorkController {

  private final AppContentView appContentView;

  public BackgroundWorkController(final AppContentView appContentView) {
    this.appContentView = appContentView;
  }

  @EventListener
  public void onStarted(BackgroundWorkStartedEvent event) {
    // Spring listeners run on the publishing thread by default, so each view update is queued onto
    // the Swing event dispatch thread, where Swing components must be changed.
    SwingUtilities.invokeLater(() -> appContentView.showProgressBar(event.displayName()));
  }

  @EventListener
  public void onCompleted(BackgroundWorkCompletedEvent event) {
    SwingUtilities.invokeLater(appContentView::removeProgressBar);
  }

  @EventListener
  public void onLoadingQueueSizeChanged(LoadingQueueSize event) {
    SwingUtilities.invokeLater(() -> appContentView.setLoadingQueueSize(event.size()));
  }

}
