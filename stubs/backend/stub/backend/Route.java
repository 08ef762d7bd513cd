/*
 * Stand-in for the app's REST backend (see BackendStub): one route of the stand-in, read from a
 * data file. {"method":"GET","host":"UC","path":"v3/user/unread","collection":"unread",
 * "kind":"one","login":true,"mine":true}. A {name} segment matches any one path segment; {id} (else
 * the last variable) names the record, the others are fields. Params = query + JSON or form body.
 * Kinds: page (pageNo/pageSize into "page", other params are equality filters), list (all matches
 * as entity), one (first match), get, create (params and every path variable but {id} as a new
 * record, plus the "set" fields), update, delete (by {id}, or the body's "idsKey"),
 * set (writes the route's "set" fields: status changes), upload (stores each uploaded file's name,
 * size and type, plus the "set" fields, as a record), ok, mapPackage (the zip of the record whose
 * plazaId is the path's {plazaId}: see MapPackage); and the account kinds of Accounts.KINDS.
 * The "set" of a create or upload may name the new record's fields in its texts: "{name}".
 * Options: "when" (the route serves only requests whose params match: value true = sent, false =
 * not sent, else equal; so one path may have two routes), "entityKey" (where a success's entity
 * goes: "entity", another key such as "data", or "" = its fields at the top level), "answer",
 * "paths" (filter param -> field path, e.g. {"theColumn":"theColumn.id"}; a path through a list
 * matches any element), "empty" (top-level fields a page or list gets when nothing matches),
 * "perUser" (a set writes its fields for the caller only; reads show each caller its own),
 * "keywords" (param -> field paths: a sent keyword keeps the records with it in one of those texts).
 * A list param filters only when "paths" names it: the records with any of its values there.
 * A "set" fills "{field}" from the record and params ("{now}" = the time in ms, "{uid}" = the
 * caller's user id, {"$find": ...} a lookup, {"$if": ...}: see BackendStub.fill); a field that
 * fills to null is not written. An update's "set" is filled from the request alone and written
 * after it (the names of the ids sent, say). On a read (page, list, one, get) the "set" is the
 * server's view: each record answered is a copy with it filled from the record and the request's
 * params ("{request.name}"); a read's filters, keywords, ranges and "where" look at that view.
 * "where" (field -> value, filled from the request as a set is: "{userId}") keeps only the
 * records that have those values as the caller sees them ("perUser"); a get, update, set or
 * delete by id takes the record with that id that has them. "empty" of a one is the entity when
 * none matches, filled from the request (a lookup there: a view of a record kept elsewhere, 40400
 * when it finds none). Ranges (the app's min/max and period filters):
 * "atLeast" / "atMost" (param -> field path: a number sent keeps the records with a number at
 * least / at most it there) and "within" (param -> {"path": time field, "ms": {value: period}}:
 * the records whose time there is no longer ago than the period the sent value names).
 * "criteria" (a template filled from the params, laid over them before anything else: the fields
 * of a stored search, by lookups). "group" ({"by": path, "into": field}: a read answers its
 * records in groups, one per id of the object at "by", each a copy of that object with its
 * records under "into").
 * A "mine" get, update, set or delete by id takes the caller's record with that id.
 * "refuse" ([{"when": template, "status": 60529, "message": ".."}, ...]) refuses the request with
 * the first check whose template, filled from the request, fills to something (a lookup finds a
 * record): the rules a server checks its records against before it answers.
 * "checkCode" (the param holding an SMS code: the request is refused unless it is a code sent to
 * its "mobile", as the login kinds check), "pageKey" (where a page goes: "page", or "entity"),
 * "view" (a template, filled as a "set" is, that a "one" answers in place of the record found),
 * "newest" (a field path: a read answers its records newest first, by the time there, as the app
 * asks with orderBy DESC), and a set without {id} writes each record that the body's "idsKey" list
 * names.
 * "also" ([{"collection": .., "where": template, "set": template}, ...]: what a create, or a set
 * by id, writes beside its record, each filled from that record as a "set" is: with "where", its
 * "set" into each record of that collection that has those values (the caller's own, say; an
 * accepted transfer's requirement); without, a new record there (a brand's creator as its team's
 * admin)). "inOrderOf" (a list param that "paths" names: a read answers its records in the order
 * of the values sent there, as browsed ids). "pinyinOrder" (a field path: a read answers its
 * records A-Z by the pinyin initials of the text there, a name or its pinyin, as a server answers
 * the app's contact lists).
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
    /** "record" (default), "true", "none", or a field name or path ("id" = idField, "a.b"): the entity of a success. */
    final String answer;
    /** Request params that are not filters. */
    final List<String> ignore;
    final JSONObject when;
    final String entityKey;
    final String idsKey;
    final JSONObject paths;
    final JSONObject empty;
    final boolean perUser;
    final JSONObject keywords;
    final String checkCode;
    final String pageKey;
    final JSONObject view;
    final JSONObject where;
    final List<Object> refuse;
    final JSONObject atLeast;
    final JSONObject atMost;
    final JSONObject within;
    final Object criteria;
    final JSONObject group;
    final String newest;
    final List<Object> also;
    final String inOrderOf;
    final String pinyinOrder;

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
        when = o.getJSONObject("when");
        entityKey = o.containsKey("entityKey") ? o.getString("entityKey") : "entity";
        idsKey = o.containsKey("idsKey") ? o.getString("idsKey") : "ids";
        paths = o.containsKey("paths") ? o.getJSONObject("paths") : new JSONObject();
        empty = o.getJSONObject("empty");
        perUser = o.getBooleanValue("perUser");
        keywords = o.containsKey("keywords") ? o.getJSONObject("keywords") : new JSONObject();
        checkCode = o.getString("checkCode");
        pageKey = o.containsKey("pageKey") ? o.getString("pageKey") : "page";
        view = o.getJSONObject("view");
        where = o.getJSONObject("where");
        refuse = o.containsKey("refuse") ? o.getJSONArray("refuse") : java.util.Collections.<Object>emptyList();
        atLeast = o.containsKey("atLeast") ? o.getJSONObject("atLeast") : new JSONObject();
        atMost = o.containsKey("atMost") ? o.getJSONObject("atMost") : new JSONObject();
        within = o.containsKey("within") ? o.getJSONObject("within") : new JSONObject();
        criteria = o.get("criteria");
        group = o.getJSONObject("group");
        newest = o.getString("newest");
        also = o.containsKey("also") ? o.getJSONArray("also") : java.util.Collections.<Object>emptyList();
        inOrderOf = o.getString("inOrderOf");
        pinyinOrder = o.getString("pinyinOrder");
    }

    static String[] split(String path) {
        String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    /** The path variables by name, or null when the request isn't this route's. */
    Map<String, String> match(String method, String hostKey, String[] path, Map<String, Object> params) {
        if (!host.equals(hostKey) || !methods.contains(method) || path.length != segments.length) {
            return null;
        }
        if (when != null) {
            for (Map.Entry<String, Object> w : when.entrySet()) {
                Object v = params.get(w.getKey());
                boolean sent = v != null && !"".equals(v);
                if (w.getValue() instanceof Boolean ? sent != (Boolean) w.getValue()
                        : !String.valueOf(w.getValue()).equals(String.valueOf(v))) {
                    return null;
                }
            }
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

    /** More literal segments win: "auth/supplement" before "auth/{id}"; then a route with "when". */
    int rank() {
        int n = 0;
        for (String s : segments) {
            if (!s.startsWith("{")) n++;
        }
        return 2 * n + (when != null ? 1 : 0);
    }

    /** The path variable that names the record: {id}, else the last one. */
    String idVar(Map<String, String> vars) {
        if (vars.containsKey("id")) return "id";
        String last = null;
        for (String k : vars.keySet()) last = k;
        return last;
    }
}
