/*
 * Polls TrackWS.getEvents on a daemon thread started by the constructor and dispatches each event
 * through NotifierHandler. When synchronous is set, dispatch runs on the Swing thread and waits
 * for it; otherwise it runs on the polling thread.
 */
package com.fenrerix.neotrack.client.json;

import com.fenrerix.neotrack.client.NotifierHandler;
import com.fenrerix.neotrack.dto.TEvent;

import java.util.List;

import javax.swing.SwingUtilities;

public class NeoTrackNotifier extends NotifierHandler implements Runnable {
  private WsSession session;
  private TrackWS trackWs;
  private Thread thread;
  private boolean synchronous;

  public NeoTrackNotifier(TrackWS trackWs, WsSession session, boolean synchronous) {
    super();
    this.synchronous = synchronous;
    this.trackWs = trackWs;
    this.session = session;
    this.thread = new Thread(this);
    this.thread.setName("NeoTrackNotifier");
    this.thread.setDaemon(true);
    this.thread.start();
  }

  @Override
  public boolean isConnected() {
    return thread.isAlive();
  }

  @Override
  public void disconnect() {
    thread.interrupt();
  }

  @Override
  protected void dispatch(Dispatcher dispatcher) {
    try {
      if (synchronous) {
        SwingUtilities.invokeAndWait(dispatcher);
      } else {
        dispatcher.run();
      }
    } catch (InterruptedException e) {
      // Restores the flag so the polling loop, which is what calls dispatch, stops.
      Thread.currentThread().interrupt();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    // The flag is checked only between polls. Any failure of getEvents reports connexionLost and
    // ends the thread, which makes isConnected false.
    while (!thread.isInterrupted()) {
      List<TEvent> events = null;
      try {
        // A null count is sent, and a null list simply means no events this round.
        events = trackWs.getEvents(session, null);
      } catch (Throwable t) {
        connexionLost();
        break;
      }
      if (events != null) {
        for (TEvent event : events) {
          dispatch(new Dispatcher(this, event.source, event.event, event.arguments));
        }
      }
    }
  }
}
