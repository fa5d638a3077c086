/*
 * Drives the view through Spring events with the background-work controller registered, and checks
 * the HiddenPaneSize value type.
 */
package com.syrotro.storageexplorer.swing.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.syrotro.storageexplorer.common.event.bgwork.BackgroundWorkCompletedEvent;
import com.syrotro.storageexplorer.common.event.bgwork.BackgroundWorkStartedEvent;
import com.syrotro.storageexplorer.core.event.LoadingQueueSize;
import com.syrotro.storageexplorer.swing.ui.controller.BackgroundWorkController;
import com.syrotro.storageexplorer.swing.ui.misc.HiddenPaneSize;

import java.awt.Dimension;
import java.util.UUID;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AppContentViewTest {

  @Test
  void showsBackgroundWorkAndTheLoadingQueue() throws Exception {
    try (final var context = new AnnotationConfigApplicationContext(AppContentView.class,
        BackgroundWorkController.class)) {
      final var view = context.getBean(AppContentView.class);
      final var work = UUID.randomUUID();
      // After each publish, the empty invokeAndWait lets the tasks already queued on the event
      // thread finish, so the assertions see their effects.
      context.publishEvent(new BackgroundWorkStartedEvent(work, "Loading x"));
      // A null storage id is enough for the label to update.
      context.publishEvent(new LoadingQueueSize(null, 0));
      SwingUtilities.invokeAndWait(() -> {});
      // The bar's parent shows that it was added to the view.
      assertEquals(view, view.progressBar.getParent());
      assertEquals("Loading x", view.progressBar.getString());
      assertEquals("Loading queue: 0", view.loadingQueueSize.getText());
      context.publishEvent(new BackgroundWorkCompletedEvent(work));
      SwingUtilities.invokeAndWait(() -> {});
      // After completion the bar has no parent again.
      assertNull(view.progressBar.getParent());
    }
  }

  @Test
  void hiddenPaneSizeGivesBackACopiedSizeOrNull() {
    final var size = new Dimension(3, 4);
    // of copies the size, so changing the original afterwards leaves the stored size at 3 by 4.
    final var hidden = HiddenPaneSize.of(size, 5, 6);
    size.width = 9;
    assertEquals(new Dimension(3, 4), hidden.toPreferredSize());
    // With -1 as the first value there is no preferred size.
    assertNull(new HiddenPaneSize(-1, 4, 5, 6).toPreferredSize());
  }

}
