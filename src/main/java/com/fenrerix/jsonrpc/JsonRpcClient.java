/*
 * Builds typed JSON-RPC client proxies over HTTP, and checks whether a URL answers at all. create
 * sets up a Jackson mapper and a jsonrpc4j HTTP client, installs a resolver that adds the error
 * code, and wraps the client in a proxy of the requested interface. checkService stands apart and
 * opens one plain connection.
 */
package com.fenrerix.jsonrpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.googlecode.jsonrpc4j.DefaultExceptionResolver;
import com.googlecode.jsonrpc4j.JsonRpcHttpClient;
import com.googlecode.jsonrpc4j.ProxyUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * The project's JSON-RPC client, over jsonrpc4j. A server exception with a public int code field,
 * such as TrackServiceException, comes back as the same class with the code of the JSON-RPC error.
 */
public class JsonRpcClient {

  public static <T> T create(String url, Class<T> type) {
    try {
      // Lets objects with no serializable properties, such as the empty DTO classes, go out as {}
      // instead of failing.
      ObjectMapper mapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
      JsonRpcHttpClient client = new JsonRpcHttpClient(mapper, new URL(url), new HashMap<String, String>());
      client.setExceptionResolver(response -> {
        Throwable t = DefaultExceptionResolver.INSTANCE.resolveException(response);
        try {
          // A missing or non-int code field, an error without a code node, or a null resolved
          // exception all end in the catch, which returns the exception unchanged.
          t.getClass().getField("code").setInt(t, response.get("error").get("code").asInt());
        } catch (ReflectiveOperationException | RuntimeException e) {
        }
        return t;
      });
      return ProxyUtil.createClientProxy(type.getClassLoader(), type, client);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static boolean checkService(String url, int timeout) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      // Any status, even 404 or 500, counts as reachable. Only an IOException, including a timeout
      // or a malformed URL, returns false, and a timeout of 0 waits without limit.
      connection.getResponseCode();
      connection.disconnect();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

}
