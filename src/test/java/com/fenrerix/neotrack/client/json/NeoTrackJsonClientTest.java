/*
 * Exercises NeoTrackJsonClient end to end against the service that Stand provides, one feature
 * area per test. Most tests use the client field, which loginAndSession shows is logged in as
 * demo; two tests build a raw TrackWS and pass sessions by hand. The helpers create items through
 * the client and build single-value frames and places whose coordinates may be null. Assertions
 * read state back through other calls, so each test relies on the server keeping what its earlier
 * steps stored.
 */
package com.fenrerix.neotrack.client.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrerix.locservice.dto.LocationInfo;
import com.fenrerix.neotrack.client.TrackServiceException;
import com.fenrerix.neotrack.dto.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class NeoTrackJsonClientTest {
  /**
   * JUnit 4 creates a new test instance for each test method, so Stand.client() runs once per
   * test.
   */
  private final NeoTrackJsonClient client = Stand.client();

  /**
   * Goes through the logged-in client, so it throws TrackServiceException with the server's code
   * on a duplicate name or a stale session.
   */
  private TItem item(String name, String parent) throws TrackServiceException {
    TItem item = new TItem();
    item.name = name;
    item.parent = parent;
    return client.newItem(item);
  }

  /**
   * Takes an epoch-millisecond date and builds a one-entry immutable values map.
   */
  private TDataFrame frame(long date, String key, String value) {
    TDataFrame frame = new TDataFrame();
    frame.date = new Date(date);
    frame.values = Collections.singletonMap(key, value);
    return frame;
  }

  /**
   * Boxed coordinates let a place be sent without them, which the lookups in
   * coordinatesGeocodingAndGeofencing rely on.
   */
  private LocationInfo place(String name, Double lat, Double lon) {
    LocationInfo place = new LocationInfo();
    place.name = name;
    place.lat = lat;
    place.lon = lon;
    return place;
  }

  @Test
  public void remoteCallStoresAndReadsAnItem() throws Exception {
    // Bypasses NeoTrackJsonClient, so the session must be passed to each call by hand.
    TrackWS ws = NeoTrackJsonConnector.connectWs(Stand.https(), null);
    WsSession session = ws.login("demo", "secret", null, null, null).session;
    TItem item = new TItem();
    item.name = "remote";
    assertEquals("remote", ws.getItem(session, ws.newItem(session, item).id).name);
  }

  @Test
  public void failuresKeepTheirCodes() throws Exception {
    TrackWS ws = NeoTrackJsonConnector.connectWs(Stand.https(), null);
    // A wrong password returns a result rather than throwing, with success false and no session.
    WsLoginResult wrong = ws.login("demo", "wrong", null, null, null);
    assertFalse(wrong.result.success);
    assertNull(wrong.session);
    item("twice", null);
    try {
      // The second item with the same name must raise DUPLICATE_NAME; fail() is reached only if it
      // does not.
      item("twice", null);
      fail();
    } catch (TrackServiceException e) {
      assertEquals(TrackServiceException.DUPLICATE_NAME, e.getCode());
    }
    // Logout leaves the stale session in the client, so the next call sends it and must fail with
    // INVALID_SESSION.
    client.logout();
    try {
      item("stale", null);
      fail();
    } catch (TrackServiceException e) {
      assertEquals(TrackServiceException.INVALID_SESSION, e.getCode());
    }
  }

  @Test
  public void loginAndSession() {
    assertEquals("demo", client.getSessionInfo().get("user"));
    assertTrue(client.unblockUser("demo"));
  }

  @Test
  public void itemHandling() throws Exception {
    TItem truck = item("truck", null);
    TItem trailer = item("trailer", truck.id);
    // get(0) assumes trailer is truck's only child.
    assertEquals(trailer.id, client.getSubItems(truck.id).get(0).id);
    assertEquals(truck.id, client.getLinkedItem(trailer.id).id);
    // Of truck and trailer, only trailer contains "trail", hence 1.
    assertEquals(1, client.countItems("trail", null));
    client.updateItemAttributes(truck.id, Collections.singletonMap("color", "red"));
    assertEquals("red", client.getItemAttributes(truck.id).get("color"));
    assertTrue(client.deleteItem(trailer.id));
    assertTrue(client.getSubItems(truck.id).isEmpty());
  }

  @Test
  public void itemDataHandling() throws Exception {
    TItem item = item("datalogger", null);
    client.newFrames(item.id, new TDataFrame[] { frame(1000, "speed", "10"), frame(2000, "speed", "20"), frame(3000, "speed", "30") });
    assertEquals(3, client.getFrameCount(item.id, null, null, false));
    // Bounds 2000 and 3000 keep the frames at 2000 and 3000 but not the one at 1000, hence 2.
    // frames.get(0) is the 2000 frame, so deleting it leaves 1000 and 3000.
    List<TDataFrame> frames = client.getFrames(item.id, new Date(2000), new Date(3000), 0, false, false, null);
    assertEquals(2, frames.size());
    // From 2000 with no upper bound, row 0 column 0 is the speed of the 2000 frame, 20.
    assertEquals("20", client.getTable(new String[] { item.id }, new String[] { "speed" }, new Date(2000), null, 0, false, false, null)[0][0]);
    client.deleteFrames(item.id, new String[] { frames.get(0).id });
    assertEquals(2, client.getFrameCount(item.id, null, null, false));
    // The newest remaining frame is at 3000.
    assertEquals(3000, client.getModuleActivity(item.id).date.getTime());
    TTransfer transfer = client.newTransfer(item.id, new TTransfer());
    assertEquals(transfer.id, client.getTransferHistory(item.id).get(0).id);
  }

  @Test
  public void creditManagement() {
    TCreditUsage usage = new TCreditUsage();
    usage.period = "2026-12";
    client.addCreditUsage(usage);
    // The period is passed as the id argument, with null chars.
    assertEquals("2026-12", client.getCreditUsage("2026-12", null).get(0).period);
  }

  @Test
  public void cloudStorage() {
    TDocument doc = client.addDocument(new TDocument());
    assertTrue(client.getDocumentKeys().contains(doc.id));
    assertTrue(client.removeDocument(doc.id));
    // A removed document reads back as null, not as an exception.
    assertNull(client.getDocument(doc.id));
  }

  @Test
  public void operationsLogAndAlerts() {
    client.logOperation("repair", "truck");
    // With a limit of 1, the newest entry is the one just logged.
    assertEquals("repair", client.getOperationLog(1).get(0).operation);
    // The user log records the session user, demo.
    assertEquals("demo", client.getUserLog(1).get(0).user);
    assertTrue(client.getAlerts(null).isEmpty());
  }

  @Test
  public void permissions() {
    // Two empty entries go out; only the array length is checked.
    client.setPermissionsGrid("drivers", new PermissionsInfo[] { new PermissionsInfo(), new PermissionsInfo() });
    assertEquals(2, client.getPermissionsGrid("drivers").length);
  }

  @Test
  public void specializedOperations() throws Exception {
    TItem mission = item("mission", null);
    client.closeMission(mission.id);
    assertEquals("true", client.getItemAttributes(mission.id).get("closed"));
  }

  @Test
  public void messaging() {
    TMessage message = new TMessage();
    message.to = "demo";
    message.subject = "hello";
    client.postMessages(new TMessage[] { message });
    TMessage[] inbox = client.fetchMessages(10, false);
    // The posted message is expected as the last entry of the inbox.
    assertEquals("hello", inbox[inbox.length - 1].subject);
    client.deleteMessages(new String[] { inbox[inbox.length - 1].id });
    // Deleting by the fetched id shrinks the inbox by exactly one.
    assertEquals(inbox.length - 1, client.fetchMessages(10, false).length);
  }

  @Test
  public void tickets() {
    TTicket ticket = client.updateTicket(new TTicket());
    assertEquals(ticket.id, client.fetchTicket(ticket.id).id);
  }

  @Test
  public void moduleToManager() throws Exception {
    TCredentials module = new TCredentials();
    module.id = item("module", null).id;
    // The item's id serves as module credentials, so frames sent this way count for that item.
    client.sendFrames(module, new TDataFrame[] { frame(1000, "v", "1") });
    assertEquals(1, client.getFrameCount(module.id, null, null, false));
    client.sendMessage(module, "arrived", new String[] { module.id }, false);
    // Sends to the module itself, then fetches with the same credentials.
    assertEquals("arrived", client.fetchModuleMessages(module, 10, false)[0].subject);
  }

  @Test
  public void notifications() {
    client.notificationEnable("demo", "phone", "high");
    client.notificationUpdateToken("demo", "token1");
    assertEquals("token1", client.notificationStatus("demo").get(0).token);
    assertTrue(client.notificationCancel("demo", "phone", "high"));
  }

  @Test
  public void coordinatesGeocodingAndGeofencing() {
    // Stores two places with coordinates, with retries set to 1.
    client.resolveLocations(Arrays.asList(place("Harbour", 45.0, 9.0), place("Hill", 46.0, 10.0)), 1);
    // Harbour sent without coordinates comes back with lat 45.0, compared with delta 0.
    assertEquals(45.0, client.resolveLocations(Arrays.asList(place("Harbour", null, null)), 1).get(0).lat, 0);
    // Index 1 holds 10.0, the second coordinate stored for Hill.
    assertEquals(10.0, client.getCoordinates("Hill", null)[1], 0);
    // The prefix "Harb" finds Harbour as the first candidate.
    assertEquals("Harbour", client.getGeocodedCandidates(place("Harb", null, null)).get(0).name);
    // The point 46.1, 10.0 lies 0.1 from Hill in its first coordinate, inside dist 0.5, so Hill
    // heads the first row.
    assertEquals("Hill", client.getAreas(null, new double[] { 46.1, 10.0 }, 0.5, 10, 0, false, 0)[0][0]);
    // Limit 2 against two stored places gives two points.
    assertEquals(2, client.buildAutoGeofence(2).points.size());
  }

  @Test
  public void specialMapLayers() {
    assertTrue(client.getAvailableLayers().isEmpty());
    // The requested key is present even with no layer data.
    assertTrue(client.getLayerTiles(new String[] { "1/2/3" }).get("1/2/3").isEmpty());
  }

  @Test
  public void specialAndServerOperations() throws Exception {
    client.specialOp("reindex");
    // specialOp leaves its params in the data field of the newest operation log entry.
    assertEquals("reindex", client.getOperationLog(1).get(0).data);
    assertEquals("on", client.serverOp(Collections.singletonMap("maintenance", "on")).get("maintenance"));
    assertTrue(client.getServerInfo().containsKey("freeMemory"));
    TStatistics statistics = new TStatistics();
    statistics.name = "trips";
    statistics.values = Collections.singletonMap("count", "4");
    client.uploadStatistics(Collections.singletonList(statistics));
    assertEquals("4", client.getStatistics().get("trips").get("count"));
    // Searching by the new item's name finds exactly that one item.
    assertEquals(1, client.searchItems(item("quicksearch", null).name).size());
  }

  @Test
  public void mediaAndTimeline() throws Exception {
    String id = item("camera", null).id;
    TMediaFrame media = new TMediaFrame();
    media.date = new Date(5000);
    client.importMediaFrames(id, "video", new TMediaFrame[] { media });
    assertEquals(1, client.getMediaFrames(id, new Date(0), null, 0, false, false, 0).size());
    // Media at 5000 with interval 1000 gives a first range that ends at 6000.
    assertEquals(6000, client.getMediaRanges(id, new Date(0), 1000, 1, false).get(0).to.getTime());
    TTimelineTag tag = new TTimelineTag();
    tag.id = id;
    tag.date = new Date(5000);
    client.tagTimeline(tag);
    assertEquals(1, client.getTimelineTags(id, new Date(0), new Date(9000)).size());
    client.deleteMediaFrames(id, null, null, false, false);
    // After deleting with null bounds nothing remains, so the count is 0.
    assertEquals(0, client.getMediaInfo(id, null, false, false, 0).count);
  }

  @Test
  public void countedResources() throws Exception {
    String id = item("counter", null).id;
    client.newFrames(id, new TDataFrame[] { frame(1, "state", "on"), frame(2, "state", "off"), frame(3, "state", "on") });
    // Two of the three frames have state on, so the count is 2.
    assertEquals(2, client.getCountedResource(0, id, Collections.singletonMap("state", "on")).count);
  }
}
