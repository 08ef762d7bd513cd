/*
 * Checks how OkHttpCallback maps server answers onto onSuccess and onError. A loopback HttpServer
 * answers every path with the status code and body set just before each call, and records the
 * AuthToken header it received. get stores the code and body, calls OkHttpManager.getAsync with a
 * callback that fills the shared Result, and blocks until Result reports done. The tests cover
 * status 20000 as success, the forced-logout statuses that clear the stored user, another error
 * status that keeps the user, 42600 opening a dialog, an HTTP 503, and a body that is not JSON.
 */
package com.quanetro.ffce.net;

import android.app.Activity;
import android.app.Fragment;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The response convention as net.OkHttpCallback handles it, through net.http.OkHttpManager. */
public class OkHttpCallbackTest extends AppTestBase {

    private HttpServer server;
    /**
     * These fields are written on the test thread and read on the server's handler thread, which
     * is why they are volatile.
     */
    private volatile int httpCode;
    private volatile String body;
    private volatile String seenToken;
    /**
     * One Result serves every call within a test. A test that calls get more than once must clear
     * errorCode between calls, or done is already true and the next wait returns at once.
     */
    private final Result result = new Result();

    static class Result {
        BaseBean success;
        Integer errorCode;
        String errorMessage;

        /**
         * True once either callback has filled its field. errorMessage alone does not count.
         */
        boolean done() {
            return success != null || errorCode != null;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which get reads back through getAddress. A
        // backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seenToken = exchange.getRequestHeaders().getFirst("AuthToken");
            // Encodes as UTF-8 so the length sent in the headers counts the encoded bytes of the
            // Chinese messages, not their chars.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(httpCode, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void get(Activity context, int code, String answer) {
        httpCode = code;
        body = answer;
        // The path /x is arbitrary, because the single context on / answers every path.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
        // The callback parses into BaseBean, so status and message come from the body's JSON.
        OkHttpManager.getAsync(context, url, new OkHttpCallback<BaseBean>(context, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                result.success = response;
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                result.errorCode = errorCode;
                result.errorMessage = errorMsg;
            }
        });
        // getAsync returns before the answer arrives, so get waits here until one of the callbacks
        // has run.
        waitFor(result::done);
    }

    /**
     * Builds a logged-in user whose token the request is expected to carry in the AuthToken
     * header.
     */
    private static UserBean user(String token) {
        UserBean.EntityBean entity = new UserBean.EntityBean();
        entity.setUserId(1001);
        entity.setToken(token);
        UserBean user = new UserBean();
        user.setEntity(entity);
        return user;
    }

    @Test
    public void status20000IsSuccessAndCarriesTheRawBodyAndTheUsersToken() {
        application().setUserBean(user("tok-1"));
        get(host(), 200, "{\"status\":20000,\"message\":\"ok\"}");
        assertNotNull(result.success);
        assertEquals("ok", result.success.getMessage());
        // data holds the raw body, so the status digits appear in it.
        assertTrue(result.success.data.contains("20000"));
        assertEquals("tok-1", seenToken);
    }

    @Test
    public void forcedLogoutStatusesClearTheStoredUser() {
        for (int status : new int[]{400001, 400002, 400005}) {
            application().setUserBean(user("tok-2"));
            // Clears the shared error so that each pass waits for its own answer.
            result.errorCode = null;
            get(host(), 200, "{\"status\":" + status + ",\"message\":\"登录失效\"}");
            assertEquals(Integer.valueOf(status), result.errorCode);
            // Each of the three statuses must clear the user that was set at the top of its pass.
            assertNull(application().getUserBean());
        }
    }

    @Test
    public void otherErrorStatusKeepsTheUser() {
        application().setUserBean(user("tok-3"));
        get(host(), 200, "{\"status\":40101,\"message\":\"密码错误\"}");
        assertEquals(Integer.valueOf(40101), result.errorCode);
        assertEquals("密码错误", result.errorMessage);
        assertNotNull(application().getUserBean());
    }

    @Test
    public void status42600ShowsTheUpgradeDialog() {
        Activity activity = host();
        get(activity, 200, "{\"status\":42600,\"message\":\"old\"}");
        // The dialog is found under the tag date and may be added after the error callback has
        // run, so the test polls for it.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("date") != null);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("date");
        assertTrue(dialog instanceof AlertDialogFragment);
        assertEquals(Integer.valueOf(42600), result.errorCode);
    }

    @Test
    public void non2xxAnswerReportsTheHttpCode() {
        get(host(), 503, "busy");
        assertEquals(Integer.valueOf(503), result.errorCode);
        // A non-2xx answer is reported with its HTTP code and a fixed message, whatever the body
        // says.
        assertEquals("server error.", result.errorMessage);
    }

    @Test
    public void bodyThatDoesNotParseIsANetworkError() {
        get(host(), 200, "<html>not json</html>");
        // A 200 answer whose body doesn't parse comes back as error code -1, not as the HTTP code.
        assertEquals(Integer.valueOf(-1), result.errorCode);
    }
}
