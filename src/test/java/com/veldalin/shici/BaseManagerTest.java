/*
 * Checks how authorised manager calls react to token trouble, against the shared ApiServer set up
 * by AppTest. Each test signs in a fresh user, then damages that user's token on the server
 * through UserApi (expired or revoked) or breaks the refresh route, and makes one authorised call:
 * an upload or an avatar change. The checks read back the call's result, the sign-in state held by
 * the user auth manager and, where it matters, the server's own token table.
 */
package com.veldalin.shici;

import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;
import android.graphics.Bitmap;

import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.model.response.UploadResultModel;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import apistub.ApiServer;
import apistub.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** BaseManager's authorised calls (upload, avatar): a stale token is refreshed first; a refused refresh signs out. */
public class BaseManagerTest extends AppTest {

    /**
     * Sends an avatar change and blocks until its listener has fired, idling the main looper
     * through waitFor so the callback can be delivered; returns that result.
     */
    AsyncManagerResult avatar(IUserAuthManager auth, String url) {
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        auth.avatar(url, r::set);
        waitFor(() -> r.get() != null);
        return r.get();
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() {
        // The token of a newly registered user; once it is expired on the server, the next
        // authorised call must refresh before it can succeed.
        String oldToken = signIn().getUserAuth().getToken();
        UserApi.expireToken(server, oldToken);
        IUserAuthManager auth = ManagerFactory.instance(app$()).createUserAuthManager();

        // an authorised upload: the bitmap goes up as Base64 and comes back as a URL the server serves
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        ManagerFactory.instance(app$()).createUploadManager().uploadBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), r::set);
        waitFor(() -> r.get() != null);

        assertTrue(r.get().getMessage(), r.get().isSuccess());
        String url = r.get().getResult(UploadResultModel.class).getUrl();
        assertTrue(url, url.startsWith(server.host() + "files/upload/"));
        // Read after the upload: a token different from the old one shows the refresh ran and its
        // answer was stored.
        AuthResultModel now = auth.getAuthResult();
        assertNotEquals(oldToken, now.getUserAuth().getToken());
        // The server must map the new token to a user, so it is a real refreshed token and not
        // only a changed local value.
        assertNotNull(UserApi.userOfToken(server, now.getUserAuth().getToken()));
        try {
            // Fetches the returned URL over plain HTTP: status 200 and at least one byte show the
            // upload was stored and is served.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(c.getInputStream().read() >= 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusedRefreshSignsOut() {
        String token = signIn().getUserAuth().getToken();
        // Revoked rather than expired: here the refresh itself is refused, which is the case that
        // signs the user out.
        UserApi.revokeToken(server, token);
        IUserAuthManager auth = ManagerFactory.instance(app$()).createUserAuthManager();

        AsyncManagerResult r = avatar(auth, "http://127.0.0.1/files/b.png");

        assertFalse(r.isSuccess());
        // The message and the stored auth go into the failure text to show why the user is still
        // signed in.
        assertFalse(r.getMessage() + " / " + auth.getAuthResult(), auth.isAuth());
    }

    @Test
    public void refreshThatFailsToGetAnAnswerKeepsTheSignIn() {
        String token = signIn().getUserAuth().getToken();
        UserApi.expireToken(server, token);
        IUserAuthManager auth = ManagerFactory.instance(app$()).createUserAuthManager();
        // Swaps in a refresh route that throws and keeps the previous handler; the server is
        // shared by every test, so the finally block must put it back.
        ApiServer.Handler refresh = server.route("user/token/refresh", r -> {
            throw new IllegalStateException("down");
        });
        try {
            AsyncManagerResult r = avatar(auth, "http://127.0.0.1/files/b.png");
            // A refresh that gets no usable answer is reported as a network error, and the sign-in
            // is kept.
            assertEquals(BaseManager.MSG_NETWORK_ERROR, r.getMessage());
            assertTrue(auth.isAuth());
        } finally {
            server.route("user/token/refresh", refresh);
        }
        // With the real route back, the same call now succeeds, so the kept sign-in can still
        // refresh.
        assertTrue(avatar(auth, "http://127.0.0.1/files/b.png").isSuccess());
    }
}
