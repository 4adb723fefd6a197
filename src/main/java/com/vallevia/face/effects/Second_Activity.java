/*
 * Runs the photo editing screen: the shared bitmap Helper_Class.bmp is shown under an overlay
 * image inside a square FrameLayout, with a sticker layer on top. The user picks one of 48
 * overlays, changes the photo's opacity and hue, mirrors it, replaces it from the gallery, and
 * adds stickers or text through other activities. Flip, hue and the gallery result all read or
 * replace the static Helper_Class.bmp, so a new picture changes what later edits start from. On
 * done, a Save AsyncTask renders the whole FrameLayout to a PNG on external storage and hands its
 * path to the preview screen. Many actions also request an interstitial ad that shows as soon as
 * it loads.
 */
package com.vallevia.face.effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vallevia.face.effects.multytouch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import sticker.StickerLayout;

public class Second_Activity extends Activity {
    /**
     * Same view as effect_image, since both are bound to R.id.imageeffect; flip and the onCreate
     * setup use this name, while opacity, hue and gallery use the other.
     */
    ImageView imageeffect;
    private FrameLayout frameLayout;
    private Display display;
    private Resources resources;
    private Context context;
    /**
     * Screen width in pixels, used as both sides of the square editing frame.
     */
    private int screenWidth;
    private int previewSize;
    private int previewHeight;
    private String imagePath;
    /**
     * Static so that the static addStickerBitmap() can add stickers without an instance. It is only
     * assigned in onCreate, so addStickerBitmap() must not run before this activity has been
     * created.
     */
    static StickerLayout stickerLayout;
    /**
     * Set to this activity in onCreate, like context; Save uses it as the context for the media
     * scan.
     */
    private Context appContext;
    private int stateFlag;
    private int pendingState;
    private int pendingFlag;
    RelativeLayout rlsave;
    ImageView mainfram, gallery, back_final;
    ImageView effect_image;
    Animation in, out;
    RelativeLayout rleffectmain;
    HorizontalScrollView listFrames;
    LinearLayout llcolor, llopacity;
    /**
     * The bitmap returned by the save before the current one; saveFrameAsPng recycles it once a
     * newer render has replaced it.
     */
    private Bitmap previousBitmap = null;
    /**
     * Drawing-cache bitmap from the latest saveFrameAsPng call, which is also that method's return
     * value.
     */
    private Bitmap cachedBitmap = null;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    String effect;
    /**
     * Request code for the gallery picker. The sticker picker uses 200, so onActivityResult can
     * tell the two results apart.
     */
    private int SELECT_FILE = 1;
    SeekBar sopacity, sbcolor;
    /**
     * Last opacity applied to the photo, from 0 to 1.
     */
    float alpha;
    Bitmap bp;
    /**
     * 0 while the unflipped Helper_Class.bmp is shown, 1 while its mirrored copy is shown; the
     * flip button toggles between the two.
     */
    int flipState = 0;
    /**
     * panelOpen is one flag shared by the color and opacity buttons. While either panel is open,
     * pressing either button closes both panels instead of switching.
     */
    int panelOpen = 0, panelMode, colorPanelMode, opacityPanelMode;
    ImageView frameThumb1, frameThumb2, frameThumb3, frameThumb4, frameThumb5, frameThumb6, frameThumb7, frameThumb8, frameThumb9, frameThumb10, frameThumb11, frameThumb12, frameThumb13, frameThumb14, frameThumb15, frameThumb16, frameThumb17, frameThumb18, frameThumb19, frameThumb20, frameThumb21, frameThumb22, frameThumb23, frameThumb24, frameThumb25, frameThumb26, frameThumb27, frameThumb28, frameThumb29, frameThumb30, frameThumb31, frameThumb32, frameThumb33, frameThumb34, frameThumb35, frameThumb36, frameThumb37, frameThumb38, frameThumb39, frameThumb40, frameThumb41, frameThumb42, frameThumb43, frameThumb44, frameThumb45, frameThumb46, frameThumb47, frameThumb48;
    ImageView flip;

    /**
     * Builds the whole screen in one pass: it sizes the frame, shows the shared photo and the
     * first overlay, sets up the sticker layer and ads, and attaches every listener. Nothing works
     * before this has run, because the static stickerLayout and all view fields are assigned here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title and fullscreen must be requested before setContentView, because the window
        // features are fixed once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_effect_activity);
        context = appContext = this;
        resources = context.getResources();
        display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();

        frameLayout = (FrameLayout) findViewById(R.id.mainframelayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // Width and height both get the screen width, so the frame is square and the saved PNG is
        // screenWidth by screenWidth pixels.
        params.width = screenWidth;
        params.height = screenWidth;
        frameLayout.setLayoutParams(params);

        // A null shared bitmap only shows a toast and does not stop the screen; the photo view
        // simply shows nothing.
        if (Helper_Class.bmp == null) {
            Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
        }

        Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.mipmap.vallevia1);

        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both sides are 0.8 times the first overlay's width, which gives a square size.
        layoutParams.width = (int) (bmp1.getWidth() * 0.8);
        layoutParams.height = (int) (bmp1.getWidth() * 0.8);
        imageeffect = (ImageView) findViewById(R.id.imageeffect);

        rlsave = (RelativeLayout) findViewById(R.id.rlsave);
        mainfram = (ImageView) findViewById(R.id.mainfram);
        effect_image = (ImageView) findViewById(R.id.imageeffect);

        gallery = (ImageView) findViewById(R.id.gallery);

        in = AnimationUtils.loadAnimation(this, R.anim.in);
        out = AnimationUtils.loadAnimation(this, R.anim.out);

        rleffectmain = (RelativeLayout) findViewById(R.id.rleffectmain);

        listFrames = (HorizontalScrollView) findViewById(R.id.listFrames);
        llcolor = (LinearLayout) findViewById(R.id.llcolor);
        llopacity = (LinearLayout) findViewById(R.id.llopacity);
        sopacity = (SeekBar) findViewById(R.id.seekBar1);
        sbcolor = (SeekBar) findViewById(R.id.sbcolor);

        back_final = (ImageView) findViewById(R.id.btnback);

        flip = (ImageView) findViewById(R.id.flip);
        // Reset to 0 every time the screen is created.
        Helper_Class.count_effect = 0;
        // Starts with the same overlay that the first thumbnail selects.
        mainfram.setImageResource(R.mipmap.vallevia1);
        // Assigning the static field here is what makes addStickerBitmap usable. A later
        // instance's onCreate replaces it.
        stickerLayout = (StickerLayout) findViewById(R.id.sticker_layout);

        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

        // The catches keep onCreate going if setting the photo or its touch listener throws,
        // including running out of memory.
        try {
            imageeffect.setImageBitmap(Helper_Class.bmp);
            imageeffect.setOnTouchListener(new MultiTouchListener());
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdView = (AdView) this.findViewById(R.id.ad_view);
        // The banner is requested only when a network is active or connecting. Otherwise GONE
        // removes it from the layout so it takes no space.
        if (isOnline()) {
            try {
                setupBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }

        back_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests an interstitial, then returns to Start_Activity. CLEAR_TOP removes
                // activities above an existing Start_Activity, and finish closes this one. Every
                // exception is swallowed, so a failure leaves the user on this screen.
                try {
                    setupInterstialAd();
                    Intent i = new Intent(getApplicationContext(), Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (IllegalStateException e1) {
                } catch (NullPointerException e2) {
                } catch (NumberFormatException e3) {
                } catch (Exception e4) {
                }
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                try {
                    // Opens a chooser for any image type. The picked image comes back through
                    // onActivityResult with request code SELECT_FILE.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            SELECT_FILE);
                } catch (Exception e) {
                }
            }

        });

        // Both calls happen before the listener is attached, so they only place the thumb at 50
        // and do not change the photo's alpha.
        sopacity.setProgress(sopacity.getMax());
        sopacity.setProgress(50);
        sopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("NewApi")

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                try {
                    // Opacity is the thumb's fraction of the bar. For example, progress 50 on a
                    // bar with max 100 gives alpha 0.5. View.setAlpha(float) needs API 11, hence
                    // the NewApi suppression.
                    alpha = (float) progress / seekBar.getMax();
                    effect_image.setAlpha(alpha);
                } catch (NullPointerException e) {

                } catch (ClassCastException e1) {

                } catch (Exception e2) {

                }
            }
        });

        sbcolor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("NewApi")
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                try {
                    // Always recolors Helper_Class.bmp, not the image currently shown, so hue
                    // changes never stack. The angle in radians is progress divided by 100; for
                    // example, progress 50 rotates by 0.5 rad, about 28.6 degrees. Each move
                    // builds a new full-size bitmap.
                    effect_image.setImageBitmap(setHue(Helper_Class.bmp, (float) progress / 100));
                } catch (NullPointerException e) {

                } catch (ClassCastException e1) {

                } catch (Exception e2) {
                }
            }
        });

// Handle Button Click event

        flip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Mirrors only when the unflipped photo is showing and a shared bitmap exists.
                // When the bitmap is null and flipState is 0, a click does nothing.
                if (flipState == 0 && Helper_Class.bmp != null) {

                    Bitmap bmap1 = Helper_Class.bmp;

                    Matrix matrix = new Matrix();
                    // A horizontal scale of -1 mirrors left to right. createBitmap applies the
                    // matrix and returns a new bitmap of the same size, with filtering turned on.
                    matrix.preScale(-1.f, 1);

                    // Create a Bitmap with the horizontal flip matrix applied to it.
                    Bitmap bOutput = Bitmap.createBitmap(bmap1, 0, 0,
                            bmap1.getWidth(), bmap1.getHeight(), matrix, true);


                    imageeffect.setImageBitmap(bOutput);
                    flipState = 1;
                } else if (flipState == 1) {

                    // Restores the unflipped original instead of mirroring again, so no second
                    // copy is built.
                    imageeffect.setImageBitmap(Helper_Class.bmp);
                    flipState = 0;
                }

            }
        });

        // Binds the 48 overlay thumbnails in the horizontal frame list.
        frameThumb1 = (ImageView) findViewById(R.id.frame1);
        frameThumb2 = (ImageView) findViewById(R.id.frame2);
        frameThumb3 = (ImageView) findViewById(R.id.frame3);
        frameThumb4 = (ImageView) findViewById(R.id.frame4);
        frameThumb5 = (ImageView) findViewById(R.id.frame5);
        frameThumb6 = (ImageView) findViewById(R.id.frame6);
        frameThumb7 = (ImageView) findViewById(R.id.frame7);
        frameThumb8 = (ImageView) findViewById(R.id.frame8);
        frameThumb9 = (ImageView) findViewById(R.id.frame9);
        frameThumb10 = (ImageView) findViewById(R.id.frame10);
        frameThumb11 = (ImageView) findViewById(R.id.frame11);
        frameThumb12 = (ImageView) findViewById(R.id.frame12);
        frameThumb13 = (ImageView) findViewById(R.id.frame13);
        frameThumb14 = (ImageView) findViewById(R.id.frame14);
        frameThumb15 = (ImageView) findViewById(R.id.frame15);
        frameThumb16 = (ImageView) findViewById(R.id.frame16);
        frameThumb17 = (ImageView) findViewById(R.id.frame17);
        frameThumb18 = (ImageView) findViewById(R.id.frame18);
        frameThumb19 = (ImageView) findViewById(R.id.frame19);
        frameThumb20 = (ImageView) findViewById(R.id.frame20);
        frameThumb21 = (ImageView) findViewById(R.id.frame21);
        frameThumb22 = (ImageView) findViewById(R.id.frame22);
        frameThumb23 = (ImageView) findViewById(R.id.frame23);
        frameThumb24 = (ImageView) findViewById(R.id.frame24);
        frameThumb25 = (ImageView) findViewById(R.id.frame25);
        frameThumb26 = (ImageView) findViewById(R.id.frame26);
        frameThumb27 = (ImageView) findViewById(R.id.frame27);
        frameThumb28 = (ImageView) findViewById(R.id.frame28);
        frameThumb29 = (ImageView) findViewById(R.id.frame29);
        frameThumb30 = (ImageView) findViewById(R.id.frame30);
        frameThumb31 = (ImageView) findViewById(R.id.frame31);
        frameThumb32 = (ImageView) findViewById(R.id.frame32);
        frameThumb33 = (ImageView) findViewById(R.id.frame33);
        frameThumb34 = (ImageView) findViewById(R.id.frame34);
        frameThumb35 = (ImageView) findViewById(R.id.frame35);
        frameThumb36 = (ImageView) findViewById(R.id.frame36);
        frameThumb37 = (ImageView) findViewById(R.id.frame37);
        frameThumb38 = (ImageView) findViewById(R.id.frame38);
        frameThumb39 = (ImageView) findViewById(R.id.frame39);
        frameThumb40 = (ImageView) findViewById(R.id.frame40);
        frameThumb41 = (ImageView) findViewById(R.id.frame41);
        frameThumb42 = (ImageView) findViewById(R.id.frame42);
        frameThumb43 = (ImageView) findViewById(R.id.frame43);
        frameThumb44 = (ImageView) findViewById(R.id.frame44);
        frameThumb45 = (ImageView) findViewById(R.id.frame45);
        frameThumb46 = (ImageView) findViewById(R.id.frame46);
        frameThumb47 = (ImageView) findViewById(R.id.frame47);
        frameThumb48 = (ImageView) findViewById(R.id.frame48);

        // Each of the 48 thumbnails swaps the overlay to its matching valleviaN image; only the
        // overlay changes, stickers and the photo stay.
        frameThumb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia1);
            }
        });
        frameThumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia2);
            }
        });
        frameThumb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia3);
            }
        });
        frameThumb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia4);
            }

        });
        frameThumb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia5);
            }
        });
        frameThumb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia6);
            }
        });
        frameThumb7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia7);
            }
        });
        frameThumb8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia8);
            }
        });
        frameThumb9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia9);
            }
        });
        frameThumb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia10);
            }
        });
        frameThumb11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia11);
            }
        });
        frameThumb12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia12);
            }
        });
        frameThumb13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia13);
            }
        });
        frameThumb14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia14);
            }
        });
        frameThumb15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia15);
            }
        });
        frameThumb16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia16);
            }
        });
        frameThumb17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia17);
            }
        });
        frameThumb18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia18);
            }
        });
        frameThumb19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia19);
            }
        });
        frameThumb20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia20);
            }
        });
        frameThumb21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia21);
            }
        });
        frameThumb22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia22);
            }
        });
        frameThumb23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia23);
            }
        });
        frameThumb24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia24);
            }
        });
        frameThumb25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia25);
            }
        });
        frameThumb26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia26);
            }
        });
        frameThumb27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia27);
            }
        });
        frameThumb28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia28);
            }
        });
        frameThumb29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia29);
            }
        });
        frameThumb30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia30);
            }
        });
        frameThumb31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia31);
            }
        });
        frameThumb32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia32);
            }
        });
        frameThumb33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia33);
            }
        });
        frameThumb34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia34);
            }
        });
        frameThumb35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia35);
            }
        });
        frameThumb36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia36);
            }
        });
        frameThumb37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia37);
            }
        });
        frameThumb38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia38);
            }
        });
        frameThumb39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia39);
            }
        });
        frameThumb40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia40);
            }
        });
        frameThumb41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia41);
            }
        });
        frameThumb42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia42);
            }
        });
        frameThumb43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia43);
            }
        });
        frameThumb44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia44);
            }
        });
        frameThumb45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia45);
            }
        });
        frameThumb46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia46);
            }
        });
        frameThumb47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia47);
            }
        });
        frameThumb48.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainfram.setImageResource(R.mipmap.vallevia48);
            }
        });
    }

    /**
     * Requests a banner ad for the view bound in onCreate; it must only run after mAdView is
     * assigned.
     */
    private void setupBannerAd() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
    }

    /**
     * Creates a fresh InterstitialAd on every call and replaces the field, so each caller starts a
     * new request. The listener shows the ad as soon as it loads, even if the user has already
     * moved on. The unit id comes from the string resource ad_id_interstitial.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(Second_Activity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_interstitial));
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
    }

    /**
     * Returns a new bitmap, the same size and config as bm, with its hue rotated by value radians
     * around the luminance axis. The weights 0.213, 0.715 and 0.072 keep brightness roughly
     * constant. The input bitmap is not modified.
     */
    public Bitmap setHue(Bitmap bm, float value) {
        // Calculate a rotation matrix
        float mat[] = new float[20];
        float cosA, sinA;
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;

        // With value 0, cosA is 1 and sinA is 0. The three color rows then reduce to 1, 0, 0 / 0,
        // 1, 0 / 0, 0, 1, an identity that leaves colors unchanged.
        cosA = (float) Math.cos(value);
        sinA = (float) Math.sin(value);

        // Red row: mat[0..3] weight the source R, G, B and A, and mat[4] is a constant offset,
        // kept at 0 here. The green and blue rows follow the same layout.
        mat[0] = lumR + cosA * (1 - lumR) + sinA * (-lumR);
        mat[1] = lumG + cosA * (-lumG) + sinA * (-lumG);
        mat[2] = lumB + cosA * (-lumB) + sinA * (1 - lumB);
        mat[3] = 0;
        mat[4] = 0;
        mat[5] = lumR + cosA * (-lumR) + sinA * (0.143f);
        mat[6] = lumG + cosA * (1 - lumG) + sinA * (0.140f);
        mat[7] = lumB + cosA * (-lumB) + sinA * (-0.283f);
        mat[8] = 0;
        mat[9] = 0;
        mat[10] = lumR + cosA * (-lumR) + sinA * (-(1 - lumR));
        mat[11] = lumG + cosA * (-lumG) + sinA * (lumG);
        mat[12] = lumB + cosA * (1 - lumB) + sinA * (lumB);
        mat[13] = 0;
        mat[14] = 0;
        // Alpha row: output alpha equals input alpha, so transparency survives the hue change.
        mat[15] = 0;
        mat[16] = 0;
        mat[17] = 0;
        mat[18] = 1;
        mat[19] = 0;

        Bitmap returnBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        Canvas c = new Canvas(returnBm);
        RectF dest = new RectF();

        // The destination rectangle matches the source size, and the null source rect means the
        // whole bitmap, so the pixels are drawn without scaling.
        dest.set(0f, 0f, bm.getWidth(), bm.getHeight());

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mat));
        c.drawBitmap(bm, null, dest, paint);

        return returnBm;
    }

    /**
     * Lets other classes add a sticker bitmap to the layer without holding this activity. It goes
     * to whichever instance last ran onCreate.
     */
    static void addStickerBitmap(Bitmap bitmap) {
        stickerLayout.addSticker(bitmap);
    }

    /**
     * Handles clicks by view id for the done, sticker, frame, text, color and opacity buttons. Ids
     * not listed fall to default and do nothing.
     */
    public void onclickhandler(View v) {
        switch (v.getId()) {
            case R.id.framedone:
                try {
                    // Done requests an interstitial, then starts Save. The render and file write
                    // run later, in Save's doInBackground.
                    setupInterstialAd();
                    stickerLayout.getPreview();
                    Save task = new Save();
                    task.execute("/sdcard/abc.jpg");
                } catch (
                        NullPointerException e
                        )

                {
                    e.printStackTrace();
                } catch (
                        ClassCastException e1
                        )

                {
                    e1.printStackTrace();
                } catch (
                        Exception e2
                        )

                {
                    e2.printStackTrace();
                }
                break;
            case R.id.bsticker:
                try {
                    setupInterstialAd();
                    Intent intent = new Intent(Second_Activity.this, StickerSelectorListActivity.class);
                    // Request code 200 tells onActivityResult to read the chosen sticker's
                    // resource id from the "res" extra.
                    startActivityForResult(intent, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivframe:
                try {
                    setupInterstialAd();
                    // Shows the overlay list and hides the effect and opacity panels. The
                    // animation starts on llopacity just before it is set to GONE.
                    listFrames.setVisibility(View.VISIBLE);
                    rleffectmain.setVisibility(View.GONE);
                    llopacity.startAnimation(in);
                    llopacity.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivtext:
                try {
                    setupInterstialAd();
                    Intent textEditorDialog = new Intent(getApplicationContext(), TextActivity.class);
                    startActivity(textEditorDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.color:
                // Opening sets the shared flag, shows the color panel with the out animation and
                // hides the frame list. A second press of either panel button runs the else branch
                // and hides both panels.
                if (panelOpen == 0) {
                    panelOpen = 1;
                    panelMode = 0;
                    colorPanelMode = 0;
                    opacityPanelMode = 0;

                    llcolor.startAnimation(out);
                    llcolor.setVisibility(View.VISIBLE);
                    listFrames.setVisibility(View.GONE);
                } else {
                    panelOpen = 0;
                    llcolor.startAnimation(in);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                }

                break;
            case R.id.ivopacity:
                // Same toggle as color, but it shows the opacity panel and also hides the color
                // panel when opening.
                if (panelOpen == 0) {
                    panelOpen = 1;
                    panelMode = 0;
                    colorPanelMode = 0;
                    opacityPanelMode = 0;

                    llopacity.startAnimation(out);
                    llopacity.setVisibility(View.VISIBLE);
                    llcolor.setVisibility(View.GONE);
                    listFrames.setVisibility(View.GONE);
                } else {
                    panelOpen = 0;
                    llopacity.startAnimation(in);
                    llopacity.setVisibility(View.GONE);
                    llcolor.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders the FrameLayout, with photo, overlay and stickers, to a PNG at path. Returns null
     * when the PNG could not be written.
     */
    public Bitmap saveFrameAsPng(FrameLayout frameLayout, String path) {
        // Builds the frame's drawing cache so everything it contains, including the photo, overlay
        // and stickers, is captured as one bitmap.
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        // The old cachedBitmap is kept in previousBitmap so it can be recycled once the new render
        // is written.
        previousBitmap = cachedBitmap;
        cachedBitmap = frameLayout.getDrawingCache();
        try {
            // Makes sure the app folder under external storage exists. If it already exists,
            // mkdirs just returns false and the write goes ahead.
            new File(Environment.getExternalStorageDirectory() + File.separator + Helper_Class.app_name + File.separator).mkdirs();
            // try-with-resources closes the stream on both success and failure. The PNG format is
            // lossless, so the quality value 100 does not change the output.
            try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                // compress returning false becomes an IOException. The catch turns it, like any
                // other failure, into a null result that Save checks.
                if (!cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("PNG not written to " + path);
                }
                fileOutputStream.flush();
            }
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the failure path, so the drawing cache is released
            // either way.
            frameLayout.destroyDrawingCache();
        }
        // Free the bitmap from the previous save if it is no longer the current one
        if (previousBitmap != null && previousBitmap != cachedBitmap && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        // Only a hint to the runtime to reclaim memory after large bitmap work; it does not change
        // the result.
        System.gc();
        return cachedBitmap;
    }

    /**
     * True when there is an active network that is connected or connecting; with no active
     * network, the first check short-circuits to false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Saves the edited frame off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread around doInBackground, and the dialog is not cancelable so the user waits for the
     * result.
     */
    private class Save extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        File outputFile;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Second_Activity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A random UUID name makes each save a new file, so earlier saves are never
            // overwritten.
            String imageName = UUID.randomUUID().toString() + ".png";
            // A null from saveFrameAsPng means the PNG was not written. Returning null here sends
            // onPostExecute down the failure branch.
            if (saveFrameAsPng(frameLayout, Environment.getExternalStorageDirectory() + "/" + Helper_Class.app_name + "/" + imageName) == null) {
                return null;
            }
            outputFile = new File(Environment.getExternalStorageDirectory() + "/" + Helper_Class.app_name + "/" + imageName);
            // Asks the media scanner to index the new file so gallery apps can find it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(appContext, new String[]{outputFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                }
            });
            // The full path is kept in a static field and also returned as the task result.
            Helper_Class.FinalImagePath = Environment.getExternalStorageDirectory() + "/" + Helper_Class.app_name + "/" + imageName;
            return Helper_Class.FinalImagePath;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before either branch, so it never stays on screen after the
            // task ends.
            progressDialog.dismiss();
            // A failed write stays on this screen.
            if (result == null) {
                Toast.makeText(Second_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success: request an interstitial, open the preview screen with CLEAR_TOP, and
            // close this editor.
            setupInterstialAd();
            Intent intent1 = new Intent(Second_Activity.this, Save_PreViewActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * The two checks are independent. Code 200 adds the picked sticker resource, with 0 when the
     * extra is missing, and SELECT_FILE loads a gallery image. Any non-OK result, such as a
     * cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 200) {
            int resourceId = data.getIntExtra("res", 0);
            stickerLayout.addSticker(resourceId);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            }
        }
    }

    /**
     * Decodes the picked image at full size through the content resolver. IOException and
     * OutOfMemoryError are only logged, leaving bm null.
     */
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(
                        getApplicationContext().getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // The shared bitmap is replaced even when bm is null, so later hue and flip actions start
        // from this result.
        Helper_Class.bmp = bm;
        effect_image.setImageBitmap(Helper_Class.bmp);
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first, then Start_Activity is opened with CLEAR_TOP and this
        // activity is finished. Any exception or out-of-memory error is swallowed.
        super.onBackPressed();
        try {
            Intent i1 = new Intent(getApplicationContext(), Start_Activity.class);
            i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i1);
            finish();


        } catch (OutOfMemoryError e) {

        } catch (NullPointerException e1) {

        } catch (Exception e2) {

        }
    }
}
