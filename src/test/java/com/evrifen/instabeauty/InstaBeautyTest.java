/*
 * Drives the app as a user would, through a helper chain: welcome, then faceTracker, star and
 * share. Each helper clicks the real button and builds the next screen from the intent the
 * previous one started, so every test starts again from the launcher. The static
 * FaceTrackerActivity.finalBitmap and urlForShare carry the image between screens and between
 * tests. Tests that assert on them either set them first or check a value this run produced.
 */
package com.evrifen.instabeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrifen.instabeauty.Activity.FaceTrackerActivity;
import com.evrifen.instabeauty.Activity.ShareActivity;
import com.evrifen.instabeauty.Activity.StarActivity;
import com.evrifen.instabeauty.Activity.WelcomeScreen;
import com.evrifen.instabeauty.stickerview.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the app from its launcher through each screen, as the app itself joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaBeautyTest {

    /**
     * Checks the started intent's target class and then builds the activity from that same intent,
     * so any extras and flags the app sent reach the next screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static WelcomeScreen welcome() {
        // Resolves the launcher through the package manager, which pins WelcomeScreen as the
        // manifest's launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evrifen.instabeauty");
        assertEquals(WelcomeScreen.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeScreen.class, launch).setup().visible().get();
    }

    /** Opens the face screen from the welcome screen and answers its camera request. */
    private static FaceTrackerActivity faceTracker(int resultCode, Intent photo) {
        WelcomeScreen welcome = welcome();
        welcome.findViewById(R.id.btn_Start).performClick();
        FaceTrackerActivity face = next(welcome, FaceTrackerActivity.class);
        // FaceTrackerActivity asks for the camera in onCreate, so this for-result intent is
        // already pending when the helper reads it.
        Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // receiveResult calls the activity's onActivityResult with this code and intent, standing
        // in for the camera app's reply.
        shadowOf(face).receiveResult(camera, resultCode, photo);
        return face;
    }

    private static Bitmap photo() {
        // A solid opaque 60 by 80 bitmap: any non-empty photo will do.
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 190, 160));
        return photo;
    }

    private static StarActivity star() {
        // The photo goes under "data", the key FaceTrackerActivity reads from the result extras.
        FaceTrackerActivity face = faceTracker(Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        face.findViewById(R.id.btn_Done).performClick();
        return next(face, StarActivity.class);
    }

    private static ShareActivity share() {
        StarActivity star = star();
        star.findViewById(R.id.iv_Save).performClick();
        return next(star, ShareActivity.class);
    }

    private static void tap(View view, float x, float y, float toX, float toY) {
        // Running pending main-looper work first lets layout finish, so the sticker has a size
        // before touches reach it.
        shadowOf(Looper.getMainLooper()).idle();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is sent only when the end point differs, so equal points stay below the touch
        // slop and the up becomes a click. StickerView measures by raw coordinates, so a drag
        // moves the sticker by (toX - x, toY - y).
        if (x != toX || y != toY)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** A sticker's children: its border, its image, its delete control. */
    private static boolean controlsShown(View sticker) {
        ViewGroup group = (ViewGroup) sticker;
        // Indices follow StickerView's build order: 0 is the border, 1 the main view, 2 the delete
        // control.
        return group.getChildAt(0).getVisibility() == View.VISIBLE && group.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    private static int drawableOf(View sticker) {
        // Robolectric's drawable shadow records the resource id the drawable was made from, which
        // tells which effect a sticker shows.
        return shadowOf(((ImageView) ((ViewGroup) sticker).getChildAt(1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void welcomeIsTheLauncherAndStartOpensTheFaceScreen() {
        WelcomeScreen welcome = welcome();
        welcome.findViewById(R.id.btn_Start).performClick();
        assertEquals(FaceTrackerActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceScreenShowsTheCameraPhotoOrClosesWithoutOne() {
        Bitmap photo = photo();
        FaceTrackerActivity face = faceTracker(Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // assertSame proves the camera's bitmap object itself is displayed, not a copy.
        assertSame(photo, ((BitmapDrawable) ((ImageView) face.findViewById(R.id.iv_Img)).getDrawable()).getBitmap());
        assertFalse(face.isFinishing());

        // A cancel with no intent must finish the new face screen.
        assertTrue(faceTracker(Activity.RESULT_CANCELED, null).isFinishing());
    }

    @Test
    public void makeupMenusPutTheirEffectOnThePhotoAndALaterChoiceReplacesIt() {
        FaceTrackerActivity face = faceTracker(Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        int[][] arrays = {Utils.STICKER_EYE_LASHES_ARRAY, Utils.STICKER_LIPSTICK_ARRAY, Utils.STICKER_CHEEK_ARRAY};
        int[] menus = {R.id.ll_Eye, R.id.ll_Lips, R.id.ll_Cheek};
        FrameLayout frame = face.findViewById(R.id.frm_container);
        for (int m = 0; m < menus.length; m++) {
            LinearLayout menu = face.findViewById(menus[m]);
            // Each menu has one child per array entry, and each child's id is that entry's
            // drawable id.
            assertEquals(arrays[m].length, menu.getChildCount());
            for (int i = 0; i < arrays[m].length; i++)
                assertEquals(arrays[m][i], menu.getChildAt(i).getId());
            menu.getChildAt(1).performClick();
            // A new sticker is added last, so it is the frame's last child.
            View sticker = frame.getChildAt(frame.getChildCount() - 1);
            assertTrue(sticker instanceof StickerImageView);
            assertEquals(arrays[m][1], drawableOf(sticker));
            assertFalse(controlsShown(sticker));
        }
        // Four children: the one child the frame already had, plus one sticker per kind.
        assertEquals(4, frame.getChildCount());

        LinearLayout lips = face.findViewById(R.id.ll_Lips);
        // A second lipstick choice reuses the lipstick sticker, which was added second and so sits
        // at index 2: the count stays 4 and the drawable becomes entry 5.
        lips.getChildAt(5).performClick();
        assertEquals(4, frame.getChildCount());
        assertEquals(Utils.STICKER_LIPSTICK_ARRAY[5], drawableOf(frame.getChildAt(2)));
    }

    @Test
    public void doneSavesThePngAndOpensTheStarScreenWithIt() {
        // Cleared first, so the path checked below must come from this run's Done save.
        FaceTrackerActivity.urlForShare = null;
        StarActivity star = star();
        assertNotNull(FaceTrackerActivity.finalBitmap);
        File png = new File(FaceTrackerActivity.urlForShare);
        // Done writes a PNG into the "Insta Beauty" folder under external storage and records its
        // path in urlForShare.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Insta Beauty"), png.getParentFile());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
        assertSame(FaceTrackerActivity.finalBitmap, ((BitmapDrawable) ((ImageView) star.findViewById(R.id.iv_Img)).getDrawable()).getBitmap());
    }

    @Test
    public void starsBecomeStickersThatShowTheirControlsMoveAndDelete() {
        StarActivity star = star();
        // The HorizontalListView's only child is its row, which holds one view per star.
        ViewGroup stars = (ViewGroup) ((ViewGroup) star.findViewById(R.id.hlv_Star)).getChildAt(0);
        assertEquals(8, stars.getChildCount());
        FrameLayout frame = star.findViewById(R.id.frm_container);
        stars.getChildAt(0).performClick();
        stars.getChildAt(7).performClick();
        // The frame's own child plus the two new star stickers.
        assertEquals(3, frame.getChildCount());
        View first = frame.getChildAt(1), second = frame.getChildAt(2);
        assertEquals(R.drawable.s1, drawableOf(first));
        assertEquals(R.drawable.s8, drawableOf(second));
        assertFalse(controlsShown(first) || controlsShown(second));

        // A tap with no move is a click, which shows the controls on the tapped sticker only.
        tap(first, 50, 50, 50, 50);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        // A click on the frame hides the controls again.
        star.findViewById(R.id.frm_container).performClick();
        assertFalse(controlsShown(first));

        // Dragging from (50, 50) to (110, 90) moves the sticker by 60 and 40; a drag is not a
        // click, so the controls stay hidden.
        tap(second, 50, 50, 110, 90);
        assertEquals(60f, second.getTranslationX(), 0f);
        assertEquals(40f, second.getTranslationY(), 0f);
        assertFalse(controlsShown(second));

        // A tap shows the controls, then the delete control (child 2) removes the second sticker,
        // leaving the first at index 1.
        tap(second, 50, 50, 50, 50);
        ((ViewGroup) second).getChildAt(2).performClick();
        assertEquals(2, frame.getChildCount());
        assertSame(first, frame.getChildAt(1));
    }

    @Test
    public void saveWritesTheTrimmedJpegAndOpensTheShareScreen() {
        // share() reaches the share screen through the star screen's Save, which writes a .jpeg,
        // shows a toast and broadcasts a media scan for the file.
        ShareActivity share = share();
        File jpeg = new File(FaceTrackerActivity.urlForShare);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Insta Beauty"), jpeg.getParentFile());
        assertTrue(jpeg.getName().endsWith(".jpeg") && jpeg.length() > 0);
        assertEquals("Image is Saved", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(Uri.fromFile(jpeg), broadcasts.get(broadcasts.size() - 1).getData());
        // The share screen shows the same finalBitmap object that the save used.
        assertSame(FaceTrackerActivity.finalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_Show_Image)).getDrawable()).getBitmap());
    }

    @Test
    public void saveTrimsExactlyToTheContentAndBackCloses() {
        StarActivity first = star();
        FrameLayout frame = first.findViewById(R.id.frm_container);
        // A frame-sized image with opaque content in columns 30-150 and rows 20-99 only.
        Bitmap content = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Columns 30 to 150 inclusive give a width of 121, and rows 20 to 99 a height of 80. The
        // trimmed size asserted below must match these exactly.
        for (int x = 30; x <= 150; x++)
            for (int y = 20; y < 100; y++)
                content.setPixel(x, y, Color.BLUE);
        // Set before building the star screen, which is made here with no intent and shows this
        // bitmap.
        FaceTrackerActivity.finalBitmap = content;
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().visible().get();
        star.findViewById(R.id.iv_Save).performClick();
        assertEquals(121, FaceTrackerActivity.finalBitmap.getWidth());
        assertEquals(80, FaceTrackerActivity.finalBitmap.getHeight());

        star.findViewById(R.id.iv_Back).performClick();
        assertTrue(star.isFinishing());
    }

    @Test
    public void shareSendsTheImageToAnInstalledAppOrSaysItIsMissing() {
        ShareActivity share = share();
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        // A made-up activity is registered for ACTION_SEND with image types; checkActivities(true)
        // makes starts check that a matching activity exists.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The shared text joins the app name and package name from AppConstant.
        assertEquals(AppConstant.app_name + " Create By : " + AppConstant.package_name, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(FaceTrackerActivity.urlForShare)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cleared so the null check below sees only what the second button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        share.findViewById(R.id.iv_facebook).performClick();
        // No activity is registered for the second button's target, so the screen shows a toast
        // and starts nothing.
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void moreOpensTheChooser() {
        ShareActivity share = share();
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps a plain ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void homeIconAndBackOpenTheWelcomeScreenOnAClearedTask() {
        // The mask keeps only these two flag bits, so other flags on the intent don't affect the
        // check.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        ShareActivity share = share();
        share.findViewById(R.id.ivHomeIcon).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(WelcomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(cleared, home.getFlags() & cleared);
        assertTrue(share.isFinishing());

        share = share();
        // Back must behave like the home icon: welcome screen on a cleared task, and this screen
        // finishing.
        share.onBackPressed();
        Intent back = shadowOf(share).getNextStartedActivity();
        assertEquals(WelcomeScreen.class.getName(), back.getComponent().getClassName());
        assertEquals(cleared, back.getFlags() & cleared);
        assertTrue(share.isFinishing());
    }

    @Test
    public void menuLoadersReplaceTheItemsAndReportToTheirOwnCallback() {
        final List<String> calls = new ArrayList<>();
        EffectSelectListener listener = new EffectSelectListener() {
            public void onStickerSelect(int resourceId) {
                calls.add("sticker " + resourceId);
            }

            public void onLipstickSelect(int resourceId) {
                calls.add("lipstick " + resourceId);
            }

            public void onCheekSelect(int resourceId) {
                calls.add("cheek " + resourceId);
            }
        };
        LinearLayout menu = new LinearLayout(RuntimeEnvironment.getApplication());
        int[] items = {R.drawable.s2, R.drawable.s1};
        UtilUIEffectMenu.loadEffects(RuntimeEnvironment.getApplication(), menu, listener, Utils.STICKER_CHEEK_ARRAY);
        // Loading into the same menu a second time replaces the earlier items, so the count is 2,
        // not the cheek array's length plus 2.
        UtilUIEffectMenu.loadEffects(RuntimeEnvironment.getApplication(), menu, listener, items);
        assertEquals(2, menu.getChildCount());
        // Item 1 is s1, reported through onStickerSelect because loadEffects filled the menu.
        menu.getChildAt(1).performClick();
        UtilUIEffectMenu.loadEffectsLipstick(RuntimeEnvironment.getApplication(), menu, listener, items);
        menu.getChildAt(0).performClick();
        UtilUIEffectMenu.loadEffectsCheek(RuntimeEnvironment.getApplication(), menu, listener, items);
        assertEquals(2, menu.getChildCount());
        menu.getChildAt(1).performClick();
        // Each loader reports only through its own callback, in click order.
        assertEquals(List.of("sticker " + R.drawable.s1, "lipstick " + R.drawable.s2, "cheek " + R.drawable.s1), calls);
    }

    @Test
    public void savesFailAndKeepTheSharePathWhenTheFileCannotBeOpened() throws Exception {
        // Seeded so the test can show that a failed save leaves the path untouched.
        FaceTrackerActivity.urlForShare = "earlier.png";
        File folder = new File(Environment.getExternalStorageDirectory(), "Insta Beauty");
        folder.getParentFile().mkdirs();
        // A plain file now sits where the save folder goes, so saving cannot open its output;
        // createNewFile returns true only if nothing was there before.
        assertTrue(folder.createNewFile());
        // saveImage reports the failure as false and keeps the earlier share path.
        assertFalse(Utils.saveImage(photo(), 60, 80, "face"));
        assertEquals("earlier.png", FaceTrackerActivity.urlForShare);

        FaceTrackerActivity.finalBitmap = photo();
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().visible().get();
        star.findViewById(R.id.iv_Save).performClick();
        assertEquals("earlier.png", FaceTrackerActivity.urlForShare);
        // A failed Save from the star screen starts nothing and shows the not-saved toast.
        assertEquals(null, shadowOf(star).getNextStartedActivity());
        assertEquals("Image is not Saved", ShadowToast.getTextOfLatestToast());
    }
}
