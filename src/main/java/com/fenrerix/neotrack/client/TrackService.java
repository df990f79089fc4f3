/*
 * Declares every operation a TrackService implementation must provide, grouped by the section
 * comments: sessions, items and their attributes, time-ranged data frames and tables, transfers,
 * credits, documents, logs, permissions, messaging, notifications, geolocation, map layers and
 * media streams. Time ranges are passed as a pair of java.util.Date bounds, usually after a String
 * id, and several bulk calls take String arrays and return maps keyed by String. Only some methods
 * declare TrackServiceException or Exception. The rest declare no checked exception, so their
 * failures can surface only through return values or unchecked exceptions.
 */
package com.fenrerix.neotrack.client;

import com.fenrerix.locservice.dto.LocationInfo;
import com.fenrerix.locservice.dto.LocationLayer;
import com.fenrerix.locservice.dto.LocationLayerData;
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

public interface TrackService
{

  // Login and session management

  public LoginResult login(String user, String password, String audit, String ccid, String challenge);

  /**
   * Both login overloads take only Strings, so the compiler picks between them by argument count
   * alone (5 or 7), and a misplaced argument still compiles.
   */
  public LoginResult login(String user, String password, String p3, String audit, String a, String b, String c);

  public void logout();

  public boolean unblockUser(String name);


  // Item handling

  public Map<String, String> getItemAttributesUnlogged(String id, String showTypes);

  public TItem getItem(String id);

  public TItem migrateItem(String id, String targetid, String[] frameTypes);

  /**
   * Returns a Map rather than a List, so results are looked up by String key, and the Map type
   * fixes no order.
   */
  public Map<String, TItem> getItems(String []ids);

  public List<TItem> getSubItems(String id);

  public List<TItem> getSubItemsWithDepth(String id, int depth);

  public List<TItem> findItems(String query);

  public List<TItem> findItemsCriteria(String query, String filter);

  /**
   * Takes a whole TItem as its filter; countItems takes the same filter shape.
   */
  public List<TItem> getAllItems(String itemClass, TItem filter, boolean recursive);

  /**
   * An overload of the one-argument quick search further down; the two differ only in parameter
   * count.
   */
  public List<TItem> searchItems(String text, String type);

  public List<TItem> searchItemsAdvanced(
      String []extras, Date from, Date to, boolean getTags);

  /**
   * Ends with three positional booleans (order, recurs, dumpArchives); swapping any two still
   * compiles.
   */
  public List<TDataFrame> searchModulesAround(
      double lat, double lon,
      double distance, Date from, Date to,
      boolean order, boolean recurs, boolean dumpArchives);

  /**
   * newItem, newDefaultItem and updateItem declare the checked TrackServiceException, so callers
   * must handle it; deleteItem does not, and reports its outcome only as a boolean.
   */
  public TItem newItem(TItem item)
      throws TrackServiceException;

  public TItem newDefaultItem(TItem mitem)
      throws TrackServiceException;

  public boolean updateItem(TItem item)
      throws TrackServiceException;

  public boolean deleteItem(String id);

  public Map<String, String> getItemAttributes(String id);

  public boolean updateItemAttributes(String id, Map<String, String> attrMap);

  public Map<String, Map<String, String>> getItemsAttributes(
      String[] ids);

  public Map<String, Map<String, String>> queryItemsStatus(
      String[] ids, String what);

  public void setItemLocation(String id, String loc, int categoryId);

  /**
   * Both booleans are positional, so a swapped pair compiles.
   */
  public Map<String, TItemInfo> getItemsInfo(String[] ids, boolean simplified, boolean monthly);

  public boolean givebackItem(String id);

  public boolean recoverLentItem(String id);

  public int countItems(String what, TItem filter);

  public TItem getLinkedItem(String id);

  public List<TModuleStorageInfo> getModuleStorageInfo(String id);

  public TConfiguration getConfiguration(String id);

  public TConfiguration newConfiguration(TConfiguration conf);

  /**
   * Unlike newConfiguration, takes the configuration as a String and its attributes as a separate
   * map.
   */
  public TConfiguration postConfiguration(String conf, Map<String,String> attr);

  public boolean cancelConfiguration(String conf);

  // Item data handling

  public int getFrameCount(String id, Date from, Date to, boolean all);

  public TDataFrame getFrame(String id, String frameId);

  /**
   * Takes the filter as an int, whereas getFrames and the table calls take a TFrameFilter object.
   */
  public List<TDataFrame> getFrameList(String id, List<String> list, boolean useVariables, int filters);

  /**
   * collapse and recurse are positional booleans. Swapping them still compiles, so match the
   * declared order exactly.
   */
  public List<TDataFrame> getFrames(String id, Date from, Date to, int limit, boolean collapse, boolean recurse,
      TFrameFilter filter);

  /**
   * Two positional booleans, as in getFrames; the result is a plain String table with no typed
   * fields.
   */
  public String[][] getTable(String[] ids, String[] fields, Date from, Date to, int limit, boolean columnar,
      boolean collapse, TFrameFilter filter);

  /**
   * The booleans a and b sit in the same slots as getTable's columnar and collapse, and the
   * compiler cannot catch a swap. One String table comes back per String key.
   */
  public Map<String, String[][]> getMultiTable(String[] ids, String[] fields, Date from, Date to,
      int limit, boolean a, boolean b, TFrameFilter filter);

  /**
   * Returns a TDataFrame, while the bulk newFrames returns nothing.
   */
  public TDataFrame newFrame(String id, TDataFrame frame);

  public void newFrames(String id, TDataFrame [] frames);

  /**
   * deleteFrames and deleteFramesRange each have an undelete counterpart with identical
   * parameters; destroyDeletedFrames takes only the item id and has no counterpart.
   */
  public void deleteFrames(String id, String[] frames);

  public void deleteFramesRange(String id, Date from, Date to, boolean subtree);

  public void undeleteFrames(String id, String[] frames);

  public void undeleteFramesRange(String id, Date from, Date to, boolean subtree);

  public void destroyDeletedFrames(String id);

  /**
   * importFrames declares TrackServiceException; importEncryptedFrames takes raw bytes and reports
   * only through its boolean.
   */
  public void importFrames(String id, TDataFrame[] frames)
      throws TrackServiceException;

  public boolean importEncryptedFrames(String id, byte[] data);

  public boolean markFrame(String frame, String ccid, boolean exclude);

  public void updateTagData(TTagData data, TTagData[] frames)
      throws TrackServiceException;

  /**
   * generateReport and generateReportLink take identical parameters and declare plain Exception,
   * so callers must catch Exception itself.
   */
  public TDataBlock generateReport(String id, Date from, Date to,
      String areas, String type, TFrameFilter filter)
          throws Exception;

  public String generateReportLink(String id, Date from, Date to,
      String areas, String type, TFrameFilter filter)
          throws Exception;

  public List<TUsageGrid> getUsageData(int features, int sections, String fromUser, String toUser);

  public TFieldInfo[] getAllFields();

  public void importArchive(TJsonArchive archive, String startModule, int totFrames)
      throws TrackServiceException;

  public List<TTransfer> getTransferHistory(String id);

  /**
   * getTransfer and abortTransfer address a transfer by module and transfer id; newTransfer and
   * updateTransfer take the whole TTransfer instead.
   */
  public TTransfer getTransfer(String moduleId, String transferId);

  public TTransfer newTransfer(String moduleId, TTransfer transfer);

  public boolean updateTransfer(String moduleId, TTransfer transfer);

  public void abortTransfer(String moduleId, String transferId);

  public List<TReleases> getReleases(String id);

  /**
   * Limits by an int count, while getActivitySince limits by a start Date.
   */
  public List<ActivityInfo> getRecentActivity(String id, int val);

  public List<ActivityInfo> getActivitySince(String id, Date date);

  public ActivityInfo getModuleActivity(String id);

  // Credit management

  public List<TCreditUsage> getCreditUsage(String id, String chars);

  /**
   * Both add and update return a TCreditUsage rather than a success flag.
   */
  public TCreditUsage addCreditUsage(TCreditUsage infos);

  public TCreditUsage updateCreditUsage(TCreditUsage infos);

  // Cloud Storage

  public TDocument getDocument(String id);

  /**
   * Takes a List of ids, unlike getItems, which takes an array.
   */
  public Map<String, TDocument> getDocuments(List<String> ids);

  public TDocument addDocument(TDocument doc);

  public boolean removeDocument(String id);

  public List<String> getDocumentKeys();

  // Operations log

  /**
   * enumerate events starting last one and limited to
   * 'num' items
   *
   * @param num
   * @return
   */
  public List<OperationLog> getOperationLog(int num);

  /**
   * The Date-range form of getOperationLog; getUserLog and getUserLogRange follow the same
   * count-or-range pattern.
   */
  public List<OperationLog> getOperationLogRange(Date from, Date to);

  public void logOperation(String code, String user);

  public List<UserLog> getUserLog(int num);

  public List<UserLog> getUserLogRange(Date from, Date to);

  // Alerts

  public List<TServiceAlert> getAlerts(String id);

  // Permissions

  /**
   * returns permission state for all users for a user group
   *
   * @param groupName
   * @return
   */
  public PermissionsInfo[] getPermissionsGrid(String groupName);

  /**
   * returns all permission descriptors
   *
   * @return
   */
  public PermissionDescription[] getAllPermissions();

  /**
   * grant or deny rights to a group
   * @param groupName
   * @param acl
   */
  public void setPermissionsGrid(String groupName, PermissionsInfo[] acl);

  /**
   *
   * @param name
   * @param acl
   */
  public void setUserPermissions(String name, PermissionsInfo acl);

  /**
   * The read side of setUserPermissions, with the same single PermissionsInfo shape.
   */
  public PermissionsInfo getUserPermissions(String user);


  // Specialized operations

  public void closeMission(String id);




  // Messaging

  public TMessage[] fetchMessages(int max, boolean wait);

  /**
   * Messages are deleted by uid strings and posted as a TMessage array.
   */
  public void deleteMessages(String[] uids);

  public void postMessages(TMessage[] messages);


  // Tickets

  public TTicket fetchTicket(String id);

  /**
   * Returns a TTicket, so callers get an object back rather than a success flag.
   */
  public TTicket updateTicket(TTicket ticket);

  public List<TTicket> getTickets(int limit);


  // Module <-> manager communication

  public TConfiguration sendFrames(TCredentials cred, TDataFrame[] frames)
      throws TrackServiceException;

  /**
   * Like sendFrames, takes TCredentials as its first argument and declares TrackServiceException.
   */
  public boolean sendMessage(TCredentials cred, String subject, String[] recipients, boolean priority)
      throws TrackServiceException;

  public TMessage[] fetchModuleMessages(TCredentials cred, int max, boolean which)
      throws TrackServiceException;


  // Notifications

  public List<TEvent> getEvents(Integer since);

  /**
   * notificationEnable and notificationCancel share the same three String parameters and each
   * returns a boolean.
   */
  public boolean notificationEnable(String id, String device, String level);

  public boolean notificationCancel(String id, String device, String level);

  public List<NotificationBinding> notificationStatus(String id);

  public void notificationUpdateToken(String id, String token);

  public void notificationTest(String id, int levelId, String notification);

  // Resolve item coordinates

  public List<LocationInfo> resolveLocations(List<LocationInfo> list,	int retries);

  /**
   * Both the point argument and the result are untyped double arrays, so their length and element
   * order are fixed only by the implementation.
   */
  public double []getCoordinates(String text,	double []point);

  public String []getLocationCandidates(String text, double []point);

  public void uploadStatistics(List<TStatistics> list);

  // Geofencing

  public String[][] getAreas(String id, double[] loc, double dist, int count, long points, boolean only,
      int day);


  /**
   * Takes only a long limit and no item id.
   */
  public TGeofence buildAutoGeofence(long limit);



  // Special map layers

  public List<LocationLayer> getAvailableLayers();

  public Map<String, List<LocationLayerData>> getLayerTiles(String[] tiles);


  // Geocoding

  public List<LocationInfo> getGeocodedCandidates(LocationInfo loc);

  /**
   * special operations
   *
   * @param params
   * @throws TrackServiceException
   */
  public void specialOp(String params) throws TrackServiceException;

  /**
   * returns usage statistics
   */
  public Map<String, Map<String, String>> getStatistics();

  /**
   * server side special operations
   *
   * @param params
   * @return
   */
  public Map<String, String> serverOp(Map<String,String> params);


  /**
   * get server status information, like memory statistics
   */
  public Map<String, String> getServerInfo();

  /**
   * get session status information, like current user and expiration time
   */
  public Map<String, String> getSessionInfo();

  /**
   * quick search
   *
   * @param sample
   * @return
   */
  public List<TItem> searchItems(String sample);


  /**
   * Returns a nested map, one String-to-String map per outer String key.
   */
  public Map<String, Map<String, String>> getModulesCredentials(String[] ids);


  /**
   * The booleans stamp and recurse are positional, so a swap still compiles; field is a plain int.
   */
  public List<TMediaFrame> getMediaFrames(
      String id, Date from, Date to, int limit, boolean stamp, boolean recurse, int field);


  public TMediaInfo getMediaInfo(String id, Date point, boolean before, boolean after, int field);

  public List<TMediaRange> getMediaRanges(String id, Date point, long interval, int limit, boolean odd);

  /**
   * The two trailing booleans, thumbs and leave, are positional, so a swap still compiles.
   */
  public void deleteMediaFrames(String id, Date from, Date to, boolean thumbs, boolean leave);


  /**
   * Insert new media frames in an existing media stream
   */
  public void importMediaFrames(String id, String type, TMediaFrame frames[])
      throws TrackServiceException;

  /**
   * timeline data tagging (annotation of an event in the timeline)
   *
   * @param tag
   */
  public void tagTimeline(TTimelineTag tag);

  /**
   * The read side of tagTimeline, bounded by an item id and a Date range.
   */
  public List<TTimelineTag> getTimelineTags(String id, Date from, Date to);

  /**
   * export a media stream over the given time range
   */
  public String exportMediaStream(
      String id, Date from, Date to, int quality)
          throws Exception;

  /**
   * fetch a counted resource
   *
   * @param type
   * @param id
   * @param criteria
   */
  public CountedResourcePayload getCountedResource(int type, String id, Map<String, String> criteria);
}
