/*
 * Shows the finished image and sends its saved file to other apps. onCreate requests a native ad
 * and then binds the views. The preview comes from the static FaceTrackerActivity.finalBitmap.
 * Each share tap builds an ACTION_SEND intent whose stream is a file URI made from
 * FaceTrackerActivity.urlForShare, so both statics must be set before this screen is used. The
 * home button and the back button both restart WelcomeScreen in a fresh task.
 */
package com.evrifen.instabeauty.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrifen.instabeauty.AppConstant;
import com.evrifen.instabeauty.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * All views are bound once in bindView. The five buttons among them all route their clicks
     * through this activity's onClick.
     */
    private ImageView ivHomeIcon, iv_whatsapp, iv_facebook, iv_instagram, iv_Share_More, iv_Show_Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The ad request needs only the layout set on the line above, so it can run before the
        // other views are bound.
        ShowGoogleNative();
        bindView();
    }

    private void bindView() {
        ivHomeIcon = (ImageView) findViewById(R.id.ivHomeIcon);
        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        iv_Show_Image = (ImageView) findViewById(R.id.iv_Show_Image);
        // Reads the shared static bitmap directly. If it is null, the preview simply stays empty.
        iv_Show_Image.setImageBitmap(FaceTrackerActivity.finalBitmap);
        iv_whatsapp.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_Share_More.setOnClickListener(this);
        ivHomeIcon.setOnClickListener(this);

    }

    private void ShowGoogleNative() {
        NativeExpressAdView gnview = (NativeExpressAdView) findViewById(R.id.adView1);
        AdRequest request = new AdRequest.Builder().build();
        gnview.loadAd(request);
    }

    @Override
    public void onClick(View v) {
        // The send intent is built on every click, including the home click, so urlForShare must
        // be non-null even then. new File(null) throws a NullPointerException.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, AppConstant.app_name + " Create By : " + AppConstant.package_name);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(FaceTrackerActivity.urlForShare)));
        switch (v.getId()) {
            case R.id.ivHomeIcon:
                Intent homeIntent = new Intent(this, WelcomeScreen.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task before
                // WelcomeScreen starts, so pressing back from home cannot return to the editing
                // screens.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.iv_whatsapp:
                // setPackage limits the intent to one app. If that app is not installed,
                // startActivity throws ActivityNotFoundException, which the catch turns into a
                // toast.
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                // Unlike the three buttons above, no package is set here, so the system chooser
                // lists every app that handles the send intent.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed finishes this activity, a fresh WelcomeScreen task replaces
        // the back stack, just as the home button does.
        Intent intent = new Intent(this, WelcomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
