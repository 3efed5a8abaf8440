// Stand-in for the Android support library's FileProvider: only the content URI that it gives a file.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        // This stub ignores the context and uses the absolute path as the URI path, unlike the
        // support library, which maps the file to a name from the paths configured for the
        // authority and throws for a file outside them.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
