/*
 * A Spring-managed panel that shows the loading queue size at the top and, while background work
 * runs, an indeterminate progress bar labeled with the work's name at the bottom.
 */
package com.syrotro.storageexplorer.swing.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.springframework.stereotype.Component;

@Component
public class AppContentView extends JPanel {

  final JLabel loadingQueueSize = new JLabel();
  final JProgressBar progressBar = new JProgressBar();

  public AppContentView() {
    super(new BorderLayout());
    add(loadingQueueSize, BorderLayout.NORTH);
    progressBar.setIndeterminate(true);
    progressBar.setStringPainted(true);
  }

  public void showProgressBar(final String displayName) {
    progressBar.setString(displayName);
    // add and remove do not relayout a visible container, so revalidate and repaint follow each of
    // them.
    add(progressBar, BorderLayout.SOUTH);
    revalidate();
    repaint();
  }

  public void removeProgressBar() {
    // Removing a bar that is not shown has no effect.
    remove(progressBar);
    revalidate();
    repaint();
  }

  public void setLoadingQueueSize(final long size) {
    // setText repaints the label itself.
    loadingQueueSize.setText("Loading queue: " + size);
  }

}
