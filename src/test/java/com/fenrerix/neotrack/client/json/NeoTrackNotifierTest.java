/*
 * Checks NeoTrackNotifier, the event poller a logged-in NeoTrackJsonClient creates. A serverEvent
 * sent through another connection must reach its listener as a name, a value and the remaining
 * values. Logout must reach its connection watcher and end isConnected. Callbacks run off the test
 * thread, so they report through the heard queue, which the test polls with a timeout. The flag
 * given to createNotifier must match whether listeners run on the Swing event thread, and the last
 * test disconnects from inside such a listener.
 */
package com.fenrerix.neotrack.client.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class NeoTrackNotifierTest {
  /**
   * Bounded to 10 entries; add throws if the queue is full, so each test must produce only a few
   * callbacks.
   */
  private final BlockingQueue<String> heard = new ArrayBlockingQueue<>(10);

  private void hearsServerEvent(boolean synchronous) throws Exception {
    NeoTrackJsonClient client = Stand.client();
    NeoTrackNotifier notifier = client.createNotifier(synchronous);
    // Encodes the event and whether it ran on the Swing thread: in synchronous mode the expected
    // entry is "item moved 7,north true".
    notifier.addListener((name, value, values) -> heard.add(name + " " + value + " " + String.join(",", values) + " " + SwingUtilities.isEventDispatchThread()));
    notifier.addConnexionWatcher(() -> heard.add("lost"));
    // The server splits the properties into the first as value and the rest as values, giving
    // "moved" and "7,north".
    NeoTrackJsonConnector.connectWs(Stand.https(), null).serverEvent(new String[] { "item" }, new String[] { "moved", "7", "north" });
    assertEquals("item moved 7,north " + synchronous, heard.poll(5, TimeUnit.SECONDS));
    client.logout();
    assertEquals("lost", heard.poll(5, TimeUnit.SECONDS));
    // The watcher can fire before isConnected turns false, so this waits up to 100 times 10 ms,
    // about one second.
    for (int i = 0; i < 100 && notifier.isConnected(); i++)
      Thread.sleep(10);
    assertFalse(notifier.isConnected());
  }

  @Test
  public void listenerHearsServerEventAndWatcherLogout() throws Exception {
    hearsServerEvent(false);
  }

  @Test
  public void synchronousModeDispatchesOnTheSwingThread() throws Exception {
    hearsServerEvent(true);
  }

  @Test
  public void disconnectDuringSynchronousDispatchStopsPolling() throws Exception {
    NeoTrackJsonClient client = Stand.client();
    NeoTrackNotifier notifier = client.createNotifier(true);
    // The listener disconnects and then stays busy for 200 ms, so the disconnect happens while a
    // synchronous dispatch is still under way.
    notifier.addListener((name, value, values) -> {
      notifier.disconnect();
      LockSupport.parkNanos(200000000L);
    });
    NeoTrackJsonConnector.connectWs(Stand.https(), null).serverEvent(new String[] { "item" }, new String[] { "moved" });
    // Waits up to 300 times 10 ms, about three seconds, for polling to stop after that disconnect.
    for (int i = 0; i < 300 && notifier.isConnected(); i++)
      Thread.sleep(10);
    assertFalse(notifier.isConnected());
    // The notifier was disconnected, not logged out, so the session is closed here.
    client.logout();
  }
}
