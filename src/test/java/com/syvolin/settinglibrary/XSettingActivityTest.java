/*
 * Drives the settings screen under Robolectric by clicking its rows, then checks the dialogs,
 * clipboard, toasts and started activities each click produces. setUp writes a fixed ANDROID_ID
 * before the activity is built, and the screen shows and copies that value as the user ID. The
 * nickname test points the screen at a local UserServer. The photo tests follow the avatar flow:
 * pick or take a picture, receive a crop intent, write the file the cropper would write, then
 * check the screen after a resume or a recreate.
 */
package com.syvolin.settinglibrary;

import static com.syvolin.shakealltool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import userserver.UserServer;

@RunWith(RobolectricTestRunner.class)
public class XSettingActivityTest {
    private static final String IMEI = "a1b2c3d4e5";
    private ActivityController<XSettingActivity> controller;
    private XSettingActivity activity;

    @Before
    public void setUp() {
        // Written before setup() so that the screen reads this value as the ID when it is created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, IMEI);
        controller = Robolectric.buildActivity(XSettingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles the main looper so that a dialog posted by the click is shown before the latest dialog
     * is read. If the click showed no dialog, an earlier one is returned.
     */
    private Dialog click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        // Reads from the latest dialog, so it is valid only right after the click that opened it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private String clip() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /**
     * The intrinsic width of the avatar drawable tells which image is showing: 96 before any pick.
     */
    private int logoWidth() {
        return ((ImageView) activity.findViewById(R.id.img_user_logo)).getDrawable().getIntrinsicWidth();
    }

    private int dialogImage() {
        // The resource id that the dialog's image drawable was created from, read through its
        // shadow.
        return shadowOf(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.id_ximg)).getDrawable()).getCreatedFromResId();
    }

    private void install(String pkg, IntentFilter filter) {
        // Registers a Main activity for the package with the given filter, so that intent
        // resolution finds it.
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void galleryPickIsCroppedToTheFileShownOnNextResume() throws Exception {
        assertEquals(96, logoWidth());
        // The first button of the avatar dialog picks from the gallery.
        click(R.id.img_user_logo).findViewById(R.id.id_bt01).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery result must lead straight to a crop intent, whose output file the test then
        // fills.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop writes a 400 px square there; the screen decodes it down to 200 px
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // The logo is reloaded on resume, so a pause and resume shows the cropped file.
        controller.pause().resume();
        assertEquals(200, logoWidth());
    }

    @Test
    public void cameraPhotoIsCroppedAfterTheScreenWasRecreated() throws Exception {
        // The host has no media scanner to turn the camera's file Uri into a content Uri, as a
        // phone does for apps that target Android 10 or lower.
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // The second button takes a photo into a file whose Uri is sent as EXTRA_OUTPUT.
        click(R.id.img_user_logo).findViewById(R.id.id_bt02).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File(photo.getPath()));
        // The screen is rebuilt before the result arrives, so the photo's location must survive
        // the recreate.
        activity = controller.recreate().get();
        // The result data is empty because the camera writes only to EXTRA_OUTPUT; the screen must
        // find the file on its own.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The photo's copy in the media store
        assertEquals("media", ((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getAuthority());
    }

    /** Types into the dialog's input (text given) or presses each of its buttons (text null). */
    @Test
    public void nicknameDialogChangesLabelAndReachesServer() throws Exception {
        // Port 0 lets the server pick a free port; the screen's server address is then pointed at
        // it.
        UserServer server = new UserServer(0);
        server.start();
        SettgingData.userServerUrl = server.url();
        try {
            AlertDialog dialog = (AlertDialog) click(R.id.id_nickname);
            ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("摇摇");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("摇摇", ((TextView) activity.findViewById(R.id.id_nickname)).getText().toString());
            // The upload does not finish before the click returns, so the test waits until a user
            // keyed by the ID plus "ShakeAllTool" appears.
            waitFor(() -> server.user(IMEI + "ShakeAllTool") != null);
            assertEquals("摇摇", server.user(IMEI + "ShakeAllTool").get("nickname"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void longPressCopiesTheShownId() {
        // performLongClick returns true only when a long-click listener consumed the event.
        assertTrue(activity.findViewById(R.id.id_userid).performLongClick());
        assertEquals("ID：" + IMEI, clip());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redPacketCopiesCodeThenOpensAlipayOrToasts() {
        // Confirming copies the code, shows two toasts and closes the dialog; with no launchable
        // target installed, nothing is started.
        Dialog dialog = click(R.id.id_red);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("YOUR_RED_PACKET_CODE", clip());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cptp)));
        assertEquals("您还没按照支付宝！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher activity exists for that package, the same confirm starts it.
        install("com.eg.android.AlipayGphone", launcher);
        click(R.id.id_red).findViewById(R.id.tv_sure).performClick();
        assertEquals("com.eg.android.AlipayGphone", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void dialogsOpenWithTheirTextsAndImages() {
        // Each info dialog reuses shared layout ids, so each check reads right after its own
        // click.
        click(R.id.id_defined);
        assertEquals(SettgingData.defined01, text(R.id.id_defined01));
        assertEquals(SettgingData.defined02, text(R.id.id_defined02));
        click(R.id.id_qq);
        assertEquals("QQ交流群二维码", text(R.id.tv_title));
        assertEquals(R.drawable.qq_qun, dialogImage());
        click(R.id.id_weixin);
        assertEquals("微信公众号二维码", text(R.id.tv_title));
        assertEquals(R.drawable.gon, dialogImage());
        Dialog dialog = click(R.id.id_about);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vipDialogCopiesTheBareIdAndCancels() {
        Dialog dialog = click(R.id.id_vip);
        // The shown text wraps the ID in fixed marks, but the copy button must copy the bare ID.
        assertEquals(activity.getString(R.string.cpd) + IMEI + "《《", text(R.id.id_copy));
        dialog.findViewById(R.id.id_copy).performClick();
        assertEquals(IMEI, clip());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackStartsMailOrToasts() {
        // With activity checking on, the mail intent fails when no mailto handler exists, and the
        // screen turns that failure into a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.id_question);
        assertEquals(activity.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());

        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        install("mail.app", mailto);
        click(R.id.id_question);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The subject ends with the version name, 1.0 here, and the body starts with the brand
        // line.
        assertEquals(SettgingData.questionTitle + "1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.pbb) + Build.BRAND + "\n"));
    }

    @Test
    public void shareOpensChooserAndVersionRowShowsVersion() {
        // Sharing goes through a chooser, whose wrapped intent carries the share URL as its text.
        click(R.id.id_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(SettgingData.shareAPPUrl, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The version row is an item view whose detail text holds the version.
        TextView version = activity.findViewById(R.id.id_version).findViewById(R.id.id_x_detail);
        assertEquals("当前版本：1.0", version.getText().toString());
    }

    @Test
    public void payDialogButtonsHandOverAndClose() {
        Dialog dialog = click(R.id.id_pay);
        // The pay dialog hides its first button and labels the other two; each of those closes it.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_bt01).getVisibility());
        assertEquals(activity.getString(R.string.wc), text(R.id.id_bt02));
        assertEquals(activity.getString(R.string.wcp), text(R.id.id_bt03));
        dialog.findViewById(R.id.id_bt02).performClick();
        assertFalse(dialog.isShowing());
        dialog = click(R.id.id_pay);
        dialog.findViewById(R.id.id_bt03).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitClosesTheScreen() {
        click(R.id.id_exit);
        assertTrue(activity.isFinishing());
    }
}
