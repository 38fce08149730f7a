/*
 * Checks the identity verification screen: the status each seeded user gets from the server, which
 * taps open the number dialog and the photo sheet, how a picked album or camera photo is shrunk
 * for display, and that submitting needs both a number and a photo. open() logs in and waits for
 * the status text, and tap() clicks and runs the looper so toasts and dialogs appear. enterNumber
 * and pickPhoto drive the dialog and the sheet.
 */
package com.hh85.hezuke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh85.hezuke.activity.RenzhenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RenzhenActivityTest extends AppTestCase {

    private static RenzhenActivity open(String uid, final String status) throws Exception {
        login(uid);
        final RenzhenActivity activity = Robolectric.setupActivity(RenzhenActivity.class);
        // Below R Android has its media scanner turn the camera's file into a content URI; Robolectric has none.
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // The status arrives asynchronously. Waiting for the exact text also confirms which user
        // was served.
        waitFor(() -> status.equals(text(activity, R.id.renzheng)));
        return activity;
    }

    private static String tap(RenzhenActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest toast, which may be left over from an earlier tap, so a repeated
        // check needs a reset first.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Enters the number in the number dialog and returns what the number field then shows. */
    private static String enterNumber(RenzhenActivity activity, String number) {
        tap(activity, R.id.sfz);
        // The dialog's custom view holds the input field as its first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(number);
        // Confirming with the positive button copies the entry into the number field, which is
        // read back afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity, R.id.sfz);
    }

    /** Picks a 1600x1200 photo from the sheet (0 album, 1 camera); returns the width the photo shows in. */
    private static int pickPhoto(RenzhenActivity activity, int index) throws Exception {
        tap(activity, R.id.sfzimg);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Item 0 is the album, and the test writes the file into the cache. Item 1 is the camera,
        // and the file goes to the path the request put in EXTRA_OUTPUT.
        final File file = index == 0 ? new File(activity.getCacheDir(), "album.png")
                : new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Intent data = new Intent().setData(Uri.parse("content://album/7"));
        // The resolver answers the returned URI with a cursor whose DATA column is the file path,
        // so the activity can turn the album URI into a file.
        shadowOf(activity.getContentResolver()).setCursor(data.getData(), new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return column.equals(MediaStore.Images.Media.DATA) ? 0 : -1; }
            public String getString(int column) { return file.getPath(); }
            public void close() { }
        });
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 1600x1200 file is written after the request and before the result, when a real
            // picker would have produced it.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request, RenzhenActivity.RESULT_OK, data);
        // Reads the shown bitmap's width: 800 shown from a 1600-wide source shows the photo was
        // scaled down.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.sfzimg)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void statusesFromTheServerAndWhichTapsOpenTheNumberDialogAndPhotoSheet() throws Exception {
        // User 1 is verified: the number field shows a fixed text, save is hidden, and tapping the
        // number or the photo opens no dialog.
        RenzhenActivity verified = open("1", "已认证");
        assertEquals("验证通过", text(verified, R.id.sfz));
        assertEquals(ViewGroup.GONE, verified.findViewById(R.id.save).getVisibility());
        tap(verified, R.id.sfz);
        tap(verified, R.id.sfzimg);
        assertNull(ShadowDialog.getLatestDialog());

        // The hint is what tells an unverified user apart from one whose verification failed.
        assertEquals("点击输入", ((TextView) open("2", "未认证").findViewById(R.id.sfz)).getHint());
        RenzhenActivity failed = open("3", "认证失败");
        assertEquals("重新输入", ((TextView) failed.findViewById(R.id.sfz)).getHint());
        // An empty entry leaves the field empty, while a full number shows as typed.
        assertEquals("", enterNumber(failed, ""));
        assertEquals("110101199001011234", enterNumber(failed, "110101199001011234"));
    }

    @Test
    public void albumOrCameraPhotoIsCompressedAndShownAndSubmitNeedsNumberAndPhoto() throws Exception {
        RenzhenActivity album = open("2", "未认证");
        assertEquals(800, pickPhoto(album, 0));
        // The album source stays at full size, so only the displayed copy was shrunk.
        assertEquals(1600, BitmapFactory.decodeFile(album.getCacheDir() + "/album.png").getWidth());
        final RenzhenActivity activity = open("2", "未认证");
        // With nothing entered yet, save gives the toast asking for both the number and the photo.
        assertEquals("请输入身份证号码和照片", tap(activity, R.id.save));
        assertEquals(800, pickPhoto(activity, 1));
        // The reset makes the next assertion see a new toast, not the earlier one.
        ShadowToast.reset();
        // A photo alone is still not enough to submit.
        assertEquals("请输入身份证号码和照片", tap(activity, R.id.save));
        enterNumber(activity, "110101199001011234");
        tap(activity, R.id.save);
        // After a valid submit, the status changes to the review text and save is hidden.
        waitFor(() -> "审核中".equals(text(activity, R.id.renzheng)));
        assertEquals("提交认证成功 等待审核！", ShadowToast.getTextOfLatestToast());
        assertEquals(ViewGroup.GONE, activity.findViewById(R.id.save).getVisibility());
    }
}
