/*
 * Shows an editable sticker pack as a grid and handles adding, sharing and saving its stickers.
 * onCreate sets up the bottom navigation and imports a shared zip when launched by a SEND intent.
 * It then registers the default pack with StickerBook and attaches a StickerPreviewAdapter whose
 * cell taps come back to onClick here. A tap on an empty cell records its position and opens
 * CreateOwnStickerActivity for request 1000, and onActivityResult inserts the returned image at
 * that position. A tap on a filled cell shares the sticker image, and onPause and onDestroy write
 * every pack back to JSON.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsatia.adultemoji.keyboard.AppStickerData.CreateOwnStickerActivity;
import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPack;
import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPreviewAdapter;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.StartActivity;
import com.ralsatia.adultemoji.keyboard.extra.DataArchiver;
import com.ralsatia.adultemoji.keyboard.extra.ImageManipulation;
import com.ralsatia.adultemoji.keyboard.extra.StickerBook;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;

public class CustomActivity  extends AppCompatActivity implements View.OnClickListener{

    private GridLayoutManager custom_gridLayout;
    /**
     * Current span count; it starts at 0, so the first setNumColumns call with any positive value
     * always applies.
     */
    private int numColumns;
    private RecyclerView custom_recyclerView;
    private StickerPack stickerPack;
    private StickerPreviewAdapter custom_stickerAdapter;
    private Context custom_Context;
    private BottomNavigationView custom_bottomNavigationView;
    public static final int ADD_PACK = 200;
    /**
     * Chooses how a request-1000 result is used: true inserts a sticker at addStickerPos, false
     * makes the image the pack's tray image through setTrayImageUri.
     */
    boolean isPickSticker = true;
    /**
     * Grid position of the empty cell last tapped, recorded before the picker opens so the result
     * fills that cell.
     */
    int addStickerPos = 0;
    View.OnClickListener clickListener;
    private final ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The column count is how many fixed-size cells fit across the list, by integer
            // division: a 1080 px wide list with 300 px cells gives 3.
            setNumColumns(custom_recyclerView.getWidth() / custom_recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };
    private ImageView create_onratus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        custom_Context = this;
        new NoInternetDialog.Builder(this).build();
        // StickerBook is initialised before any pack is added, looked up or archived below.
        StickerBook.init(custom_Context);
        verifyStoragePermissions(this);
        custom_bottomNavigationView = findViewById(R.id.custom_bottomNavigationView);


        custom_bottomNavigationView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        // The first child of the navigation view is its menu view, whose item views hold the icons
        // resized below.
        BottomNavigationMenuView menu = (BottomNavigationMenuView) custom_bottomNavigationView.getChildAt(0);
        // Devices with a smallest width of at least 600dp get 27dp icons; at density 2.0 that is
        // 54 px square.
        boolean isTabletCheck= getResources().getConfiguration().smallestScreenWidthDp >= 600;
        if (isTabletCheck) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                final View iconView = menu.getChildAt(i).findViewById(R.id.navigation_bar_item_icon_view);
                final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // set your height here
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                // set your width here
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                iconView.setLayoutParams(layoutParams);
            }
        }
        // Marks the second menu item as checked, so this screen appears selected on arrival.
        custom_bottomNavigationView.getMenu().getItem(1).setChecked(true);

        custom_bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                Class fragmentClass = null;
                switch (menuItem.getItemId()) {
                    case R.id.settings:
                        fragmentClass = SettingActivity.class;
                        break;
                    case R.id.sticker:
                        fragmentClass = StartActivity.class;
                        break;
                    case R.id.purchase:
                        fragmentClass = PurchaseItelListActivity.class;
                        break;
                    case R.id.recent:
                        fragmentClass = RecentActivity.class;
                        break;
                }

                // Each choice starts its activity with NEW_TASK and CLEAR_TASK, so the current
                // task is cleared instead of stacked.
                Intent i = new Intent(CustomActivity.this, fragmentClass);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Returning false tells the view not to show the tapped item as selected.
                return false;
            }
        });

        // With a reselection listener set, tapping the current item no longer reaches the
        // selection listener, so nothing is restarted; every case does nothing.
        custom_bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.sticker:
                        break;
                    case R.id.settings:
                        break;
                    case R.id.purchase:
                        break;
                    case R.id.recent:
                        break;
                }
            }
        });

        // A SEND intent whose EXTRA_STREAM holds a URI is imported as a zip archive into sticker
        // packs before the grid is built.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {

            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {

                Uri data = bundle.getParcelable(Intent.EXTRA_STREAM);
                if (data != null) {
                    DataArchiver.importZipFileToStickerPack(data,custom_Context);
                }

            }
        }
        // The activity itself is the cell click listener given to the adapter; see onClick.
        clickListener = this;



        // android.resource URI of the tray image, handed to the default pack built below.
        Uri uri = Uri.parse("android.resource://com.ralsatia.adultemoji.keyboard/" + R.drawable.ic_tray);
        String default_publisher = getString(R.string.app_name);
        // The pack with id 1 and title My Pack is built on every onCreate and passed to
        // StickerBook; the grid then uses whatever pack StickerBook returns for id 1.
        StickerPack stickerPack1=new StickerPack("1","My Pack",default_publisher,uri,"",
                "", "",
                "", custom_Context);
        StickerBook.addStickerPackExisting(stickerPack1);

        stickerPack = StickerBook.getStickerPackById("1");
        // The grid starts with three columns.
        custom_gridLayout = new GridLayoutManager(custom_Context, 3);
        custom_recyclerView = findViewById(R.id.custom_recyclerView);
        create_onratus = findViewById(R.id.create_onratus);
        custom_recyclerView.setLayoutManager(custom_gridLayout);
        custom_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(pageLayoutListener);

        if (custom_stickerAdapter == null) {

            // Cells use the same dimension resource that the column calculation divides by, plus a
            // padding resource, and start from sticker_error as their image.
            custom_stickerAdapter = new StickerPreviewAdapter(getLayoutInflater(), R.drawable.sticker_error,getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), stickerPack, clickListener);
            custom_recyclerView.setAdapter(custom_stickerAdapter);
        }

        create_onratus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The create_onratus view opens ExitActivity as a new task.
                Intent intent = new Intent(CustomActivity.this, ExitActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == ADD_PACK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (imageReturnedIntent != null) {
                    imageReturnedIntent.getStringExtra("validation_error");
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A successful crop forwards its URI and shape by launching this same activity for
            // request 1000; a crop error is shown in a toast.
            CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent mintent = new Intent(custom_Context, CustomActivity.class);
                mintent.putExtra("resultUri",resultUri.toString());
                mintent.putExtra("Shape",result.getCropImageShape() );
                startActivityForResult(mintent, 1000);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(custom_Context, "Fail : " + error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageReturnedIntent != null) {
                    // Request 1000 delivers the chosen image as the intent's data URI.
                    Uri resultUri = imageReturnedIntent.getData();
                    // Without read permission the image is still inserted at addStickerPos and
                    // permission is then requested; the grant relaunches the screen, which
                    // rebuilds the grid.
                    if (ActivityCompat.checkSelfPermission(custom_Context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        stickerPack.addStickerOnSpecificPos(resultUri,custom_Context,addStickerPos);
                        verifyStoragePermissions(this);
                    }else {
                        if (isPickSticker){
                            // Inserting at addStickerPos fills the tapped empty cell, and the
                            // whole grid is then rebound.
                            stickerPack.addStickerOnSpecificPos(resultUri,custom_Context,addStickerPos);
                            if (custom_stickerAdapter != null){
                                custom_stickerAdapter.notifyDataSetChanged();
                            }
                        }else {
                            try {
                                // The image is converted to WebP under the pack's identifier and
                                // stored as the tray image, then the activity relaunches with its
                                // own intent; if any step throws, the steps after it are skipped.
                                Uri trayImage = ImageManipulation.convertIconTrayToWebP(resultUri, stickerPack.identifier, "trayImage",custom_Context);
                                stickerPack.setTrayImageUri(trayImage);
                                finish();
                                startActivity(getIntent());
                                if (custom_stickerAdapter != null) {
                                    custom_stickerAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    private void setNumColumns(int numColumns) {
        // Only a changed count touches the layout, which avoids a full rebind on every layout
        // pass.
        if (this.numColumns != numColumns) {
            custom_gridLayout.setSpanCount(numColumns);
            this.numColumns = numColumns;
            if (custom_stickerAdapter != null)
                custom_stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only sticker cells are handled, and their tag holds the position set by the adapter.
        if (view.getId() == R.id.sticker_preview) {
            int tag = (int) view.getTag();
            // A filled cell is shared, and an empty one opens the picker for that position.
            if (!TextUtils.isEmpty(stickerPack.getSticker(tag).getImageFileName())) {
                // Glide decodes the sticker at 300 by 300 px; the bitmap is inserted into the
                // MediaStore images collection and the returned URI is sent through a SEND
                // chooser.
                Glide.with(custom_Context)
                        .asBitmap().load(stickerPack.getSticker(tag).getUri())
                        .into(new SimpleTarget<Bitmap>(300, 300) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
                                if (path == null) {
                                    return;
                                }
                                Uri uri = Uri.parse(path);

                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(share, "Share Your " + getString(R.string.app_name)));
                            }
                        });
            }else{
                gotoStickerImagePickActivity((int) view.getTag());
            }
        }
    }
    /**
     * Sets the state that onActivityResult reads for request 1000: sticker mode and the target
     * position.
     */
    private void gotoStickerImagePickActivity(int position) {
        isPickSticker = true;
        addStickerPos = position;
        Intent intent = new Intent(custom_Context, CreateOwnStickerActivity.class);
        startActivityForResult(intent, 1000);
    }
    /**
     * Only write permission is checked, but a missing grant requests read and write together under
     * request code 2.
     */
    public static void verifyStoragePermissions(Activity activity) {

        int WRITE_EXTERNAL_STORAGE_CODE = 2;
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,

            };
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, WRITE_EXTERNAL_STORAGE_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant for request code 2 (verifyStoragePermissions), the activity finishes and
        // relaunches with its own intent, so the screen is rebuilt.
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish();
                startActivity(getIntent());
                if (custom_stickerAdapter != null) {
                    custom_stickerAdapter.notifyDataSetChanged();
                }
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The whole sticker book is written on every pause, so edits persist even if onDestroy
        // never runs.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), custom_Context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same write is repeated when the activity is destroyed.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), custom_Context);
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, ExitActivity starts as a new, separate task and this
        // activity finishes.
        super.onBackPressed();
        Intent exitIntent = new Intent(this, ExitActivity.class);
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(exitIntent);
        finish();
    }
}
