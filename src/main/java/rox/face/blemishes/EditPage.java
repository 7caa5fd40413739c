/*
 * Provides the editing screen, where the user places image stickers and text stickers over a
 * picture in a library StickerView. The picture comes from MainActivity.bitmapNext and is fitted
 * to setImage after layout. Sticker choices come from the "sticker" assets folder. The top list
 * shows that folder's entry names, and picking one rebuilds the lower list, whose taps add the
 * tapped bitmap as a DrawableSticker. Text arrives from AddText through the static GetTxtData
 * callback, which builds a TextSticker. Saving writes the sticker view to a timestamped PNG under
 * an app-named folder on external storage, opens PreviewPage with that path and finishes this
 * screen.
 */
package rox.face.blemishes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import my.stickermy.view.BubbleTextView;
import my.stickermy.view.StickerView;

import rox.face.blemishes.AdapterFol.Ad_Main;
import rox.face.blemishes.AdapterFol.Ad_Sub;

public class EditPage extends AppCompatActivity {

    /**
     * This is static so the text editor activity can hand its result back. It is reassigned on
     * every text-button tap and holds a reference to this activity until it finishes.
     */
    static public GetTxtData getTxtData;
    /**
     * Starts as the handed-over bitmap and is then replaced by the version resized to setImage's
     * measured size.
     */
    Bitmap edtBitmap;
    ImageView btnmakeup, btntext;
    RelativeLayout laymain;
    ImageView setImage;
    ImageView btnsave, btnback;
    RecyclerView rcMain, rcSub;
    /**
     * Entry names under the "sticker" assets folder. They feed the top list, and the first name
     * picks the lower list shown at start.
     */
    String[] asets;
    Ad_Main ad_main;
    Ad_Sub ad_sub;
    LinearLayout laybtns;
    LinearLayout laySticker;

    /**
     * The activity as a Context, so anonymous listeners can pass it where `this` would mean the
     * listener.
     */
    Context cn = this;

    /**
     * Fully qualified because a different StickerView from my.stickermy.view is also imported.
     * This one holds every placed sticker and is the view written out on save.
     */
    com.xiaopo.flying.sticker.StickerView stickerView;
    /**
     * Keeps only the most recently built text sticker, and each addtxt call overwrites it.
     */
    private TextSticker sticker;

    private ArrayList<View> mViews;

    private BubbleTextView mCurrentEditTextView;
    /**
     * Only read in the laymain tap handler, where a non-null value is taken out of edit mode.
     */
    private StickerView mCurrentView;

    BubbleTextView bbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_page);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views must be bound before initAdapter, which sets adapters on rcMain and rcSub.
        init();

        mViews = new ArrayList<View>();
        try {
            // Must run before initAdapter, which hands asets to Ad_Main and reads asets[0].
            asets = getAssets().list("sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }

        initAdapter();

        // Expects MainActivity.bitmapNext to be set before this activity starts, since
        // createBitmap needs a source bitmap.
        edtBitmap = Bitmap.createBitmap(MainActivity.bitmapNext);

        // Posted so the code runs after the first layout pass. Before layout, setImage reports a
        // width and height of 0, which the resize would receive.
        setImage.post(new Runnable() {
            @Override
            public void run() {
                edtBitmap = MyUtils.getBitmapResize(cn, edtBitmap, setImage.getWidth(), setImage.getHeight());
                setImage.setImageBitmap(edtBitmap);

                // The cast requires laymain to sit inside a LinearLayout. Its size is matched to
                // the fitted bitmap so the editing area has the image's bounds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) laymain.getLayoutParams();
                layoutParams.width = edtBitmap.getWidth();
                layoutParams.height = edtBitmap.getHeight();

            }
        });

        btnmakeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE, so the sticker panel keeps its space when hidden.
                if (laySticker.getVisibility() == View.VISIBLE) {
                    laySticker.setVisibility(View.INVISIBLE);
                    btnmakeup.setImageResource(R.drawable.mackup_unpressed);

                } else {
                    laySticker.setVisibility(View.VISIBLE);
                    btnmakeup.setImageResource(R.drawable.mackup_pressed);
                }
            }
        });
        // Runs the toggle once at start, flipping laySticker from the visibility set in the layout
        // and setting the matching icon.
        btnmakeup.performClick();

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String path = Environment.getExternalStorageDirectory().toString();

                // mkdir creates only this last folder level, and its result is not checked.
                File f = new File(path, cn.getString(R.string.app_name));
                if (!f.exists()) {
                    f.mkdir();
                }

                // The name uses the current time in milliseconds, so each save gets a new file,
                // for example Img1700000000000.png.
                File file = new File(path, cn.getString(R.string.app_name) + "/Img" + System.currentTimeMillis() + ".png");

                stickerView.save(file);

                path = file.getAbsolutePath();


                Intent i = new Intent(cn, PreviewPage.class);
                i.putExtra("path", path);
                startActivity(i);

                // Finishing drops the editor from the back stack, so Back from the preview does
                // not return here. It also lets onDestroy clear getTxtData.
                finish();
            }
        });
    }

    /**
     * Wires the top list: tapping a folder name swaps in a new lower list for that folder, and the
     * lower list starts on the first folder.
     */
    void initAdapter() {
        ad_main = new Ad_Main(cn, asets, new Ad_Main.OnClickMyListener() {
            @Override
            public void OnClick(int pos, String folderName) {

                setStickerAdapter(folderName);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false);
        rcMain.setLayoutManager(linearLayoutManager);
        rcMain.setAdapter(ad_main);

        setStickerAdapter(asets[0]);
    }

    /**
     * Builds a fresh Ad_Sub on every call, replacing the previous adapter and layout manager. Each
     * tapped item toasts its position and is added as a new sticker.
     */
    void setStickerAdapter(String folderName) {

        ad_sub = new Ad_Sub(cn, folderName, new Ad_Sub.OnClickMyListener() {
            @Override
            public void OnClick(int pos, Bitmap bitmap) {
                MyUtils.Toast(cn, "" + pos);
                loadSticker(bitmap);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false);
        rcSub.setLayoutManager(linearLayoutManager);
        rcSub.setAdapter(ad_sub);
    }

    /**
     * Must run after setContentView because it binds views by id. The sticker view is configured
     * before any listener can add stickers to it.
     */
    void init() {
        btnmakeup = findViewById(R.id.btnmakeup);
        btntext = findViewById(R.id.btnText);
        laymain = findViewById(R.id.laymain);
        laySticker = findViewById(R.id.laySticker);
        setImage = findViewById(R.id.setImage);
        rcMain = findViewById(R.id.recycleMain);
        rcSub = findViewById(R.id.recycleSub);
        btnsave = findViewById(R.id.btnsave);
        btnback = findViewById(R.id.btnback);
        laybtns = findViewById(R.id.laybtns);
        stickerView = findViewById(R.id.st);
        initSticker();

        resize();

        // Tapping the background takes any current edit views out of edit mode.
        laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
            }
        });

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10. The callback is set just after the launch, and AddText hands
                // its values back through getTxtData.getAllData, which forwards them to addtxt.
                startActivityForResult(new Intent(cn, AddText.class), 10);
                getTxtData = new GetTxtData() {
                    @Override
                    public void getAllData(String txt, int txtcolor, Bitmap bg, Typeface typeface, float x, float y, int shadowcl) {
                        addtxt(txt, txtcolor, bg, typeface, x, y, shadowcl);
                    }
                };
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    void initSticker() {

        Drawable drawableClose = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);

        BitmapStickerIcon close = new BitmapStickerIcon(drawableClose, 0);
        close.setIconEvent(new DeleteIconEvent());

        Drawable drawableZoom = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon zoom = new BitmapStickerIcon(drawableZoom, 3);
        zoom.setIconEvent(new ZoomIconEvent());

        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flip = new BitmapStickerIcon(drawableFlip, 1);
        flip.setIconEvent(new FlipHorizontallyEvent());

        // Three corner controls: delete, zoom and horizontal flip, each tied to its library event.
        stickerView.setIcons(Arrays.asList(close, zoom, flip));
        stickerView.setBackgroundColor(Color.BLACK);
        // Unlocked so stickers respond to touch. Constrained is switched on for movement within
        // the view.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new com.xiaopo.flying.sticker.StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerAdded");

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerDeleted");

                stickerView.remove(sticker);

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("Sticker", "onStickerFlipped");

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d("Sticker", "onDoubleTapped: double tap will be with two click");
            }
        });
    }

    /**
     * Sizes come from the MyUtils helpers. Save is vertically centred and aligned to the right,
     * back is vertically centred at the left, and the button bar is given 1080 by 200.
     */
    void resize() {
        RelativeLayout.LayoutParams layr;
        LinearLayout.LayoutParams layoutParams;

        layr = MyUtils.getParamsR(cn, 100, 100);
        layr.addRule(RelativeLayout.CENTER_VERTICAL);
        layr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnsave.setLayoutParams(layr);

        layr = MyUtils.getParamsR(cn, 100, 100);
        layr.addRule(RelativeLayout.CENTER_VERTICAL);
        btnback.setLayoutParams(layr);

        layoutParams = MyUtils.getParamsL(cn, 1080, 200);
        laybtns.setLayoutParams(layoutParams);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets go of this activity once it has finished, as after a save.
        if (isFinishing()) {
            getTxtData = null;
        }
    }

    /**
     * Each call adds a new sticker, so tapping the same item twice places two copies.
     */
    private void loadSticker(Bitmap bitmap) {
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        stickerView.addSticker(
                new DrawableSticker(bd));
    }

    /**
     * Called through GetTxtData once AddText reports its values. When bg is null a transparent
     * background drawable is used, otherwise bg is wrapped as the sticker's drawable. The shadow
     * gets radius 10 with offsets x and y.
     */
    void addtxt(String text, int txtcolor, Bitmap bg, Typeface tf, float x, float y, int shadowColor) {

        sticker = new TextSticker(this);

        sticker.setTextColor(txtcolor);
        sticker.setTypeface(tf);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

        if (bg == null) {
            sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        } else {
            sticker.setDrawable(new BitmapDrawable(bg));
        }

        // The text is set before resizeText, which works on the current text.
        sticker.setText(text);
        sticker.setShadow(10, x, y, shadowColor);
        sticker.resizeText();
        stickerView.addSticker(sticker);

    }

    /**
     * Callback contract between this screen and the text editor. The parameters are passed through
     * to addtxt in the same order.
     */
    public interface GetTxtData {
        void getAllData(String txt, int txtcolor, Bitmap bg, Typeface typeface, float x, float y, int shadowColor);
    }
}
