/*
 * Lets the user type text and style a live preview of it with letter spacing, size, a shadow, a
 * font, a preset or picked color, or a bitmap shader pattern, then renders that preview into a
 * bitmap and hands it to Second_Activity as a sticker. onCreate binds every view and attaches
 * listeners that write straight into TxtPreview. The shadow listeners share four fields (blur
 * radius, x offset, y offset and color), so each change reapplies the whole shadow layer from all
 * four. Four tab buttons choose which tool panel is visible, and ShaderCategory records which of
 * three image arrays the shader grid shows, so a grid click indexes the matching array. The Done
 * menu item captures the preview and finishes, while Back and Up return to Second_Activity without
 * a sticker.
 */
package com.vallevia.face.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds the editing state for one text sticker; the view fields are bound in onCreate and then
 * read by its anonymous listeners and inner classes.
 */
public class TextActivity extends AppCompatActivity
{

    /**
     * Twelve shader patterns for category 0; a shader grid position indexes this array directly,
     * so the grid and this array must keep the same order and length.
     */
    public static int[] candyImages = {
            R.mipmap.g1,
            R.mipmap.g2,
            R.mipmap.g3,
            R.mipmap.g4,
            R.mipmap.g5,
            R.mipmap.g6,
            R.mipmap.g7,
            R.mipmap.g8,
            R.mipmap.g9,
            R.mipmap.g10,
            R.mipmap.g11,
            R.mipmap.g12};
    /**
     * Patterns for category 1, indexed by shader grid position the same way as candyImages.
     */
    public static int[] metalImages = {
            R.mipmap.g13,
            R.mipmap.g14,
            R.mipmap.g15,
            R.mipmap.g16,
            R.mipmap.g17,
            R.mipmap.g18,
            R.mipmap.g19,
            R.mipmap.g20,
            R.mipmap.g21,
            R.mipmap.g22,
            R.mipmap.g23,
            R.mipmap.g24};
    /**
     * Patterns for category 2, indexed by shader grid position the same way as candyImages.
     */
    public static int[] textImages = {
            R.mipmap.g25,
            R.mipmap.g26,
            R.mipmap.g27,
            R.mipmap.g28,
            R.mipmap.g29,
            R.mipmap.g30,
            R.mipmap.g31,
            R.mipmap.g32,
            R.mipmap.g33,
            R.mipmap.g34,
            R.mipmap.g35,
            R.mipmap.g36};
    public static BitmapDrawable previewBackground;
    EditText TxtContent;
    /**
     * Spacing and size write to the preview directly, while blur and the two offsets update the
     * shared shadow fields before reapplying the shadow.
     */
    SeekBar SpacingSeekbar, SizeSeekbar, BlurSeekbar, XOffsetSeekbar, YOffsetSeekbar;
    GridView gridview_color, gridview_shader, lstFonts1;
    /**
     * Panel shown by the Format tab; the four tab handlers keep just one of it, lstFonts1,
     * gridview_color and shader_layout visible at a time.
     */
    ScrollView FontFormate;
    TextView BtnFormat, BtnFonts, BtnShader, BtnColor;
    RelativeLayout layout;
    Button Candy, Metal, Text;
    LinearLayout shader_layout;
    /**
     * The styled preview whose paint, typeface, color and shadow are exactly what Done captures
     * into the sticker bitmap.
     */
    private LetterSpacingTextView TxtPreview;
    private LinearLayout Shadowcolor;
    private InterstitialAd interstitial;
    private View root;
    /**
     * Last decoded pattern, kept in a field because the BitmapShader set on the preview paint
     * draws from it.
     */
    private Bitmap shaderBitmap;
    private Context context;
    /**
     * Replaced with a new adapter each time a category button is pressed.
     */
    private ShaderGridAdapter shaderAdapter;
    /**
     * A shadow drawn before any color is picked is white.
     */
    private int shadowColor = Color.WHITE;
    /**
     * Also white, so the shadow color picker always opens on white. The picked color is stored in
     * shadowColor, never here.
     */
    private int shadowPickerInitialColor = Color.WHITE;
    /**
     * Font asset file names; a font grid position n loads entry n, both in FontAdapter and
     * FontClickListener.
     */
    private final String[] FontStyle = {
            "creative1.otf", "creative2.ttf", "creative3.ttf", "creative4.TTF", "creative5.ttf",
            "creative6.ttf", "creative7.ttf", "creative8.ttf", "creative9.ttf", "creative10.TTF",
            "creative11.ttf", "creative12.ttf", "creative13.ttf", "creative14.TTF", "creative15.ttf",
            "creative16.otf",
    };
    /**
     * Nine cell images for the color grid; the first eight pair by position with ColorCode, and
     * index 8 is the cell that opens the custom picker.
     */
    private final int[] ColorImage = {
            R.mipmap.color1, R.mipmap.color2, R.mipmap.color3, R.mipmap.color4, R.mipmap.color5, R.mipmap.color6, R.mipmap.color7, R.mipmap.color8, R.mipmap.color
    };
    /**
     * Rebuilt by AdsCall each time it runs.
     */
    AdRequest adRequest;
    /**
     * The offsets and blur radius start at 0 until their seekbars move, so a shadow color picked
     * first is applied with radius 0, which Paint.setShadowLayer treats as removing the shadow.
     */
    int shadowOffsetX;
    int shadowOffsetY;
    /**
     * 0 = candy, 1 = metal, 2 = text; set by the category buttons and read by the shader grid
     * click. It starts at 0 to match the candy adapter installed in onCreate.
     */
    int ShaderCategory;
    int shadowBlurRadius;
    /**
     * Eight preset text colors, chosen by color grid positions 0 to 7.
     */
    private int[] ColorCode = {
            Color.parseColor("#0084FF"),
            Color.parseColor("#20CEF5"),
            Color.parseColor("#FFC300"),
            Color.parseColor("#FA3C4C"),
            Color.parseColor("#019587"),
            Color.parseColor("#13CF13"),
            Color.parseColor("#FF7E29"),
            Color.parseColor("#E68585")};


    /**
     * Only the starting color of the AmbilWarna dialog; OK updates it, so the dialog reopens on
     * the last picked color, while grid presets leave it unchanged.
     */
    int textColor = Color.RED;
    /**
     * Copies the whole EditText content into the preview on each change, so the preview always
     * mirrors the input; the before and after hooks are intentionally empty.
     */
    TextWatcher watch = new TextWatcher()
    {
        public void afterTextChanged(Editable arg0)
        {
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3)
        {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            TxtPreview.setText(TxtContent.getText().toString());
        }
    };

    /**
     * Sets up the window, toolbar and every tool panel; all styling then happens through the
     * listeners attached here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which the Android framework
        // enforces by throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        setContentView(R.layout.textactivity);
        // Kept so the anonymous listeners below can reach the activity, since this inside them
        // refers to the listener.
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        final TextView TxtTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        final Typeface TxtFontStyle = Typeface.createFromAsset(getAssets(), Helper_Class.FontStylsh);
        TxtTitle.setTypeface(TxtFontStyle);
        setSupportActionBar(toolbar);
        // Cleared after setSupportActionBar so that only the custom TxtTitle view shows a title.
        getSupportActionBar().setTitle(null);
        final ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            actionBar.setElevation(25);
        }

        //****************************    BANNER ads  ************************************//
        try
        {
            // NumberFormatException must stay above IllegalArgumentException, its superclass, or
            // the code won't compile; NoSuchMethodError is an Error, so the final Exception catch
            // would not cover it.
            layout = (RelativeLayout) findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        /* ITEMS VIEW IN LAYOUT */

        TxtContent = (EditText) findViewById(R.id.txtContent);
        TxtContent.addTextChangedListener(watch);
        TxtPreview = (LetterSpacingTextView) findViewById(R.id.txtPreview);
        FontFormate = (ScrollView) findViewById(R.id.FontFormate);
        BtnFormat = (TextView) findViewById(R.id.btnFormat);
        BtnFonts = (TextView) findViewById(R.id.btnFonts);
        BtnShader = (TextView) findViewById(R.id.btnShader);
        BtnColor = (TextView) findViewById(R.id.btnColor);
        // Each progress value goes straight to LetterSpacingTextView as its letter spacing, whose
        // units are defined by that class.
        SpacingSeekbar = (SeekBar) findViewById(R.id.seekbar1);
        SpacingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar onSeekBar, int progress, boolean fromUser)
            {
                TxtPreview.setLetterSpacing(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }

        });

        /* TEXT SIZE */

        SizeSeekbar = (SeekBar) findViewById(R.id.sb_size);
        // Set before the listener is attached, so this call does not resize the preview; the size
        // only changes once the user moves the bar.
        SizeSeekbar.setProgress(20);
        SizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2)
            {
                // Adds 10 so the smallest size is 10 sp; for example progress 20 gives
                // setTextSize(30), in scaled pixels.
                TxtPreview.setTextSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0)
            {

            }
        });


        Shadowcolor = (LinearLayout) findViewById(R.id.shadowcolor);
        Shadowcolor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AdsCall();

                // Opens a flower wheel picker starting on shadowPickerInitialColor; the change and
                // select callbacks are empty, so a color takes effect only on Ok, and Cancel
                // leaves the shadow as it was.
                ColorPickerDialogBuilder
                        .with(context)
                        .setTitle("Choose color")
                        .initialColor(shadowPickerInitialColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener()
                        {
                            @Override
                            public void onColorChanged(int selectedColor)
                            {

                            }
                        }).setOnColorSelectedListener(new OnColorSelectedListener()
                {
                    @Override
                    public void onColorSelected(int selectedColor)
                    {

                    }
                })
                        .setPositiveButton("Ok", new ColorPickerClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
                            {
                                // Stores the color and reapplies the shadow with the current blur
                                // and offsets, so later slider moves keep this color.
                                shadowColor = selectedColor;
                                TxtPreview.setShadowLayer(shadowBlurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                            }
                        })
                        .build()
                        .show();
            }
        });

        BlurSeekbar = (SeekBar) findViewById(R.id.shadowblur);
        BlurSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar onSeekBar, int progress, boolean fromUser)
            {
                // The progress is used as the blur radius, and all four shadow values are passed
                // again because setShadowLayer replaces the whole layer.
                shadowBlurRadius = progress;
                TxtPreview.setShadowLayer(shadowBlurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }

        });

        XOffsetSeekbar = (SeekBar) findViewById(R.id.shadowx);
        XOffsetSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar onSeekBar, int progress, boolean fromUser)
            {
                // Only the x offset changes; blur, y and color come from the shared fields.
                shadowOffsetX = progress;
                TxtPreview.setShadowLayer(shadowBlurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }

        });

        YOffsetSeekbar = (SeekBar) findViewById(R.id.shadowy);
        YOffsetSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar onSeekBar, int progress, boolean fromUser)
            {
                // Only the y offset changes; blur, x and color come from the shared fields.
                shadowOffsetY = progress;
                TxtPreview.setShadowLayer(shadowBlurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }

        });

        lstFonts1 = (GridView) findViewById(R.id.lstFonts1);
        // The activity is passed twice, as the inflater owner and as the asset Context, since
        // context was set to this.
        lstFonts1.setAdapter(new FontAdapter(this, context, FontStyle));
        lstFonts1.setOnItemClickListener(new FontClickListener(this));


        gridview_color = (GridView) findViewById(R.id.gridview_color);
        // Uses the application context only to build the color cells.
        gridview_color.setAdapter(new ColorAdpater(getApplicationContext(), ColorImage));
        gridview_color.setOnItemClickListener(new ColorClickListener(this));

       /* STYLISH SHADER */
        shader_layout = (LinearLayout) findViewById(R.id.shader_layout);
        gridview_shader = (GridView) findViewById(R.id.gridview_shader);
        // Candy is installed first, matching the initial ShaderCategory of 0.
        shaderAdapter = new ShaderGridAdapter(getApplicationContext(), candyImages);

        gridview_shader.setAdapter(shaderAdapter);
        gridview_shader.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Picks the array that matches the adapter currently in the grid, so position n
                // names pattern n of that category.
                if (ShaderCategory == 0)
                {
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), candyImages[position]);
                } else if (ShaderCategory == 1)
                {
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), metalImages[position]);
                } else if (ShaderCategory == 2)
                {
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), textImages[position]);
                }
                // MIRROR tiling repeats the pattern over text of any size; while a shader is on
                // the paint it colors the glyphs instead of the text color.
                TxtPreview.getPaint().setShader(new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
                // Changing the paint directly does not trigger a redraw, so the view is
                // invalidated explicitly.
                TxtPreview.invalidate();
            }
        });
        Candy = (Button) findViewById(R.id.candy);
        Candy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The category must be set along with the adapter so later grid clicks index
                // candyImages.
                ShaderCategory = 0;
                shaderAdapter = new ShaderGridAdapter(getApplicationContext(), candyImages);
                gridview_shader.setAdapter(shaderAdapter);
            }
        });
        Metal = (Button) findViewById(R.id.metal);
        Metal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AdsCall();

                // Same swap as Candy, for metalImages and category 1, after calling AdsCall.
                ShaderCategory = 1;
                shaderAdapter = new ShaderGridAdapter(getApplicationContext(), metalImages);
                gridview_shader.setAdapter(shaderAdapter);
            }
        });
        Text = (Button) findViewById(R.id.text);
        Text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Same swap as Candy, for textImages and category 2.
                ShaderCategory = 2;
                shaderAdapter = new ShaderGridAdapter(getApplicationContext(), textImages);
                gridview_shader.setAdapter(shaderAdapter);
            }
        });


        // Each tab handler hides the other three panels so only its own panel shows.
        BtnFormat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FontFormate.setVisibility(View.VISIBLE);
                lstFonts1.setVisibility(View.GONE);
                gridview_color.setVisibility(View.GONE);
                shader_layout.setVisibility(View.GONE);

            }
        });

        BtnFonts.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FontFormate.setVisibility(View.GONE);
                lstFonts1.setVisibility(View.VISIBLE);
                gridview_color.setVisibility(View.GONE);
                shader_layout.setVisibility(View.GONE);
            }
        });

        BtnShader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                FontFormate.setVisibility(View.GONE);
                lstFonts1.setVisibility(View.GONE);
                gridview_color.setVisibility(View.GONE);
                shader_layout.setVisibility(View.VISIBLE);
            }
        });

        BtnColor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AdsCall();

                FontFormate.setVisibility(View.GONE);
                lstFonts1.setVisibility(View.GONE);
                gridview_color.setVisibility(View.VISIBLE);
                shader_layout.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Opens the AmbilWarna picker on textColor; OK colors the preview and remembers the color for
     * the next opening, and Cancel does nothing.
     */
    public void colorpicker()
    {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            @Override
            public void onCancel(AmbilWarnaDialog dialog)
            {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color)
            {
                TxtPreview.setTextColor(color);
                textColor = color;

            }
        });

        dialog.show();
    }

    /**
     * Starts Second_Activity with CLEAR_TOP, which clears the activities above it if it is already
     * in the back stack, then finishes this screen without adding a sticker.
     */
    @Override
    public void onBackPressed()
    {
        final Intent intent = new Intent(this, Second_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

   /* ON CLICK EVENTS */

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {

        // Up goes through onBackPressed so both paths return to Second_Activity the same way.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        // Done captures the preview only when it has visible text, and closes this screen in
        // either case.
        if (item.getItemId() == R.id.Done)
        {
            AdsCall();
            // Whitespace-only text counts as empty, so addStickerBitmap is not called for it.
            if (TxtPreview.getText() != null && TxtPreview.getText().toString().trim().length() > 0)
            {

                // Sized to the preview's current width and height, so it needs the view to be laid
                // out, because createBitmap rejects a zero size; ARGB_8888 keeps any part the view
                // leaves undrawn transparent.
                Bitmap newbmp1 = Bitmap.createBitmap(TxtPreview.getWidth(), TxtPreview.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cv1 = new Canvas(newbmp1);
                // Draws the view as it appears on screen, including its typeface, color or shader,
                // shadow and letter spacing.
                TxtPreview.draw(cv1);

                // The bitmap is handed to Second_Activity's static method, which is where the
                // sticker is added.
                Second_Activity.addStickerBitmap(newbmp1);

            }
            // Unlike Back, this only finishes and does not start Second_Activity again.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a color grid position to a preset color, or to the custom picker for the last cell.
     */
    class ColorClickListener implements AdapterView.OnItemClickListener
    {
        final TextActivity activity;

        ColorClickListener(TextActivity t)
        {
            activity = t;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            // the last cell opens the custom color picker
            if (position == 8)
            {
                colorpicker();
            } else
            {
                // The shader is cleared first, because while it stays on the paint it would keep
                // coloring the glyphs and hide the new color; for example, after a metal pattern,
                // picking position 0 shows solid #0084FF.
                TxtPreview.getPaint().setShader(null);
                TxtPreview.setTextColor(ColorCode[position]);

            }
        }
    }

    /**
     * Builds one cell per font file, each drawn in its own typeface as a sample; clicks are
     * handled by position, which is why getItem returns null.
     */
    public class FontAdapter extends BaseAdapter
    {

        Context context;
        String[] fontNames;
        final TextActivity outerActivity;

        public FontAdapter(TextActivity textActivity, Context c, String[] f)
        {
            outerActivity = textActivity;
            context = c;
            fontNames = f;
        }


        @Override
        public int getCount()
        {

            return fontNames.length;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View arg1, ViewGroup parent)
        {
            // A fresh cell is inflated on every call and arg1 is ignored, so scrolling inflates
            // new cells and loads the typeface from assets again each time.
            View convertView = outerActivity.getLayoutInflater().inflate(R.layout.spinner1, parent, false);

            TextView fontName = (TextView) convertView.findViewById(R.id.textViewFont);
            fontName.setText(fontNames[position]);
            fontName.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames[position]));
            // This later setText replaces the file name, so each cell shows the word Text in its
            // font.
            fontName.setText("Text");

            return convertView;
        }
    }

    /**
     * Applies the font for the clicked position, position n loading FontStyle[n] from assets for 0
     * to 15; other positions change nothing.
     */
    class FontClickListener implements AdapterView.OnItemClickListener
    {

        final TextActivity activity;

        FontClickListener(TextActivity t)
        {
            activity = t;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {

            if (position == 0)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[0]));
            } else if (position == 1)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[1]));
            } else if (position == 2)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[2]));

            } else if (position == 3)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[3]));
            } else if (position == 4)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[4]));
            } else if (position == 5)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[5]));
            } else if (position == 6)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[6]));
            } else if (position == 7)
            {

                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[7]));
            } else if (position == 8)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[8]));
            } else if (position == 9)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[9]));
            } else if (position == 10)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[10]));
            } else if (position == 11)
            {

                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[11]));
            } else if (position == 12)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[12]));
            } else if (position == 13)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[13]));
            } else if (position == 14)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[14]));
            } else if (position == 15)
            {
                TxtPreview.setTypeface(Typeface.createFromAsset(activity.getAssets(), FontStyle[15]));
            }
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting; a null
     * active network gives false.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Replaces adRequest with a freshly built request, and any exception is printed and swallowed
     * so the UI handler that called it carries on.
     */
    public void AdsCall()
    {
        try
        {
            adRequest = new AdRequest.Builder().build();
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodError e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
