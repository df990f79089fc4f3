/*
 * Checks the listener and connection-watcher bookkeeping of NotifierHandler with a stub that
 * always reports connected and does nothing on disconnect. Each test records what it hears in a
 * list and compares the list's string form, so both order and count matter.
 */
package com.fenrerix.neotrack.client;

import static org.junit.Assert.assertEquals;

import com.fenrerix.neotrack.client.NotifierHandler.NotifierConnexionWatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NotifierHandlerTest {
  private final List<String> heard = new ArrayList<>();

  private NotifierHandler handler() {
    return new NotifierHandler() {
      public boolean isConnected() {
        return true;
      }

      public void disconnect() {
      }
    };
  }

  @Test
  public void transferListenersToMovesThem() {
    NotifierHandler from = handler(), to = handler();
    from.addListener((name, value, values) -> heard.add(name));
    from.transferListenersTo(to);
    // Runs on the source handler first; hearing only "to" shows the listener left "from".
    new NotifierHandler.Dispatcher(from, "from", null, null).run();
    new NotifierHandler.Dispatcher(to, "to", null, null).run();
    assertEquals("[to]", heard.toString());
  }

  @Test
  public void listenerAddedDuringDispatchHearsTheSamePass() {
    NotifierHandler h = handler();
    h.addListener((name, value, values) -> h.addListener((n, v, vs) -> heard.add("late " + v)));
    h.dispatch(new NotifierHandler.Dispatcher(h, "item", "moved", new String[0]));
    assertEquals("[late moved]", heard.toString());
  }

  @Test
  public void watcherRemovedDuringLostRoundStillHearsIt() {
    NotifierHandler h = handler();
    NotifierConnexionWatcher second = () -> heard.add("second");
    h.addConnexionWatcher(() -> h.removeConnexionWatcher(second));
    h.addConnexionWatcher(second);
    h.connexionLost();
    // The second round proves the removal took effect after the first round ended.
    h.connexionLost();
    assertEquals("[second]", heard.toString());
  }
}
