// Stand-in tracking server: TrackWS kept in memory, so that this client can run and be tested
// here, where the real server can't be had. Own code, written from the client's calls.
package com.fenrerix.neotrack.stub;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

import com.fenrerix.locservice.dto.LocationInfo;
import com.fenrerix.locservice.dto.LocationLayer;
import com.fenrerix.locservice.dto.LocationLayerData;
import com.fenrerix.neotrack.client.TrackServiceException;
import com.fenrerix.neotrack.client.json.TrackWS;
import com.fenrerix.neotrack.client.json.WsLoginResult;
import com.fenrerix.neotrack.client.json.WsSession;
import com.fenrerix.neotrack.dto.*;

import java.util.*;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

public class StubTrackWS implements TrackWS {
  private final Map<String, String> accounts;
  private final Map<String, String> users = new ConcurrentHashMap<>();
  private final Map<String, BlockingQueue<TEvent>> events = new ConcurrentHashMap<>();
  private final Map<String, TItem> items = new ConcurrentSkipListMap<>();
  private final Map<String, Map<String, String>> attrs = new ConcurrentHashMap<>();
  private final Map<String, List<Object>> lists = new ConcurrentHashMap<>();
  private final Map<String, Object> objects = new ConcurrentSkipListMap<>();
  private final Map<String, String> settings = new ConcurrentSkipListMap<>();
  private final AtomicInteger ids = new AtomicInteger();

  public StubTrackWS(Map<String, String> accounts) {
    this.accounts = accounts;
  }

  // helpers

  private String user(WsSession session) {
    String user = session == null || session.sessionid == null ? null : users.get(session.sessionid);
    if (user == null)
      throw new IllegalStateException(TrackServiceException.invalidSession());
    return user;
  }

  private String id() {
    return Integer.toString(ids.incrementAndGet());
  }

  private <T> List<T> list(String key) {
    return (List<T>) lists.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
  }

  private <T> T get(String key) {
    return (T) objects.get(key);
  }

  private <T> List<T> values(String prefix) {
    return objects.entrySet().stream().filter(e -> e.getKey().startsWith(prefix)).map(e -> (T) e.getValue()).collect(toList());
  }

  private Map<String, String> attrs(String id) {
    return attrs.computeIfAbsent(id, k -> Collections.synchronizedMap(new TreeMap<>()));
  }

  private static <T> List<T> filter(Collection<T> list, Predicate<T> keep) {
    return list.stream().filter(keep).collect(toList());
  }

  private static <T> List<T> range(Collection<T> list, Function<T, Date> date, Date from, Date to) {
    return filter(list, x -> date.apply(x) != null && (from == null || !date.apply(x).before(from)) && (to == null || !date.apply(x).after(to)));
  }

  private static <T> List<T> latest(List<T> list, int count) {
    List<T> r = new ArrayList<>(list);
    Collections.reverse(r);
    return new ArrayList<>(r.subList(0, Math.max(0, Math.min(count, r.size()))));
  }

  private List<TItem> named(WsSession session, String name) {
    user(session);
    return filter(items.values(), i -> i.name != null && name != null && i.name.contains(name));
  }

  private List<TDataFrame> frames(WsSession session, String id, Date from, Date to) {
    user(session);
    return filter(range(this.<TDataFrame>list("frames/" + id), f -> f.date, from, to), f -> !f.deleted);
  }

  private boolean delete(WsSession session, String id, Predicate<TDataFrame> which, boolean deleted) {
    user(session);
    List<TDataFrame> found = filter(this.<TDataFrame>list("frames/" + id), which);
    found.forEach(f -> f.deleted = deleted);
    return !found.isEmpty();
  }

  private ActivityInfo activity(String id) {
    ActivityInfo a = new ActivityInfo();
    a.id = id;
    for (TDataFrame f : this.<TDataFrame>list("frames/" + id))
      if (a.date == null || f.date.after(a.date))
        a.date = f.date;
    return a;
  }

  private String document(String name) {
    TDocument d = new TDocument();
    d.id = id();
    d.name = name;
    objects.put("doc/" + d.id, d);
    return d.id;
  }

  private List<TMessage> inbox(String to, int max) {
    List<TMessage> r = filter(this.<TMessage>list("messages"), m -> to.equals(m.to));
    return r.subList(0, Math.min(max, r.size()));
  }

  private List<LocationInfo> places(String name) {
    return filter(this.<LocationInfo>values("place/"), p -> name == null || p.name.contains(name));
  }

  // login and session

  public WsLoginResult login(String user, String password, String lang, String productkey, String session) {
    WsLoginResult r = new WsLoginResult();
    r.result = new LoginResult();
    if (password != null && password.equals(accounts.get(user))) {
      r.session = new WsSession();
      r.session.sessionid = UUID.randomUUID().toString();
      events.put(r.session.sessionid, new LinkedBlockingQueue<>());
      users.put(r.session.sessionid, user);
      r.result.success = true;
      UserLog log = new UserLog();
      log.date = new Date();
      log.user = user;
      list("userlog").add(log);
    }
    return r;
  }

  public void logout(WsSession session) {
    user(session);
    users.remove(session.sessionid);
    events.remove(session.sessionid);
  }

  public boolean unblockUser(WsSession session, String username) {
    user(session);
    return accounts.containsKey(username);
  }

  public boolean checkSession(WsSession session) {
    return session != null && session.sessionid != null && users.containsKey(session.sessionid);
  }

  // items

  public Map<String, String> getItemAttributesUnlogged(String itemId, String attributes) {
    return attrs(itemId);
  }

  public TItem getItem(WsSession session, String moduleId) {
    user(session);
    return items.get(moduleId);
  }

  public TItem migrateItem(WsSession session, String from, String to, String[] items) {
    user(session);
    list("frames/" + to).addAll(list("frames/" + from));
    list("frames/" + from).clear();
    return this.items.get(to);
  }

  public Map<String, TItem> getItems(WsSession session, String[] ids) {
    user(session);
    return Arrays.stream(ids).filter(items::containsKey).collect(toMap(id -> id, items::get));
  }

  public List<TItem> getSubItems(WsSession session, String parentId) {
    user(session);
    return filter(items.values(), i -> parentId.equals(i.parent));
  }

  public List<TItem> getSubItemsWithDepth(WsSession session, String parentId, int depth) {
    List<TItem> r = getSubItems(session, parentId);
    if (depth > 1)
      for (TItem sub : new ArrayList<>(r))
        r.addAll(getSubItemsWithDepth(session, sub.id, depth - 1));
    return r;
  }

  public List<TItem> findItems(WsSession session, String query) {
    return named(session, query);
  }

  public List<TItem> findItemsCriteria(WsSession session, String query, String filter) {
    return named(session, query);
  }

  public List<TItem> getAllItems(WsSession session, String itemClass, TItem filter, boolean recursive) {
    user(session);
    return new ArrayList<>(items.values());
  }

  public List<TItem> searchItems(WsSession session, String query, String category) {
    return named(session, query);
  }

  public List<TItem> searchItemsAdvanced(WsSession session, String[] extras, Date from, Date to, boolean getTags) {
    user(session);
    return filter(items.values(), i -> Arrays.stream(extras).anyMatch(e -> i.name != null && i.name.contains(e)));
  }

  public List<TDataFrame> searchModulesAround(WsSession session, double latitude, double longitude, double distance, Date from, Date to, boolean order,
      boolean recurs, boolean dumpArchives) {
    user(session);
    return items.keySet().stream().flatMap(id -> frames(session, id, from, to).stream())
        .filter(f -> Math.hypot(f.lat - latitude, f.lon - longitude) <= distance).collect(toList());
  }

  public synchronized TItem newItem(WsSession session, TItem item) throws TrackServiceException {
    if (named(session, item.name).stream().anyMatch(i -> i.name.equals(item.name)))
      throw new TrackServiceException("Duplicate name: " + item.name, TrackServiceException.DUPLICATE_NAME);
    if (item.id == null)
      item.id = id();
    items.put(item.id, item);
    return item;
  }

  public TItem newDefaultItem(WsSession session, TItem item) throws TrackServiceException {
    return newItem(session, item);
  }

  public boolean updateItem(WsSession session, TItem item) throws TrackServiceException {
    user(session);
    return items.replace(item.id, item) != null;
  }

  public boolean deleteItem(WsSession session, String moduleId) {
    user(session);
    return items.remove(moduleId) != null;
  }

  public int countItems(WsSession session, String param, TItem filter) {
    return named(session, param).size();
  }

  public TItem getLinkedItem(WsSession session, String moduleId) {
    TItem item = getItem(session, moduleId);
    return item == null || item.parent == null ? null : items.get(item.parent);
  }

  public void setItemLocation(WsSession session, String moduleId, String locationName, int categoryId) {
    user(session);
    attrs(moduleId).put("location", locationName);
  }

  public Map<String, String> getItemAttributes(WsSession session, String moduleId) {
    user(session);
    return attrs(moduleId);
  }

  public boolean updateItemAttributes(WsSession session, String moduleId, Map<String, String> attributes) {
    user(session);
    attrs(moduleId).putAll(attributes);
    return true;
  }

  public Map<String, Map<String, String>> getItemsAttributes(WsSession session, String[] ids) {
    user(session);
    return Arrays.stream(ids).collect(toMap(id -> id, this::attrs));
  }

  public Map<String, TItemInfo> getItemsInfo(WsSession session, String[] ids, boolean simplified, boolean monthly) {
    user(session);
    Map<String, TItemInfo> r = new HashMap<>();
    for (String id : ids) {
      r.put(id, new TItemInfo());
      r.get(id).frames = frames(session, id, null, null).size();
    }
    return r;
  }

  public boolean givebackItem(WsSession session, String barCode) {
    user(session);
    attrs(barCode).put("lent", "false");
    return items.containsKey(barCode);
  }

  public List<TModuleStorageInfo> getModuleStorageInfo(WsSession session, String moduleId) {
    user(session);
    return new ArrayList<>();
  }

  public boolean recoverLentItem(WsSession session, String barCode) {
    return givebackItem(session, barCode);
  }

  public Map<String, Map<String, String>> queryItemsStatus(WsSession session, String[] ids, String query) {
    user(session);
    Map<String, Map<String, String>> r = new HashMap<>();
    for (String id : ids)
      r.put(id, Collections.singletonMap(query, attrs(id).get(query)));
    return r;
  }

  // reports, archives, usage

  public TDataBlock generateReport(WsSession session, String startModule, Date from, Date to, String path, String name, TFrameFilter filter) {
    TDataBlock block = new TDataBlock();
    block.name = name;
    block.frames = frames(session, startModule, from, to);
    return block;
  }

  public String generateReportLink(WsSession session, String startModule, Date from, Date to, String path, String name, TFrameFilter filter) {
    return document(generateReport(session, startModule, from, to, path, name, filter).name);
  }

  public void importArchive(WsSession session, TJsonArchive archive, String startModule, int totFrames) throws TrackServiceException {
    newFrames(session, startModule, archive.frames);
  }

  public List<TTimelineTag> getTimelineTags(WsSession session, String startModule, Date from, Date to) {
    user(session);
    return range(filter(this.<TTimelineTag>list("timeline"), t -> startModule.equals(t.id)), t -> t.date, from, to);
  }

  public String exportMediaStream(WsSession session, String startModule, Date from, Date to, int ms) throws Exception {
    return document(getMediaFrames(session, startModule, from, to, 0, false, false, 0).size() + " frames of " + startModule);
  }

  public List<TUsageGrid> getUsageData(WsSession session, int from, int to, String modType, String categoryName) {
    user(session);
    return new ArrayList<>();
  }

  // configuration

  public TConfiguration getConfiguration(WsSession session, String name) {
    user(session);
    return get("conf/" + name);
  }

  public TConfiguration newConfiguration(WsSession session, TConfiguration configuration) {
    user(session);
    objects.put("conf/" + configuration.name, configuration);
    return configuration;
  }

  public TConfiguration postConfiguration(WsSession session, String name, Map<String, String> attributes) {
    TConfiguration configuration = new TConfiguration();
    configuration.name = name;
    configuration.attributes = attributes;
    return newConfiguration(session, configuration);
  }

  public boolean cancelConfiguration(WsSession session, String name) {
    user(session);
    return objects.remove("conf/" + name) != null;
  }

  // frames

  public TDataFrame getFrame(WsSession session, String moduleId, String frameId) {
    return frames(session, moduleId, null, null).stream().filter(f -> frameId.equals(f.id)).findFirst().orElse(null);
  }

  public List<TDataFrame> getFrameList(WsSession session, String parentId, List<String> frameId, boolean useVariables, int filters) {
    return filter(frames(session, parentId, null, null), f -> frameId.contains(f.id));
  }

  public int getFrameCount(WsSession session, String moduleId, Date from, Date to, boolean subtree) {
    return frames(session, moduleId, from, to).size();
  }

  public List<TDataFrame> getFrames(WsSession session, String moduleId, Date from, Date to, int amount, boolean collapse, boolean recurse, TFrameFilter filter) {
    List<TDataFrame> r = frames(session, moduleId, from, to);
    return amount > 0 && amount < r.size() ? r.subList(0, amount) : r;
  }

  public String[][] getTable(WsSession session, String[] modules, String[] variables, Date from, Date to, int totFrames, boolean columnar, boolean collapse,
      TFrameFilter filter) {
    user(session);
    List<String[]> rows = new ArrayList<>();
    for (String module : modules)
      for (TDataFrame f : frames(session, module, from, to))
        rows.add(Arrays.stream(variables).map(v -> f.values == null ? null : f.values.get(v)).toArray(String[]::new));
    return rows.toArray(new String[0][]);
  }

  public Map<String, String[][]> getMultiTable(WsSession session, String[] modules, String[] variables, Date from, Date to, int totFrames, boolean joinled,
      boolean oncePerDay, TFrameFilter filter) {
    user(session);
    return Arrays.stream(modules).collect(toMap(m -> m, m -> getTable(session, new String[] { m }, variables, from, to, totFrames, false, false, filter)));
  }

  public TDataFrame newFrame(WsSession session, String moduleId, TDataFrame frame) {
    user(session);
    if (frame.id == null)
      frame.id = id();
    if (frame.date == null)
      frame.date = new Date();
    list("frames/" + moduleId).add(frame);
    return frame;
  }

  public void newFrames(WsSession session, String moduleId, TDataFrame[] frames) {
    user(session);
    for (TDataFrame frame : frames)
      newFrame(session, moduleId, frame);
  }

  public void deleteFrames(WsSession session, String parentId, String[] frameId) {
    delete(session, parentId, f -> Arrays.asList(frameId).contains(f.id), true);
  }

  public void deleteFramesRange(WsSession session, String parent, Date from, Date to, boolean subtree) {
    delete(session, parent, f -> !range(Arrays.asList(f), x -> x.date, from, to).isEmpty(), true);
  }

  public void undeleteFrames(WsSession session, String parentId, String[] frameId) {
    delete(session, parentId, f -> Arrays.asList(frameId).contains(f.id), false);
  }

  public void undeleteFramesRange(WsSession session, String parent, Date from, Date to, boolean subtree) {
    delete(session, parent, f -> !range(Arrays.asList(f), x -> x.date, from, to).isEmpty(), false);
  }

  public void destroyDeletedFrames(WsSession session, String parent) {
    user(session);
    this.<TDataFrame>list("frames/" + parent).removeIf(f -> f.deleted);
  }

  public boolean importEncryptedFrames(WsSession session, String parent, byte[] frames) {
    // no key here to decrypt them with
    user(session);
    return false;
  }

  public boolean markFrame(WsSession session, String frameId, String parent, boolean exclude) {
    return delete(session, parent, f -> frameId.equals(f.id), exclude);
  }

  // media and timeline

  public List<TMediaFrame> getMediaFrames(WsSession session, String moduleId, Date from, Date to, int amount, boolean collapse, boolean recurse, int flags) {
    user(session);
    List<TMediaFrame> r = range(this.<TMediaFrame>list("media/" + moduleId), f -> f.date, from, to);
    return amount > 0 && amount < r.size() ? r.subList(0, amount) : r;
  }

  public TMediaInfo getMediaInfo(WsSession session, String parent, Date from, boolean deleted, boolean derived, int flags) {
    TMediaInfo info = new TMediaInfo();
    info.count = getMediaFrames(session, parent, from, null, 0, false, false, flags).size();
    return info;
  }

  public List<TMediaRange> getMediaRanges(WsSession session, String moduleId, Date from, long to, int amount, boolean preview) {
    return getMediaFrames(session, moduleId, from, null, amount, false, false, 0).stream().map(f -> {
      TMediaRange range = new TMediaRange();
      range.from = f.date;
      range.to = new Date(f.date.getTime() + to);
      return range;
    }).collect(toList());
  }

  public void deleteMediaFrames(WsSession session, String moduleId, Date from, Date to, boolean subtree, boolean considerIt) {
    list("media/" + moduleId).removeAll(getMediaFrames(session, moduleId, from, to, 0, false, false, 0));
  }

  public void importMediaFrames(WsSession session, String parent, String fileName, TMediaFrame[] frames) {
    user(session);
    list("media/" + parent).addAll(Arrays.asList(frames));
  }

  public void tagTimeline(WsSession session, TTimelineTag tag) {
    user(session);
    list("timeline").add(tag);
  }

  public TFieldInfo[] getAllFields(WsSession session) {
    user(session);
    return new TFieldInfo[0];
  }

  // transfers and activity

  public List<TTransfer> getTransferHistory(WsSession session, String moduleId) {
    user(session);
    return values("transfer/" + moduleId + "/");
  }

  public TTransfer getTransfer(WsSession session, String moduleId, String transferId) {
    user(session);
    return get("transfer/" + moduleId + "/" + transferId);
  }

  public TTransfer newTransfer(WsSession session, String moduleId, TTransfer transfer) {
    user(session);
    transfer.id = id();
    objects.put("transfer/" + moduleId + "/" + transfer.id, transfer);
    return transfer;
  }

  public boolean updateTransfer(WsSession session, String moduleId, TTransfer transfer) {
    user(session);
    return objects.replace("transfer/" + moduleId + "/" + transfer.id, transfer) != null;
  }

  public void abortTransfer(WsSession session, String moduleId, String transferId) {
    user(session);
    objects.remove("transfer/" + moduleId + "/" + transferId);
  }

  public List<TReleases> getReleases(WsSession session, String module) {
    user(session);
    return new ArrayList<>();
  }

  public List<ActivityInfo> getRecentActivity(WsSession session, String group, int modules) {
    List<ActivityInfo> r = getActivitySince(session, group, null);
    r.sort(Comparator.comparing(a -> a.date));
    return latest(r, modules);
  }

  public List<ActivityInfo> getActivitySince(WsSession session, String group, Date from) {
    return range(getSubItems(session, group).stream().map(i -> activity(i.id)).collect(toList()), a -> a.date, from, null);
  }

  public ActivityInfo getModuleActivity(WsSession session, String group) {
    user(session);
    return activity(group);
  }

  // events

  public List<TEvent> getEvents(WsSession session, Integer evCount) {
    user(session);
    List<TEvent> r = new ArrayList<>();
    BlockingQueue<TEvent> queue = events.get(session.sessionid);
    try {
      TEvent event = queue.poll(1, TimeUnit.SECONDS);
      if (event != null) {
        r.add(event);
        queue.drainTo(r);
      }
    } catch (InterruptedException e) {
    }
    return r;
  }

  public void serverEvent(String[] classes, String[] properties) {
    for (BlockingQueue<TEvent> queue : events.values())
      for (String source : classes) {
        TEvent event = new TEvent();
        event.source = source;
        event.event = properties.length > 0 ? properties[0] : null;
        event.arguments = Arrays.copyOfRange(properties, Math.min(1, properties.length), properties.length);
        queue.add(event);
      }
  }

  // messages and tickets

  public TMessage[] fetchMessages(WsSession session, int flags, boolean groupMessages) {
    return inbox(user(session), flags).toArray(new TMessage[0]);
  }

  public void deleteMessages(WsSession session, String[] conversationIds) {
    user(session);
    this.<TMessage>list("messages").removeIf(m -> Arrays.asList(conversationIds).contains(m.id));
  }

  public void postMessages(WsSession session, TMessage[] messages) {
    user(session);
    for (TMessage m : messages) {
      m.id = id();
      list("messages").add(m);
    }
  }

  public TTicket fetchTicket(WsSession session, String ticketId) {
    user(session);
    return get("ticket/" + ticketId);
  }

  public TTicket updateTicket(WsSession session, TTicket ticket) {
    user(session);
    if (ticket.id == null)
      ticket.id = id();
    objects.put("ticket/" + ticket.id, ticket);
    return ticket;
  }

  public List<TTicket> getTickets(WsSession session, int count) {
    user(session);
    return latest(values("ticket/"), count);
  }

  // permissions and missions

  public PermissionsInfo[] getPermissionsGrid(WsSession session, String groupName) {
    user(session);
    return get("grid/" + groupName);
  }

  public PermissionDescription[] getAllPermissions(WsSession session) {
    user(session);
    return new PermissionDescription[0];
  }

  public void setPermissionsGrid(WsSession session, String groupName, PermissionsInfo[] permissions) {
    user(session);
    objects.put("grid/" + groupName, permissions);
  }

  public void setUserPermissions(WsSession session, String userId, PermissionsInfo permissions) {
    user(session);
    objects.put("permissions/" + userId, permissions);
  }

  public PermissionsInfo getUserPermissions(WsSession session, String userId) {
    user(session);
    return get("permissions/" + userId);
  }

  public void closeMission(WsSession session, String missione) {
    user(session);
    attrs(missione).put("closed", "true");
  }

  // server and session

  public Map<String, String> getServerInfo() {
    Map<String, String> r = new TreeMap<>();
    r.put("freeMemory", Long.toString(Runtime.getRuntime().freeMemory()));
    r.put("totalMemory", Long.toString(Runtime.getRuntime().totalMemory()));
    r.put("sessions", Integer.toString(users.size()));
    return r;
  }

  public Map<String, String> getSessionInfo(WsSession session) {
    Map<String, String> r = new TreeMap<>();
    r.put("user", user(session));
    r.put("session", session.sessionid);
    return r;
  }

  // credits and cloud storage

  public List<TCreditUsage> getCreditUsage(WsSession session, String period, String value) {
    user(session);
    return filter(this.<TCreditUsage>values("credit/"), c -> period == null || period.equals(c.period));
  }

  public TCreditUsage addCreditUsage(WsSession session, TCreditUsage creditUsage) {
    user(session);
    creditUsage.id = id();
    objects.put("credit/" + creditUsage.id, creditUsage);
    return creditUsage;
  }

  public TCreditUsage updateCreditUsage(WsSession session, TCreditUsage creditUsage) {
    user(session);
    objects.replace("credit/" + creditUsage.id, creditUsage);
    return get("credit/" + creditUsage.id);
  }

  public TDocument getDocument(WsSession session, String docId) {
    user(session);
    return get("doc/" + docId);
  }

  public Map<String, TDocument> getDocuments(WsSession session, List<String> docIds) {
    user(session);
    return docIds.stream().filter(id -> objects.containsKey("doc/" + id)).collect(toMap(id -> id, id -> get("doc/" + id)));
  }

  public TDocument addDocument(WsSession session, TDocument document) {
    user(session);
    if (document.id == null)
      document.id = id();
    objects.put("doc/" + document.id, document);
    return document;
  }

  public boolean removeDocument(WsSession session, String docId) {
    user(session);
    return objects.remove("doc/" + docId) != null;
  }

  public List<String> getDocumentKeys(WsSession session) {
    user(session);
    return this.<TDocument>values("doc/").stream().map(d -> d.id).collect(toList());
  }

  // logs and alerts

  public List<OperationLog> getOperationLog(WsSession session, int lines) {
    user(session);
    return latest(list("oplog"), lines);
  }

  public List<OperationLog> getOperationLogRange(WsSession session, Date from, Date to) {
    user(session);
    return range(this.<OperationLog>list("oplog"), l -> l.date, from, to);
  }

  public void logOperation(WsSession session, String operation, String data) {
    user(session);
    OperationLog log = new OperationLog();
    log.date = new Date();
    log.operation = operation;
    log.data = data;
    list("oplog").add(log);
  }

  public List<UserLog> getUserLog(WsSession session, int lines) {
    user(session);
    return latest(list("userlog"), lines);
  }

  public List<UserLog> getUserLogRange(WsSession session, Date from, Date to) {
    user(session);
    return range(this.<UserLog>list("userlog"), l -> l.date, from, to);
  }

  public List<TServiceAlert> getAlerts(WsSession session, String latest) {
    user(session);
    return new ArrayList<>();
  }

  // locations, geocoding, geofencing, layers: a gazetteer of the places that callers resolved
  // with coordinates

  public List<LocationInfo> resolveLocations(WsSession session, List<LocationInfo> locations) {
    return resolveLocationsWithFlags(session, locations, 0);
  }

  public List<LocationInfo> resolveLocationsWithFlags(WsSession session, List<LocationInfo> locations, int flags) {
    user(session);
    for (LocationInfo l : locations) {
      LocationInfo known = get("place/" + l.name);
      if (l.lat != null && l.lon != null)
        objects.put("place/" + l.name, l);
      else if (known != null) {
        l.lat = known.lat;
        l.lon = known.lon;
      }
    }
    return locations;
  }

  public double[] getCoordinates(WsSession session, String name, double[] position) {
    user(session);
    LocationInfo place = get("place/" + name);
    return place == null ? null : new double[] { place.lat, place.lon };
  }

  public String[] getLocationCandidates(WsSession session, String layerId, double[] coordinates) {
    user(session);
    return places(layerId).stream().map(p -> p.name).toArray(String[]::new);
  }

  public String[][] getAreas(WsSession session, String id, double[] loc, double dist, int count, long reserved, boolean withCoordinates,
      int timestamps) {
    user(session);
    return places(null).stream().filter(p -> Math.hypot(p.lat - loc[0], p.lon - loc[1]) <= dist).limit(count)
        .map(p -> new String[] { p.name, p.lat.toString(), p.lon.toString() }).toArray(String[][]::new);
  }

  public TGeofence buildAutoGeofence(WsSession session, long reserved) {
    user(session);
    TGeofence fence = new TGeofence();
    fence.points = places(null).stream().limit(reserved).collect(toList());
    return fence;
  }

  public List<LocationLayer> getAvailableLayers(WsSession session) {
    user(session);
    return new ArrayList<>();
  }

  public Map<String, List<LocationLayerData>> getLayerTiles(WsSession session, String[] tiles) {
    user(session);
    return Arrays.stream(tiles).collect(toMap(t -> t, t -> new ArrayList<>()));
  }

  public List<LocationInfo> getGeocodedCandidates(WsSession session, LocationInfo area) {
    user(session);
    return places(area.name);
  }

  // notifications

  public boolean notificationEnable(WsSession session, String idUtente, String dest, String livello) {
    user(session);
    NotificationBinding binding = new NotificationBinding();
    binding.dest = dest;
    binding.level = livello;
    objects.put("notification/" + idUtente + "/" + dest, binding);
    return true;
  }

  public boolean notificationCancel(WsSession session, String idUtente, String dest, String livello) {
    user(session);
    return objects.remove("notification/" + idUtente + "/" + dest) != null;
  }

  public List<NotificationBinding> notificationStatus(WsSession session, String idUtente) {
    user(session);
    return values("notification/" + idUtente + "/");
  }

  public void notificationUpdateToken(WsSession session, String idUtente, String idDevice) {
    notificationStatus(session, idUtente).forEach(b -> b.token = idDevice);
  }

  public void notificationTest(WsSession session, String channel, int levelId, String notification) {
    user(session);
    serverEvent(new String[] { "notification" }, new String[] { notification, channel });
  }

  // module to manager

  public void importFrames(WsSession session, String parent, TDataFrame[] frames) {
    newFrames(session, parent, frames);
  }

  public TConfiguration sendFrames(TCredentials account, TDataFrame[] frames) throws TrackServiceException {
    for (TDataFrame frame : frames) {
      frame.date = frame.date == null ? new Date() : frame.date;
      list("frames/" + account.id).add(frame);
    }
    return get("conf/" + account.id);
  }

  public boolean sendMessage(TCredentials account, String subject, String[] recipient, boolean priority) throws TrackServiceException {
    for (String to : recipient) {
      TMessage m = new TMessage();
      m.id = id();
      m.to = to;
      m.subject = subject;
      list("messages").add(m);
    }
    return true;
  }

  public TMessage[] fetchModuleMessages(TCredentials account, int limit, boolean morning) throws TrackServiceException {
    return inbox(account.id, limit).toArray(new TMessage[0]);
  }

  public void updateTagData(WsSession session, TTagData tagId, TTagData[] tag) throws TrackServiceException {
    user(session);
    list("tags/" + tagId.id).addAll(Arrays.asList(tag));
  }

  // system

  public void specialOp(WsSession session, String operazione) {
    logOperation(session, "specialOp", operazione);
  }

  public Map<String, String> serverOp(Map<String, String> map) {
    settings.putAll(map);
    return new TreeMap<>(settings);
  }

  public void uploadStatistics(WsSession session, List<TStatistics> all) {
    user(session);
    all.forEach(s -> objects.put("statistics/" + s.name, s));
  }

  public Map<String, Map<String, String>> getStatistics(WsSession session) {
    user(session);
    return this.<TStatistics>values("statistics/").stream().collect(toMap(s -> s.name, s -> s.values));
  }

  public Map<String, Map<String, String>> getModulesCredentials(String[] ids) {
    return Arrays.stream(ids).collect(toMap(id -> id, this::attrs));
  }

  public CountedResourcePayload getCountedResource(WsSession session, int type, String id, Map<String, String> criteria) {
    CountedResourcePayload payload = new CountedResourcePayload();
    payload.count = filter(frames(session, id, null, null), f -> f.values != null && f.values.entrySet().containsAll(criteria.entrySet())).size();
    return payload;
  }

}
