/*
 * Tests sign-in, registration, third-party sign-in, the signed-in My tab, the avatar and token
 * refresh, through LoginActivity and the My tab of LaunchActivity. Most tests start signed out by
 * calling removeAuth, open the login screen from the My tab, fill fields with type and click
 * submit. Format errors show their toast at once, while server answers are awaited with waitFor.
 * Results are checked against the user auth manager and the server's store. The avatar test
 * answers the activity's pending pick request with a PNG written to the cache dir.
 */
package com.veldalin.shici.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.LoginActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.AuthResultModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import apistub.MineApi;
import apistub.UserApi;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 1-6 of the My tab: sign in, register, third-party sign-in, the signed-in tab and sign-out,
 * the avatar, the token refresh.
 */
public class MyAccountTest extends MyTest {

    /**
     * Opens LoginActivity from tv_login on the My tab. Callers remove auth first so that the login
     * entry shows.
     */
    LoginActivity openLogin() {
        click(myTab(launch()), R.id.tv_login);
        return next(LoginActivity.class);
    }

    @Test
    public void signInRefusesMalformedInputAndWrongPasswordThenBindsPush() {
        uam().removeAuth();
        LoginActivity login = openLogin();
        type(login, R.id.et_account, "13800");
        type(login, R.id.et_password, "shici123");
        click(login, R.id.btn_submit);
        // answered at once: refused before any request
        assertEquals("手机号或邮箱格式不正确", toast());
        // A valid phone number with a password containing a space fails the password check, again
        // without any request.
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "12 3");
        click(login, R.id.btn_submit);
        assertEquals("密码格式不正确", toast());

        // A well-formed but wrong password reaches the server. Its toast arrives asynchronously,
        // and no auth is stored.
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.btn_submit);
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(uam().isAuth());

        // The right password finishes the login screen and stores the user the server returned.
        type(login, R.id.et_password, "shici123");
        click(login, R.id.btn_submit);
        waitFor(login::isFinishing);
        assertEquals("李白粉丝", uam().getUserInfo().getNickName());
        // the HMS token of this device is bound to the account on the server
        waitFor(() -> {
            // The poll keeps going while no token is stored locally. It ends when that token
            // equals the one the server holds for user 1.
            String hw = ManagerFactory.instance(app$()).createAppPropManager().getHuaweiToken();
            return hw != null && hw.equals(MineApi.boundPushToken(server, 1));
        });
    }

    @Test
    public void registerRefusesExistingAccountThenSignsInTheNewOne() {
        uam().removeAuth();
        LoginActivity login = openLogin();
        // tv_switch turns the form into register mode and shows ll_register.
        click(login, R.id.tv_switch);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_register).getVisibility());
        // This account is already on the server, so registration is refused and no auth is stored.
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "abc12345");
        type(login, R.id.et_confirm_password, "abc12345");
        type(login, R.id.et_nickname, "新诗友");
        click(login, R.id.btn_submit);
        waitFor(() -> "该账号已经注册，请直接登录".equals(toast()));
        assertFalse(uam().isAuth());

        // a password with a form's own characters signs in as typed
        type(login, R.id.et_password, "abc&12=45");
        type(login, R.id.et_confirm_password, "abc&12=45");
        type(login, R.id.et_account, newAccount());
        // newAccount supplies an unregistered number. A successful registration finishes the
        // screen and signs in with the nickname from the form.
        click(login, R.id.btn_submit);
        waitFor(login::isFinishing);
        assertEquals("新诗友", uam().getUserInfo().getNickName());
    }

    @Test
    public void thirdPartySignInThroughTheStandIn() {
        uam().removeAuth();
        LoginActivity login = openLogin();
        // The third-party button signs in. The stored auth result records that platform's name as
        // its third type.
        click(login, R.id.tv_login_qq);
        waitFor(login::isFinishing);
        assertEquals(QQ.NAME, uam().getAuthResult().getThirdType());
        assertEquals("QQ用户", uam().getUserInfo().getNickName());
    }

    @Test
    public void myTabShowsTheUserAndSignsOutOnlyAfterConfirming() {
        AuthResultModel auth = signIn();
        View my = myTab(launch());
        // The tab fills asynchronously, so the poll waits until both the post count and the
        // nickname come from the server.
        waitFor(() -> "0".equals(text(my, R.id.tv_posts)) && auth.getUser().getNickName().equals(text(my, R.id.tv_nickname)));
        // A fresh account shows the first level, 0/99 and an empty progress bar.
        assertEquals("童生", text(my, R.id.tv_level));
        assertEquals("0/99", text(my, R.id.tv_level_grade));
        assertEquals(0, ((ProgressBar) my.findViewById(R.id.pb_level)).getProgress());
        assertEquals("0", text(my, R.id.tv_follow));
        assertFalse(shown(my, R.id.tv_login));

        click(my, R.id.ll_logout);
        // The negative button cancels, so the user stays signed in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertTrue(uam().isAuth());
        click(my, R.id.ll_logout);
        // Only the positive button signs out. The tab then shows the login entry and the login
        // prompt, and hides the user block.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertFalse(uam().isAuth());
        assertTrue(shown(my, R.id.tv_login));
        assertFalse(shown(my, R.id.ll_user_info));
        assertEquals("点击登录", text(my, R.id.tv_nickname));
    }

    @Test
    public void avatarPickedCroppedAndUploadedShows() throws Exception {
        int uid = signIn().getUser().getId();
        LaunchActivity main = launch();
        View my = myTab(main);
        // Waiting until tv_posts leaves its placeholder ensures the signed-in tab has loaded
        // before the avatar is clicked.
        waitFor(() -> !"-".equals(text(my, R.id.tv_posts)));
        click(my, R.id.iv_avatar);
        // withText finds the album option by its label inside the dialog's decor view.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();

        // A 300 by 200 single-colour PNG in the cache dir stands for the chosen photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(main);
        // The album option started an ACTION_PICK for result from the main activity. receiveResult
        // hands back the file's URI as the pick result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ImageView avatar = (ImageView) my.findViewById(R.id.iv_avatar);
        // Both ends must finish: the server's user record points into files/upload/, and the image
        // view holds a loaded picture.
        waitFor(() -> server.store().byId("users", uid).get("avatar").getAsString().contains("files/upload/")
                && !(avatar.getDrawable() instanceof GradientDrawable)); // no longer the default avatar
    }

    /**
     * Job 6 from the main screen (BaseManagerTest covers one call and the refused refresh): the My
     * tab's authorised calls start together with an expired token; the one that loses the refresh
     * race must take the refreshed token instead of signing the user out.
     */
    @Test
    public void expiredTokenIsRefreshedForTheMyTabsCallsAtOnce() {
        String first = signIn().getUserAuth().getToken();
        // Marks the signed-in token as expired on the server before the tab makes its authorised
        // calls.
        UserApi.expireToken(server, first);
        View my = myTab(launch());
        waitFor(() -> "0".equals(text(my, R.id.tv_posts)) && !"点击登录".equals(text(my, R.id.tv_nickname)));
        assertTrue(uam().isAuth());
        // The user is still signed in but with a different token, so a refresh replaced the
        // expired one.
        assertNotEquals(first, uam().getAuthResult().getUserAuth().getToken());
    }
}
