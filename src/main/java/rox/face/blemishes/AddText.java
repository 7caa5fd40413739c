/*
 * Activity for composing a styled text sticker: the user types into an EditText and styles it with
 * a font grid, colour swatches or a touched palette image, a shadow, and a texture background. A
 * bottom button bar (ClickAllBtns) shows one panel at a time and sets the mode string colororbg.
 * That mode decides whether a picked colour goes to the text or the shadow, and whether the shared
 * slider sets text opacity, texture opacity or shadow offset. Done hands the text and its styling
 * to EditPage.getTxtData and closes. A Facebook interstitial is also loaded and shown once it
 * arrives.
 */
package rox.face.blemishes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;

import rox.face.blemishes.AdapterFol.Ad_Color;
import rox.face.blemishes.AdapterFol.Ad_Grid;
import rox.face.blemishes.AdapterFol.Ad_StickerTexture;
import rox.face.blemishes.AdapterFol.Ad_Texture;

public class AddText extends AppCompatActivity {

    GridView gridView;
    GridView gridTexture;
    /**
     * Asset file names under "fonts", "texture" and "sticker/texture"; these stay null if listing
     * the assets throws.
     */
    String[] allgridPaths;
    String[] allTexture;
    String[] allStickerTexture;
    Ad_Grid ad_grid;
    Ad_Texture ad_texture;
    LinearLayout laygrid;
    LinearLayout laycolors;
    RecyclerView recycleColor;
    RecyclerView recycleTexture;
    EditText editText;
    ImageView btnkeyboard;
    ImageView btngrid;
    ImageView btncolor;
    ImageView btnshadow;
    ImageView btntexture;
    ImageView btnback;
    ImageView colorpellete;
    Bitmap palleteBitmap;
    LinearLayout layseek;
    LinearLayout laycolor;
    LinearLayout laytexture;
    SeekBar seekBar;
    TextView seekTitle;
    ImageView btndone;
    Context cn = AddText.this;
    Typeface selectedTypeface = null;
    /**
     * Mode set by ClickAllBtns: "color", "shadow", "bg", or "" until one of those buttons is
     * pressed; both the slider and applyColor branch on it.
     */
    String colororbg = "";
    /**
     * Last colour picked in any mode; the shadow slider reuses it, so picking red in text mode and
     * then dragging the shadow slider gives a red shadow.
     */
    String selectedColor = "#000000";
    /**
     * Shadow offsets passed to EditPage, set by the slider in shadow mode and used by the shadow
     * preview.
     */
    float x = 0;
    float y = 0;
    int ShadowColor = Color.parseColor("#000000");
    String[] acolor = new String[]{"#000000", "#FFFFFF", "#00FF00", "#0000FF", "#FF0000", "#800080", "#ffb6c1",
            "#800000", "#008080", "#ffa500", "#ff00ff", "#00ffff"};
    /**
     * Background bitmap handed to EditPage on done; null until a texture is picked, and replaced
     * by a faded copy when the texture opacity slider moves.
     */
    Bitmap selectedbg = null;
    /**
     * Unfaded texture kept so each opacity change redraws from the original rather than from an
     * already faded copy.
     */
    Bitmap orignalBit;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text);
        initFulScreenAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init must run before the listeners below, since it looks up every view they use.
        init();
        palleteBitmap = MyUtils.getBitmapFromAsset(cn, "pallete/colors.png");
        // Posted so it runs after the views are laid out; hiding the two panels here also
        // overrides any panel made visible during setup.
        colorpellete.post(new Runnable() {
            @Override
            public void run() {

                BitmapDrawable bd = new BitmapDrawable(palleteBitmap);
                colorpellete.setBackground(bd);
                laygrid.setVisibility(View.GONE);
                laycolors.setVisibility(View.GONE);

            }
        });


        try {
            allgridPaths = getAssets().list("fonts");
            allTexture = getAssets().list("texture");
            allStickerTexture = getAssets().list("sticker/texture");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts with -1 as the third argument; clicks rebuild the adapter with the clicked
        // position in its place.
        ad_grid = new Ad_Grid(cn, allgridPaths, -1);
        gridView.setAdapter(ad_grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typeface is loaded from the asset path each click and also kept in
                // selectedTypeface so it can be passed on when done is pressed.
                Typeface t = Typeface.createFromAsset(getAssets(),
                        "fonts/" + allgridPaths[position]);
                editText.setTypeface(t);
                selectedTypeface = t;
                // The grid gets a fresh adapter carrying the clicked position, then is scrolled
                // back to that item so the list does not jump to the top.
                ad_grid = new Ad_Grid(cn, allgridPaths, position);
                gridView.setAdapter(ad_grid);
                gridView.setSelection(position);
            }
        });

        ad_texture = new Ad_Texture(cn, allTexture);
        gridTexture.setAdapter(ad_texture);
        gridTexture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyTexture(ad_texture.getItem(position));
            }
        });

        recycleColor.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));
        // Each swatch click goes through applyColor, so the same swatch tints the text or the
        // shadow depending on the current mode.
        recycleColor.setAdapter(new Ad_Color(cn, acolor, new Ad_Color.OnItemClickListener() {
            @Override
            public void ItemClick(int position, String clr, Bitmap b) {
                applyColor(clr);
            }
        }));

        recycleTexture.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));
        // Sticker textures and grid textures share applyTexture, so both reset the stored original
        // used by the opacity slider.
        recycleTexture.setAdapter(new Ad_StickerTexture(cn, allStickerTexture, new Ad_StickerTexture.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos, Bitmap b) {
                applyTexture(b);
            }
        }));

        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = editText.getText().toString();
                // Empty text is ignored and the screen stays open.
                if (txt.length() > 0) {
                    ColorStateList colorStateList = editText.getTextColors();
                    // The default text colour includes any alpha set by the opacity slider, so the
                    // faded colour is what is passed on.
                    int color = colorStateList.getDefaultColor();
                    EditPage.getTxtData.getAllData(txt, color, selectedbg, selectedTypeface, x, y, ShadowColor);
                    finish();
                }
            }
        });


        // Picks the palette pixel under the touch as the text or shadow color
        colorpellete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // These locals hide the shadow offset fields, so touching the palette never moves
                // the shadow.
                float x = event.getX();
                float y = event.getY();

                if (x < 0) {
                    x = 0;
                }
                if (y < 0) {
                    y = 0;
                }
                Drawable d = colorpellete.getBackground();
                Bitmap miBitmap = ((BitmapDrawable) d).getBitmap();


                // The palette is stretched over the view: touches are in view pixels, so they
                // are scaled to bitmap pixels, and getPixel throws outside the bitmap, so values
                // past it are kept at the last column or row.
                x = Math.min(x * miBitmap.getWidth() / v.getWidth(), miBitmap.getWidth() - 1);
                y = Math.min(y * miBitmap.getHeight() / v.getHeight(), miBitmap.getHeight() - 1);
                int pixel = miBitmap.getPixel((int) x, (int) y);

                // Masking with 0xFFFFFF drops the pixel's alpha: a pixel 0xFF12AB34 becomes
                // "#12AB34", which parses back as an opaque colour.
                applyColor(String.format("#%06X", (0xFFFFFF & pixel)));

                return true;
            }
        });

    }


    /**
     * A colour picked from the palette or a swatch: the shadow's in shadow mode, else the text's.
     */
    void applyColor(String color) {
        selectedColor = color;

        // In shadow mode the current offsets x and y are kept and only the colour changes, with a
        // fixed blur radius of 10.
        if (colororbg.equalsIgnoreCase("shadow")) {
            ShadowColor = Color.parseColor(selectedColor);
            editText.setShadowLayer(10, x, y, ShadowColor);

        } else {
            // A "#RRGGBB" string parses as fully opaque, so picking a colour resets any text
            // opacity set earlier.
            editText.setTextColor(Color.parseColor(selectedColor));
        }
    }

    /**
     * A texture picked from the grid or the swatch row becomes the text's background.
     */
    void applyTexture(Bitmap texture) {
        selectedbg = texture;

        BitmapDrawable bd = new BitmapDrawable(selectedbg);
        editText.setBackground(bd);

        orignalBit = selectedbg;
    }

    void init() {
        gridView = findViewById(R.id.grid);
        gridTexture = findViewById(R.id.gridTexture);
        laygrid = findViewById(R.id.laygrid);
        laycolors = findViewById(R.id.laycolors);
        recycleColor = findViewById(R.id.recycleColor);
        recycleTexture = findViewById(R.id.recycleTexture);
        editText = findViewById(R.id.edittext);
        seekBar = findViewById(R.id.seekBar);
        btndone = findViewById(R.id.btndone);
        btnback = findViewById(R.id.btnback);
        colorpellete = findViewById(R.id.colorpallete);
        layseek = findViewById(R.id.layseek);

        btnkeyboard = findViewById(R.id.btnkeyboard);
        btngrid = findViewById(R.id.btngrid);
        btncolor = findViewById(R.id.btncolor);
        btnshadow = findViewById(R.id.btnshadow);
        btntexture = findViewById(R.id.btntexture);

        seekTitle = findViewById(R.id.seekTitle);
        laycolor = findViewById(R.id.laycolor);
        laytexture = findViewById(R.id.laytexture);

        // Each button gets its own listener instance, but all of them route through the one switch
        // on the view id.
        btnkeyboard.setOnClickListener(new ClickAllBtns());
        btngrid.setOnClickListener(new ClickAllBtns());
        btncolor.setOnClickListener(new ClickAllBtns());
        btnshadow.setOnClickListener(new ClickAllBtns());
        btntexture.setOnClickListener(new ClickAllBtns());

        // Pressing the keyboard button programmatically starts the screen in typing mode, with the
        // style panels hidden and the soft keyboard toggled.
        btnkeyboard.performClick();
        // Set before the listener is attached, so this initial value triggers no style change.
        seekBar.setProgress(255);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity mode keeps the text's RGB and swaps only the alpha: with red text,
                // progress 128 gives 0x80FF0000.
                if (colororbg.equalsIgnoreCase("color")) {
                    ColorStateList colorStateList = editText.getTextColors();
                    int color = colorStateList.getDefaultColor();

                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);

                    int newcolor = Color.argb(progress, r, g, b);

                    editText.setTextColor(newcolor);
                } else if (colororbg.equalsIgnoreCase("bg")) {

                    // Nothing happens in texture mode until a texture has been picked.
                    if (orignalBit != null) {

                        // A mutable ARGB copy of the original is drawn below through an alpha
                        // paint; the on-screen background instead gets a drawable with the same
                        // alpha.
                        Bitmap canBit = orignalBit.copy(Bitmap.Config.ARGB_8888, true);
                        BitmapDrawable bd = new BitmapDrawable(orignalBit);
                        bd.setAlpha(progress);
                        editText.setBackground(bd);
                        selectedbg = bd.getBitmap();

                        // A blank bitmap the size of the texture receives the faded copy, so the
                        // bitmap passed on when done is pressed carries the chosen opacity in its
                        // pixels.
                        selectedbg = Bitmap.createBitmap(selectedbg.getWidth(), selectedbg.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(selectedbg);
                        Paint alphaPaint = new Paint();
                        alphaPaint.setAlpha(progress);
                        canvas.drawBitmap(canBit, 0, 0, alphaPaint);
                    }

                } else {
                    // Any mode other than "color" or "bg" lands here, including the initial ""
                    // mode; both offsets take the progress value, 0 to 10 in shadow mode, so the
                    // shadow moves diagonally.
                    x = progress;
                    y = progress;
                    ShadowColor = Color.parseColor(selectedColor);
                    editText.setShadowLayer(10, progress, progress,
                            Color.parseColor(selectedColor));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        resize();
    }

    private void initFulScreenAd() {

        interstitialAd = new InterstitialAd(getApplicationContext(),
                getResources().getString(R.string.facebook_fullscreen_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An ad that finishes loading while the activity is paused is not shown.
                if (!isPause && interstitialAd != null)
                    interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private boolean isPause = false;

    @Override
    protected void onPause() {
        // The flag is set before the ad is destroyed so a load callback arriving during pause is
        // ignored.
        isPause = true;
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Handles all five bar buttons: each case sets which panels are visible, the pressed or
     * unpressed icon of every button, and, for the colour, shadow and texture buttons, the mode
     * and the slider's range.
     */
    public class ClickAllBtns implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnkeyboard:
                    laygrid.setVisibility(View.GONE);
                    laycolors.setVisibility(View.GONE);
                    // Any failure getting the input service or toggling the keyboard is swallowed
                    // so switching modes still completes.
                    try {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // This toggles the keyboard, so pressing the button while the keyboard is
                        // up hides it.
                        inputMethodManager.toggleSoftInputFromWindow(
                                editText.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
                    } catch (Exception ex) {
                    }
                    // INVISIBLE rather than GONE keeps the slider's space in the layout while
                    // hiding it.
                    layseek.setVisibility(View.INVISIBLE);
                    btngrid.setImageResource(R.drawable.style_unpressed);
                    btncolor.setImageResource(R.drawable.color_unpressed);
                    btnshadow.setImageResource(R.drawable.shadow_unpressed);
                    btntexture.setImageResource(R.drawable.texture_unpressed);
                    break;
                case R.id.btngrid:
                    laygrid.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    laycolors.setVisibility(View.GONE);
                    btngrid.setImageResource(R.drawable.style_pressed);
                    btncolor.setImageResource(R.drawable.color_unpressed);
                    btnshadow.setImageResource(R.drawable.shadow_unpressed);
                    btntexture.setImageResource(R.drawable.texture_unpressed);
                    layseek.setVisibility(View.INVISIBLE);
                    break;

                case R.id.btncolor:
                    laygrid.setVisibility(View.GONE);
                    laycolors.setVisibility(View.VISIBLE);
                    laycolor.setVisibility(View.VISIBLE);
                    laytexture.setVisibility(View.GONE);
                    // The mode is set before setProgress so that, if the progress value changes,
                    // the listener applies full opacity in the new mode.
                    colororbg = "color";
                    seekBar.setMax(255);
                    seekBar.setProgress(255);
                    btngrid.setImageResource(R.drawable.style_unpressed);
                    btncolor.setImageResource(R.drawable.color_pressed);
                    btnshadow.setImageResource(R.drawable.shadow_unpressed);
                    btntexture.setImageResource(R.drawable.texture_unpressed);

                    seekTitle.setText("Opacity");
                    layseek.setVisibility(View.VISIBLE);
                    break;

                case R.id.btnshadow:
                    laygrid.setVisibility(View.GONE);
                    laycolors.setVisibility(View.VISIBLE);
                    laycolor.setVisibility(View.VISIBLE);
                    laytexture.setVisibility(View.GONE);
                    colororbg = "shadow";
                    // The shadow range is 0 to 10, and the progress is not reset, unlike the
                    // opacity modes which reset to 255.
                    seekBar.setMax(10);

                    btngrid.setImageResource(R.drawable.style_unpressed);
                    btncolor.setImageResource(R.drawable.color_unpressed);
                    btnshadow.setImageResource(R.drawable.shadow_pressed);
                    btntexture.setImageResource(R.drawable.texture_unpressed);
                    seekTitle.setText("Position");
                    layseek.setVisibility(View.VISIBLE);

                    break;

                case R.id.btntexture:
                    laygrid.setVisibility(View.GONE);
                    laycolors.setVisibility(View.VISIBLE);

                    laycolor.setVisibility(View.GONE);
                    laytexture.setVisibility(View.VISIBLE);
                    // Texture mode shows the texture row instead of the colour row within the
                    // shared colours panel.
                    colororbg = "bg";
                    seekBar.setMax(255);
                    seekBar.setProgress(255);
                    btngrid.setImageResource(R.drawable.style_unpressed);
                    btncolor.setImageResource(R.drawable.color_unpressed);
                    btnshadow.setImageResource(R.drawable.shadow_unpressed);
                    btntexture.setImageResource(R.drawable.texture_pressed);
                    seekTitle.setText("Opacity");
                    layseek.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    /**
     * Fixes button, text box and slider sizes through MyUtils, then wires the back button to the
     * normal back behaviour.
     */
    void resize() {
        RelativeLayout.LayoutParams layr = MyUtils.getParamsR(cn, 100, 100);
        layr.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layr);

        layr = MyUtils.getParamsR(cn, 100, 100);

        layr.addRule(RelativeLayout.CENTER_VERTICAL);
        layr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btndone.setLayoutParams(layr);

        LinearLayout.LayoutParams layoutParams = MyUtils.getParamsL(cn, 990, 700);
        editText.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParamsL(cn, 1000, 140);
        layseek.setLayoutParams(layoutParams);

        // One LayoutParams object is shared by all five bar buttons, so changing it later affects
        // every button.
        layoutParams = MyUtils.getParamsL(cn, 169, 140);
        btnkeyboard.setLayoutParams(layoutParams);
        btngrid.setLayoutParams(layoutParams);
        btncolor.setLayoutParams(layoutParams);
        btnshadow.setLayoutParams(layoutParams);
        btntexture.setLayoutParams(layoutParams);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
