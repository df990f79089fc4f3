/*
 * Finds a server's TrackWS endpoint by reading plain-text listings from its /json/ paths, then
 * builds a TrackWS client for it with JsonRpcClient. probeCluster expands an address into
 * candidate hosts and calls probeUrl on each until one listing yields URLs. probeUrl parses the
 * lines into a key-to-URL map, which ensureSecurity rewrites to https unless insecure is set.
 * connectWs chains the secure lookup of the TrackWS key to client creation, while directConnectWs
 * skips discovery.
 */
package com.fenrerix.neotrack.client.json;

import com.fenrerix.jsonrpc.JsonRpcClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeoTrackJsonConnector {

	private static URL ensureSecurity(URL url, boolean insecure) {
		if (!insecure) {
			try {
				String https = url.toString().replaceFirst("^" + url.getProtocol(), "https");
				return new URL(https);
			} catch (MalformedURLException e) {
				return null;
			}
		} else {
			return url;
		}
	}

	/**
	 * With keyName, every non-empty line starting with http sets that one key, so the last such
	 * line wins. Without it, a line must split on a single space into exactly two parts, key and
	 * http URL. Returns null when nothing matched, and also on error unless rethrow is set.
	 */
	public static Map<String, URL> probeUrl(URL url, String keyName, boolean insecure, boolean rethrow) throws Exception {
		try {
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			Map<String, URL> rc = new HashMap<String, URL>();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				String line;
				while ((line = br.readLine()) != null) {
					if (line.length() > 0) {
						if (keyName != null) {
							if (line.startsWith("http")) {
								rc.put(keyName, ensureSecurity(new URL(line), insecure));
							}
						} else {
							String[] parts = line.split(" ");
							if (parts.length == 2 && parts[1].startsWith("http")) {
								rc.put(parts[0], ensureSecurity(new URL(parts[1]), insecure));
							}
						}
					}
				}
			}
			return rc.isEmpty() ? null : rc;
		} catch (Exception e) {
			e.printStackTrace();
			if (rethrow)
				throw e;
		}
		return null;
	}

	/**
	 * Exceptions are printed and give null. canonicalname, when not null, receives the endpoint
	 * host's canonical name in slot 0, or the plain host if that lookup fails.
	 */
	public static URL probeCluster(String address, String[] canonicalname) {
		URL url = null;
		try {
			Map<String, URL> urls = probeCluster(address, "TrackWS", false);
			url = urls == null ? null : urls.get("TrackWS");
			if (url != null)
				setCanonicalName(canonicalname, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	private static void setCanonicalName(String[] canonicalname, URL url) {
		if (canonicalname != null) {
			try {
				canonicalname[0] = InetAddress.getByName(url.getHost()).getCanonicalHostName();
			} catch (Exception e) {
				e.printStackTrace();
				canonicalname[0] = url.getHost();
			}
		}
	}

	/**
	 * Candidates are the canonical names of all resolved IPs when there are several, then the
	 * literal address last. For each host, secure mode tries https /json/?secure, then https
	 * /json/<key>?secure, then http /json/<key>?secure. Insecure mode tries http /json/, then http
	 * /json/<key>. The first non-null map is returned.
	 */
	public static Map<String, URL> probeCluster(String address, String keyName, boolean insecure) throws Exception {
		try {
			List<String> addresses = new ArrayList<String>();
			InetAddress[] ipsPool = null;
			try {
				ipsPool = InetAddress.getAllByName(address);
			} catch (Exception e) {
			}
			if (ipsPool == null || ipsPool.length == 0) {
				try {
					InetAddress ip = InetAddress.getByName(address);
					if (ip != null)
						ipsPool = new InetAddress[] { ip };
				} catch (Exception e2) {
				}
			}
			if (ipsPool != null && ipsPool.length > 1) {
				for (InetAddress inetAddress : ipsPool) {
					addresses.add(inetAddress.getCanonicalHostName());
				}
			}
			addresses.add(address);
			for (String serviceHost : addresses) {
				URL probeUrl;
				Map<String, URL> urls;
				if (!insecure) {
					if ((urls = probeUrl(new URL("https://" + serviceHost + "/json/?secure"), null, insecure, false)) != null) {
						return urls;
					}
				} else {
					probeUrl = new URL("http://" + serviceHost + "/json/" + (insecure ? "" : "?secure"));
					if ((urls = probeUrl(probeUrl, null, insecure, false)) != null) {
						return urls;
					}
				}
				if (!insecure && (urls = probeUrl(new URL("https://" + serviceHost + "/json/" + keyName + "?secure"), keyName, insecure, false)) != null) {
					return urls;
				}
				// Only the probe of the literal address, the last candidate, rethrows. An
				// IOException then becomes null below, while other exceptions reach the caller.
				boolean rethrow = serviceHost.equals(address);
				probeUrl = new URL("http://" + serviceHost + "/json/" + keyName + (insecure ? "" : "?secure"));
				if ((urls = probeUrl(probeUrl, keyName, insecure, rethrow)) != null) {
					return urls;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static TrackWS connectWs(String address, String[] canonicalname) {
		URL url = probeCluster(address, canonicalname);
		return url == null ? null : JsonRpcClient.create(url.toString(), TrackWS.class);
	}

	public static TrackWS directConnectWs(String host) throws MalformedURLException {
		// Hosts starting with a digit get http without any check; other hosts get https when
		// checkService accepts it, and http otherwise.
		if (host.length() > 0 && Character.isDigit(host.charAt(0))) {
			URL url = new URL("http://" + host + "/ws/TrackWS");
			return JsonRpcClient.create(url.toString(), TrackWS.class);
		} else {
			URL url = new URL("https://" + host + "/ws/TrackWS");
			if (!JsonRpcClient.checkService(url.toString(), 1000)) {
				url = new URL("http://" + host + "/ws/TrackWS");
				return JsonRpcClient.create(url.toString(), TrackWS.class);
			} else {
				return JsonRpcClient.create(url.toString(), TrackWS.class);
			}
		}
	}

}
