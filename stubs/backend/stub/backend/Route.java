/*
 * Stand-in for the app's REST backend (see BackendStub): one route of the stand-in, read from a
 * data file. {"method":"GET","host":"UC","path":"v3/user/unread","collection":"unread",
 * "kind":"one","login":true,"mine":true}. A {name} segment matches any one path segment; {id} (else
 * the last variable) names the record, the others are fields. Params = query + JSON body.
 * Kinds: page (pageNo/pageSize into "page", other params are equality filters), list (all matches
 * as entity), one (first match), get, create, update, delete (by {id}, or body "ids"), set (writes
 * the route's "set" fields: status changes), ok; and the account kinds of Accounts.KINDS.
 */
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Route {

    final List<String> methods;
    final String host;
    final String[] segments;
    final String collection;
    final String kind;
    /** A request without a valid AuthToken gets the forced-logout status. */
    final boolean login;
    /** Records belong to the caller: lists see only its records, creates are stamped with it. */
    final boolean mine;
    final String idField;
    /** Fields that "set" writes into the record (status changes, shelf on/off). */
    final JSONObject set;
    /** "record" (default), "true", "id" or "none": what the entity of a success holds. */
    final String answer;
    /** Request params that are not filters. */
    final List<String> ignore;

    Route(JSONObject o) {
        methods = Arrays.asList(o.getString("method").toUpperCase().split("\\s*[,|]\\s*"));
        host = o.getString("host");
        segments = split(o.getString("path"));
        collection = o.getString("collection");
        kind = o.getString("kind");
        login = o.getBooleanValue("login");
        mine = o.getBooleanValue("mine");
        idField = o.containsKey("idField") ? o.getString("idField") : "id";
        set = o.getJSONObject("set");
        answer = o.containsKey("answer") ? o.getString("answer") : "record";
        ignore = o.containsKey("ignore") ? o.getJSONArray("ignore").toJavaList(String.class)
                : java.util.Collections.<String>emptyList();
    }

    static String[] split(String path) {
        String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    /** The path variables by name, or null when the request isn't this route's. */
    Map<String, String> match(String method, String hostKey, String[] path) {
        if (!host.equals(hostKey) || !methods.contains(method) || path.length != segments.length) {
            return null;
        }
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < path.length; i++) {
            String s = segments[i];
            if (s.startsWith("{") && s.endsWith("}")) {
                vars.put(s.substring(1, s.length() - 1), path[i]);
            } else if (!s.equals(path[i])) {
                return null;
            }
        }
        return vars;
    }

    /** More literal segments win: "auth/supplement" before "auth/{id}". */
    int literals() {
        int n = 0;
        for (String s : segments) {
            if (!s.startsWith("{")) n++;
        }
        return n;
    }

    /** The path variable that names the record: {id}, else the last one. */
    String idVar(Map<String, String> vars) {
        if (vars.containsKey("id")) return "id";
        String last = null;
        for (String k : vars.keySet()) last = k;
        return last;
    }
}
