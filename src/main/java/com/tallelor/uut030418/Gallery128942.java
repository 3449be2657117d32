package com.tallelor.uut030418;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the gallery's asset photos in a grid. A context menu offers set-as-wallpaper and share.
 */
public class Gallery128942 extends AndromoActivity {

    Gallery128942.PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code for permission request.
     */
    int permissionRequestCode;
    /**
     * -1 means not yet resolved. onCreate resolves it once.
     */
    int sourceMode = -1;
    /**
    * Position in index of last selected item.
    */
    private int pendingItemId;
    /**
     * Shared helper for handling parent activity navigation.
     */
    private static AndromoActivity.ActivityHelper sharedHelper = new AndromoActivity.ActivityHelper();
    private int lastPosition = -1;
    /**
     * Flag for showing/hiding wallpaper command.
     */

    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Flag for showing/hiding share command.
     */
    private boolean shareEnabled = true;
    /**
     * Whether we are currently waiting for the wallpaper to be set
     * successfully.
     */
    private boolean settingWallpaper = false;
    /**
     * Broadcast receiver for confirming that wallpaper has been set.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    private int thumbnailSize = 0;
    /**
     * Number of columns displayed in grid layout.
     */
    private int columnCount = 0;

    /**
     * Indicates type of list layout to be used.
     */
    private int layoutType = 1;


    @Override
    protected boolean isParentReachable() {
        return sharedHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery128942_activity_title);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register receiver for wallpaper changes.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two must stay paired, or
        // unregisterReceiver throws IllegalArgumentException.
        registerReceiver(wallpaperChangedReceiver, ifilter);

        if (sourceMode == -1) {
            sourceMode = SourceMode.get(this);
        }
        setToolbarTitle(R.string.Gallery128942_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For example, at 1080x1920: min(360, 640) = 360, 1080 / 360 = 3 columns, and
            // thumbnails stay 360. At 1000x1920: 333, 1000 / 333 = 3, but 3.003 > 3, so 4 columns.
            // Each side must be at least 3 pixels, or thumbnailSize is 0 and the division throws.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;

            // Rounds the column count up, so a thumbnail is never wider than a third of the
            // display's smaller side.
            if (columnCount < display.getWidth() / (double) thumbnailSize) {
                columnCount += 1;
            }

            // Recomputed so the columns fill the width, apart from the integer remainder, e.g.
            // 1000 / 4 = 250.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1, so the grid is used. Unknown values fall back to a list.
            switch(layoutType) {
                case 0:
                    // list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);

            if (layoutType == 1) {
                // Spacing applies only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        ContentAds.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister broadcast receiver.
        this.unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // If there is no associated index, don't consume the event.
        if (itemId == AdapterView.INVALID_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. The
        // item id carries the adapter position.
        switch (item.getGroupId()) {

            case 1: {

                if (!wallpaperEnabled) {
                    break;
                }

                // The code 2 must match the case in onRequestPermissionsResult. The position is
                // stored because the permission result arrives later, in a separate callback.
                permissionRequestCode = 2;
                pendingItemId = itemId;

                // Check if we have permission to save the file.
                if (ContextCompat.checkSelfPermission(Gallery128942.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // Explain to the user why we need to save the file
                        final String explanation = getString(R.string.file_save_permission_request);

                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            // Needs to request permissions again
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(
                                                Gallery128942.this,
                                                new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                permissionRequestCode);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };

                        new AlertDialog.Builder(this)
                                .setMessage(explanation)
                                .setPositiveButton(android.R.string.ok, okListener)
                                .setNegativeButton(android.R.string.cancel, okListener)
                                .create()
                                .show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                2);
                    }
                } else {
                    // We already have permission.
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            case 2: {
                break;
            }

            case 3: {

                Intent share = null;
                if (!shareEnabled) {
                    break;
                }

                if (shareEnabled) {
                    share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    String path = getAssetPath(itemId);
                    // An empty path means there is no file for this position, so no chooser is
                    // started.
                    if (path != "") {
                        // The part after the authority is the asset path that FileAssetProvider
                        // strips and opens.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.tallelor.uut030418.provider.FileAssetProvider/" + path));
                        share = Intent.createChooser(
                                share,
                                getString(R.string.share_using));
                    } else {
                        share = null;
                    }
                } else {
                    share = null;
                }

                if (share != null) {
                    startActivity(share);
                }
                break;
            }

            default: {

                return super.onContextItemSelected(item);

            }
        }
        // Handled groups consume the event, even when their feature is disabled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array means the request was interrupted. Nothing is set then.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gets the full path name to a specified photo.
     *
     * @param itemId Position of the photo in the index list.
     *
     * @return Full path name to photo, or an empty string if the entry is empty.
     */
    private String getAssetPath(int itemId) {

        String[] photoFiles = getResources().getStringArray(R.array.Gallery128942_photo_files);

        return !"".equals(photoFiles[itemId]) ? "Gallery128942/gallery_747679_578290_128942/" + photoFiles[itemId]
                : "";
    }

    /**
     * Sets the photo at itemId as wallpaper. Below API 9, unless the device prefers ATTACH_DATA,
     * the asset stream goes straight to WallpaperManager. Otherwise an exported copy is offered to
     * other apps.
     */
    private void setAsWallpaper(int itemId) {

        if (!wallpaperEnabled) {
            return;
        }

        // On old Android versions without the ATTACH_DATA route, set the wallpaper directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                && !DeviceSupport.prefersAttachData()
                ) {
            String path = getAssetPath(itemId);
            if (path != "") {
                // Set before setStream so that WallpaperSetReceiver shows the success toast
                // when ACTION_WALLPAPER_CHANGED arrives. It is cleared again on failure.
                settingWallpaper = true;
                try (InputStream ins = getResources().getAssets().open(path)) {

                    WallpaperManager wallManager = WallpaperManager
                            .getInstance(Gallery128942.this);
                    wallManager.setStream(ins);
                    this.getActivityTitleForAnalytics();

                } catch (IOException e) {
                    settingWallpaper = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }

        } else if (wallpaperEnabled) {
            // Otherwise use Intent.ACTION_ATTACH_DATA to pass a media URI to a wallpaper app.
            String path = getAssetPath(itemId);
            if (path != "") {

                // Since ACTION_ATTACH_DATA doesn't apply to assets,
                // write out a copy to the world-readable area.
                Uri exportedAssetUri = this.exportPhoto(itemId, wallpaperEnabled);
                File file = new File(exportedAssetUri.getPath());

                // Construct the URI
                Uri wallpaperUri = null;
                String filePath = file.getAbsolutePath();
                // Looks for an existing MediaStore row for this exact path and reuses its id, so
                // no second row is inserted.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null);

                if (cursor != null && cursor.moveToFirst()) {

                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    wallpaperUri = Uri.withAppendedPath(baseUri, "" + id);
                } else if (file.exists()) {

                    // A new MediaStore row is inserted only if the exported file actually exists
                    // on disk.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }


                // Attach the URI to the data mime type
                if (wallpaperUri != null) {

                    Intent newIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                    // The read and write grants apply to this URI for whichever app the user
                    // picks.
                    newIntent.setDataAndType(wallpaperUri, "image/*");
                    newIntent.putExtra("mimeType", "image/*");

                    // Grant read and write permission to IntentChooser or the
                    // picture Activity.
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Use an intent chooser to pick the target app.
                    Intent chooserIntent = Intent.createChooser(newIntent,
                            getString(R.string.set_as_chooser_title));
                    // Fallback order: the chooser first, then the device's wallpaper handler, then
                    // setting the stream directly.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    this.getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (DeviceSupport.hasWallpaperHandler()) {
                            DeviceSupport.openWallpaperHandler(this);
                        } else {
                            // Last resort: set the wallpaper directly.
                            try {
                                if (path != "") {
                                    settingWallpaper = true;
                                    try (InputStream ins = getResources().getAssets().open(path)) {

                                        WallpaperManager wallManager = WallpaperManager
                                                .getInstance(Gallery128942.this);
                                        wallManager.setStream(ins);
                                        this.getActivityTitleForAnalytics();

                                    } catch (IOException e2) {
                                        settingWallpaper = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }

                } else {
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the specified photo to the Pictures directory (for sharing or setting as wallpaper) and returns the file URI.
     *
     * @param itemId Position of the photo in the gallery.
     * @param forWallpaper If true, the photo is exported under the name "wallpaper".
     *
     * @return File URI to the exported photo, or null if there is no photo for the position.
     */
    private Uri exportPhoto(int itemId, boolean forWallpaper) {

        Uri fileUri = null;
        Uri assetUri = null;
        File outFile = null;

        String assetFilename = getAssetPath(itemId);
        if (assetFilename != "") {
            assetUri = Uri.parse(assetFilename);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (forWallpaper) {
                    if (fileName != null
                            && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null
                            || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File imagesDir;
                // Use the public Pictures directory where available; otherwise build the legacy path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Jeep Wrangler Wallpapers");
                } else {
                    imagesDir = new File (Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jeep Wrangler Wallpapers");
                }
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs();
                }
                String appPath = imagesDir.getAbsolutePath();
                if (appPath != null) {
                    appPath = uniqueFilePath(appPath, fileName, extension);
                }

                if (appPath != null) {
                    fileUri = Uri.parse(appPath);
                    if (fileUri != null) {
                        outFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if (outFile != null) {
                    try {
                        // The file is copied before the scan broadcast, so the scanner sees the
                        // complete file. On a copy error the partial file is removed.
                        copyDescriptorToFile(getResources().getAssets().openFd(assetFilename), outFile);
                        // Scan new media item into the Media Library, so it appears in file browsers
                        Intent mscannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(mscannerIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outFile.delete();
                    }
                }
            }

        }
        return fileUri;
    }

    /**
     * Returns a unique file:// path name for a file in the given directory, generating a new one if the supplied
     * name is already taken.
     * @param basePath Base path name.
     * @param fileName File name.
     * @param extension File extension.
     * @return Unique file:// path name.
     */
    private static String uniqueFilePath(String basePath, String fileName,
                                         String extension) {
        // For example, if "wallpaper.jpg" exists, this tries "wallpaper1.jpg", then
        // "wallpaper2.jpg", until a free name is found.
        String p = fileName + extension;
        int i = 0;
        File f = new File(basePath, p);

        while (f.exists()) {
            p = fileName + ++i + extension;
            f = new File(basePath, p);
        }

        return "file://" + basePath + File.separator + p;
    }

    /**
     * Copy the contents of an AssetFileDescriptor to a specified File.
     * @param inputFd AssetFileDescriptor to copy.
     * @param outputFile File to which the descriptor is to be copied.
     * @throws IOException Reading, writing or closing failed.
     */

    private static void copyDescriptorToFile(AssetFileDescriptor inputFd,
                                             File outputFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {

            byte[] buffer = new byte[8192];
            int bytesRead; // Read from file.

            in = new BufferedInputStream(inputFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            // Copy the bits from instream to outstream.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {

            // Clean up the streams.
            try {
                // Closing out also flushes any data still held in its buffer.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Adapter for the photo grid.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private ThumbnailLoader imageLoader = null;
        /**
         * Context of containing activity.
         */
        private Context context;
        /**
         * Layout inflater for rendering each row of the list.
         */
        private final LayoutInflater inflater;
        /**
         * Photo array to use for this grid.
         *
         */
        int photoArrayId = R.array.Gallery128942_photo_index_files;

        /**
         * The names are read once, when the adapter is built, so the item count stays fixed for
         * the adapter's lifetime.
         */
        Resources resources = Gallery128942.this.getResources();
        String[] photoNames = resources.getStringArray(photoArrayId);

        /**
         * Holder pattern.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * View for thumbnail.
             */
            ImageView thumbnail = null;

            /**
             * Constructs a new view holder.
             *
             * @param view The view for displaying content.
             */
            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                // The context menu is attached only when at least one command would appear in it.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Square thumbnails, using the size computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery128942.this.thumbnailSize, Gallery128942.this.thumbnailSize));
                }

            }

            /**
             * Launch the associated detail view with the appropriate image.
             *
             * @param view View currently clicked.
             */
            @Override
            public final void onClick(View view) {

                // May be RecyclerView.NO_POSITION (-1) if the item is being removed. It is passed
                // on unchanged.
                int imageIndex = getAdapterPosition();
                try {
                    // Load the appropriate detail view via Reflection.
                    Class subActivity = Class.forName("com.tallelor.uut030418.Gallery128942_Content");
                    Intent intent = new Intent(Gallery128942.this,subActivity);
                    // CLEAR_TOP reuses an existing detail activity in the task instead of stacking
                    // another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", imageIndex);

                    ContentLauncher.launch(Gallery128942.this, intent);

                } catch (ClassNotFoundException e) {

                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int imageIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // The group id selects the command, and the item id carries the position read
                    // back in onContextItemSelected.
                    menu.add(1, imageIndex, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, imageIndex, 0, R.string.photo_context_menu_share);
                }

            }

        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(final PhotoViewHolder viewHolder,
                                                 final int position) {

            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Load photos via the thumbnail loader.
                String thumbFile = "Gallery128942/gallery_747679_578290_128942/" + photoNames[position];
                ThumbnailCallback thumbnailCallback = new ThumbnailCallback(viewHolder.thumbnail, thumbFile);
                // The tag records which file this view is waiting for. It is cleared when the
                // loader returns the drawable at once.
                viewHolder.thumbnail.setTag(thumbFile);

                BitmapDrawable photo = imageLoader.loadDrawable(thumbFile, thumbnailCallback);

                if (photo != null) {
                    viewHolder.thumbnail.setImageDrawable(photo);
                    viewHolder.thumbnail.setTag(null);
                }

            }
        }

        @Override public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }

        /**
         * Constructs a new adapter for presenting the photo index.
         *
         * @param context Current context.
         */
        public PhotoAdapter(Context context) {
            super();

            this.context = context;


            inflater = LayoutInflater.from(context);

            imageLoader = ThumbnailLoader.getInstance(context);
        }

    }

    /**
     * Class for receiving callback when a Wallpaper has been set successfully.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        /**
         * Present a message if the wallpaper has been set successfully.
         *
         * @param context Context of calling activity.
         * @param intent  Intent resulting from successfully setting wallpaper.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes this activity started produce a toast. Changes made by other
            // apps are ignored.
            if (settingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                settingWallpaper = false;
            }
        }
    }
}
