/*
 * Starts the Swing explorer for one folder or JDBC URL. It builds a Spring context over the swing
 * package and shows the context's AppContentView in a frame. It then loads the chosen index on the
 * main thread. Loading is bracketed by background-work start and completion events, and each queue
 * size is published as a LoadingQueueSize event in between.
 */
package com.syrotro.storageexplorer.swing;

import com.syrotro.storageexplorer.common.event.bgwork.BackgroundWorkCompletedEvent;
import com.syrotro.storageexplorer.common.event.bgwork.BackgroundWorkStartedEvent;
import com.syrotro.storageexplorer.core.event.LoadingQueueSize;
import com.syrotro.storageexplorer.core.model.instance.StorageInstance;
import com.syrotro.storageexplorer.core.model.instance.dto.StorageId;
import com.syrotro.storageexplorer.core.service.FileSystemStorageIndex;
import com.syrotro.storageexplorer.core.service.RelationalDatabaseStorageIndex;
import com.syrotro.storageexplorer.swing.ui.AppContentView;

import java.nio.file.Path;
import java.util.UUID;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public final class StorageExplorer {

  public static void main(final String[] args) throws Exception {
    // Any other argument count prints the usage line and returns before a context exists.
    if (args.length != 1) {
      System.out.println("Usage: StorageExplorer <folder or jdbc: URL>");
      return;
    }
    final var name = args[0];
    final var context = new AnnotationConfigApplicationContext("com.syrotro.storageexplorer.swing");
    // The frame is built on the event dispatch thread while loading continues on this one.
    SwingUtilities.invokeLater(() -> {
      final var frame = new JFrame(name);
      frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      frame.setContentPane(context.getBean(AppContentView.class));
      frame.setSize(480, 120);
      frame.setVisible(true);
    });
    // A jdbc: prefix selects the database index; anything else is taken as a folder path.
    final var index = name.startsWith("jdbc:")
        ? new RelationalDatabaseStorageIndex(name) : new FileSystemStorageIndex(Path.of(name));
    final var storage = new StorageInstance(new StorageId(UUID.randomUUID()), name, index);
    // A separate id names this loading job in both the start and the completion event.
    final var work = UUID.randomUUID();
    context.publishEvent(new BackgroundWorkStartedEvent(work, "Loading " + name));
    try {
      index.load(size -> context.publishEvent(new LoadingQueueSize(storage.id(), size)));
    } finally {
      context.publishEvent(new BackgroundWorkCompletedEvent(work));
    }
  }

}
