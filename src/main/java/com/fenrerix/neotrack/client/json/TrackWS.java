/*
 * Declares the server operations for which JsonRpcClient.create builds a client object in
 * NeoTrackJsonConnector; NeoTrackNotifier polls getEvents with a null count and treats a null list
 * as no events. Most methods take the WsSession from login as their first argument, while some
 * take TCredentials or no session at all. Several declare TrackServiceException or Exception,
 * which callers must handle.
 */
package com.fenrerix.neotrack.client.json;

import com.fenrerix.locservice.dto.LocationInfo;
import com.fenrerix.locservice.dto.LocationLayer;
import com.fenrerix.locservice.dto.LocationLayerData;
import com.fenrerix.neotrack.client.TrackServiceException;
import com.fenrerix.neotrack.dto.ActivityInfo;
import com.fenrerix.neotrack.dto.CountedResourcePayload;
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

public interface TrackWS {

  /**
   * The last parameter is a plain session string; the WsSession inside the returned WsLoginResult
   * is the form the session-taking methods here accept.
   */
  public WsLoginResult login(String user, String password, String lang, String productkey, String session);

  public void logout(WsSession session);

  public boolean unblockUser(WsSession session, String username);

  public boolean checkSession(WsSession session);

  /**
   * Takes no WsSession, and the attributes are passed as one String rather than as an array or
   * map.
   */
  public Map<String, String> getItemAttributesUnlogged(String itemId, String attributes);

  public TItem getItem(WsSession session, String moduleId);

  public TItem migrateItem(WsSession session, String from, String to, String[] items);

  /**
   * Sends the ids as an array and gets the results in a map keyed by String, rather than in a list
   * in input order.
   */
  public Map<String, TItem> getItems(WsSession session, String[] ids);

  public List<TItem> getSubItems(WsSession session, String parentId);

  /**
   * Same parent lookup as getSubItems, with an extra int depth.
   */
  public List<TItem> getSubItemsWithDepth(WsSession session, String parentId, int depth);

  public List<TItem> findItems(WsSession session, String query);

  public List<TItem> findItemsCriteria(WsSession session, String query, String filter);

  /**
   * Takes a TItem as the filter, as countItems does.
   */
  public List<TItem> getAllItems(WsSession session, String itemClass, TItem filter, boolean recursive);

  public List<TItem> searchItems(WsSession session, String query, String category);

  public List<TItem> searchItemsAdvanced(WsSession session, String[] extras, Date from, Date to, boolean getTags);

  /**
   * Both take a from/to Date range. searchModulesAround adds latitude, longitude and distance as
   * doubles, and it returns TDataFrame entries rather than TItem.
   */
  public List<TDataFrame> searchModulesAround(WsSession session, double latitude, double longitude, double distance, Date from, Date to, boolean order, boolean recurs,
      boolean dumpArchives);

  /**
   * newItem, newDefaultItem and updateItem declare the checked TrackServiceException, so every
   * caller must catch or declare it.
   */
  public TItem newItem(WsSession session, TItem item) throws TrackServiceException;

  public TItem newDefaultItem(WsSession session, TItem item) throws TrackServiceException;

  public boolean updateItem(WsSession session, TItem item) throws TrackServiceException;

  /**
   * Unlike updateItem, this takes just the session and id and declares no checked exception.
   */
  public boolean deleteItem(WsSession session, String moduleId);

  public int countItems(WsSession session, String param, TItem filter);

  public TItem getLinkedItem(WsSession session, String moduleId);

  public void setItemLocation(WsSession session, String moduleId, String locationName, int categoryId);

  public Map<String, String> getItemAttributes(WsSession session, String moduleId);

  public boolean updateItemAttributes(WsSession session, String moduleId, Map<String, String> attributes);

  public Map<String, Map<String, String>> getItemsAttributes(WsSession session, String[] ids);

  public Map<String, TItemInfo> getItemsInfo(WsSession session, String[] ids, boolean simplified, boolean monthly);

  public boolean givebackItem(WsSession session, String barCode);

  public List<TModuleStorageInfo> getModuleStorageInfo(WsSession session, String moduleId);

  public boolean recoverLentItem(WsSession session, String barCode);

  public Map<String, Map<String, String>> queryItemsStatus(WsSession session, String[] ids, String query);

  /**
   * generateReport returns the report as a TDataBlock, while generateReportLink takes the same
   * arguments and returns a String.
   */
  public TDataBlock generateReport(WsSession session, String startModule, Date from, Date to, String path, String name, TFrameFilter filter);

  public String generateReportLink(WsSession session, String startModule, Date from, Date to, String path, String name, TFrameFilter filter);

  /**
   * Declares TrackServiceException; totFrames is passed as an int alongside the archive.
   */
  public void importArchive(WsSession session, TJsonArchive archive, String startModule, int totFrames) throws TrackServiceException;

  public List<TTimelineTag> getTimelineTags(WsSession session, String startModule, Date from, Date to);

  /**
   * Declares plain Exception, so callers must handle any checked exception.
   */
  public String exportMediaStream(WsSession session, String startModule, Date from, Date to, int ms) throws Exception;

  /**
   * Here from and to are ints, not the Date values the other range queries take.
   */
  public List<TUsageGrid> getUsageData(WsSession session, int from, int to, String modType, String categoryName);

  // CONFIGURATION
  // CONFIGURATION
  // CONFIGURATION

  public TConfiguration getConfiguration(WsSession session, String name);

  /**
   * newConfiguration sends a whole TConfiguration, while postConfiguration sends attribute pairs
   * under a name; both return a TConfiguration.
   */
  public TConfiguration newConfiguration(WsSession session, TConfiguration configuration);

  public TConfiguration postConfiguration(WsSession session, String name, Map<String, String> attributes);

  public boolean cancelConfiguration(WsSession session, String name);

  // DATA FRAMES
  // DATA FRAMES
  // DATA FRAMES

  public TDataFrame getFrame(WsSession session, String moduleId, String frameId);

  /**
   * frameId is a List of ids here, and filters is an int.
   */
  public List<TDataFrame> getFrameList(WsSession session, String parentId, List<String> frameId, boolean useVariables, int filters);

  public int getFrameCount(WsSession session, String moduleId, Date from, Date to, boolean subtree);

  public List<TDataFrame> getFrames(WsSession session, String moduleId, Date from, Date to, int amount, boolean collapse, boolean recurse, TFrameFilter filter);

  public String[][] getTable(WsSession session, String[] modules, String[] variables, Date from, Date to, int totFrames, boolean columnar, boolean collapse,
      TFrameFilter filter);

  /**
   * getTable returns one String[][] for all modules, while getMultiTable returns a map of such
   * tables keyed by String.
   */
  public Map<String, String[][]> getMultiTable(WsSession session, String[] modules, String[] variables, Date from, Date to, int totFrames, boolean joinled,
      boolean oncePerDay, TFrameFilter filter);

  /**
   * newFrame returns a TDataFrame, while newFrames sends an array and returns nothing.
   */
  public TDataFrame newFrame(WsSession session, String moduleId, TDataFrame frame);

  public void newFrames(WsSession session, String moduleId, TDataFrame[] frames);

  /**
   * Deletion and undeletion each come in two forms: an array of frame ids under a parent, or a
   * Date range with a subtree flag.
   */
  public void deleteFrames(WsSession session, String parentId, String[] frameId);

  public void deleteFramesRange(WsSession session, String parent, Date from, Date to, boolean subtree);

  public void undeleteFrames(WsSession session, String parentId, String[] frameId);

  public void undeleteFramesRange(WsSession session, String parent, Date from, Date to, boolean subtree);

  /**
   * Beyond the session, takes only the parent, with no ids or range.
   */
  public void destroyDeletedFrames(WsSession session, String parent);

  /**
   * The frames are sent as one byte array.
   */
  public boolean importEncryptedFrames(WsSession session, String parent, byte[] frames);

  public boolean markFrame(WsSession session, String frameId, String parent, boolean exclude);

  /**
   * Mirrors getFrames, but takes an int flags instead of a TFrameFilter and returns TMediaFrame
   * results.
   */
  public List<TMediaFrame> getMediaFrames(WsSession session, String moduleId, Date from, Date to, int amount, boolean collapse, boolean recurse, int flags);

  public TMediaInfo getMediaInfo(WsSession session, String parent, Date from, boolean deleted, boolean derived, int flags);

  public List<TMediaRange> getMediaRanges(WsSession session, String moduleId, Date from, long to, int amount, boolean preview);

  public void deleteMediaFrames(WsSession session, String moduleId, Date from, Date to, boolean subtree, boolean considerIt);

  public void importMediaFrames(WsSession session, String parent, String fileName, TMediaFrame[] frames);

  public void tagTimeline(WsSession session, TTimelineTag tag);

  public TFieldInfo[] getAllFields(WsSession session);

  // TRANSFERS
  // TRANSFERS
  // TRANSFERS

  public List<TTransfer> getTransferHistory(WsSession session, String moduleId);

  /**
   * Transfers are addressed by module id plus transfer id.
   */
  public TTransfer getTransfer(WsSession session, String moduleId, String transferId);

  public TTransfer newTransfer(WsSession session, String moduleId, TTransfer transfer);

  public boolean updateTransfer(WsSession session, String moduleId, TTransfer transfer);

  public void abortTransfer(WsSession session, String moduleId, String transferId);

  public List<TReleases> getReleases(WsSession session, String module);

  /**
   * getRecentActivity takes an int modules count and getActivitySince takes a start Date, both for
   * the same group argument.
   */
  public List<ActivityInfo> getRecentActivity(WsSession session, String group, int modules);

  public List<ActivityInfo> getActivitySince(WsSession session, String group, Date from);

  public ActivityInfo getModuleActivity(WsSession session, String group);

  // EVENTS & NOTIFICATIONS
  // EVENTS & NOTIFICATIONS
  // EVENTS & NOTIFICATIONS

  public List<TEvent> getEvents(WsSession session, Integer evCount);

  // ------------------------------------------ MESSAGES ------------------------------------------

  public TMessage[] fetchMessages(WsSession session, int flags, boolean groupMessages);

  /**
   * Messages are deleted by conversation id.
   */
  public void deleteMessages(WsSession session, String[] conversationIds);

  public void postMessages(WsSession session, TMessage[] messages);

  public TTicket fetchTicket(WsSession session, String ticketId);

  public TTicket updateTicket(WsSession session, TTicket ticket);

  public List<TTicket> getTickets(WsSession session, int count);

  /**
   * The permissions grid is read and written as an array per group name, while setUserPermissions
   * and getUserPermissions handle one PermissionsInfo per user id.
   */
  public PermissionsInfo[] getPermissionsGrid(WsSession session, String groupName);

  public PermissionDescription[] getAllPermissions(WsSession session);

  public void setPermissionsGrid(WsSession session, String groupName, PermissionsInfo[] permissions);

  public void setUserPermissions(WsSession session, String userId, PermissionsInfo permissions);

  public PermissionsInfo getUserPermissions(WsSession session, String userId);

  public void closeMission(WsSession session, String missione);

  /**
   * Takes no session, like serverOp, serverEvent and getModulesCredentials.
   */
  public Map<String, String> getServerInfo();

  public Map<String, String> getSessionInfo(WsSession session);

  public List<TCreditUsage> getCreditUsage(WsSession session, String period, String value);

  /**
   * addCreditUsage and updateCreditUsage both return a TCreditUsage.
   */
  public TCreditUsage addCreditUsage(WsSession session, TCreditUsage creditUsage);

  public TCreditUsage updateCreditUsage(WsSession session, TCreditUsage creditUsage);

  public TDocument getDocument(WsSession session, String docId);

  /**
   * Takes a List of ids and returns a map keyed by String, unlike getDocument, which takes one id.
   */
  public Map<String, TDocument> getDocuments(WsSession session, List<String> docIds);

  public TDocument addDocument(WsSession session, TDocument document);

  public boolean removeDocument(WsSession session, String docId);

  public List<String> getDocumentKeys(WsSession session);

  /**
   * Both the operation log and the user log are read either as a count of lines or over a Date
   * range.
   */
  public List<OperationLog> getOperationLog(WsSession session, int lines);

  public List<OperationLog> getOperationLogRange(WsSession session, Date from, Date to);

  public void logOperation(WsSession session, String operation, String data);

  public List<UserLog> getUserLog(WsSession session, int lines);

  public List<UserLog> getUserLogRange(WsSession session, Date from, Date to);

  public List<TServiceAlert> getAlerts(WsSession session, String latest);

  public List<LocationInfo> resolveLocations(WsSession session, List<LocationInfo> locations);

  /**
   * Same as resolveLocations, with an extra int flags.
   */
  public List<LocationInfo> resolveLocationsWithFlags(WsSession session, List<LocationInfo> locations, int flags);

  /**
   * Sends and returns coordinates as double arrays.
   */
  public double[] getCoordinates(WsSession session, String name, double[] position);

  public String[] getLocationCandidates(WsSession session, String layerId, double[] coordinates);

  public String[][] getAreas(WsSession session, String id, double[] loc, double dist, int count, long reserved, boolean withCoordinates, int timestamps);

  public TGeofence buildAutoGeofence(WsSession session, long reserved);

  public List<LocationLayer> getAvailableLayers(WsSession session);

  /**
   * Tiles are requested as an array of String keys, and each key in the result maps to a list of
   * layer data.
   */
  public Map<String, List<LocationLayerData>> getLayerTiles(WsSession session, String[] tiles);

  public List<LocationInfo> getGeocodedCandidates(WsSession session, LocationInfo area);

  // NOTIFICATION
  // NOTIFICATION
  // NOTIFICATION

  public boolean notificationEnable(WsSession session, String idUtente, String dest, String livello);

  /**
   * Takes the same three Strings as notificationEnable.
   */
  public boolean notificationCancel(WsSession session, String idUtente, String dest, String livello);

  public List<NotificationBinding> notificationStatus(WsSession session, String idUtente);

  public void notificationUpdateToken(WsSession session, String idUtente, String idDevice);

  public void notificationTest(WsSession session, String channel, int levelId, String notification);

  public void importFrames(WsSession session, String parent, TDataFrame[] frames);

  /**
   * sendFrames, sendMessage and fetchModuleMessages use TCredentials instead of a WsSession and
   * declare TrackServiceException.
   */
  public TConfiguration sendFrames(TCredentials account, TDataFrame[] frames) throws TrackServiceException;

  public boolean sendMessage(TCredentials account, String subject, String[] recipient, boolean priority) throws TrackServiceException;

  public TMessage[] fetchModuleMessages(TCredentials account, int limit, boolean morning) throws TrackServiceException;

  // TAGS

  public void updateTagData(WsSession session, TTagData tagId, TTagData[] tag) throws TrackServiceException;

  // SYSTEM

  public void specialOp(WsSession session, String operazione);

  public Map<String, String> serverOp(Map<String, String> map);

  public void serverEvent(String[] classes, String[] properties);

  /**
   * uploadStatistics sends a List of TStatistics, while getStatistics returns nested maps keyed by
   * String.
   */
  public void uploadStatistics(WsSession session, List<TStatistics> all);

  public Map<String, Map<String, String>> getStatistics(WsSession session);

  /**
   * Takes no session and returns nested String maps.
   */
  public Map<String, Map<String, String>> getModulesCredentials(String[] ids);

  /**
   * type is an int and criteria is a map of Strings.
   */
  public CountedResourcePayload getCountedResource(WsSession session, int type, String id, Map<String, String> criteria);

}
