/*
 * Wraps PRDownloader as a non-visible App Inventor component that downloads a URL into a folder on
 * external storage and raises events as the download proceeds. Blocks set URL, Custom_Filename and
 * Custom_Download_Folder, then call Start, which checks storage permission and calls Download.
 * Download fixes dirPath, filename and filepath and keeps the request id in download_id for Pause,
 * Resume and Cancel. Library callbacks update the progress fields and forward to the matching
 * event method. Open_Direct_File works only after Download has set dirPath, and picks a viewer or
 * installer from the file name.
 */
package yt.DeepHost.Custom_Download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.io.File;
import java.util.Locale;

/**
 * Registers the class with App Inventor as a non-visible extension. The listed permissions are
 * added to the app manifest, and prdownloder.jar is bundled with it.
 */
@DesignerComponent(
        version = 3, iconName = "https://cdn.example/ic.png",
        category = ComponentCategory.EXTENSION, nonVisible = true,

        description = "<p>Sample Dev - Custom_Download Extension - <br><br> Open Direct File - <br> support files - <br>"
                + "Install Direct - APK <br> "
                + " Audio - mp3 , wav <br> "
                + " Video - mp4 , mkv , aiv , 3gp , mov \n"
                + " Volley_Image - jpg , jpeg , png , gif , svg , webp , bmp \n"
                + " Document - txt , pdf , html , css , java , js , php , json, <br> " +
                "Compressed - Zip , rar , aia , aia.aix <br><br> <a href = \"https://channel.example/c/sample\" " +
                "target = \"_blank\">Youtube Channel Link</a> </a></p>"

)

@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE,android.permission.ACCESS_NETWORK_STATE,android.permission.REQUEST_INSTALL_PACKAGES")
@UsesLibraries(libraries = "prdownloder.jar")

public final class Custom_Download extends AndroidNonvisibleComponent implements Component {

    private static final String LOG_TAG = "Custom_Download";
    public static final int VERSION = 1;
    private Context context;
    private String installer = "";
    private ComponentContainer container;
    private String folder = "Download";
    /**
     * Id from PRDownloader for the most recent Download call. Listeners set it to 0 on cancel, and
     * on completion or failure only while that download is still the latest.
     */
    private int download_id;
    private final Activity activity;
    private String filepath = "";
    /**
     * Shared by Custom_Filename, Download, Open_Direct_File and filename(). Download replaces it
     * with the URL's last segment unless a custom name containing a dot was set.
     */
    private String filename = "";
    private String progress_size;
    /**
     * Written by the progress listener; progress_size stays null until the first progress callback
     * arrives.
     */
    private int progress_Bar;
    /**
     * Set by Custom_Filename and never cleared, so every later Download tries the custom name
     * first.
     */
    private boolean custom_name = false;

    private Intent intent;
    /**
     * Null until Download runs; Open_Direct_File does nothing while it is null.
     */
    private String dirPath;

    /**
     * MIME types that Open_Direct_File picks from the file name's extension.
     */
    private String audio = "audio/*";
    private String image = "image/*";
    private String pdf = "application/pdf";
    private String video = "video/*";
    private String text = "text/plain";
    private String html = "text/html";
    private String css = "text/css";
    private String php = "text/php";
    private String java = "text/java";
    private String json = "text/json";
    private String js = "text/js";
    private String doc = "application/doc";
    private String docx = "application/docx";
    private String zip = "application/zip";
    private String rar = "application/rar";
    private String download_url = "http://techslides.com/demos/sample-videos/small.mp4";


    /**
     * PRDownloader.initialize must run before any request is built, so it is called once here.
     * $context() is stored both as a Context and as the Activity used to start intents.
     */
    public Custom_Download(ComponentContainer container) {
        super(container.$form());
        Log.d("Phone_Call", "Checking_Installer");
        this.container = container;
        context = container.$context();
        activity = container.$context();
        PRDownloader.initialize(context);

    }

    /**
     * Event methods below are raised from the library callbacks set up in Download and pass their
     * arguments unchanged to blocks through EventDispatcher.
     */
    @SimpleEvent
    public void onStartOrResume() {
        EventDispatcher.dispatchEvent(this, "onStartOrResume");
    }

    @SimpleEvent
    public void onPause() {
        EventDispatcher.dispatchEvent(this, "onPause");
    }

    @SimpleEvent
    public void onCancel() {
        EventDispatcher.dispatchEvent(this, "onCancel");
    }

    /**
     * progress is a 0 to 100 percentage, size is the "x.xx MB/y.yy MB" line from Utils, and
     * filename is the name captured when the download started.
     */
    @SimpleEvent
    public void onProgress(int progress, String size, String filename) {
        EventDispatcher.dispatchEvent(this, "onProgress", progress, size, filename);
    }

    @SimpleEvent
    public void onDownloadComplete(String filepath) {
        EventDispatcher.dispatchEvent(this, "onDownloadComplete", filepath);
    }

    @SimpleEvent
    public void onError() {
        EventDispatcher.dispatchEvent(this, "onError");
    }

    @SimpleFunction
    public void Start() {
        // Without storage permission this only shows the permission prompt; Start must be called
        // again once the user has granted it.
        if (isPermissionGranted()) {
            Download(download_url);
        }
    }

    @SimpleProperty
    public void URL(String url) {
        download_url = url;
    }

    /**
     * Download ignores a name without a dot and falls back to the URL's file name.
     */
    @SimpleProperty
    public void Custom_Filename(String name) {
        custom_name = true;
        filename = name;
    }

    @SimpleFunction
    public void Custom_Download_Folder(String name) {
        folder = name;
    }

    @SimpleFunction
    public String Get_FileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Pause, Resume and Cancel act only on the id of the most recent Download call.
     */
    @SimpleFunction
    public void Pause() {
        PRDownloader.pause(download_id);
    }

    @SimpleFunction(
            description = "Open Resent Download Files"
    )

    public void Open_Files() {
        // VIEW_DOWNLOADS asks the system to show its list of downloads; a toast is shown when no
        // activity handles it.
        intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(container.$context(), "no app shows the downloads", Toast.LENGTH_SHORT).show();
        }
    }

    @SimpleFunction(
            description = "Open Direct File after Download \n\n support files - \n "
                    + "Install Direct - APK "
                    + " \n Audio - mp3 , wav \n"
                    + " Video - mp4 , mkv , aiv , 3gp , mov \n"
                    + " Volley_Image - jpg , jpeg , png , gif , svg , webp , bmp \n"
                    + " Document - txt , pdf , html , css , java , js , php , json, \n "
                    + "Compressed - Zip , rar , aia , aia.aix"
    )

    public void Open_Direct_File() {
        // Needs a file name with a dot and a dirPath set by an earlier Download; otherwise the
        // call returns without doing anything.
        if (filename.contains(".") && dirPath != null) {

            // Any name containing ".apk" goes to the package installer instead of a viewer.
            if (filename.contains(".apk")) {
                String apkFilePath = dirPath + "/" + filename;
                File fileToInstall = new File(apkFilePath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri fileUri = FileProvider.getUriForFile(container.$context(),
                            container.$context().getPackageName() + ".provider", fileToInstall);

                    Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    install.setData(fileUri);
                    // Lets the installer read the content URI it receives.
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(install);
                } else {
                    Uri fileUri = Uri.fromFile(fileToInstall);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    // Older versions accept the plain file URI; NEW_TASK is set on the install
                    // intent.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(install);

                }

            } else {
                String openFilePath = dirPath + "/" + filename;


                File file = new File(openFilePath);

                Uri uri;
                // Same choice as for APKs: a FileProvider content URI from Android N, a file URI
                // before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(container.$context(),
                            container.$context().getPackageName() + ".provider", file);
                } else {

                    uri = Uri.fromFile(file);

                }

                Intent fileintent = new Intent(Intent.ACTION_VIEW);
                // Extensions are matched with contains, not endsWith, so the first branch that
                // matches anywhere in the name wins; "song.mp3.txt" opens as audio.
                if (filename.contains(".mp3") || filename.contains(".wav")) {

                    fileintent.setDataAndType(uri, audio);

                } else if (filename.contains(".mp4") || filename.contains(".mkv")
                        || filename.contains(".avi") || filename.contains(".3gp")
                        || filename.contains(".mov")) {
                    fileintent.setDataAndType(uri, video);

                } else if (filename.contains(".jpg") || filename.contains(".jpeg")
                        || filename.contains(".png") || filename.contains(".webp")
                        || filename.contains(".gif") || filename.contains(".bmp")
                        || filename.contains(".svg")) {
                    fileintent.setDataAndType(uri, image);
                } else if (filename.contains(".pdf")) {
                    fileintent.setDataAndType(uri, pdf);
                } else if (filename.contains(".txt")) {
                    fileintent.setDataAndType(uri, text);
                } else if (filename.contains(".html") || filename.contains("htm")) {
                    fileintent.setDataAndType(uri, html);
                } else if (filename.contains(".css")) {
                    fileintent.setDataAndType(uri, css);
                } else if (filename.contains(".php")) {
                    fileintent.setDataAndType(uri, php);
                } else if (filename.contains(".js") && !filename.contains(".json")) {
                    fileintent.setDataAndType(uri, js);
                } else if (filename.contains(".zip") || filename.contains(".aia") ||
                        filename.contains(".aia.aix")) {
                    fileintent.setDataAndType(uri, zip);
                } else if (filename.contains(".rar")) {

                    fileintent.setDataAndType(uri, rar);
                } else if (filename.contains(".json")) {

                    fileintent.setDataAndType(uri, json);
                } else if (filename.contains(".java")) {

                    fileintent.setDataAndType(uri, java);
                } else if (filename.contains(".doc") && !filename.contains(".docx")) {

                    fileintent.setDataAndType(uri, doc);
                } else if (filename.contains(".docx")) {

                    fileintent.setDataAndType(uri, docx);
                }


                // setFlags replaces any earlier flags and addFlags then ORs in the read grant, so
                // both CLEAR_TOP and the URI permission are kept.
                fileintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fileintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Shows a toast instead of failing when no installed app handles the chosen type.
                try {
                    activity.startActivity(fileintent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(container.$context(), "this file is not supported", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    @SimpleFunction
    public void Resume() {
        PRDownloader.resume(download_id);
    }

    @SimpleFunction
    public void Cancel() {
        PRDownloader.cancel(download_id);
    }

    @SimpleFunction
    public int progress() {
        // Holds the percentage from the latest progress callback, 0 before any.
        return progress_Bar;
    }

    @SimpleFunction
    public String size() {
        // Null until the first progress callback.
        return progress_size;
    }

    @SimpleFunction
    public String filename() {
        return filename;
    }

    @SimpleFunction
    public String get_filename(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Reads folder and custom_name when it is called, so folder and name settings must come before
     * it.
     */
    public void Download(String url) {
        // The folder always sits under the external storage root; folder "Download" gives
        // "<root>/Download".
        dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder;
        if (!custom_name) {
            filename = url.substring(url.lastIndexOf('/') + 1);
        } else if (custom_name && !filename.contains(".")) {
            filename = url.substring(url.lastIndexOf('/') + 1);
        }
        filepath = dirPath + "/" + filename;
        // name and path are copied into finals, so the callbacks report this download's values
        // even if a later Download call overwrites filename and filepath.
        final String name = filename;
        final String path = filepath;

        download_id = PRDownloader.download(url, dirPath, filename)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Custom_Download.this.onStartOrResume();
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Custom_Download.this.onPause();
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancel always clears the id, whichever download is current.
                        download_id = 0;
                        Custom_Download.this.onCancel();
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // total size may be unknown (0) when the server sends no length
                        long progressPercent = progress.totalBytes > 0
                                ? progress.currentBytes * 100 / progress.totalBytes : 0;
                        // The percentage is multiplied before it is divided, so integer division
                        // keeps precision; 512 of 2048 bytes gives 512*100/2048 = 25.
                        progress_Bar = (int) progressPercent;
                        // Stored before the event fires, so size() returns the same line the event
                        // carries.
                        progress_size = Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes);
                        Custom_Download.this.onProgress(progress_Bar, progress_size, name);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Custom_Download.this.onDownloadComplete(path);
                        // A newer Download call replaces filepath, so the id is reset only when
                        // this download is still the latest one; otherwise the newer download
                        // keeps its id.
                        if (path.equals(filepath)) {
                            download_id = 0;
                        }

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Same guard as on completion: a failure of an older download must not
                        // clear the id of a newer one.
                        if (path.equals(filepath)) {
                            download_id = 0;
                        }
                        Custom_Download.this.onError();
                    }
                });
    }

    /**
     * On Android M and later both storage permissions are checked at runtime. If either is
     * missing, a request with code 1 is shown and false is returned without waiting for the
     * answer. Earlier versions grant them at install, so true is returned.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (container.$context().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && container.$context().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(container.$context(), new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * Formats byte counts as megabytes for the progress line passed to onProgress and size().
     */
    public static final class Utils {
        public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
            // Joins current and total as "current/total"; an unknown total of 0 bytes shows as
            // "0.00 MB".
            return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
        }

        private static String getBytesToMBString(long bytes) {
            // Divides by 1024*1024 and prints two decimals with an English locale, so the
            // separator is always '.'; 1572864 bytes gives "1.50 MB".
            return String.format(Locale.ENGLISH, "%.2f MB", (double) bytes / (1024.00 * 1024.00));
        }
    }
}
