/*
 * Lets the user place star stickers over the edited face image, then flattens, trims and saves the
 * result before opening the share screen. Each tap in a list of eight star drawables adds a
 * StickerImageView with a random positive id to the frame container. Those ids are recorded so
 * removeBorder can hide the controls of every sticker before capture or when the background is
 * tapped. Saving draws the container into a bitmap, crops away transparent margins and writes a
 * JPEG to external storage. It then stores the bitmap and its path in FaceTrackerActivity's
 * statics for ShareActivity. A Facebook interstitial is loaded at creation and shown after the
 * share screen starts.
 */
package com.evrifen.instabeauty.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrifen.instabeauty.Adapter.CollageAdapter2;
import com.evrifen.instabeauty.HorizontalListView;
import com.evrifen.instabeauty.R;
import com.evrifen.instabeauty.stickerview.StickerImageView;
import com.evrifen.instabeauty.stickerview.StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class StarActivity extends AppCompatActivity implements View.OnClickListener {
    private HorizontalListView hlv_Star;
    private ArrayList<Integer> starList;
    private CollageAdapter2 collageAdapter;
    private ImageView iv_Img, back, save;
    private FrameLayout frm_container;
    private StickerImageView sticker;
    /**
     * view_id is the view id of the newest sticker, and stickerId is its drawable resource.
     */
    private int view_id, stickerId;
    /**
     * A sticker calls this when it is touched. It hides the controls of every sticker this screen
     * has recorded.
     */
    private StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {

        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    /**
     * Ids of every sticker added, in the order they were added. removeBorder looks each one up in
     * frm_container.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        // The interstitial starts loading here. showFBInterestial shows it only if loading has
        // finished by the time the user saves.
        LoadFBInterestial();
        bindView();
    }

    private void bindView() {
        frm_container = (FrameLayout) findViewById(R.id.frm_container);
        frm_container.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.iv_Back);
        back.setOnClickListener(this);
        save = (ImageView) findViewById(R.id.iv_Save);
        save.setOnClickListener(this);
        iv_Img = (ImageView) findViewById(R.id.iv_Img);
        iv_Img.setImageBitmap(FaceTrackerActivity.finalBitmap);
        hlv_Star = (HorizontalListView) findViewById(R.id.hlv_Star);
        setStarList();
    }

    private void setStarList() {
        setArraylistForStar();
        collageAdapter = new CollageAdapter2(this, starList);
        hlv_Star.setAdapter(collageAdapter);
        hlv_Star.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every tap creates a new sticker, so the same star can be placed many times.
                sticker = new StickerImageView(getApplicationContext(), onTouchSticker);
                stickerId = starList.get(position);
                sticker.setImageResource(stickerId);
                Random r = new Random();
                view_id = r.nextInt();
                // make the random view id positive
                if (view_id < 0) {
                    // Negates the value. For example, -7 - 2 * (-7) = 7.
                    view_id = view_id - 2 * view_id;
                }
                sticker.setId(view_id);
                // Recorded so that removeBorder can reach this sticker later.
                stickerviewId.add(view_id);

                // Clicking a sticker shows its own controls again after they have been hidden.
                sticker.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ((StickerImageView) v).setControlItemsHidden(false);

                    }
                });

                frm_container.addView(sticker);
                // The new sticker's id was recorded above, so this call hides the controls on all
                // tracked stickers, the new one included.
                removeBorder();
            }
        });
    }

    private void setArraylistForStar() {
        starList = new ArrayList<>();
        starList.add(R.drawable.s1);
        starList.add(R.drawable.s2);
        starList.add(R.drawable.s3);
        starList.add(R.drawable.s4);
        starList.add(R.drawable.s5);
        starList.add(R.drawable.s6);
        starList.add(R.drawable.s7);
        starList.add(R.drawable.s8);

    }

    /**
     * Looks up each recorded id inside frm_container and hides that view's controls if it is a
     * StickerImageView. An id with no matching view gives null, which the instanceof check skips.
     */
    public void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View stickerImageView = frm_container
                    .findViewById(stickerviewId.get(i));
            if (stickerImageView instanceof StickerImageView)
                ((StickerImageView) stickerImageView)
                        .setControlItemsHidden(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.iv_Save:
                // Controls are hidden before capture so that they do not appear in the saved
                // image.
                removeBorder();
                create_Save_Image();
                break;
            case R.id.frm_container:
                removeBorder();
                break;
        }

    }

    /**
     * ShareActivity reads finalBitmap when it is created and urlForShare when a share button is
     * tapped, so both are set before it starts. It starts only once the image is saved.
     */
    private void create_Save_Image() {
        // The flattened bitmap replaces the shared static, so ShareActivity previews the stickered
        // version rather than the original image.
        FaceTrackerActivity.finalBitmap = getMainFrameBitmap(frm_container);
        if (!saveImage(FaceTrackerActivity.finalBitmap))
            return;
        Intent shareIntent = new Intent(this, ShareActivity.class);
        startActivity(shareIntent);
        showFBInterestial();
    }
    /**
     * After each show, this field is replaced by a new instance.
     */
    InterstitialAd interstitialAd;

    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        // The result of this load is checked later through isAdLoaded, not in the callbacks above.
        interstitialAd.loadAd();
    }

    private void showFBInterestial() {
        // Show the ad if it's ready
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // A new interstitial is created and loaded to replace the one just shown, ready for
            // the next save.
            LoadFBInterestial();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into an "Insta Beauty" folder on external storage,
     * named yyyyMMdd_HHmmss.jpeg from the current time. Two saves in the same second target the
     * same name, and the second overwrites the first. On success it publishes the absolute path,
     * asks the media scanner to index the file, shows a toast and returns true. Any exception
     * shows a failure toast and returns false.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();

        File cachePath = new File(root.getAbsolutePath() + "/Insta Beauty");
        // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
        // below throws and the method returns false.
        cachePath.mkdirs();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = timeStamp + ".jpeg";

        File file = new File(cachePath, imageFileName);

        file.renameTo(file);
        String fileUri = "file://" + root.getAbsolutePath() + "/Insta Beauty/" + imageFileName;
        String absolutePath = root.getAbsolutePath() + "/Insta Beauty/" + imageFileName;
        Log.d("cache uri=", fileUri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closes the stream even when compress or flush throws. That exception still
                // reaches the outer catch.
                fos.close();
            }
            // Set only after the write has completed, so a failed save leaves the previous
            // urlForShare in place.
            FaceTrackerActivity.urlForShare = absolutePath;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(), "Image is Saved", Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image is not Saved", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    // Captures the frame and trims the transparent border around its content
    private Bitmap getMainFrameBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off, because disabling the cache
        // destroys the cached bitmap.
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            bmp.setConfig(Bitmap.Config.ARGB_8888);


        view.setDrawingCacheEnabled(false);

        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int smallX = 0, largeX = imgWidth, smallY = 0, largeY = imgHeight;
        // Each margin starts at the full width or height and only shrinks, keeping the smallest
        // distance from any opaque pixel to its edge. smallX and smallY are 0, so left and top are
        // simply the column and row of a pixel.
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;

        // Scans every pixel column by column, so the cost is width × height getPixel calls.
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    if ((i - smallX) < left)
                        left = (i - smallX);
                    // right and bottom are measured from the far edge. An opaque pixel at column
                    // 150 in a frame 200 wide gives right = 49 if no opaque pixel lies further
                    // right.
                    if ((largeX - i - 1) < right)
                        right = (largeX - i - 1);
                    if ((j - smallY) < top)
                        top = (j - smallY);
                    if ((largeY - j - 1) < bottom)
                        bottom = (largeY - j - 1);
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        // Crops by the computed margins. For example, width 200 with left 30 and right 49 gives
        // 200 - 30 - 49 = 121.
        return Bitmap.createBitmap(bmp, left, top, imgWidth - left - right, imgHeight - top - bottom);
    }

}
