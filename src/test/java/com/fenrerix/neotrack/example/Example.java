/*
 * Runs the client's main calls in order against the address in the first argument and prints what
 * each one returns. The steps are discovery with connectWs, a failed login and then a good one,
 * and a parent item with one child. Three frames are then read back by count and by time window.
 * An event goes to a notifier and returns, a duplicate name raises an error, and logout is seen by
 * the connection watcher. The user and password come from the second and third arguments.
 */
package com.fenrerix.neotrack.example;

import com.fenrerix.neotrack.client.TrackServiceException;
import com.fenrerix.neotrack.client.json.NeoTrackJsonClient;
import com.fenrerix.neotrack.client.json.NeoTrackJsonConnector;
import com.fenrerix.neotrack.client.json.NeoTrackNotifier;
import com.fenrerix.neotrack.client.json.TrackWS;
import com.fenrerix.neotrack.dto.TDataFrame;
import com.fenrerix.neotrack.dto.TItem;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A user's calls: Example ADDRESS USER PASSWORD, e.g. Example localhost:8443 demo secret.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // One-element out array that connectWs fills with the canonical name of the host it found.
    String[] canonicalname = new String[1];
    TrackWS ws = NeoTrackJsonConnector.connectWs(args[0], canonicalname);
    // A null TrackWS means no service answered at the address, so the example stops there.
    if (ws == null) {
      System.out.println("no TrackWS found on " + args[0]);
      return;
    }
    System.out.println("found TrackWS on " + canonicalname[0]);
    NeoTrackJsonClient client = new NeoTrackJsonClient(ws);
    // Appending "?" makes the password wrong, so this login is expected to print success=false.
    System.out.println("login with a wrong password: success=" + client.login(args[1], args[2] + "?", null, null, null).success);
    System.out.println("login: success=" + client.login(args[1], args[2], null, null, null).success);

    TItem truck = new TItem();
    // The timestamp keeps names unique across runs, because newItem rejects a name that is already
    // taken.
    truck.name = "truck " + System.currentTimeMillis();
    // Reassigned from the returned item so that truck.id is known before the trailer refers to it.
    truck = client.newItem(truck);
    TItem trailer = new TItem();
    trailer.name = "trailer of " + truck.name;
    // Linking needs the parent's id, so the truck has to be created first.
    trailer.parent = truck.id;
    trailer = client.newItem(trailer);
    // get(0) throws if getSubItems returns no children, which would mean the link to the truck was
    // lost.
    System.out.println("items: " + truck.name + " (" + truck.id + "), " + client.getSubItems(truck.id).get(0).name + " (" + trailer.id + ")");

    // One hour in milliseconds, so the three frames are dated two hours ago, one hour ago and now.
    long hour = 3600000, now = System.currentTimeMillis();
    for (long at : new long[] { now - 2 * hour, now - hour, now }) {
      TDataFrame frame = new TDataFrame();
      frame.date = new Date(at);
      client.newFrame(truck.id, frame);
    }
    // Null bounds count the item's frames without a time limit, so three are expected.
    System.out.println("frames of " + truck.name + ": " + client.getFrameCount(truck.id, null, null, false));
    // The window runs from 90 minutes (5,400,000 ms) ago to now, so only the frames from one hour
    // ago and from now fall inside it.
    for (TDataFrame frame : client.getFrames(truck.id, new Date(now - 90 * 60000), new Date(now), 0, false, false, null))
      System.out.println("  in the last 90 minutes: frame " + frame.id + " at " + frame.date);

    BlockingQueue<String> heard = new ArrayBlockingQueue<>(10);
    NeoTrackNotifier notifier = client.createNotifier(false);
    notifier.addListener((name, value, values) -> heard.add("event " + name + " " + value + " " + String.join(" ", values)));
    notifier.addConnexionWatcher(() -> heard.add("connection lost"));
    // The event is sent on the raw TrackWS and reaches the notifier's listener through the server.
    ws.serverEvent(new String[] { "item" }, new String[] { "moved", truck.id, "north" });
    System.out.println("listener heard: " + heard.poll(5, TimeUnit.SECONDS));

    try {
      // The trailer's name is already taken, so a second newItem is expected to fail with a
      // TrackServiceException.
      client.newItem(trailer);
    } catch (TrackServiceException e) {
      System.out.println("duplicate name: code " + e.getCode() + (e.getCode() == TrackServiceException.DUPLICATE_NAME ? " (DUPLICATE_NAME)" : ""));
    }
    client.logout();
    // poll returns null if the watcher hears nothing within five seconds, and that null is then
    // printed.
    System.out.println("after logout the watcher heard: " + heard.poll(5, TimeUnit.SECONDS));
  }

}
