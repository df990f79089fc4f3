/*
 * Adapts the TrackService interface onto a TrackWS endpoint, adding the stored session as the
 * first argument of most calls. Its only changing state is that session: login replaces it with
 * whatever the endpoint returns, so session calls made before login send null. Some calls send no
 * session at all: the module calls authenticated by TCredentials, the server operations and the
 * unlogged attribute lookup. Results and exceptions pass through unwrapped, and resolveLocations
 * and the one-argument searchItems reach differently shaped endpoint calls.
 */
package com.fenrerix.neotrack.client.json;

import com.fenrerix.locservice.dto.LocationInfo;
import com.fenrerix.locservice.dto.LocationLayer;
import com.fenrerix.locservice.dto.LocationLayerData;
import com.fenrerix.neotrack.client.TrackService;
import com.fenrerix.neotrack.client.TrackServiceException;
import com.fenrerix.neotrack.dto.ActivityInfo;
import com.fenrerix.neotrack.dto.CountedResourcePayload;
import com.fenrerix.neotrack.dto.LoginResult;
import com.fenrerix.neotrack.dto.NotificationBinding;
import com.fenrerix.neotrack.dto.OperationLog;
import com.fenrerix.neotrack.dto.PermissionDescription;
import com.fenrerix.neotrack.dto.PermissionsInfo;
import com.fenrerix.neotrack.dto.TConfiguration;
import com.fenrerix.neotrack.dto.TCredentials;
import com.fenrerix.neotrack.dto.TCreditUsage;
import com.fenrerix.neotrack.dto.TDataBlock;
import com.fenrerix.neotrack.dto.TDataFrame;
import com.fenrerix.neotrack.dto.TDocument;
import com.fenrerix.neotrack.dto.TEvent;
import com.fenrerix.neotrack.dto.TFieldInfo;
import com.fenrerix.neotrack.dto.TFrameFilter;
import com.fenrerix.neotrack.dto.TGeofence;
import com.fenrerix.neotrack.dto.TItem;
import com.fenrerix.neotrack.dto.TItemInfo;
import com.fenrerix.neotrack.dto.TJsonArchive;
import com.fenrerix.neotrack.dto.TMediaFrame;
import com.fenrerix.neotrack.dto.TMediaInfo;
import com.fenrerix.neotrack.dto.TMediaRange;
import com.fenrerix.neotrack.dto.TMessage;
import com.fenrerix.neotrack.dto.TModuleStorageInfo;
import com.fenrerix.neotrack.dto.TReleases;
import com.fenrerix.neotrack.dto.TServiceAlert;
import com.fenrerix.neotrack.dto.TStatistics;
import com.fenrerix.neotrack.dto.TTagData;
import com.fenrerix.neotrack.dto.TTicket;
import com.fenrerix.neotrack.dto.TTimelineTag;
import com.fenrerix.neotrack.dto.TTransfer;
import com.fenrerix.neotrack.dto.TUsageGrid;
import com.fenrerix.neotrack.dto.UserLog;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * TrackService over TrackWS: each call goes to the TrackWS method of the same name, with the
 * session that login keeps.
 */
public class NeoTrackJsonClient implements TrackService {
  /**
   * Endpoint for every call; set only in the constructor.
   */
  private TrackWS trackWs;
  /**
   * Null until login. Each login overwrites it, and logout does not clear it.
   */
  private WsSession session;

  /**
   * Nothing is sent here; the client has no session until login runs.
   */
  public NeoTrackJsonClient(TrackWS trackWs) {
    this.trackWs = trackWs;
  }

  /**
   * A notifier on this client's TrackWS and session; call after login.
   */
  public NeoTrackNotifier createNotifier(boolean synchronous) {
    // Passes the session reference held at this moment: a later login replaces this client's
    // field, but not the value this notifier was given.
    return new NeoTrackNotifier(trackWs, session, synchronous);
  }

  @Override
  public LoginResult login(String user, String password, String audit, String ccid, String challenge) {
    // One endpoint call returns both the session and the result that callers see.
    WsLoginResult login = trackWs.login(user, password, audit, ccid, challenge);
    // Stored even when null, so a rejected login, which the test expects to carry no session, also
    // drops any earlier session.
    session = login.session;
    return login.result;
  }

  @Override
  public LoginResult login(String user, String password, String p3, String audit, String a, String b, String c) {
    // Maps p3, audit and a onto the audit, ccid and challenge positions of the five-argument
    // login, which stores the session.
    return login(user, password, p3, audit, a);
  }

  @Override
  public void logout() {
    // Later session calls still send this session, and the test expects them to fail with
    // INVALID_SESSION.
    trackWs.logout(session);
  }

  @Override
  public boolean unblockUser(String name) {
    return trackWs.unblockUser(session, name);
  }

  @Override
  public Map<String, String> getItemAttributesUnlogged(String id, String showTypes) {
    // Sends no session, so it works before login.
    return trackWs.getItemAttributesUnlogged(id, showTypes);
  }

  @Override
  public TItem getItem(String id) {
    return trackWs.getItem(session, id);
  }

  @Override
  public TItem migrateItem(String id, String targetid, String[] frameTypes) {
    return trackWs.migrateItem(session, id, targetid, frameTypes);
  }

  @Override
  public Map<String, TItem> getItems(String[] ids) {
    return trackWs.getItems(session, ids);
  }

  @Override
  public List<TItem> getSubItems(String id) {
    // The test expects the items whose parent is id, and an empty list once the only child is
    // deleted.
    return trackWs.getSubItems(session, id);
  }

  @Override
  public List<TItem> getSubItemsWithDepth(String id, int depth) {
    return trackWs.getSubItemsWithDepth(session, id, depth);
  }

  @Override
  public List<TItem> findItems(String query) {
    return trackWs.findItems(session, query);
  }

  @Override
  public List<TItem> findItemsCriteria(String query, String filter) {
    return trackWs.findItemsCriteria(session, query, filter);
  }

  @Override
  public List<TItem> getAllItems(String itemClass, TItem filter, boolean recursive) {
    return trackWs.getAllItems(session, itemClass, filter, recursive);
  }

  @Override
  public List<TItem> searchItems(String text, String type) {
    return trackWs.searchItems(session, text, type);
  }

  @Override
  public List<TItem> searchItemsAdvanced(String[] extras, Date from, Date to, boolean getTags) {
    return trackWs.searchItemsAdvanced(session, extras, from, to, getTags);
  }

  @Override
  public List<TDataFrame> searchModulesAround(double lat, double lon, double distance, Date from, Date to, boolean order, boolean recurs, boolean dumpArchives) {
    // All arguments go through unchanged; distance is not converted here.
    return trackWs.searchModulesAround(session, lat, lon, distance, from, to, order, recurs, dumpArchives);
  }

  @Override
  public TItem newItem(TItem item) throws TrackServiceException {
    // The test expects a second item with an existing name to raise TrackServiceException with
    // code DUPLICATE_NAME.
    return trackWs.newItem(session, item);
  }

  @Override
  public TItem newDefaultItem(TItem mitem) throws TrackServiceException {
    return trackWs.newDefaultItem(session, mitem);
  }

  @Override
  public boolean updateItem(TItem item) throws TrackServiceException {
    return trackWs.updateItem(session, item);
  }

  @Override
  public boolean deleteItem(String id) {
    // The test expects true for an existing item, and the item gone from its parent's sub-items
    // afterwards.
    return trackWs.deleteItem(session, id);
  }

  @Override
  public Map<String, String> getItemAttributes(String id) {
    return trackWs.getItemAttributes(session, id);
  }

  @Override
  public boolean updateItemAttributes(String id, Map<String, String> attrMap) {
    // Sends the map as given. The test stores a one-entry map and reads the key back with
    // getItemAttributes.
    return trackWs.updateItemAttributes(session, id, attrMap);
  }

  @Override
  public Map<String, Map<String, String>> getItemsAttributes(String[] ids) {
    return trackWs.getItemsAttributes(session, ids);
  }

  @Override
  public Map<String, Map<String, String>> queryItemsStatus(String[] ids, String what) {
    return trackWs.queryItemsStatus(session, ids, what);
  }

  @Override
  public void setItemLocation(String id, String loc, int categoryId) {
    trackWs.setItemLocation(session, id, loc, categoryId);
  }

  @Override
  public Map<String, TItemInfo> getItemsInfo(String[] ids, boolean simplified, boolean monthly) {
    return trackWs.getItemsInfo(session, ids, simplified, monthly);
  }

  @Override
  public boolean givebackItem(String id) {
    return trackWs.givebackItem(session, id);
  }

  @Override
  public boolean recoverLentItem(String id) {
    return trackWs.recoverLentItem(session, id);
  }

  @Override
  public int countItems(String what, TItem filter) {
    // Of the items truck and trailer, the test counts one match for the text trail, with a null
    // filter.
    return trackWs.countItems(session, what, filter);
  }

  @Override
  public TItem getLinkedItem(String id) {
    // For an item created under a parent, the test expects the parent back.
    return trackWs.getLinkedItem(session, id);
  }

  @Override
  public List<TModuleStorageInfo> getModuleStorageInfo(String id) {
    return trackWs.getModuleStorageInfo(session, id);
  }

  @Override
  public TConfiguration getConfiguration(String id) {
    return trackWs.getConfiguration(session, id);
  }

  @Override
  public TConfiguration newConfiguration(TConfiguration conf) {
    return trackWs.newConfiguration(session, conf);
  }

  @Override
  public TConfiguration postConfiguration(String conf, Map<String, String> attr) {
    return trackWs.postConfiguration(session, conf, attr);
  }

  @Override
  public boolean cancelConfiguration(String conf) {
    return trackWs.cancelConfiguration(session, conf);
  }

  @Override
  public int getFrameCount(String id, Date from, Date to, boolean all) {
    // In the test, null from and to count every frame, and deleted frames drop out of the count.
    return trackWs.getFrameCount(session, id, from, to, all);
  }

  @Override
  public TDataFrame getFrame(String id, String frameId) {
    return trackWs.getFrame(session, id, frameId);
  }

  @Override
  public List<TDataFrame> getFrameList(String id, List<String> list, boolean useVariables, int filters) {
    return trackWs.getFrameList(session, id, list, useVariables, filters);
  }

  @Override
  public List<TDataFrame> getFrames(String id, Date from, Date to, int limit, boolean collapse, boolean recurse, TFrameFilter filter) {
    // In the test, a range of 2000 to 3000 returns the frames at both ends, with limit 0 and a
    // null filter.
    return trackWs.getFrames(session, id, from, to, limit, collapse, recurse, filter);
  }

  @Override
  public String[][] getTable(String[] ids, String[] fields, Date from, Date to, int limit, boolean columnar, boolean collapse, TFrameFilter filter) {
    // Cells come back as strings. With columnar false and from 2000, the test reads the 2000
    // frame's speed at [0][0].
    return trackWs.getTable(session, ids, fields, from, to, limit, columnar, collapse, filter);
  }

  @Override
  public Map<String, String[][]> getMultiTable(String[] ids, String[] fields, Date from, Date to, int limit, boolean a, boolean b, TFrameFilter filter) {
    return trackWs.getMultiTable(session, ids, fields, from, to, limit, a, b, filter);
  }

  @Override
  public TDataFrame newFrame(String id, TDataFrame frame) {
    return trackWs.newFrame(session, id, frame);
  }

  @Override
  public void newFrames(String id, TDataFrame[] frames) {
    // Sends the whole array in one call and returns nothing, so callers get no frame ids back.
    trackWs.newFrames(session, id, frames);
  }

  @Override
  public void deleteFrames(String id, String[] frames) {
    // Takes frame ids as getFrames returns them; the test sees the count fall by one.
    trackWs.deleteFrames(session, id, frames);
  }

  @Override
  public void deleteFramesRange(String id, Date from, Date to, boolean subtree) {
    trackWs.deleteFramesRange(session, id, from, to, subtree);
  }

  @Override
  public void undeleteFrames(String id, String[] frames) {
    trackWs.undeleteFrames(session, id, frames);
  }

  @Override
  public void undeleteFramesRange(String id, Date from, Date to, boolean subtree) {
    trackWs.undeleteFramesRange(session, id, from, to, subtree);
  }

  @Override
  public void destroyDeletedFrames(String id) {
    trackWs.destroyDeletedFrames(session, id);
  }

  @Override
  public void importFrames(String id, TDataFrame[] frames) throws TrackServiceException {
    trackWs.importFrames(session, id, frames);
  }

  @Override
  public boolean importEncryptedFrames(String id, byte[] data) {
    return trackWs.importEncryptedFrames(session, id, data);
  }

  @Override
  public boolean markFrame(String frame, String ccid, boolean exclude) {
    return trackWs.markFrame(session, frame, ccid, exclude);
  }

  @Override
  public void updateTagData(TTagData data, TTagData[] frames) throws TrackServiceException {
    trackWs.updateTagData(session, data, frames);
  }

  @Override
  public TDataBlock generateReport(String id, Date from, Date to, String areas, String type, TFrameFilter filter) throws Exception {
    // Declares plain Exception, so callers must catch whatever the endpoint throws.
    return trackWs.generateReport(session, id, from, to, areas, type, filter);
  }

  @Override
  public String generateReportLink(String id, Date from, Date to, String areas, String type, TFrameFilter filter) throws Exception {
    return trackWs.generateReportLink(session, id, from, to, areas, type, filter);
  }

  @Override
  public List<TUsageGrid> getUsageData(int features, int sections, String fromUser, String toUser) {
    return trackWs.getUsageData(session, features, sections, fromUser, toUser);
  }

  @Override
  public TFieldInfo[] getAllFields() {
    return trackWs.getAllFields(session);
  }

  @Override
  public void importArchive(TJsonArchive archive, String startModule, int totFrames) throws TrackServiceException {
    trackWs.importArchive(session, archive, startModule, totFrames);
  }

  @Override
  public List<TTransfer> getTransferHistory(String id) {
    return trackWs.getTransferHistory(session, id);
  }

  @Override
  public TTransfer getTransfer(String moduleId, String transferId) {
    return trackWs.getTransfer(session, moduleId, transferId);
  }

  @Override
  public TTransfer newTransfer(String moduleId, TTransfer transfer) {
    // The returned transfer carries the id that the test then finds first in getTransferHistory.
    return trackWs.newTransfer(session, moduleId, transfer);
  }

  @Override
  public boolean updateTransfer(String moduleId, TTransfer transfer) {
    return trackWs.updateTransfer(session, moduleId, transfer);
  }

  @Override
  public void abortTransfer(String moduleId, String transferId) {
    trackWs.abortTransfer(session, moduleId, transferId);
  }

  @Override
  public List<TReleases> getReleases(String id) {
    return trackWs.getReleases(session, id);
  }

  @Override
  public List<ActivityInfo> getRecentActivity(String id, int val) {
    return trackWs.getRecentActivity(session, id, val);
  }

  @Override
  public List<ActivityInfo> getActivitySince(String id, Date date) {
    return trackWs.getActivitySince(session, id, date);
  }

  @Override
  public ActivityInfo getModuleActivity(String id) {
    // With frames left at 1000 and 3000, the test expects date 3000 here.
    return trackWs.getModuleActivity(session, id);
  }

  @Override
  public List<TCreditUsage> getCreditUsage(String id, String chars) {
    // The test passes the period it stored as the id argument with null chars, and expects that
    // usage first.
    return trackWs.getCreditUsage(session, id, chars);
  }

  @Override
  public TCreditUsage addCreditUsage(TCreditUsage infos) {
    return trackWs.addCreditUsage(session, infos);
  }

  @Override
  public TCreditUsage updateCreditUsage(TCreditUsage infos) {
    return trackWs.updateCreditUsage(session, infos);
  }

  @Override
  public TDocument getDocument(String id) {
    // The test expects null, not an exception, for a document that was already removed.
    return trackWs.getDocument(session, id);
  }

  @Override
  public Map<String, TDocument> getDocuments(List<String> ids) {
    return trackWs.getDocuments(session, ids);
  }

  @Override
  public TDocument addDocument(TDocument doc) {
    // Sent with no id; the test uses the id on the returned document.
    return trackWs.addDocument(session, doc);
  }

  @Override
  public boolean removeDocument(String id) {
    return trackWs.removeDocument(session, id);
  }

  @Override
  public List<String> getDocumentKeys() {
    return trackWs.getDocumentKeys(session);
  }

  @Override
  public List<OperationLog> getOperationLog(int num) {
    // With num 1, the test gets back the operation it just logged.
    return trackWs.getOperationLog(session, num);
  }

  @Override
  public List<OperationLog> getOperationLogRange(Date from, Date to) {
    return trackWs.getOperationLogRange(session, from, to);
  }

  @Override
  public void logOperation(String code, String user) {
    trackWs.logOperation(session, code, user);
  }

  @Override
  public List<UserLog> getUserLog(int num) {
    // With num 1, the test expects the session user, demo.
    return trackWs.getUserLog(session, num);
  }

  @Override
  public List<UserLog> getUserLogRange(Date from, Date to) {
    return trackWs.getUserLogRange(session, from, to);
  }

  @Override
  public List<TServiceAlert> getAlerts(String id) {
    return trackWs.getAlerts(session, id);
  }

  @Override
  public PermissionsInfo[] getPermissionsGrid(String groupName) {
    return trackWs.getPermissionsGrid(session, groupName);
  }

  @Override
  public PermissionDescription[] getAllPermissions() {
    return trackWs.getAllPermissions(session);
  }

  @Override
  public void setPermissionsGrid(String groupName, PermissionsInfo[] acl) {
    // The test stores a two-entry grid for a group and reads back an array of length 2.
    trackWs.setPermissionsGrid(session, groupName, acl);
  }

  @Override
  public void setUserPermissions(String name, PermissionsInfo acl) {
    trackWs.setUserPermissions(session, name, acl);
  }

  @Override
  public PermissionsInfo getUserPermissions(String user) {
    return trackWs.getUserPermissions(session, user);
  }

  @Override
  public void closeMission(String id) {
    // The test expects the item attribute closed to read true afterwards.
    trackWs.closeMission(session, id);
  }

  @Override
  public TMessage[] fetchMessages(int max, boolean wait) {
    // With wait false, the test reads the inbox at once and finds its posted message last.
    return trackWs.fetchMessages(session, max, wait);
  }

  @Override
  public void deleteMessages(String[] uids) {
    // Takes message ids from fetchMessages; the test sees the inbox shrink by one.
    trackWs.deleteMessages(session, uids);
  }

  @Override
  public void postMessages(TMessage[] messages) {
    trackWs.postMessages(session, messages);
  }

  @Override
  public TTicket fetchTicket(String id) {
    return trackWs.fetchTicket(session, id);
  }

  @Override
  public TTicket updateTicket(TTicket ticket) {
    // Given a new ticket with no id, the test gets one back with an id that fetchTicket finds.
    return trackWs.updateTicket(session, ticket);
  }

  @Override
  public List<TTicket> getTickets(int limit) {
    return trackWs.getTickets(session, limit);
  }

  @Override
  public TConfiguration sendFrames(TCredentials cred, TDataFrame[] frames) throws TrackServiceException {
    // Authenticates with module credentials instead of the session. With an item id as the
    // credential, the test sees that item's frame count reach 1.
    return trackWs.sendFrames(cred, frames);
  }

  @Override
  public boolean sendMessage(TCredentials cred, String subject, String[] recipients, boolean priority) throws TrackServiceException {
    // No session is sent; the credentials stand for the module.
    return trackWs.sendMessage(cred, subject, recipients, priority);
  }

  @Override
  public TMessage[] fetchModuleMessages(TCredentials cred, int max, boolean which) throws TrackServiceException {
    // Also credential-based; the test reads the sent subject back here with which false.
    return trackWs.fetchModuleMessages(cred, max, which);
  }

  @Override
  public List<TEvent> getEvents(Integer since) {
    return trackWs.getEvents(session, since);
  }

  @Override
  public boolean notificationEnable(String id, String device, String level) {
    return trackWs.notificationEnable(session, id, device, level);
  }

  @Override
  public boolean notificationCancel(String id, String device, String level) {
    // The test expects true when it cancels a binding it had enabled.
    return trackWs.notificationCancel(session, id, device, level);
  }

  @Override
  public List<NotificationBinding> notificationStatus(String id) {
    // After enable and a token update, the test expects the binding to show the new token.
    return trackWs.notificationStatus(session, id);
  }

  @Override
  public void notificationUpdateToken(String id, String token) {
    trackWs.notificationUpdateToken(session, id, token);
  }

  @Override
  public void notificationTest(String id, int levelId, String notification) {
    trackWs.notificationTest(session, id, levelId, notification);
  }

  @Override
  public List<LocationInfo> resolveLocations(List<LocationInfo> list, int retries) {
    // Calls resolveLocationsWithFlags, not a method of the same name. The test expects a place
    // sent with null lat and lon to come back with its stored coordinates.
    return trackWs.resolveLocationsWithFlags(session, list, retries);
  }

  @Override
  public double[] getCoordinates(String text, double[] point) {
    // The test reads index 1 as the second coordinate: 10.0 for a place stored at 46.0, 10.0.
    return trackWs.getCoordinates(session, text, point);
  }

  @Override
  public String[] getLocationCandidates(String text, double[] point) {
    return trackWs.getLocationCandidates(session, text, point);
  }

  @Override
  public void uploadStatistics(List<TStatistics> list) {
    trackWs.uploadStatistics(session, list);
  }

  @Override
  public String[][] getAreas(String id, double[] loc, double dist, int count, long points, boolean only, int day) {
    // Rows hold strings. For a point 0.1 from a stored place, with dist 0.5, the test expects that
    // place's name at [0][0].
    return trackWs.getAreas(session, id, loc, dist, count, points, only, day);
  }

  @Override
  public TGeofence buildAutoGeofence(long limit) {
    // With limit 2 and two stored places, the test expects two points.
    return trackWs.buildAutoGeofence(session, limit);
  }

  @Override
  public List<LocationLayer> getAvailableLayers() {
    return trackWs.getAvailableLayers(session);
  }

  @Override
  public Map<String, List<LocationLayerData>> getLayerTiles(String[] tiles) {
    // The test expects the requested key in the map even when its list is empty.
    return trackWs.getLayerTiles(session, tiles);
  }

  @Override
  public List<LocationInfo> getGeocodedCandidates(LocationInfo loc) {
    return trackWs.getGeocodedCandidates(session, loc);
  }

  @Override
  public void specialOp(String params) throws TrackServiceException {
    // The test expects params in the data of the newest operation log entry.
    trackWs.specialOp(session, params);
  }

  @Override
  public Map<String, Map<String, String>> getStatistics() {
    return trackWs.getStatistics(session);
  }

  @Override
  public Map<String, String> serverOp(Map<String, String> params) {
    // Sends no session; the test expects the value it sent echoed under the same key.
    return trackWs.serverOp(params);
  }

  @Override
  public Map<String, String> getServerInfo() {
    // Sends no session; the test checks only for a freeMemory key.
    return trackWs.getServerInfo();
  }

  @Override
  public Map<String, String> getSessionInfo() {
    // The test reads the logged-in user under the key user.
    return trackWs.getSessionInfo(session);
  }

  @Override
  public List<TItem> searchItems(String sample) {
    // Sends null as the type of the two-argument search.
    return trackWs.searchItems(session, sample, null);
  }

  @Override
  public Map<String, Map<String, String>> getModulesCredentials(String[] ids) {
    // Sends no session.
    return trackWs.getModulesCredentials(ids);
  }

  @Override
  public List<TMediaFrame> getMediaFrames(String id, Date from, Date to, int limit, boolean stamp, boolean recurse, int field) {
    return trackWs.getMediaFrames(session, id, from, to, limit, stamp, recurse, field);
  }

  @Override
  public TMediaInfo getMediaInfo(String id, Date point, boolean before, boolean after, int field) {
    return trackWs.getMediaInfo(session, id, point, before, after, field);
  }

  @Override
  public List<TMediaRange> getMediaRanges(String id, Date point, long interval, int limit, boolean odd) {
    // For one media frame at 5000, with point 0, interval 1000 and limit 1, the test expects the
    // first range to end at 6000.
    return trackWs.getMediaRanges(session, id, point, interval, limit, odd);
  }

  @Override
  public void deleteMediaFrames(String id, Date from, Date to, boolean thumbs, boolean leave) {
    // In the test, null bounds clear all media, after which getMediaInfo reports count 0.
    trackWs.deleteMediaFrames(session, id, from, to, thumbs, leave);
  }

  @Override
  public void importMediaFrames(String id, String type, TMediaFrame[] frames) throws TrackServiceException {
    trackWs.importMediaFrames(session, id, type, frames);
  }

  @Override
  public void tagTimeline(TTimelineTag tag) {
    trackWs.tagTimeline(session, tag);
  }

  @Override
  public List<TTimelineTag> getTimelineTags(String id, Date from, Date to) {
    return trackWs.getTimelineTags(session, id, from, to);
  }

  @Override
  public String exportMediaStream(String id, Date from, Date to, int quality) throws Exception {
    // Declares plain Exception, like the report calls.
    return trackWs.exportMediaStream(session, id, from, to, quality);
  }

  @Override
  public CountedResourcePayload getCountedResource(int type, String id, Map<String, String> criteria) {
    // The test expects count 2 for three frames, two of which match state on.
    return trackWs.getCountedResource(session, type, id, criteria);
  }
}
