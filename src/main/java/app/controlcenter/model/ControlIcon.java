package app.controlcenter.model;

import android.graphics.Bitmap;
import android.net.Uri;

/** An app shortcut's icon: the decoded image and, when cached on disk, its file uri. */
public class ControlIcon {
    public Bitmap image;
    public Uri uri;

    public ControlIcon(Bitmap image, Uri uri) {
        this.image = image;
        this.uri = uri;
    }
}
