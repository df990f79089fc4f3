/*
 * Keeps two registries, event listeners and connexion watchers, and delivers to them through small
 * Runnable dispatchers. A Dispatcher reads the handler's live listener Vector when it runs, while
 * a LostDispatcher copies the watchers when it is built. Both run synchronously on the caller's
 * thread unless a subclass overrides the dispatch methods. Subclasses supply the connection state
 * and the disconnect logic.
 */
package com.fenrerix.neotrack.client;

import java.util.Vector;

abstract public class NotifierHandler
{

  Vector<NotifierListener> listeners = new Vector<NotifierListener>();

  /**
   * Runs the dispatcher directly on the calling thread; because the method is protected and
   * non-final, a subclass can override it to run the Runnable elsewhere.
   */
  protected
      void dispatch(
          final Dispatcher dispatcher)
  {
    dispatcher.run();
  }

  public void addListener(
      NotifierListener listener)
  {
    listeners.add(listener);
  }

  public abstract boolean isConnected();

  public abstract void disconnect();

  public
      void removeListeners()
  {
    listeners.clear();
  }

  public
      void transferListenersTo(
          NotifierHandler handler)
  {
    // Each listener is appended to the target without a duplicate check, so one already registered
    // there will then be notified twice; the source list is emptied afterwards.
    for (NotifierListener l : listeners)
      handler.addListener(l);
    listeners.clear();
  }

  protected
      void connexionLost()
  {
    // The dispatcher is built from a copy of the watchers, so adds or removes made while it runs
    // don't change who is told of this loss.
    dispatchLost(new LostDispatcher(watchers));
  }

  protected void
      dispatchLost(final LostDispatcher dispatcher)
  {
    dispatcher.run();
  }

  private Vector<NotifierConnexionWatcher> watchers = new Vector<NotifierConnexionWatcher>();

  public void addConnexionWatcher(final NotifierConnexionWatcher watcher)
  {
    watchers.add(watcher);
  }

  public void removeConnexionWatcher(
      final NotifierConnexionWatcher watcher)
  {
    watchers.remove(watcher);
  }

  public static class Dispatcher implements Runnable
  {

    private String name;
    private String value;
    private String values[];
    private NotifierHandler handler;

    public Dispatcher(NotifierHandler handler, String name, String value, String values[])
    {
      this.handler = handler;
      this.name = name;
      this.value = value;
      this.values = values;
    }

    @Override
    public void run()
    {
      // The size is read again on every pass over the live Vector, so a listener added during
      // delivery is also called in this same pass.
      for (int i=0; i<handler.listeners.size(); i++)
        handler.listeners.get(i).notificationServiceEvent(name, value, values);
    }

  }

  public static class LostDispatcher implements Runnable
  {

    private Vector<NotifierConnexionWatcher> watchers = new Vector<NotifierConnexionWatcher>();

    LostDispatcher(final Vector<NotifierConnexionWatcher> watchers)
    {
      this.watchers.addAll(watchers);
    }

    @Override
    public void run()
    {
      for (final NotifierConnexionWatcher watcher : this.watchers)
        watcher.notificationServiceLost();
    }

  }

  public interface NotifierConnexionWatcher
  {

    public void notificationServiceLost();

  }

  public interface NotifierListener
  {

    public void notificationServiceEvent(String name, String value, String[] values);

  }

}
